/*
 * Handles Alipay PC web callbacks. Notifications and returns carry plain request parameters, so
 * both build methods pass the request map through unchanged. verifyNotify and verifyReturn check
 * the signature with the web SDK. getTradePayment finds the payment by web pay type and
 * out_trade_no, and getTradeRecord reads the record id from extra_common_param, which the web
 * request handler fills with the trade id. updateTradePayment marks an unfinished payment paid,
 * and handleReturn exposes the paid amount to the view.
 */
package com.nordatia.metadata.trade.service.alipay;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.alipay.sdk.web.util.AlipayNotify;
import com.nordatia.metadata.trade.utils.AlipayUtils;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 支付宝WEB回调处理
 */
@Service
public class AlipayWebResponseHandler extends PayResponseHandler {
    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;
    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;


    /**
     * 功能：支付通知验证（异步通知）
     * 【注意】这里还没有处理订单状态，只是验签
     *
     * @return 返回布尔值
     */
    @Override
    public boolean verifyNotify(HttpServletRequest request) {
        //获取支付宝POST过来反馈信息，将异步通知中收到的所有参数存放到Map中
        Map<String, String> params = RequestUtils.getParamsMap(request);
        TradeLogger.info("[支付宝WEB]支付通知验签,开始:验签参数=", params);
        // Unlike the WAP handler, exceptions from reading or verifying are not caught here and
        // reach the caller.
        boolean result = AlipayNotify.verify(params);
        if (result) {//验证成功
            TradeLogger.info("[支付宝WEB]支付通知验签成功！");
            return true;
        } else {//验证失败
            TradeLogger.info("[支付宝WEB]支付通知验签失败:验签参数=", params);
            return false;
        }
    }

    @Override
    public Map<String, String> buildNotifyParams(HttpServletRequest request) {

        // The keys are passed on exactly as Alipay sent them.
        return RequestUtils.getParamsMap(request);
    }

    @Override
    protected TradePayment getTradePayment(Map<String, String> backParams) {
        // Matches on the web pay type plus the whole out_trade_no.
        return tradePaymentCmnService.getByPayTypeAndOutTradeNo(PayMethod.ALIPAY_WEB.getPayType(), backParams.get("out_trade_no"));

    }

    @Override
    protected TradeRecord getTradeRecord(Map<String, String> backParams) {
        //获取交易记录
        String tradeRecordId = backParams.get("extra_common_param").split(",")[0];
        // Only the text before the first comma is parsed as the id; for example, "57" and "57,x"
        // both give 57.
        return this.tradeRecordCmnService.getTradeRecord(Long.parseLong(tradeRecordId));
    }

    @Override
    public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
        //交易状态
        //判断该笔订单是否在商户网站中已经做过处理
        //如果有做过处理，不执行商户的业务程序
        String trade_status = backParams.get("trade_status");
        // Only the two success statuses lead to an update; anything else returns false.
        if (trade_status.equals("TRADE_FINISHED") || trade_status.equals("TRADE_SUCCESS")) {

            // A repeated notification for a payment already finished returns false and is not
            // saved again.
            if (tradePayment.getPayStatus() == TradePayment.PAY_STATUS_UNFINISHED) {
                //1、更新支付方式实体的状态为“已支付”
                TradeLogger.info("[支付宝WEB]支付成功！开始更新支付方式实体:tradePayment=[{}]", tradePayment);
                tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
                tradePayment.setPayFinishTime(DateUtils.convertToDateTime(backParams.get("gmt_payment")));
                tradePayment.setLastModifyTime(new Date());
                tradePayment.setBackAmount(AlipayUtils.calculateBackAmount(backParams.get("total_fee")));
                tradePayment.setInTradeNo(backParams.get("trade_no"));

                // Persists the updated status, times, amount and Alipay trade number together.
                tradePaymentCmnService.save(tradePayment);

                return true;

            }

        }
        return false;

    }

    @Override
    public boolean verifyReturn(HttpServletRequest request) {
        //获取支付宝GET过来反馈信息
        Map<String, String> params = RequestUtils.getParamsMap(request);

        TradeLogger.info("[支付宝WEB]支付返回跳转,验签开始:验签参数={}", params);
        boolean verifyResult = AlipayNotify.verify(params);
        // A failed check is logged and returns false at once.
        if (!verifyResult) {
            TradeLogger.info("[支付宝WEB]支付返回跳转,验签失败:验签参数={}", params);
            return false;
        }
        // After a successful first check, the signature is verified a second time and that result
        // is returned.
        return AlipayNotify.verify(params);
    }

    @Override
    public Map<String, String> buildReturnParams(HttpServletRequest request) {

        return RequestUtils.getParamsMap(request);
    }


    @Override
    public boolean handleReturn(Map<String, String> returnParams, Model model) {
        try {
            //交易状态
            String tradeStatus = new String(returnParams.get("trade_status").getBytes("ISO-8859-1"), "UTF-8");
            if (tradeStatus.equals("TRADE_FINISHED") || tradeStatus.equals("TRADE_SUCCESS")) {
                String totalFee = new String(returnParams.get("total_fee").getBytes("ISO-8859-1"), "UTF-8");
                // For example, "12.50" gives 12.5, which the view receives as payAmount.
                double payAmount = Double.parseDouble(totalFee);
                model.addAttribute("payAmount", payAmount);
                return true;
            }
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }
}
