/*
 * Credits a successful recharge payment to the user's money account. The record must be in
 * progress (status 0), the user's money account must exist, and the returned amount must equal the
 * requested one. On success the amount is added to the account and the record is marked status 1;
 * every failure after the status check, including an exception, marks it status 3.
 */
package com.nordatia.metadata.trade.service.callback;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.metadata.trade.service.PayCallback;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.utils.TradeLogger;
import com.nordatia.metadata.user.entity.UserMoney;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountMoneyPayCallback implements PayCallback {
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;
	@Resource
	private UserMoneyService userMoneyService;

	/**
	 * 账户充值支付成功回调, 将回传金额充值到用户资金账户
	 * tradeRecord 交易记录
	 * backParams 回传参数
	 * boolean
	 */
	@Override
	public boolean doAfterSuccess(TradeRecord tradeRecord, Map<String, String> backParams) {
		String log = backParams.toString();
		// 如果不为处理中,则返回false
		if (tradeRecord.getTradeStatus().intValue() != 0) {
			// A record handled before is no longer at status 0, so a repeated callback is rejected
			// here and the money is not credited twice.
			TradeLogger.info("该交易记录对应id为{}的状态不是进行中状态,无法做支付成功修改,返回参数字符串为【{}】", tradeRecord.getId(), log);
			return false;
		}

		// From here on every failure path, including an unexpected exception, saves the record
		// with status 3 before returning false.
		try {
			UserMoney userMoney = userMoneyService.getUserMoneyByUserId(tradeRecord.getUserId());
			if (userMoney == null) {
				tradeRecord.setLastModifyTime(new Date());
				tradeRecord.setTradeStatus(3);
				tradeRecordCmnService.save(tradeRecord);
				TradeLogger.error("查找不到对应userId为{}的用户资金账户实体,回传参数为{}", tradeRecord.getUserId(), log);
				return false;
			}
			if (BigDecimalUtils.compare(tradeRecord.getBackAmount(), tradeRecord.getPayAmount()) != 0) {
				tradeRecord.setLastModifyTime(new Date());
				tradeRecord.setTradeStatus(3);
				tradeRecordCmnService.save(tradeRecord);
				TradeLogger.error("回传数额backAmount:{}和支付数额payAmount:{}不一致,回传参数为{}", tradeRecord.getBackAmount(),
						tradeRecord.getPayAmount(), log);
				return false;
			}
			// Pay type 5 passes the amount as the fourth argument of the four-argument addAmount
			// with zeros before it; any other pay type credits it as the second argument of the
			// three-argument form.
			if(tradeRecord.getPayType() == 5) {
				userMoneyService.addAmount(userMoney, 0D, 0D,tradeRecord.getBackAmount());
			}else {
				userMoneyService.addAmount(userMoney, tradeRecord.getBackAmount(), 0D);
			}
			tradeRecord.setLastModifyTime(new Date());
			tradeRecord.setTradeStatus(1);
			tradeRecordCmnService.save(tradeRecord);
			return true;
		} catch (Exception e) {
			tradeRecord.setLastModifyTime(new Date());
			tradeRecord.setTradeStatus(3);
			tradeRecordCmnService.save(tradeRecord);
			TradeLogger.error("【账户资金】账户充值，支付成功回传处理发生异常,回传参数为{}", log, e);
			return false;
		}

	}
}
