/*
 * Handles the bank's payment results, which arrive as one "MSG" parameter parsed by the trustpay
 * PaymentResult class. verifyNotify and verifyReturn accept a message only when PaymentResult
 * reports success, and any parsing exception gives false. buildNotifyParams copies chosen fields
 * into a map, renaming OrderNo to outTradeNo and Amount to backAmount. getTradePayment must run
 * before getTradeRecord: it writes the payment's trade id into the map as "tradeRecordId", which
 * getTradeRecord then parses. updateTradePayment finishes an unfinished payment once. The browser
 * return path yields no parameters and no model data.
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
public class ABCMobileResponseHandler extends PayResponseHandler {

    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;

    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;

    @Override
    public boolean verifyNotify(HttpServletRequest request) {
        try {
            String msg = request.getParameter("MSG");
            PaymentResult tResult = new PaymentResult(msg);
            //校验返回消息
            TradeLogger.info("[农行支付]支付通知验签:回传参数MSG=[{}],返回代码ReturnCode=[{}],错误信息ErrorMsg=[{}]", msg, tResult.getReturnCode(), tResult.getErrorMessage());
            // Acceptance depends only on isSuccess. ReturnCode and ErrorMessage are logged for
            // diagnosis.
            return tResult.isSuccess();
        } catch (Exception e) {
            TradeLogger.error("[农行支付]支付通知验签,失败:回传参数MSG=[{}]", request.getParameter("MSG"));
            return false;
        }
    }

    @Override
    public Map<String, String> buildNotifyParams(HttpServletRequest request) {
        // A fresh map is filled on each call. If parsing or any field read throws, null is
        // returned instead of a partially filled map.
        Map<String, String> notifyParams = Maps.newHashMap();
        try {
            String msg = request.getParameter("MSG");
            PaymentResult tResult = new PaymentResult(msg);
            notifyParams.put("MerchantID", tResult.getValue("MerchantID"));// MerchantID
            notifyParams.put("TrxType", tResult.getValue("TrxType"));// TrxType
            notifyParams.put("outTradeNo", tResult.getValue("OrderNo"));// OrderNo 对应交易单号outTradeNo
            notifyParams.put("backAmount", tResult.getValue("Amount"));// Amount
            notifyParams.put("BatchNo", tResult.getValue("BatchNo"));// BatchNo
            notifyParams.put("VoucherNo", tResult.getValue("VoucherNo"));// VoucherNo
            notifyParams.put("HostDate", tResult.getValue("HostDate"));// HostDate
            notifyParams.put("HostTime", tResult.getValue("HostTime"));// HostTime
            notifyParams.put("MerchantRemarks", tResult.getValue("MerchantRemarks"));// MerchantRemarks
            notifyParams.put("PayType", tResult.getValue("PayType"));// PayType
            notifyParams.put("NotifyType", tResult.getValue("NotifyType"));// NotifyType
            // iRspRef is the bank's own order reference, which updateTradePayment stores as
            // inTradeNo.
            notifyParams.put("iRspRef", tResult.getValue("iRspRef"));// iRspRef 支付方回传订单号inTradeNo
        } catch (Exception e) {
            TradeLogger.error("[农行支付]支付通知验签,失败:回传参数MSG=[{}]", request.getParameter("MSG"));
            return null;
        }
        return notifyParams;
    }

    @Override
    protected TradePayment getTradePayment(Map<String, String> backParams) {
        //通过outTradeNo查找tradePayment，并记下其tradeRecordId
        TradePayment tradePayment = tradePaymentCmnService.getByPayTypeAndOutTradeNo(PayMethod.BANK_ABC_MOBILE.getPayType(), backParams.get("outTradeNo"));
        // The map passed in must be mutable, because the trade id is added here for getTradeRecord
        // to read.
        backParams.put("tradeRecordId", (tradePayment.getTradeId()) + "");//trade_id
        return tradePayment;
    }

    @Override
    protected TradeRecord getTradeRecord(Map<String, String> backParams) {
        // This parses the "tradeRecordId" value that getTradePayment added, so calling this method
        // first makes Long.parseLong get null and throw.
        Long tradeRecordId = Long.parseLong(backParams.get("tradeRecordId"));
        return tradeRecordCmnService.getTradeRecord(tradeRecordId);
    }

    @Override
    public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
        // Only an unfinished payment is updated, so a repeated notification returns false without
        // saving again.
        if (tradePayment.getPayStatus() == TradePayment.PAY_STATUS_UNFINISHED) {
            TradeLogger.info("[农行支付]支付成功！开始更新支付方式实体:tradePayment={}", tradePayment);
            tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);//1：已支付
            // HostDate and HostTime are joined with a space and parsed with the pattern
            // "yyyy/MM/dd HH:mm:ss", so the bank must send the date with slashes and the time with
            // colons.
            String payFinishTime = backParams.get("HostDate") + " " + backParams.get("HostTime");
            tradePayment.setPayFinishTime(DateUtils.convertToDate(payFinishTime, "yyyy/MM/dd HH:mm:ss"));//更新支付完成时间
            tradePayment.setLastModifyTime(new Date());//更新支付方式实体修改时间
            // The amount is parsed as a double. A missing Amount makes Double.parseDouble throw.
            tradePayment.setBackAmount(Double.parseDouble(backParams.get("backAmount")));//支付完成的实际支付总额
            tradePayment.setInTradeNo(backParams.get("iRspRef"));//支付方回传订单号
            tradePaymentCmnService.save(tradePayment);//更新支付方式实体
            return true;
        }

        return false;
    }

    @Override
    public boolean handleReturn(Map<String, String> backParams, Model model) {
        // 前台跳转通知
        return false;
    }

    @Override
    public Map<String, String> buildReturnParams(HttpServletRequest request) {
        // No return parameters are produced on this path. handleReturn also returns false.
        return null;
    }

    @Override
    public boolean verifyReturn(HttpServletRequest request) {
        //将MSG格式的信息转换为JSON对象
        try {
            String msg = request.getParameter("MSG");
            PaymentResult tResult = new PaymentResult(msg);
            //校验返回消息
            String tradeRecordId = tResult.getValue("MerchantRemarks");
            // MerchantRemarks carries the trade id that ABCMobileRequestHandler sent. It is set as
            // the "tradeId" attribute before the success check, so it is present even when the
            // result is a failure.
            request.setAttribute("tradeId", tradeRecordId);
            TradeLogger.info("[农行支付]支付通知验签:回传参数MSG=[{}],返回代码ReturnCode=[{}],错误信息ErrorMsg=[{}]", msg, tResult.getReturnCode(), tResult.getErrorMessage());
            return tResult.isSuccess();
        } catch (Exception e) {
            TradeLogger.error("[农行支付]支付通知验签,失败:回传参数MSG=[{}]", request.getParameter("MSG"));
            return false;
        }
    }

}
