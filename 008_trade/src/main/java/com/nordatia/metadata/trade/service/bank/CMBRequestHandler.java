/*
 * Prepares a CMB PC payment in the same steps as CMBMobileRequestHandler. It differs only in the
 * PC pay type, its log labels and the web gateway prefix. A pending payment is reused or created,
 * turned into gateway fields, and the fields are appended to the prefix to form the redirect URL.
 */
package com.nordatia.metadata.trade.service.bank;

import com.google.common.collect.Maps;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.alipay.sdk.wap.util.AlipayCore;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 招行PC端支付请求处理器
 */
@Service
public class CMBRequestHandler extends PayRequestHandler {

    /**
     * Sent as BranchID. Together with CNO it forms the 10-character prefix that the mobile
     * response handler checks at the start of Msg.
     */
    private final String BRANCH_ID = "0592";//分行号

    private final String CNO = "003989"; //企业号

    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;


    /**
     * The generated fields are appended directly after this prefix with no extra separator.
     */
    private static final String CMB_GATEWAY_WEB = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?PrePayC2?";

    @Override
    protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {

        TradePayment tradePayment = null;
        if (payInfoWrapper != null) {
            // The lookup uses the PC pay type, so pending PC and mobile payments for the same
            // trade stay separate records.
            List<TradePayment> tradePayments = this.tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(), TradePayment.PAY_TYPE_BANK_CMB_PC, payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);
            if (tradePayments == null || tradePayments.size() == 0) {
                tradePayment = new TradePayment();
                tradePayment.setTradeId(payInfoWrapper.getTradeId());
                tradePayment.setPayType(TradePayment.PAY_TYPE_BANK_CMB_PC);
                tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED); //未支付
                tradePayment.setPayCreateTime(new Date());
                tradePayment.setLastModifyTime(new Date());
                tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
                tradePayment.setOutTradeNo(NoUtils.generateCMBPayNo());
                this.tradePaymentCmnService.save(tradePayment);
            } else {
                // When several payments match, the first in the returned list is used.
                tradePayment = tradePayments.get(0);
            }
            TradeLogger.info("生成支付方式实体:[招行PC端支付],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", tradePayment.getId(), tradePayment.getOutTradeNo(), tradePayment.getPayAmount());
            return tradePayment;
        }
        // Reached only when the wrapper is null, and then returns null.
        return tradePayment;

    }

    @Override
    protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl) {

        if (tradePayment == null) {
            TradeLogger.error("[招行PC端支付]tradePayment不能为null");
            return null;
        }
        Map<String, String> payParam = Maps.newHashMap();
        payParam.put("BranchID", BRANCH_ID);//分行号
        payParam.put("CoNo", CNO);//企业代码
        payParam.put("BillNo", tradePayment.getOutTradeNo());//订单号
        payParam.put("Amount", tradePayment.getPayAmount() + "");//商户支付额
        // The date is the day the URL is built, so a reused payment is sent with today's date.
        payParam.put("Date", DateUtils.formatDate(new Date(), "yyyyMMdd"));//订单日期字符串
        payParam.put("ExpireTimeSpan", "30");//支付过期时间
        payParam.put("MerchantUrl", notifyUrl);//支付结果通知地址
        // Carries the trade id back in the form "tradeId=42" for trade 42.
        payParam.put("MerchantPara", "tradeId=" + payInfoWrapper.getTradeId());//商户参数,需要返回给商户的参数
        return payParam;
    }

    @Override
    protected String getPayURL(TradePayment tradePayment, Map<String, String> payParam) {
        TradeLogger.info("[招行PC端支付]获取支付地址:输入参数tradePayment=[{}], payParam=[{}]", tradePayment, payParam);
        // When there are no parameters, no URL is built and null is returned.
        if (payParam != null && payParam.size() > 0) {
            String url = CMB_GATEWAY_WEB + AlipayCore.createLinkStringNoSort(payParam);
            TradeLogger.info("[招行PC端支付]支付地址:URL=[{}]", url);
            return url;
        }
        return null;
    }

}
