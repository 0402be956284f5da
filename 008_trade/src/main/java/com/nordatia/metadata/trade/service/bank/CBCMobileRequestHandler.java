/*
 * Creates or reuses an unfinished mobile payment record for a trade, then builds a parameter map
 * holding fixed merchant identifiers, the amount and an MD5 digest, and turns that map into a GET
 * URL on a gateway address. No request is sent here; the URL is assembled locally and returned to
 * the caller. The TradePayment from buildTradePaymentFromPayInfoWrapper feeds buildPayParam, whose
 * map feeds getPayURL, and a null at any step yields a null URL.
 */
package com.nordatia.metadata.trade.service.bank;

import CCB.UTIL.MD5ONCE;

import com.google.common.collect.Maps;
import com.nordatia.base.utils.Encodes;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CBCMobileRequestHandler extends PayRequestHandler {

	private static Logger logger = LoggerFactory.getLogger(CBCMobileRequestHandler.class);

    /**
     * TXCODE and MERCHANTID are both sent as parameters and fed into the digest, so changing
     * either changes MAGIC.
     */
    private final String TXCODE = "SP7010";


        private final String MERCHANTID = "YOUR_MERCHANT_ID";


        private final String BRANCHID = "351000000";


        private final String POSID = "YOUR_POS_ID";


    
    /**
     * The query string built in getPayURL is appended to this base after a "?".
     */
    private static final String CBC_GATEWAY_WAP = "http://m.shop.example/pay/cbc/to/pay";

    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;
    
    @Override
    protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {
        TradePayment tradePayment = null;
        if (payInfoWrapper != null) {
            // Same reuse rule as the other request handlers: an unfinished record for this trade,
            // pay type and amount is returned instead of creating another.
            List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(), TradePayment.PAY_TYPE_BANK_CBC_MOBILE, payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);
            if (tradePayments == null || tradePayments.size() == 0) {
                tradePayment = new TradePayment();
                tradePayment.setTradeId(payInfoWrapper.getTradeId());
                tradePayment.setPayType(TradePayment.PAY_TYPE_BANK_CBC_MOBILE);
                tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
                tradePayment.setPayCreateTime(new Date());
                tradePayment.setLastModifyTime(new Date());
                tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
                // The out-trade number is an order number generated from the current time, an
                // underscore and the trade id.
                String outTradeNo = NoUtils.generateOrderNo(new Date()) + "_" + payInfoWrapper.getTradeId();
                tradePayment.setOutTradeNo(outTradeNo);
                tradePaymentCmnService.save(tradePayment);
            } else {
                tradePayment = tradePayments.get(0);
            }
            TradeLogger.info("生成支付方式实体:[建行移动支付],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", tradePayment.getId(), tradePayment.getOutTradeNo(), tradePayment.getPayAmount());
        }
        return tradePayment;
    }

    @Override
    protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl) {
        if (tradePayment == null) {
            TradeLogger.error("[建行移动支付]tradePayment不能为null");
            return null;
        }

        String ORDERID = tradePayment.getOutTradeNo();
        // "0.00" always gives two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00"; the
        // same string is hashed and sent as PAYMENT so both agree.
        DecimalFormat df = new DecimalFormat("0.00");
        String PAYMENT = df.format(tradePayment.getPayAmount());

        // MD5 digest over transaction code, merchant id, order id and amount
        MD5ONCE mac = new MD5ONCE((TXCODE+MERCHANTID+ORDERID+PAYMENT));
        mac.calc();
        // The digest inputs are joined without separators in the order TXCODE, MERCHANTID,
        // ORDERID, PAYMENT, so changing the order or the amount format changes MAGIC.
        String MAGIC = mac.toString();
        
        logger.info("MAGIC{}",MAGIC);
        TradeLogger.info("[建行移动支付]生成Md5 摘要串",MAGIC);

        Map<String, String> payParam = Maps.newHashMap();
        payParam.put("TXCODE", TXCODE);
        payParam.put("MERCHANTID", MERCHANTID);
        payParam.put("ORDERID", tradePayment.getOutTradeNo());
        payParam.put("PAYMENT", PAYMENT);
        payParam.put("MAGIC", MAGIC);
        payParam.put("BRANCHID", BRANCHID);
        payParam.put("POSID", POSID);
        payParam.put("CURCODE", "01");
        // The trade id is carried in REMARK1, and REMARK2 is sent as an empty value.
        payParam.put("REMARK1", tradePayment.getTradeId()+"");
        payParam.put("REMARK2","");

        return payParam;
    }

    @Override
    protected String getPayURL(TradePayment tradePayment, Map<String, String> payParam) {
    	TradeLogger.info("[建行移动支付]获取支付地址:输入参数tradePayment=[{}], payParam=[{}]", tradePayment, payParam);

    	// A null or empty map gives a null URL.
    	if(payParam != null && payParam.size() >0){
    		StringBuilder url = new StringBuilder(CBC_GATEWAY_WAP+"?");
        	// Entries come from a HashMap, so parameter order in the URL is not fixed; only the
        	// values are URL-encoded, the keys are appended as they are.
        	for (Map.Entry<String, String> entry : payParam.entrySet()){
        		final String val = Encodes.urlEncode(entry.getValue());
        		url.append(entry.getKey()+"="+val+"&");
        	}
        	// Drops the trailing "&", e.g. "...?A=1&B=2&" becomes "...?A=1&B=2".
        	String payUrl = url.toString().substring(0, url.toString().length() - 1);
        	TradeLogger.info("[建行移动支付]支付地址:URL=[{}]", payUrl);
        	return payUrl;
    	}else{
    		return null;
    	}
    }

}
