/*
 * Handles WeChat QR payment notifications and the synchronous return page. verifyNotify parses the
 * XML callback, checks return_code and the signature, and stores the map in the request attribute
 * notifyParams. buildNotifyParams reads that attribute back, so verifyNotify must run first on the
 * same request. getTradePayment and getTradeRecord resolve the payment and trade record from
 * out_trade_no, and updateTradePayment marks the payment finished only once. The return path
 * accepts every request and passes its parameters through unchanged.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxConfigUtil;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxV3PayHelper;
import com.nordatia.metadata.trade.utils.TradeLogger;
import com.nordatia.metadata.trade.utils.WechatUtils;

import java.util.Date;
import java.util.Map;
import java.util.SortedMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class WeixinQrResponseHandler extends PayResponseHandler {

    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;
    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;


    /**
     * 解析微信支付通知并校验签名，验签通过后将参数存入request属性notifyParams
     *
     * @param request 微信返回的请求
     * @return 验签结果
     */
    @Override
    public boolean verifyNotify(HttpServletRequest request){
        SortedMap<String, String> xmlParamsMap = RequestUtils.parseXmlToMap(request);

        // A return_code other than SUCCESS, compared ignoring case, rejects the notice before the
        // signature is checked.
        if (!"SUCCESS".equalsIgnoreCase(xmlParamsMap.get("return_code"))) {
            TradeLogger.info("[微信扫码支付]验签失败！微信支付通知为'支付失败':参数xmlParamsMap={}", xmlParamsMap);
            return false;
        }
        //生成签名对比
        String sign = WxV3PayHelper.getSign(xmlParamsMap, WxConfigUtil.PAY_KEY); //自己生成的签名
        if (!xmlParamsMap.get("sign").equals(sign)) {
            TradeLogger.info("[微信扫码支付]验签失败！支付通知参数xmlParamsMap={},生成的签名sign=[{}],传回的签名sign=[{}]", xmlParamsMap,sign, xmlParamsMap.get("sign"));
            return false;       //签名验证未通过
        } else{
            TradeLogger.info("[微信扫码支付]验签成功！支付通知参数xmlParamsMap={}", xmlParamsMap);
            // Only a verified map is stored. An unverified request leaves the attribute unset, and
            // buildNotifyParams then returns null.
            request.setAttribute("notifyParams",xmlParamsMap);
            return true;        //签名验证通过
        }
    }


    /**
     * 根据request获取到微信传回的参数
     *
     * @param request
     * @return
     */
    @Override
    public Map<String, String> buildNotifyParams(HttpServletRequest request) {

        Map<String, String> notifyParams = (Map<String, String>) request.getAttribute("notifyParams");

        return notifyParams;
    }

    /**
     * 根据微信支付返回参数中的out_trade_no获取支付记录TradePayment对象
     *
     * @param notifyParams 微信支付返回的的请求参数
     * @return 支付记录TradePayment对象
     */
    @Override
    protected TradePayment getTradePayment(Map<String, String> notifyParams) {
        String outTradeNo = notifyParams.get("out_trade_no");

        // The lookup is restricted to the QR pay type, so the same outTradeNo under another method
        // is not found.
        return tradePaymentCmnService.getByPayTypeAndOutTradeNo(PayMethod.WEIXIN_QR.getPayType(),outTradeNo);
    }

    /**
     * 根据微信支付backParams里的 out_trade_no参数
     * 获取交易记录实体
     *
     * @param backParams 微信支付的返回参数
     * @return TradeRecord交易记录实体
     */
    @Override
    protected TradeRecord getTradeRecord(Map<String, String> backParams) {
        String out_trade_no = backParams.get("out_trade_no");
        // The id is the second underscore-separated part of out_trade_no, e.g. "x_456_y" gives
        // 456. If that part is not all digits, the method returns null.
        String tradeRecordId = out_trade_no.split("_")[1];
        if (StringUtils.isNumeric(tradeRecordId)) {
            TradeRecord tradeRecord = tradeRecordCmnService.getTradeRecord(Long.parseLong(tradeRecordId));
            return tradeRecord;
        }
        return null;

    }

    /**
     * 真正支付成功后，更新当前交易的支付方式实体
     *
     * @param tradePayment 交易的支付方式实体
     * @param backParams   微信返回支付结果的参数
     * @return 是否支付成功，若前一个状态不为支付中状态，返回false
     */
    @Override
    public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
        String result_code = backParams.get("result_code");
        // The unfinished-status check makes the update happen only once: a repeated SUCCESS notice
        // for a finished payment returns false.
        if ("SUCCESS".equalsIgnoreCase(result_code) && tradePayment.getPayStatus().intValue() == TradePayment.PAY_STATUS_UNFINISHED) {
            //打印日志
            TradeLogger.info("[微信扫码支付]支付成功！开始更新支付方式实体:tradePayment={}", tradePayment);
            tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);
            // The finish time comes from time_end (yyyyMMddHHmmss). Further down, total_fee is
            // converted by WechatUtils into the back amount and the WeChat transaction_id is kept
            // as the in-trade number.
            tradePayment.setPayFinishTime(DateUtils.convertToDate(backParams.get("time_end"), "yyyyMMddHHmmss"));
            tradePayment.setLastModifyTime(new Date());
            tradePayment.setBackAmount(WechatUtils.calculateBackAmount(backParams.get("total_fee")));
            tradePayment.setInTradeNo(backParams.get("transaction_id"));
            tradePaymentCmnService.save(tradePayment);

            return true;
        }
        return false;
    }


    /**
     * 同步返回页面验签，直接通过
     *
     * @param request 同步返回的请求
     * @return 验签结果
     */
    @Override
    public boolean verifyReturn(HttpServletRequest request) {


        // Returns true without inspecting the request.
        return true;
    }


    @Override
    public Map<String, String> buildReturnParams(HttpServletRequest request) {

        // All request parameters are returned as the return parameters, and handleReturn accepts
        // them without checks.
        Map<String,String> requestParams = RequestUtils.getParamsMap(request);


        return requestParams;
    }


    @Override
    public boolean handleReturn(Map<String, String> returnParams, Model model) {


        return true;
    }

}
