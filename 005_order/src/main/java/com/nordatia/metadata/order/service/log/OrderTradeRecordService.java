/*
 * Reads and writes TradeRecord rows through OrderTradeRecordDao and derives reversal records from
 * an existing one. generateCancelTradeRecord and refund both copy the original's user, trade type,
 * common param and prefixed detail into a new record with direction 1, display 0 and trade status
 * 1. They then choose the amounts by pay type and persist the record through save.
 */
package com.nordatia.metadata.order.service.log;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.metadata.order.dao.OrderTradeRecordDao;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 交易记录服务
 *
 */
@Service
public class OrderTradeRecordService{

	private static Logger tradeLogger = LoggerFactory.getLogger("trade");

	@Autowired
	private OrderTradeRecordDao orderTradeRecordDao;

	
	/**
	 * 根据相关信息获取交易记录
	 * @param userId
	 * @param commonParam
	 * @param tradeType
	 * @param direction
	 * @return
	 */
	public TradeRecord getTradeRecordByOptions(long userId,long commonParam,int tradeType,int direction){
		return orderTradeRecordDao.findByUserIdAndCommonParamAndTradeTypeAndDirection(userId, commonParam, tradeType, direction);
	}
	/**
	 * 记录交易日志
	 * @param tradeRecord
	 * @return
	 */
	public TradeRecord save(TradeRecord tradeRecord){
		return orderTradeRecordDao.save(tradeRecord);
	}
	/**
	 * 根据原交易记录生成并保存一条取消订单的交易记录
	 * @param tradeRecord
	 * @return
	 */
	public TradeRecord generateCancelTradeRecord(TradeRecord tradeRecord){
		TradeRecord newTradeLog = new TradeRecord();
		newTradeLog.setCreateTime(new Date());
		// Direction 1 is the value refund rejects as not an incoming entry, so the new record runs
		// the opposite way to an incoming original.
		newTradeLog.setDirection(1);
		newTradeLog.setCommonParam(tradeRecord.getCommonParam());
		newTradeLog.setDetail("【取消订单】" + tradeRecord.getDetail());
		newTradeLog.setDisplay(0);
		newTradeLog.setTradeStatus(1);
		newTradeLog.setTradeType(tradeRecord.getTradeType());
		newTradeLog.setUserId(tradeRecord.getUserId());
		// 支付类型为40时按原金额退回
		if (tradeRecord.getPayType().intValue() == 40) {
			newTradeLog.setPayAmount(tradeRecord.getPayAmount());
			newTradeLog.setMoneyAmount(tradeRecord.getMoneyAmount());
			newTradeLog.setCashAmount(tradeRecord.getCashAmount());
			newTradeLog.setPayType(40);
		} else {// 若为其他则全额退到余额
			newTradeLog.setPayAmount(0.0);
			// Example: an original with pay 30, money 20 and cash 5 yields pay 0, money 50 and
			// cash 5.
			newTradeLog.setMoneyAmount(BigDecimalUtils.add(tradeRecord.getPayAmount(), tradeRecord.getMoneyAmount()));
			newTradeLog.setCashAmount(tradeRecord.getCashAmount());
			newTradeLog.setPayType(0);
		}
		
		return save(newTradeLog);
	}
	/**
	 * 根据原交易记录与问答的信息生成一条退款交易
	 * @param tradeRecord
	 * @param refundTrades
	 * @return
	 */
	public boolean refund(TradeRecord tradeRecord,List<TradeRecord> refundTrades){
		//原交易如果不是入账则不能退款
		if(tradeRecord.getDirection().intValue() == 1){
			tradeLogger.error("[退款]交易记录不是入账，无法退款："+tradeRecord);
			// Returns without saving anything, so the caller must check the result.
			return false;
		}
		double payAmount = 0;
		double moneyAmount = 0;
		double cashAmount = 0;
		// With an empty refundTrades list all three sums stay 0, so a zero-amount record is still
		// saved and true is returned.
		for(TradeRecord refundTrade:refundTrades){
			payAmount = BigDecimalUtils.add(payAmount, refundTrade.getPayAmount());
			moneyAmount = BigDecimalUtils.add(moneyAmount, refundTrade.getMoneyAmount());
			cashAmount = BigDecimalUtils.add(cashAmount, refundTrade.getCashAmount());
		}
		//通过退款比例计算退款金额
		double rPayAmount = BigDecimalUtils.multiply(tradeRecord.getPayAmount(), payAmount);
		double rMoneyAmount = BigDecimalUtils.multiply(tradeRecord.getMoneyAmount(), moneyAmount);
		double rCashAmount = BigDecimalUtils.multiply(tradeRecord.getCashAmount(), cashAmount);
		TradeRecord newRefundTR = new TradeRecord();
		
		newRefundTR.setCreateTime(new Date());
		
		newRefundTR.setDirection(1);
		
		newRefundTR.setCommonParam(tradeRecord.getCommonParam());
		
		newRefundTR.setDetail("【退款】" + tradeRecord.getDetail());
		
		newRefundTR.setDisplay(0);
		
		newRefundTR.setTradeStatus(1);
		
		newRefundTR.setTradeType(tradeRecord.getTradeType());
		
		newRefundTR.setUserId(tradeRecord.getUserId());
		if (tradeRecord.getPayType().intValue() == 40) {
			newRefundTR.setPayAmount(rPayAmount);
			newRefundTR.setMoneyAmount(rMoneyAmount);
			newRefundTR.setCashAmount(rCashAmount);
			newRefundTR.setPayType(40);
		} else {// 若为其他则全额退到余额
			newRefundTR.setPayAmount(0.0);
			// Example: an rPayAmount of 50 and an rMoneyAmount of 10 are saved as money 60 with
			// pay 0.
			newRefundTR.setMoneyAmount(BigDecimalUtils.add(rPayAmount ,rMoneyAmount));
			newRefundTR.setCashAmount(rCashAmount);
			newRefundTR.setPayType(0);
		}
		
		// The saved record returned by save is dropped, and the method reports only success.
		save(newRefundTR);
		return true;
	}
}
