/*
 * Prepares a prepaid-card payment entity for a trade, plus a plain parameter map describing it,
 * without calling any external payment service. buildTradePaymentFromPayInfoWrapper reuses an
 * unfinished payment that matches the trade, pay type 5 and total fee. If none exists, it creates
 * and saves a new one with a generated prepay number. buildPayParam then turns that payment into a
 * map of trade id, payment id and amount. getPayURL returns an empty string, so there is no
 * gateway address to send the payer to.
 */
package com.nordatia.metadata.trade.service.unionpay;

import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 银联预付卡支付业务
 */
@Service
public class PrepayRequestHandler extends PayRequestHandler {

	Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private TradePaymentCmnService tradePaymentCmnService;

	@Override
	protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {
		TradePayment tradePayment= null;
		// A null wrapper skips both lookup and creation and yields null.
		if(payInfoWrapper != null){
			List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(),
                    5, payInfoWrapper.getTotalFee(),
                    TradePayment.PAY_STATUS_UNFINISHED);
			
			// Reusing the first unfinished match means repeated calls for the same trade and
			// amount return one payment instead of duplicates. A different amount leads to a new
			// payment.
			if(tradePayments == null || tradePayments.size() == 0){
				tradePayment = new TradePayment();
				tradePayment.setTradeId(payInfoWrapper.getTradeId());
				tradePayment.setPayType(payInfoWrapper.getPayMethod().getPayType());
				tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
				tradePayment.setPayCreateTime(new Date());
				tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
                tradePayment.setOutTradeNo(NoUtils.generatePrepayNo());
                // The new entity is saved before its id is logged below and before buildPayParam
                // reads it.
                tradePaymentCmnService.save(tradePayment);
            } else {
                tradePayment = tradePayments.get(0);
            }

            TradeLogger.info("生成支付方式实体:[银联预付卡支付],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", tradePayment.getId(), tradePayment.getOutTradeNo(), tradePayment.getPayAmount());
        }

        return tradePayment;
    }

    @Override
    protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper,
                                                String notifyUrl, String returnUrl) {
        // A null payment yields null instead of a map.
        if (tradePayment == null) {
            logger.error("【银联支付】支付链接url编码错误");
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();

        params.put("tradeId", String.valueOf(payInfoWrapper.getTradeId()));
        params.put("paymentId", String.valueOf(tradePayment.getId()));
        // amount is the wrapper's total fee, not the payment's stored amount; for a reused payment
        // the two are equal because the lookup filters on that fee.
        params.put("amount", String.valueOf(payInfoWrapper.getTotalFee()));

        return params;
    }

    @Override
    protected String getPayURL(TradePayment tradePayment, Map<String, String> params) {
        return "";
    }

	/**
	 * Public entry point that runs the same find-or-create logic as the protected override.
	 */
	public TradePayment getTradePayment(PayInfoWrapper payInfoWrapper) {
		return buildTradePaymentFromPayInfoWrapper(payInfoWrapper);
	}
}
