/*
 * Handles the completion side of prepaid-card payments; the one working step marks a payment
 * finished from a result map. updateTradePayment moves an unfinished payment to finished when
 * respCode is 00. It copies the payment's own amount and out trade number into the back amount and
 * in trade number. The lookup, notify and return hooks only return null or false, so none of them
 * parses a request or verifies anything.
 */
package com.nordatia.metadata.trade.service.unionpay;

import com.nordatia.base.entity.TradeRecord;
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

/**
 * 银联预付卡支付回调业务
 */
@Service
public class PrepayResponseHandler extends PayResponseHandler {

    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;

    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;

    @Override
    protected TradePayment getTradePayment(Map<String, String> backParams) {
        return null;
    }

    @Override
    protected TradeRecord getTradeRecord(Map<String, String> backParams) {
        return null;
    }

    @Override
    public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
        // 应答码respCode为00表示交易成功，且仅处理待支付状态的支付实体
        String respCode = backParams.get("respCode");
        // backParams must contain respCode because it is dereferenced directly. A payment that is
        // already finished returns false without a save, so a repeated result does not overwrite
        // its finish time.
        if (respCode.equals("00") && tradePayment.getPayStatus() == TradePayment.PAY_STATUS_UNFINISHED) {
            TradeLogger.info("[银联预付卡支付]支付成功！开始更新支付方式实体:tradePayment={}", tradePayment);
            tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
            tradePayment.setPayFinishTime(new Date());
            tradePayment.setLastModifyTime(new Date());
            // Only respCode is read from backParams, so the payment's own amount and out trade
            // number fill backAmount and inTradeNo.
            tradePayment.setBackAmount(tradePayment.getPayAmount());
            tradePayment.setInTradeNo(tradePayment.getOutTradeNo());

            tradePaymentCmnService.save(tradePayment);

            return true;

        }

        return false;
    }

    @Override
    public boolean handleReturn(Map<String, String> backParams, Model model) {
        // Return handling does nothing for this pay type and always reports false.
        return false;
    }

    @Override
    public Map<String, String> buildNotifyParams(HttpServletRequest request) {
        return null;
    }

    @Override
    public boolean verifyNotify(HttpServletRequest request) {
        return false;
    }

    @Override
    public Map<String, String> buildReturnParams(HttpServletRequest request) {
        return null;
    }

    @Override
    public boolean verifyReturn(HttpServletRequest request) {
        return false;
    }
}
