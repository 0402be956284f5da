/*
 * Prepares WeChat QR (NATIVE) payments: it finds or creates the TradePayment, calls the
 * unified-order URL, and turns the reply into the parameters and link the page needs.
 * buildTradePaymentFromPayInfoWrapper runs first and its result feeds buildPayParam. That method
 * signs a sorted parameter map, posts it as XML, and returns a map holding codeUrl and the prepay
 * package, or null on any failure. Either getPayURL overload then builds the link, one by
 * appending those parameters to the query string and the other by copying them into the model.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.google.common.collect.Maps;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxConfigUtil;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxV3PayHelper;
import com.nordatia.metadata.trade.service.wechat.sdkv3.XMLUtil;
import com.nordatia.metadata.trade.utils.TradeLogger;
import com.nordatia.metadata.trade.utils.WechatUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.ui.ModelMap;

@Service
public class WeixinQrRequestHandler extends PayRequestHandler {

    Logger logger = LoggerFactory.getLogger(this.getClass());



    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;

    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;

    /**
     * Address of the unified-order endpoint, read from the properties bean under the key
     * weixin.pay.unifiedorderUrl.
     */
    @Value("#{properties['weixin.pay.unifiedorderUrl']}")
    private String unifiedOrderUrl;


    /**
     * 根据支付请求参数封装对象返回tradePayment
     *
     * @param payInfoWrapper 封装了支付请求的模型
     * @return tradePayment
     */
    @Override
    protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {

        TradePayment tradePayment = null;
        if (payInfoWrapper == null) {
            return null;
        }

        //查询是否存在同个tradeId、payType和金额且没有支付完成的交易支付记录，如果存在，直接使用，如果不存在，新建一个
        List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(), TradePayment.PAY_TYPE_WEIXIN_QR, payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);

        if (tradePayments == null || tradePayments.size() == 0) {
            //不存在则需要新建
            tradePayment = new TradePayment();
            tradePayment.setTradeId(payInfoWrapper.getTradeId());
            // The new record's pay type is taken from the wrapper's pay method, while the lookup
            // above searches by the QR pay type.
            tradePayment.setPayType(payInfoWrapper.getPayMethod().getPayType());
            tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
            tradePayment.setPayCreateTime(new Date());
            tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
            tradePayment.setOutTradeNo(NoUtils.generateWeixinPayNo(payInfoWrapper.getTradeId()+""));
            tradePaymentCmnService.save(tradePayment);
        } else {
            tradePayment = tradePayments.get(0);
        }

        //打印支付方式信息
        TradeLogger.info("[微信支付-扫码支付]生成支付方式TradePayment对象:,id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", tradePayment.getId(),tradePayment.getOutTradeNo(), tradePayment.getPayAmount());

        return tradePayment;
    }

    /**
     * 根据tradePayment对象和payInfoWrapper对象调用统一下单接口，生成扫码支付所需的参数（含codeUrl）
     *
     * @param tradePayment   支付方式实体
     * @param payInfoWrapper 支付实体
     * @param notifyUrl      确认支付成功的通知url
     * @param returnUrl      同步页面跳转的return_url 参数
     * @return 请求第三方支付所需的参数
     */
    @Override
    protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl) {
        try {
            if (tradePayment == null) {
                logger.error("【微信支付-扫码支付】tradePayment为null");
                return null;
            }
            //获取交易记录
            TradeRecord tradeRecord = tradeRecordCmnService.getTradeRecord(tradePayment.getTradeId());

            // If the string form of the amount has a fractional part, it is cut off: "1250.0"
            // becomes "1250". A string that starts with "." is left unchanged.
            String total_fee = WechatUtils.calculateAmount(tradePayment.getPayAmount()) + "";
            if (total_fee.indexOf(".") != -1 && total_fee.indexOf(".") != 0) {
                total_fee = total_fee.substring(0, total_fee.indexOf("."));
            }


            // A TreeMap keeps its keys in sorted order, and that is the order in which getSign and
            // getRequestXml receive them.
            TreeMap<String, String> requestParams = Maps.newTreeMap();

            requestParams.put("appid", WxConfigUtil.APP_ID);
            requestParams.put("mch_id", WxConfigUtil.MCHID);

            // The same nonce is sent with the unified order and handed back as nonceStr in the pay
            // parameters.
            String nonceStr = WxV3PayHelper.CreateNoncestr();
            requestParams.put("nonce_str", nonceStr);
            requestParams.put("body", payInfoWrapper.getDetail());
            requestParams.put("attach", "tradeId=" + tradePayment.getTradeId());
            requestParams.put("out_trade_no", tradePayment.getOutTradeNo());
            requestParams.put("total_fee", total_fee);
            requestParams.put("spbill_create_ip", payInfoWrapper.getClientIP());
            // The order expires 30 minutes after this call, formatted as yyyyMMddHHmmss.
            requestParams.put("time_expire", DateUtils.formatDate(DateUtils.addMinutes(new Date(), 30), "yyyyMMddHHmmss"));
            requestParams.put("notify_url", notifyUrl);
            requestParams.put("trade_type", "NATIVE");
            requestParams.put("product_id", tradeRecord.getId() + "");

            //签名
            String sign = WxV3PayHelper.getSign(requestParams, WxConfigUtil.PAY_KEY);
            // sign is added only after it is computed, so it is not part of the signed input.
            requestParams.put("sign", sign);
            String requestXml = WxV3PayHelper.getRequestXml(requestParams);
            String result = HttpRequestUtils.sendHttpsRequest(unifiedOrderUrl, "POST", requestXml);      //发送支付请求
            Map<String, String> map = XMLUtil.doXMLParse(result);
            // Both the communication code and the business result code must be SUCCESS. Otherwise
            // the error fields are logged and null is returned.
            if (!"SUCCESS".equals(map.get("return_code")) || !"SUCCESS".equals(map.get("result_code"))) {
                logger.error("[微信支付-扫码支付]统一下单失败, return_msg=[{}], err_code=[{}], err_code_des=[{}]",
                        map.get("return_msg"), map.get("err_code"), map.get("err_code_des"));
                return null;
            }


            //组装调起支付需要的参数
            String timestamp = Long.toString(new Date().getTime() / 1000);
            TreeMap<String, String> payParams = Maps.newTreeMap();

            payParams.put("appId", WxConfigUtil.APP_ID);
            payParams.put("timeStamp", timestamp);
            payParams.put("nonceStr", nonceStr);
            payParams.put("package", "prepay_id=" + map.get("prepay_id"));      //取自统一下单返回响应参数
            payParams.put("codeUrl", map.get("code_url"));      //取自统一下单返回响应参数

            return payParams;
        } catch (Exception e) {
            logger.error("[微信支付-扫码支付]构建支付参数出错!", e);
            return null;
        }
    }

    /**
     * 根据tradePayment实体和支付参数生成跳转链接
     *
     * @param tradePayment 支付方式实体
     * @param params       支付参数
     * @return 跳转第三方支付的完整请求链接
     */
    @Override
    protected String getPayURL(TradePayment tradePayment, Map<String, String> params) {
        if (params == null) {
            return null;
        }
        // Parameter values are appended as they are, without URL encoding. With the TreeMap from
        // buildPayParam they appear in key order: appId, codeUrl, nonceStr, package, timeStamp.
        StringBuilder url = new StringBuilder(WxConfigUtil.WEIXIN_PAY_PREFIX+"?showwxpaytitle=1&tradeLogId="+tradePayment.getTradeId());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append("&" + entry.getKey() + "=" + entry.getValue());
        }

        return url.toString();
    }


    /**
     * 将支付参数放入model，并生成跳转链接
     *
     * @param params    支付参数
     * @param model     返回map
     * @return 跳转链接
     */
    @Override
    protected String getPayURL(TradePayment tradePayment,Map<String, String> params, ModelMap model) {
        if (params == null) {
            return null;
        }
        // Each parameter becomes a model attribute of the same name. The returned link carries
        // only the trade id and the wxjsapi flag.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            model.addAttribute(entry.getKey(), entry.getValue());
        }

        return WxConfigUtil.WEIXIN_PAY_PREFIX+"?showwxpaytitle=1&wxjsapi=true&tradeLogId="+tradePayment.getTradeId();
    }

}
