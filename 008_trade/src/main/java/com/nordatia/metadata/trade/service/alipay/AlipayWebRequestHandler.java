/*
 * Prepares a PC web Alipay payment link. It first finds or creates the pending TradePayment for a
 * trade. It then builds the signed parameters for the create_direct_pay_by_user service and
 * URL-encodes them. Finally it appends them to the gateway address.
 * buildTradePaymentFromPayInfoWrapper supplies the payment whose amount and out_trade_no feed
 * buildPayParam, and the encoded map from buildPayParam is what getPayURL turns into the link.
 */
package com.nordatia.metadata.trade.service.alipay;

import com.google.common.collect.Maps;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.alipay.sdk.web.config.AlipayConfig;
import com.nordatia.metadata.trade.service.alipay.sdk.web.util.AlipayCore;
import com.nordatia.metadata.trade.service.alipay.sdk.web.util.AlipaySubmit;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * WEB/PC网页支付请求处理类
 */
@Service
public class AlipayWebRequestHandler extends PayRequestHandler {
    Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;

    /**
     * Ends in "?" so the query string can be appended directly.
     */
    private final static String ALIPAY_GATEWAY_NEW = "https://mapi.alipay.com/gateway.do?";

    @Override
    protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {

        TradePayment tradePayment = null;

        if (payInfoWrapper != null) {
            //1、判断对于本次交易是否存在支付方式实体，如果存在，则直接使用，如果不存在就新建一个支付方式实体、支付宝WEB支付用20表示
            List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(), TradePayment.PAY_TYPE_ALIPAY, payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);
            // A matching payment must share the trade id and amount and still be unfinished, so
            // repeat requests for the same amount reuse one out_trade_no, while a changed amount
            // creates a new payment.
            if (tradePayments == null || tradePayments.size() == 0) {
                tradePayment = new TradePayment();
                tradePayment.setTradeId(payInfoWrapper.getTradeId());
                tradePayment.setPayType(payInfoWrapper.getPayMethod().getPayType());
                tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
                tradePayment.setPayCreateTime(new Date());
                tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
                // A fresh out_trade_no is generated only for a new payment; a reused payment keeps
                // its existing one.
                tradePayment.setOutTradeNo(NoUtils.generateAlipayWebPayNo());

                // Saved before the link is built, so a later notification can find this payment by
                // its out_trade_no.
                tradePaymentCmnService.save(tradePayment);
            } else {
                tradePayment = tradePayments.get(0);
            }

            TradeLogger.info("生成支付方式实体:[支付宝WEB],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", tradePayment.getId(), tradePayment.getOutTradeNo(), tradePayment.getPayAmount());

        }

        // Null when the wrapper is null.
        return tradePayment;
    }


    @Override
    protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl) {
        // Without a payment there is nothing to pay, so no parameters and no link are produced.
        if (tradePayment == null) {
            logger.error("【支付宝WEB】支付链接url编码错误");
            return null;
        }

        try {
            Map<String, String> aliParams = Maps.newHashMap();//签名参数
            Map<String, String> encodeAliParams = Maps.newHashMap();//URL编码后的参数

            // The amount comes from the stored payment, not the wrapper; for a reused payment the
            // lookup already required them to be equal.
            Double payPrice = tradePayment.getPayAmount();

            //组装请求参数
            aliParams.put("service", "create_direct_pay_by_user");
            aliParams.put("partner", AlipayConfig.partner);
            aliParams.put("_input_charset", AlipayConfig.input_charset);
            aliParams.put("notify_url", notifyUrl);
            aliParams.put("return_url", returnUrl);

            aliParams.put("out_trade_no", tradePayment.getOutTradeNo());//订单号
            aliParams.put("subject", payInfoWrapper.getDetail());
            aliParams.put("payment_type", "1");
            // Double.toString formats the amount; for example, 12.5 becomes "12.5".
            aliParams.put("total_fee", payPrice.toString());
            aliParams.put("seller_email", "payee@merchant.example");
            // Carries the trade id as text. The web response handler reads it back from
            // extra_common_param to load the trade record.
            aliParams.put("extra_common_param", tradePayment.getTradeId() + "");
            //设置未付款交易的超时时间
            aliParams.put("it_b_pay", "30m");

            //交易类型为40时限定可用的支付方式，多个支付方式用^分隔
            if (payInfoWrapper.getTradeType() == 40) {
                // Only trade type 40 restricts the methods offered; other types leave the choice
                // to Alipay.
                aliParams.put("enable_paymethod", "directPay^bankPay^cartoon^cash^debitCardExpress");
            }


            //根据以上参数制做验签
            String sign = AlipaySubmit.buildRequestMysign(aliParams);
            // The signature covers every parameter put so far; sign and sign_type are added
            // afterwards and so are not part of it.
            aliParams.put("sign", sign);
            aliParams.put("sign_type", AlipayConfig.sign_type);


            //对参数值进行URL编码
            List<String> keys = new ArrayList<>(aliParams.keySet());
            // Encoding happens after signing, so the signature is over the raw values and the
            // encoded copies only serve the URL.
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = URLEncoder.encode(aliParams.get(key), "UTF-8");

                encodeAliParams.put(key, value);
            }

            return encodeAliParams;
        } catch (UnsupportedEncodingException e) {
            logger.error("【Web支付宝】支付链接url编码错误", e);
            return null;
        }
    }

    @Override
    protected String getPayURL(TradePayment tradePayment, Map<String, String> params) {

        // createLinkString joins the already encoded parameters into the query string.
        return ALIPAY_GATEWAY_NEW + AlipayCore.createLinkString(params);
    }
}
