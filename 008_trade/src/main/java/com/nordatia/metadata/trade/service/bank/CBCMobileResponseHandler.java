/*
 * Handles CBC mobile payment notifications. verifyNotify accepts a request only when SUCCESS is Y
 * and the bank's RSA signature matches a rebuilt parameter string. buildNotifyParams copies the
 * request fields into a map. getTradePayment finds the payment by ORDERID and stores its trade id
 * in that same map under "tradeRecordId", which getTradeRecord then parses, so getTradeRecord
 * depends on getTradePayment having run first. updateTradePayment completes an unfinished payment.
 * The return-page methods always report false or null.
 */
package com.nordatia.metadata.trade.service.bank;

import com.google.common.collect.Maps;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.utils.CBCRSASig;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class CBCMobileResponseHandler extends PayResponseHandler {

    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;

    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;

    @Override
    public boolean verifyNotify(HttpServletRequest request) {
        String strMerchantId = request.getParameter("MERCHANTID");  //获取商户代码
        String strOrderid = request.getParameter("ORDERID");    //获取订单号
        String strPay = request.getParameter("PAYMENT");    //获取交易金额
        String strBjournal = request.getParameter("BJOURNAL");  //获取银行交易单号


        String strSuccess = request.getParameter("SUCCESS");//获取交易结果
        String strSignBank = request.getParameter("SIGNBANK");//获取银行返回签名串
        //以下为验证返回结果时组包
        String strSrc = "MERCHANTID=" + strMerchantId;
        // The signed source is rebuilt in this fixed order, for example
        // MERCHANTID=105&ORDERID=A1&PAYMENT=0.01&BJOURNAL=9&SUCCESS=Y. Reordering, adding or
        // dropping a field changes the string, and then no signature will verify. A missing
        // parameter is appended as the text "null".
        strSrc = strSrc + "&";
        strSrc = strSrc + "ORDERID=" + strOrderid;
        strSrc = strSrc + "&";
        strSrc = strSrc + "PAYMENT=" + strPay;
        strSrc = strSrc + "&";
        strSrc = strSrc + "BJOURNAL=" + strBjournal;
        strSrc = strSrc + "&";

        strSrc = strSrc + "SUCCESS=" + strSuccess;


        // A new verifier is created and given the key on each call, so no key state is shared
        // between notifications.
        CBCRSASig rsa = new CBCRSASig();
        rsa.setPublicKey("30819d300d06092a864886f70d010101050003818b0030818702818100ad1172d490269cf882e93afabc7c4bbd7fb649a4fc56203d7844a9b881f5303eec4f6bd7c96ee881ee81193269b22dacfa21f696f7c3a0ff288f351c8280a06437b9a9b8dd8657cae655670b65c435183718960c079950ac1656632db50e30cb29a4e57c2e78068b494fc27321df1981ad611e6ec8548fc41b6862412a64fe77020111");
        TradeLogger.info("[建行支付]支付通知验签:回传参数SRC=[{}]", strSrc);

        String succeed = request.getParameter("SUCCESS");

        // Anything other than Y in any case, including an absent SUCCESS, is rejected here before
        // the signature is checked, so unsuccessful notifications never reach verification.
        if (!"Y".equalsIgnoreCase(succeed)) {
            return false;
        }


        // SIGNBANK must be the signature of exactly strSrc. On mismatch the source string is
        // logged so the failed notification can be examined later.
        if (!rsa.verifySigature(strSignBank, strSrc)) {
            //特别提醒：如果验证返回签名串失败，需要记录错误信息，以便于下一步的检查。
            TradeLogger.error("[建行支付]支付通知验签,失败:回传参数SRC=[{}]", strSrc);
            return false;
        }

        return true;
    }


    @Override
    public Map<String, String> buildNotifyParams(HttpServletRequest request) {
        // Parameters missing from the request are stored as null values. ORDERID, PAYMENT and
        // BJOURNAL are the entries that getTradePayment and updateTradePayment read later.
        Map<String, String> notifyParams = Maps.newHashMap();
        notifyParams.put("CHANNEL", request.getParameter("CHANNEL"));
        notifyParams.put("MERCHANTID", request.getParameter("MERCHANTID"));
        notifyParams.put("POSID", request.getParameter("POSID"));
        notifyParams.put("BRANCHID", request.getParameter("BRANCHID"));
        notifyParams.put("ORDERID", request.getParameter("ORDERID"));
        notifyParams.put("PAYMENT", request.getParameter("PAYMENT"));
        notifyParams.put("REMARK1", request.getParameter("REMARK1"));
        notifyParams.put("REMARK2", request.getParameter("REMARK2"));
        notifyParams.put("BJOURNAL", request.getParameter("BJOURNAL"));
        notifyParams.put("DN", request.getParameter("DN"));
        notifyParams.put("SUCCESS", request.getParameter("SUCCESS"));
        notifyParams.put("SIGNBANK ", request.getParameter("SIGNBANK"));
        return notifyParams;
    }

    @Override
    protected TradePayment getTradePayment(Map<String, String> backParams) {
        // The payment is matched by the CBC mobile pay type together with ORDERID, which is taken
        // as the outTradeNo.
        TradePayment tradePayment = this.tradePaymentCmnService.getByPayTypeAndOutTradeNo(PayMethod.BANK_CBC_MOBILE.getPayType(), backParams.get("ORDERID"));
        TradeLogger.info("获取交易方式实体:outTradeNo=[{}], tradePayment=[{}]", backParams.get("ORDERID"), tradePayment);
        // This writes the trade id into the caller's map; getTradeRecord reads it back from the
        // same map.
        backParams.put("tradeRecordId", tradePayment.getTradeId() + "");
        return tradePayment;
    }


    @Override
    protected TradeRecord getTradeRecord(Map<String, String> backParams) {
        // Long.parseLong throws NumberFormatException if the key was never set, which happens when
        // getTradePayment did not run on this map.
        Long tradeRecordId = Long.parseLong(backParams.get("tradeRecordId"));
        return tradeRecordCmnService.getTradeRecord(tradeRecordId);
    }


    @Override
    public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
        // Only an unfinished payment changes, so a repeated notification for an already finished
        // order returns false and leaves the saved record as it is.
        if (tradePayment.getPayStatus() == TradePayment.PAY_STATUS_UNFINISHED) {
            TradeLogger.info("[建行支付]支付成功！开始更新支付方式实体:tradePayment={}", tradePayment);
            tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
            tradePayment.setPayFinishTime(new Date());
            tradePayment.setLastModifyTime(new Date());
            // The bank's PAYMENT text becomes backAmount, for example "12.50" becomes 12.5.
            // BJOURNAL, the bank's journal number, becomes inTradeNo.
            tradePayment.setBackAmount(Double.parseDouble(backParams.get("PAYMENT")));
            tradePayment.setInTradeNo(backParams.get("BJOURNAL"));
            tradePaymentCmnService.save(tradePayment);
            return true;
        }
        return false;
    }


    /**
     * The return-page flow is not handled for this channel.
     */
    @Override
    public boolean handleReturn(Map<String, String> backParams, Model model) {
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
