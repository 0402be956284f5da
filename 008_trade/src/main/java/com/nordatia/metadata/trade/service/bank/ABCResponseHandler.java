/*
 * Handles the bank's replies: every entry point parses the MSG request parameter into a
 * PaymentResult, whose isSuccess result decides whether a notify or return is accepted.
 * buildNotifyParams copies the result's fields into a map under the shared outTradeNo and
 * backAmount keys; getTradePayment finds the payment by outTradeNo and writes tradeRecordId into
 * that same map, which getTradeRecord then parses, so getTradePayment must run before
 * getTradeRecord. updateTradePayment marks an unfinished payment finished and ignores later
 * repeats. The return path only verifies MSG and exposes the trade id; buildReturnParams yields
 * null and handleReturn false.
 */
package com.nordatia.metadata.trade.service.bank;

import com.abc.trustpay.client.ebus.PaymentResult;
import com.google.common.collect.Maps;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class ABCResponseHandler extends PayResponseHandler {

    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;

    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;

    @Override
    public boolean verifyNotify(HttpServletRequest request) {
        try {
            String msg = request.getParameter("MSG");
            PaymentResult tResult = new PaymentResult(msg);
        	TradeLogger.error("[农行支付]支付通知验签:回传参数MSG=[{}],返回代码ReturnCode=[{}],错误信息ErrorMsg=[{}]", msg, tResult.getReturnCode(), tResult.getErrorMessage());
            return tResult.isSuccess();
        } catch (Exception e) {
        	TradeLogger.error("[农行支付]支付通知验签,失败:回传参数MSG=[{}]", request.getParameter("MSG"));
            return false;
        }
    }

    @Override
    public boolean verifyReturn(HttpServletRequest request) {
        try {
            String msg = request.getParameter("MSG");
            PaymentResult tResult = new PaymentResult(msg);
            // MerchantRemarks holds the trade id that ABCRequestHandler sent; it is set as the
            // "tradeId" request attribute even when isSuccess then returns false.
            String tradeRecordId = tResult.getValue("MerchantRemarks");
            request.setAttribute("tradeId", tradeRecordId);
        	TradeLogger.info("[农行支付]支付通知验签:回传参数MSG=[{}],返回代码ReturnCode=[{}],错误信息ErrorMsg=[{}]", msg, tResult.getReturnCode(), tResult.getErrorMessage());
            return tResult.isSuccess();
        } catch (Exception e) {
        	TradeLogger.error("[农行支付]支付通知验签,失败:回传参数MSG=[{}]", request.getParameter("MSG"));
            return false;
        }
    }

    @Override
    public Map<String, String> buildNotifyParams(HttpServletRequest request) {
        // OrderNo and Amount are renamed to outTradeNo and backAmount for the shared keys; the
        // other fields keep the bank's names.
        Map<String, String> notifyParams = Maps.newHashMap();
        try {
            String msg = request.getParameter("MSG");
            PaymentResult tResult = new PaymentResult(msg);
            notifyParams.put("MerchantID", tResult.getValue("MerchantID"));
            notifyParams.put("TrxType", tResult.getValue("TrxType"));
            notifyParams.put("outTradeNo", tResult.getValue("OrderNo"));
            notifyParams.put("backAmount", tResult.getValue("Amount"));
            notifyParams.put("BatchNo", tResult.getValue("BatchNo"));
            notifyParams.put("VoucherNo", tResult.getValue("VoucherNo"));
            notifyParams.put("HostDate", tResult.getValue("HostDate"));
            notifyParams.put("HostTime", tResult.getValue("HostTime"));
            notifyParams.put("MerchantRemarks", tResult.getValue("MerchantRemarks"));
            notifyParams.put("PayType", tResult.getValue("PayType"));
            notifyParams.put("NotifyType", tResult.getValue("NotifyType"));
            notifyParams.put("iRspRef", tResult.getValue("iRspRef"));
            return notifyParams;
        } catch (Exception e) {
        	TradeLogger.error("[农行支付]支付通知验签,失败:回传参数MSG=[{}]", request.getParameter("MSG"));
            return null;
        }
    }

    @Override
    public Map<String, String> buildReturnParams(HttpServletRequest request) {
        // The return path has no parameters of its own.
        return null;
    }

    @Override
    protected TradePayment getTradePayment(Map<String, String> backParams) {
        // backParams is changed here: the payment's trade id is added as tradeRecordId for
        // getTradeRecord to read.
        TradePayment tradePayment = tradePaymentCmnService.getByPayTypeAndOutTradeNo(PayMethod.BANK_ABC_PC.getPayType(), backParams.get("outTradeNo"));
        backParams.put("tradeRecordId", tradePayment.getTradeId() + "");
        return tradePayment;
    }

    @Override
    protected TradeRecord getTradeRecord(Map<String, String> backParams) {
        // If getTradePayment has not filled tradeRecordId, parseLong receives null and throws
        // NumberFormatException.
        Long tradeRecordId = Long.parseLong(backParams.get("tradeRecordId"));
        return tradeRecordCmnService.getTradeRecord(tradeRecordId);
    }

    @Override
    public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
        // Only an unfinished payment moves to finished; a repeated notification for a finished
        // payment returns false without saving.
        if (tradePayment.getPayStatus().intValue() == TradePayment.PAY_STATUS_UNFINISHED) {
            TradeLogger.info("[农行支付]支付成功！开始更新支付方式实体:tradePayment={}", tradePayment);
            tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
            // HostDate and HostTime are joined with a space and parsed as "yyyy/MM/dd HH:mm:ss",
            // so the bank's date must use slashes and its time colons.
            String payFinishTime = backParams.get("HostDate")+" "+backParams.get("HostTime");
            tradePayment.setPayFinishTime(DateUtils.convertToDate(payFinishTime,"yyyy/MM/dd HH:mm:ss"));
            tradePayment.setLastModifyTime(new Date());
            // A missing backAmount makes parseDouble throw before the save.
            tradePayment.setBackAmount(Double.parseDouble(backParams.get("backAmount")));
            // The bank's iRspRef reference becomes the payment's in-trade number.
            tradePayment.setInTradeNo(backParams.get("iRspRef"));
            tradePaymentCmnService.save(tradePayment);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean handleReturn(Map<String, String> backParams, Model model) {
        // The return page gets no model changes here and the result is always false.
        return false;
    }

}
