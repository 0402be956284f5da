/*
 * Finds or creates the unfinished Alipay APP payment row for a trade and amount, so a repeated
 * request for the same trade and total reuses one row and its out trade number. The
 * payment-parameter and URL builders return null.
 */
package com.nordatia.metadata.trade.service.alipay;

import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>支付宝APP支付请求处理</p>
 */
@Service
public class AlipayAppRequestHandler extends PayRequestHandler {
	Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	@Override
	protected TradePayment buildTradePaymentFromPayInfoWrapper(
			PayInfoWrapper payInfoWrapper) {
		TradePayment tradePayment = null;
		// A null wrapper yields a null payment and no lookup.
		if(payInfoWrapper != null){
			//查询支付流水表,看此次交易是否已有对应支付方式的支付实体
			List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(
					payInfoWrapper.getTradeId(), TradePayment.PAY_TYPE_ALIPAY_APP,
					payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);
			// The lookup matches trade id, APP pay type, amount and unfinished status, so a retry
			// with a different total creates a new row instead of reusing the old one.
			if(tradePayments == null || tradePayments.size() == 0){//流水表中,不存在此次交易的支付宝支付流水记录
				tradePayment = new TradePayment();
				tradePayment.setTradeId(payInfoWrapper.getTradeId());
				tradePayment.setPayType(TradePayment.PAY_TYPE_ALIPAY_APP);
				tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);//支付状态  0:未支付 1:支付成功
				tradePayment.setPayCreateTime(new Date());
				tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
				//生成支付宝APP交易流水
				String outTradeNo = NoUtils.generateAlipayAppPayNo();
				// The generated number carries no trade id suffix; the response handler later
				// finds this payment by it through out_trade_no.
				tradePayment.setOutTradeNo(outTradeNo);
				//保存到交易支付流水表
				tradePaymentCmnService.save(tradePayment);
			}else{//存在支付流水记录
				// When several rows match, only the first is used.
				tradePayment = tradePayments.get(0);
			}
			TradeLogger.info("生成支付方式实体:[支付宝APP],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]",
					tradePayment.getId(), tradePayment.getOutTradeNo(), Double.valueOf(tradePayment.getPayAmount()));
		}
		return tradePayment;
	}

	@Override
	protected Map<String, String> buildPayParam(TradePayment tradePayment,
			PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl) {
		// No parameters are built for APP payments here.
		return null;
	}

	@Override
	protected String getPayURL(TradePayment tradePayment,
			Map<String, String> params) {
		// No pay URL is produced for APP payments.
		return null;
	}

}
