/*
 * Processes asynchronous payment notifications and synchronous front-end returns for a channel
 * whose signature checks, parameter parsing and entity lookups are left to subclasses. A
 * notification is verified, parsed into a map and resolved to a payment entity and a trade record.
 * It then goes through duplicate detection and a two-stage update that saves the payment first and
 * the trade record second. Only when that update says processing may continue is a callback chosen
 * by trade type run. The return path verifies the request, builds its parameters and hands them to
 * the subclass's handleReturn.
 */
package com.nordatia.metadata.trade.service;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.callback.AccountCreditPayCallback;
import com.nordatia.metadata.trade.service.callback.AccountMoneyPayCallback;
import com.nordatia.metadata.trade.service.callback.PayCallbackOfOrders;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.Model;

public abstract class PayResponseHandler {
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService; 
	@Autowired
	private PayCallbackOfOrders payCallbackOfOrders; 
	//充值回调
	@Autowired
	private AccountMoneyPayCallback accountMoneyPayCallback;
	//授信还款
	@Autowired
	private AccountCreditPayCallback accountCreditPayCallback;
	/*******************************************************************************
	 * 												支付响应统一处理方法
	 ******************************************************************************/
	public boolean handleNotify(HttpServletRequest request) {
		
		boolean verify_result = this.verifyNotify(request);
		// Nothing is parsed or looked up when verification fails; false comes back straight away.
		if (!verify_result) {
			TradeLogger.info("支付通知->验签失败");
			return verify_result; // 验签失败
		}
		// 组装支付通知参数
		Map<String, String> notifyParams = this.buildNotifyParams(request);
		TradeLogger.info("支付通知->支付通知参数:notifyParams=[{}]",notifyParams);

		// 根据通知参数取得交易支付方式实例
		TradePayment tradePayment = this.getTradePayment(notifyParams);
		
		// 根据通知参数取得交易记录实例
		TradeRecord tradeRecord = getTradeRecord(notifyParams);
		
		// 更新交易支付方式数据,获得后续订单交易流程的继续执行标识
		boolean result = this.handlePayBack(notifyParams, tradeRecord,tradePayment);
		TradeLogger.info("支付通知->更新支付实体,更新后的tradePayment=[{}],是否进行订单流程后续处理result=[{}]",tradePayment,result);
		
		// 如果前续流程处理正常完成,则按交易类型执行后续回调
		if (result) { 
			// Reached only when handlePayBack returned true, which needs a non-null trade record.
			// Types 0, 40 and 50 pick the order, account top-up and credit repayment callbacks.
			// Any other type runs no callback, but the method still returns true.
			switch (tradeRecord.getTradeType()) {
				case 0:
					TradeLogger.info("支付通知处理结束,进入订单处理流程：tradeRecord=[{}],notifyParams=[{}]",tradeRecord,notifyParams);
					// The callback's own boolean is discarded here; the returned value reflects
					// only the payment update.
					handleCallback(tradeRecord, notifyParams, payCallbackOfOrders);
					break;
				case 40:
					//账户充值
					TradeLogger.info("支付通知处理结束,进入账户充值处理流程：tradeRecord=[{}],notifyParams=[{}]",tradeRecord,notifyParams);
					handleCallback(tradeRecord, notifyParams, accountMoneyPayCallback);
					break;
				case 50:
					//授信还款
					TradeLogger.info("支付通知处理结束,进入授信还款处理流程：tradeRecord=[{}],notifyParams=[{}]",tradeRecord,notifyParams);
					handleCallback(tradeRecord, notifyParams, accountCreditPayCallback);
					break;
			}
		}
		return result;
	}
	
	// 更新交易支付方式数据
	public boolean handlePayBack(Map<String, String> backParams, TradeRecord tradeRecord,TradePayment tradePayment) {
		/*********************************************************************
		 * 1, 验证是否重复推送 2, 更新数据
		 ********************************************************************/
		if (tradePayment != null && tradeRecord != null && backParams != null) {
			// 重复支付数据,终止支付
			if (isRepreat(tradeRecord, tradePayment, backParams)) {
				// A duplicate still goes through stageHandle so payment and record get saved, but
				// false is returned so no business callback runs. Example: record status 1 with
				// payment unfinished makes isRepreat set status 3, so updateTradeRecord takes its
				// status-3 branch and saves the details with a remark.
				stageHandle(tradeRecord, tradePayment, backParams);
				return false;
			// 非重复推送,依据本次数据进行数据更新
			} else {
				return stageHandle(tradeRecord, tradePayment, backParams);
			}
		} else {
			// In this branch at least one argument is null. A null or empty map is reported first;
			// otherwise the missing record or payment is logged. Every path here returns false.
			if (backParams == null || backParams.size() == 0) {
				TradeLogger.error("[支付通知处理异常]支付回传参数为空：backParams不能为空！");
				return false;
			} else {
				if (tradeRecord == null) {
					TradeLogger.error("[支付通知处理异常]找不到交易记录：tradeRecord不能为空！");
				} else if (tradePayment == null) {
					TradeLogger.error("[支付通知处理异常]找不到交易支付方式记录：tradePayment不能为空！tardeRecord={"
							+ tradeRecord.toString() + "},backParams={"
							+ backParams.toString() + "}");
				}
				return false;
			}
		}
	}

	/*
	 * 根据交易记录和支付方式的状态判断本次推送是否为重复推送
	 */
	protected boolean isRepreat(TradeRecord tradeRecord,
			TradePayment tradePayment, Map<String, String> backParams) {
		// 1.tradeRecord状态为0时的正常数据处理流程
		if (tradeRecord.getTradeStatus() == 0) {
			// A record in status 0 is never treated as a repeat, whatever the payment status.
			return false;
		} else { // 2.tradeRecord为其他状态的数据处理流程
			// 2.1 tradePayment.payStatus为0,则视为重复支付
			if (tradePayment.getPayStatus() == TradePayment.PAY_STATUS_UNFINISHED) {
				// Changes only the in-memory record before returning; stageHandle later reads this
				// status in updateTradeRecord, and it is saved only if the payment update
				// succeeds.
				tradeRecord.setTradeStatus(3);
				return true;
			}
			// 2.2 tradePayment.payStatus为2,可以参与后续订单数据处理流程
			else if (tradePayment.getPayStatus() == TradePayment.PAY_STATUS_EXCEPTION) {
				return false;
			}
		}
		// Any other payment status on a non-zero record also counts as not repeated.
		return false;
	}

	/*
	 * 先更新交易支付方式数据,成功后再更新交易记录
	 */
	protected boolean stageHandle(TradeRecord tradeRecord,TradePayment tradePayment, Map<String, String> backParams) {
		// The record is touched only after updateTradePayment succeeds; a failed payment update
		// returns false and this class leaves the record unsaved.
		boolean isGoOn = false;
		// 更新交易支付方式数据
		boolean result = this.updateTradePayment(tradePayment, backParams);
		if (result) {
			isGoOn = updateTradeRecord(tradePayment, tradeRecord);
		}
		return isGoOn;
	}

	/* 更新交易支付方式数据 */
	public abstract boolean updateTradePayment(TradePayment tradePayment,
			Map<String, String> backParams);
	
	public boolean updateTradeRecord(TradePayment tradePayment, TradeRecord tradeRecord) {
		boolean isGoOn = false;
		// 金额校验
		if (BigDecimalUtils.compare(tradeRecord.getPayAmount(), tradePayment.getBackAmount()) != 0) {
			tradeRecord.setTradeStatus(3);
			tradeRecord.addRemark("应支付金额与支付宝回传金额不等！");
			tradeRecordCmnService.save(tradeRecord);
			TradeLogger.error("[交易异常]支付回传金额与交易应付金额不相等：tradeRecord={},tradePayment={}",tradeRecord, tradePayment);
			isGoOn = false;
			return isGoOn;
		} else { // 金额校验通过
			// 交易记录状态为1的重复支付流程
			if (tradeRecord.getTradeStatus() == 1) {
				tradeRecord.setTradeStatus(3);
				
				tradeRecord.setPayType(tradePayment.getPayType());
				tradeRecord.setBackAmount(tradePayment.getBackAmount());
				tradeRecord.setOutTradeNo(tradePayment.getOutTradeNo());
				tradeRecord.setInTradeNo(tradePayment.getInTradeNo());
				tradeRecord.setPayTime(tradePayment.getPayFinishTime());
				
				tradeRecord.setLastModifyTime(new Date());
				tradeRecord.addRemark("重复支付！");
				tradeRecordCmnService.save(tradeRecord);
				TradeLogger.error("[重复支付]tradeRecord={},tradePayment={}",
						tradeRecord, tradePayment);
				isGoOn = false;
				return isGoOn;
				// 交易记录状态为3的补全流程
			} else if (tradeRecord.getTradeStatus() == 3){
				tradeRecord.setPayType(tradePayment.getPayType());
				tradeRecord.setBackAmount(tradePayment.getBackAmount());
				tradeRecord.setOutTradeNo(tradePayment.getOutTradeNo());
				tradeRecord.setInTradeNo(tradePayment.getInTradeNo());
				tradeRecord.setPayTime(tradePayment.getPayFinishTime());
				
				tradeRecord.setLastModifyTime(new Date());
				tradeRecord.addRemark("支付成功,注意是否存在多余款项!");
				tradeRecordCmnService.save(tradeRecord);
				
				TradeLogger.error("[支付成功,但交易异常]注意是否存在多余款项：tradeRecord={},tradePayment={}",tradeRecord, tradePayment);
				isGoOn = false;
				return isGoOn;
			} else {
				// 正常流程
				tradeRecord.setPayType(tradePayment.getPayType());
				tradeRecord.setBackAmount(tradePayment.getBackAmount());
				tradeRecord.setOutTradeNo(tradePayment.getOutTradeNo());
				tradeRecord.setInTradeNo(tradePayment.getInTradeNo());
				tradeRecord.setPayTime(tradePayment.getPayFinishTime());
				tradeRecordCmnService.save(tradeRecord);
				
				TradeLogger.info("[支付成功]交易成功：tradeRecord={},tradePayment={}",tradeRecord, tradePayment);
				isGoOn = true;
				return isGoOn;
			}
		}
	}

	public boolean handleCallback(TradeRecord tradeRecord,
			Map<String, String> backParams, PayCallback callback) {
		// Delegates directly and passes the callback's result back unchanged.
		return callback.doAfterSuccess(tradeRecord, backParams);
	}

	/***************************************
	 * 以下为流程内执行方法
	 **************************************/

	/* 得到支付实体 */
	protected abstract TradePayment getTradePayment(
			Map<String, String> notifyParams);

	/* 得到交易实体 */
	protected abstract TradeRecord getTradeRecord(Map<String, String> notifyParams);

	/* 处理页面跳转 */
	public abstract boolean handleReturn(Map<String, String> returnParams,
			Model model);

	/*******************************************************************************
	 * 以下为特定支付接口方法
	 ******************************************************************************/

	/**
	 * 组装支付异步通知返回参数
	 */
	public abstract Map<String, String> buildNotifyParams(
			HttpServletRequest request);

	/**
	 * 通知请求验签
	 */
	public abstract boolean verifyNotify(HttpServletRequest request);

	/**
	 * 组装支付前端返回跳转参数
	 */
	public abstract Map<String, String> buildReturnParams(
			HttpServletRequest request);

	/**
	 * 前端跳转验签
	 */
	public abstract boolean verifyReturn(HttpServletRequest request);

	/*******************************************************************************
	 * 前端同步返回统一处理
	 ******************************************************************************/
	public boolean handleReturn(HttpServletRequest request, Model model) {
		// 验签
		boolean verify_result = this.verifyReturn(request);
		// A failed signature returns false without building parameters; a null parameter map is
		// logged and also yields false.
		if (!verify_result) {
			return verify_result;
		} else {
			// 组装同步返回参数
			Map<String, String> returnParams = this.buildReturnParams(request);
			if (returnParams == null) {
				TradeLogger.error("组装支付返回跳转参数失败!");
				return false;
			} else {
				// Calls the abstract overload that takes the parsed map; the shared name
				// dispatches by argument type.
				return this.handleReturn(returnParams, model);
			}
		}
	}
}
