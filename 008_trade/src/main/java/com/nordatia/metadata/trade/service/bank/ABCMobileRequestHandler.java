/*
 * Starts a mobile bank payment through the trustpay client library.
 * buildTradePaymentFromPayInfoWrapper reuses a matching unfinished TradePayment or creates and
 * saves one. buildPayParam flattens that payment and the wrapper into a string map, and returns
 * null if no payment was built. getPayURL passes the map to buildAbcPayment to fill a
 * PaymentRequest, posts it, and returns the bank's PaymentURL when ReturnCode is "0000", otherwise
 * null. The trade id travels as MerchantRemarks and the order number embeds it after "_", so the
 * response side can find the trade again.
 */
package com.nordatia.metadata.trade.service.bank;

import com.abc.trustpay.client.JSON;
import com.abc.trustpay.client.ebus.PaymentRequest;
import com.google.common.collect.Maps;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ABCMobileRequestHandler extends PayRequestHandler {

    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;

    @Override
    protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {
        TradePayment tradePayment = null;
        if (payInfoWrapper != null) {
            //当重新支付时，返回之前的tradePayment
            List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(), TradePayment.PAY_TYPE_BANK_ABC_MOBILE, payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);
            if (tradePayments == null || tradePayments.size() == 0) {
                tradePayment = new TradePayment();
                tradePayment.setTradeId(payInfoWrapper.getTradeId());
                tradePayment.setPayType(TradePayment.PAY_TYPE_BANK_ABC_MOBILE);
                tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
                tradePayment.setPayCreateTime(new Date());
                tradePayment.setLastModifyTime(new Date());
                tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
                // The out trade number is a generated ABC number, then "_", then the trade id
                // (e.g. "<generated>_42"), so the trade id can be split back out of the order
                // number.
                tradePayment.setOutTradeNo(NoUtils.generateABCPayNo() + "_" + payInfoWrapper.getTradeId());//"_"分隔方便切割
                tradePaymentCmnService.save(tradePayment);
            } else {
                // If several unfinished payments match, the first one in the returned list is
                // reused.
                tradePayment = tradePayments.get(0);
            }
            TradeLogger.info("生成支付方式实体:[农行移动支付],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", tradePayment.getId(), tradePayment.getOutTradeNo(), tradePayment.getPayAmount());
        }
        // A null wrapper skips both lookup and logging and returns null.
        return tradePayment;
    }

    @Override
    protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl) {
        if (tradePayment == null) {
            TradeLogger.error("[农行移动支付]tradePayment不能为null");
            return null;
        }
        Map<String, String> payParam = Maps.newHashMap();
        payParam.put("OrderNo", tradePayment.getOutTradeNo());//订单交易号
        // Concatenating with "" turns the amount into its string form, which is sent as
        // OrderAmount.
        payParam.put("OrderAmount", (tradePayment.getPayAmount()) + "");//订单交易总额
        payParam.put("OrderDesc", "悦居服务-订单交易");//订单交易描述
        payParam.put("BuyIP", (payInfoWrapper.getClientIP()) + "");//客户IP
        payParam.put("ProductName", payInfoWrapper.getDetail());//交易商品名称

        payParam.put("ResultNotifyURL", notifyUrl);//支付结果通知地址
        // The trade id sent as MerchantRemarks comes back in the bank's message.
        // ABCMobileResponseHandler.verifyReturn reads it there and exposes it as the "tradeId"
        // request attribute.
        payParam.put("MerchantRemarks", payInfoWrapper.getTradeId() + "");//交易记录id
        return payParam;
    }

    @Override
    protected String getPayURL(TradePayment tradePayment, Map<String, String> payParam) {
        TradeLogger.info("输入参数tradePayment=[{}], payParam=[{}]", tradePayment, payParam);

        PaymentRequest tPaymentRequest = buildAbcPayment(payParam);
        // postRequest performs the call to the bank. Its JSON reply supplies ReturnCode,
        // ErrorMessage and, on success, PaymentURL.
        JSON json = tPaymentRequest.postRequest();
        String ReturnCode = json.GetKeyValue("ReturnCode");
        String ErrorMessage = json.GetKeyValue("ErrorMessage");
        TradeLogger.info("[农行移动支付]ReturnCode=[{}]", ReturnCode);
        // Any ReturnCode other than "0000" is logged with the bank's error message, and the method
        // returns null, so no payment URL is handed out.
        if (ReturnCode.equals("0000")) {//等于0000代表成功
            String payUrl = json.GetKeyValue("PaymentURL");
            TradeLogger.info("[农行移动支付]发送支付请求到农行服务器成功,状态码:ReturnCode=[{}],错误消息:ErrorMessage=[{}],支付地址:PaymentURL=[{}]", ReturnCode, ErrorMessage, payUrl);
            return payUrl;
        } else {
            TradeLogger.info("[农行移动支付]发送支付请求到农行服务器失败,状态码:ReturnCode=[{}],错误消息:ErrorMessage=[{}]", ReturnCode, ErrorMessage);
            return null;
        }
    }

    /**
     * Copies the flat parameter map into the three structures PaymentRequest carries: order fields
     * in dicOrder, one product line in orderitems, and request and notification settings in
     * dicRequest. Fixed values such as pay type and currency are set here, not taken from the map.
     */
    private PaymentRequest buildAbcPayment(Map<String, String> payParam) {
        PaymentRequest tPaymentRequest = new PaymentRequest();
        tPaymentRequest.dicOrder.put("PayTypeID", "ImmediatePay");// 设置定单的支付方式,ImmediatePay(直接支付)
        tPaymentRequest.dicOrder.put("OrderDate", DateUtils.formatDate(new Date(), "yyyy/MM/dd"));//设置订单的定单日期
        tPaymentRequest.dicOrder.put("OrderTime", DateUtils.formatDate(new Date(), "HH:mm:ss"));// 设置订单定单时间
        tPaymentRequest.dicOrder.put("CurrencyCode", "156");// 156(人民币)
        //订单有效期截止时间
        Date timeOutDate = DateUtils.addHours(new Date(), 1);
        tPaymentRequest.dicOrder.put("orderTimeoutDate", DateUtils.formatDate(timeOutDate, "yyyyMMddHHmmss"));// 订单有效期截止时间
        tPaymentRequest.dicOrder.put("InstallmentMark", "0");//零售分期期数0(不分期)
        tPaymentRequest.dicOrder.put("CommodityType", "0201");//商品种类
        tPaymentRequest.dicOrder.put("OrderNo", payParam.get("OrderNo"));
        tPaymentRequest.dicOrder.put("OrderAmount", payParam.get("OrderAmount"));
        tPaymentRequest.dicOrder.put("OrderDesc", payParam.get("OrderDesc"));
        tPaymentRequest.dicOrder.put("BuyIP", payParam.get("BuyIP"));

        LinkedHashMap<String, String> orderitem = Maps.newLinkedHashMap();
        // 设置定单购买商品名称
        orderitem.put("ProductName", payParam.get("ProductName"));
        // Only one product line is sent, under item key 1, named from the wrapper's detail.
        tPaymentRequest.orderitems.put(1, orderitem);

        tPaymentRequest.dicRequest.put("PaymentType", "A");
        tPaymentRequest.dicRequest.put("PaymentLinkType", "2");//2(回传)
        tPaymentRequest.dicRequest.put("NotifyType", "1");//1（URL） 0（ASP）
        tPaymentRequest.dicRequest.put("IsBreakAccount", "0");//0（不断账）1（断账）
        // The notify URL set here is where the bank posts the MSG message that
        // ABCMobileResponseHandler parses.
        tPaymentRequest.dicRequest.put("ResultNotifyURL", payParam.get("ResultNotifyURL"));
        tPaymentRequest.dicRequest.put("MerchantRemarks", payParam.get("MerchantRemarks"));
        return tPaymentRequest;
    }

}
