/*
 * Handles the two Alipay WAP callbacks: the asynchronous payment notification and the browser
 * return after payment. For a notification, verifyNotify checks the signature over all request
 * parameters. buildNotifyParams then flattens the XML in notify_data into a five-key map.
 * getTradePayment and getTradeRecord use that map's out_trade_no to load the payment and the trade
 * record, and updateTradePayment marks the payment paid. For a return, verifyReturn checks the
 * signature, buildReturnParams passes the request parameters through, and handleReturn fills the
 * view model from the trade record.
 */
package com.nordatia.metadata.trade.service.alipay;

import com.google.common.collect.Maps;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.alipay.sdk.wap.util.AlipayNotify;
import com.nordatia.metadata.trade.utils.AlipayUtils;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.io.StringReader;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 支付宝WAP回调处理
 */

@Service
public class AlipayWapResponseHandler extends PayResponseHandler {
    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;
    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;

    @Override
    public boolean verifyNotify(HttpServletRequest request) {
        try {
            Map<String, String> params = RequestUtils.getParamsMap(request);

            TradeLogger.info("[支付宝WAP]验签开始:验签参数={}", params);

            // Any exception from reading the parameters or checking the signature is caught below
            // and reported as a failed check, so callers only ever see true or false.
            boolean result = AlipayNotify.verifyNotify(params);

            if (result) {
                TradeLogger.info("[支付宝WAP]支付通知验签成功！", params);
                return true;
            } else {
                TradeLogger.info("[支付宝WAP]支付通知验签失败！", params);
                return false;
            }

        } catch (Exception e) {
            TradeLogger.error("[支付宝WAP]验签失败:验签出现异常", e);
            return false;
        }

    }

    @Override
    public Map<String, String> buildNotifyParams(HttpServletRequest request) {
        try {
            Map<String, String> params = RequestUtils.getParamsMap(request);

            //返回回调参数
            Map<String, String> notifyParams = Maps.newHashMap();

            //禁止DOCTYPE声明，防止外部实体注入
            SAXReader reader = new SAXReader();
            // With this feature set, a notify_data document that contains a DOCTYPE fails to
            // parse, and the catch turns that into a null result.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // If notify_data is absent, the StringReader constructor throws on the null value, so
            // the method returns null.
            Document document = reader.read(new StringReader(params.get("notify_data")));

            //商户订单号
            String out_trade_no = document.selectSingleNode("//notify/out_trade_no").getText();
            notifyParams.put("out_trade_no", out_trade_no);

            //状态
            String trade_status = document.selectSingleNode("//notify/trade_status").getText();
            notifyParams.put("trade_status", trade_status);

            //付款时间
            String gmt_payment = document.selectSingleNode("//notify/gmt_payment").getText();
            notifyParams.put("gmt_payment", gmt_payment);

            //交易金额
            String total_fee = document.selectSingleNode("//notify/total_fee").getText();
            notifyParams.put("total_fee", total_fee);

            //支付宝交易号
            String trade_no = document.selectSingleNode("//notify/trade_no").getText();
            notifyParams.put("trade_no", trade_no);

            // All five values are the raw element text. updateTradePayment and getTradeRecord read
            // them by these exact key names.
            return notifyParams;

        } catch (Exception e) {
            TradeLogger.error("[支付宝WAP]组装支付通知参数异常.", e);
            return null;
        }

    }


    @Override
    public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {

        String trade_status = backParams.get("trade_status");
        // buildNotifyParams always puts trade_status, so it is present here when the map comes
        // from that method.
        if (trade_status.equals("TRADE_FINISHED") || trade_status.equals("TRADE_SUCCESS")) {
            //判断该笔订单是否在商户网站中已经做过处理
            //如果有做过处理，不执行商户的业务程序
            if (tradePayment.getPayStatus() == TradePayment.PAY_STATUS_UNFINISHED) {
                //1、更新支付方式实体的状态为“已支付”
                TradeLogger.info("[支付宝WAP]支付成功！开始更新支付方式实体:tradePayment=[{}]", tradePayment);
                // Only a payment still unfinished is changed. A repeated notification for a
                // payment already finished falls through to false without saving again.
                tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
                // gmt_payment is Alipay's payment time string; DateUtils converts it to the finish
                // time.
                tradePayment.setPayFinishTime(DateUtils.convertToDateTime(backParams.get("gmt_payment")));
                tradePayment.setLastModifyTime(new Date());
                // The back amount is derived from Alipay's total_fee by AlipayUtils rather than
                // copied from the stored pay amount.
                tradePayment.setBackAmount(AlipayUtils.calculateBackAmount(backParams.get("total_fee")));
                tradePayment.setInTradeNo(backParams.get("trade_no"));

                // Persists the updated status, times, amount and Alipay trade number in a single
                // save.
                tradePaymentCmnService.save(tradePayment);

                return true;
            }

        }
        // Returned both for statuses other than the two success values and for payments already
        // finished.
        return false;

    }

    @Override
    protected TradeRecord getTradeRecord(Map<String, String> notifyParams) {
        // The trade record id is the text between the first and second underscore of out_trade_no;
        // for example, "A_1024_B" gives 1024, while "A__B" gives blank text and so a null result.
        String tradeId = notifyParams.get("out_trade_no").split("_")[1];
        if (StringUtils.isNotBlank(tradeId)) {
            TradeRecord tradeRecord = tradeRecordCmnService.getTradeRecord(Long.parseLong(tradeId));
            return tradeRecord;
        } else {
            return null;
        }

    }

    @Override
    protected TradePayment getTradePayment(Map<String, String> notifyParams) {
        // Matches on the WAP pay type plus the whole out_trade_no.
        return tradePaymentCmnService.getByPayTypeAndOutTradeNo(PayMethod.ALIPAY_WAP.getPayType(), notifyParams.get("out_trade_no"));
    }

    @Override
    public boolean verifyReturn(HttpServletRequest request) {
        try {
            Map<String, String> params = RequestUtils.getParamsMap(request);

            TradeLogger.info("[支付宝WAP]支付返回跳转,验签开始:验签参数={}", params);

            // Exceptions from reading or verifying become false, as in verifyNotify.
            return AlipayNotify.verifyReturn(params);

        } catch (Exception e) {
            TradeLogger.error("[支付宝WAP]支付返回跳转,验签失败:验签出现异常", e);
            return false;
        }

    }

    @Override
    public Map<String, String> buildReturnParams(HttpServletRequest request) {

        Map<String, String> returnParams = RequestUtils.getParamsMap(request);
        // A null or empty parameter map yields null instead of an empty map.
        if (returnParams != null && returnParams.size() > 0) {
            TradeLogger.info("[支付宝WAP]支付跳转参数returnParams=[{}]", returnParams);
        } else {
            TradeLogger.error("[支付宝WAP]组装支付返回跳转参数失败:returnParams不能为空!");
            return null;
        }

        return returnParams;
    }

    @Override
    public boolean handleReturn(Map<String, String> backParams, Model model) {
        String result = backParams.get("result");

        // The literal is compared first, so a missing result value gives false rather than an
        // exception.
        if ("success".equals(result)) {
            String out_trade_no = backParams.get("out_trade_no");
            // Uses the same underscore segment as getTradeRecord, but without the blank check.
            String tradeRecordId = out_trade_no.split("_")[1];
            TradeRecord tradeRecord = tradeRecordCmnService.getTradeRecord(Long.parseLong(tradeRecordId));
            // The view gets the record id, its trade type, and its common parameter under the name
            // orderId.
            model.addAttribute("tradeRecordId", tradeRecord.getId());
            model.addAttribute("tradeType", tradeRecord.getTradeType());
            model.addAttribute("orderId", tradeRecord.getCommonParam());

            return true;
        }
        return false;
    }

}
