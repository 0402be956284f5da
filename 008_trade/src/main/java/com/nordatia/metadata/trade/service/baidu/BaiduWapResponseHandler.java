/*
 * Handles the Baidu wallet WAP payment callbacks by overriding the hooks of PayResponseHandler.
 * For a server notification, the request parameters become a map, and the handler accepts the call
 * only if a signature over the name-sorted parameters and the merchant key matches "sign". The
 * payment is found by its "order_no" and the trade record by "extra", and the payment is marked
 * finished only when "pay_result" is "1". Browser returns skip signature checks. A successful
 * return loads the trade record named by "extra" and puts its id, type and common param into the
 * view model.
 */
package com.nordatia.metadata.trade.service.baidu;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.RequestUtils;
import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxV3PayHelper;
import com.nordatia.metadata.trade.utils.HKONetPayUtils;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class BaiduWapResponseHandler extends PayResponseHandler {
    @Autowired
    private TradeRecordCmnService tradeRecordCmnService;
    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;
    // 商户密钥
    @Value("#{properties['baidu.key']}")
    private String key;

    @Override
    public boolean verifyNotify(HttpServletRequest request) {
        //与支付请求同样验签: 参数按参数名排序后加商户密钥做MD5签名
        Map<String, String> notifyParams = RequestUtils.getParamsMap(request);
        // The TreeMap copy orders the parameters by name before signing. If the request has no
        // "sign" parameter, the comparison is against null and is false, so the notification is
        // rejected.
        return WxV3PayHelper.getSign(new TreeMap<String, String>(notifyParams), key).equals(notifyParams.get("sign"));
    }

    @Override
    public Map<String, String> buildNotifyParams(HttpServletRequest request) {
        //回传参数赋值到notifyParams
        try {
            Map<String, String> notifyParams = RequestUtils.getParamsMap(request);
            return notifyParams;
        } catch (Exception e) {
            TradeLogger.error("[百度钱包WAP]组装支付通知参数异常.", e);
            return null;
        }
    }

    @Override
    public boolean updateTradePayment(TradePayment tradePayment, Map<String, String> backParams) {
        String payResult = backParams.get("pay_result");
        // The unfinished-status check makes repeated notifications harmless: once a payment is
        // finished, a later "1" notification returns false and nothing is saved again.
        if ("1".equals(payResult) && tradePayment.getPayStatus() == TradePayment.PAY_STATUS_UNFINISHED) {//状态为支付状态 并且 支付方式实体状态为创建状态
            TradeLogger.info("[百度钱包WAP]支付成功！开始更新支付方式实体:tradePayment=[{}]", tradePayment);

            tradePayment.setPayStatus(TradePayment.PAY_STATUS_FINISHED);//更新为已支付

            tradePayment.setPayFinishTime(DateUtils.convertToDateTimeImage(backParams.get("pay_time")));//更新支付完成时间
            tradePayment.setLastModifyTime(new Date());
            // "total_amount" is passed through revertCalculateAmount before it is stored, so
            // backAmount holds the converted value, not the raw parameter.
            tradePayment.setBackAmount(HKONetPayUtils.revertCalculateAmount(backParams.get("total_amount")));//记录实际支付总额金额

            tradePayment.setInTradeNo(backParams.get("bfb_order_no"));//百度交易单号

            tradePaymentCmnService.save(tradePayment);//更新

            return true;
        }
        return false;
    }

    @Override
    protected TradeRecord getTradeRecord(Map<String, String> notifyParams) {
        //回传参数中的extra即tradeRecordId
        String tradeId = notifyParams.get("extra");
        // A blank or missing "extra" returns null instead of querying. A non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        if (StringUtils.isNotBlank(tradeId)) {
            TradeRecord tradeRecord = tradeRecordCmnService.getTradeRecord(Long.parseLong(tradeId));
            return tradeRecord;
        }
        return null;
    }

    @Override
    protected TradePayment getTradePayment(Map<String, String> notifyParams) {
        // The lookup is keyed by both the BAIDU_WAP pay type and the merchant order number, so the
        // same "order_no" under another pay type does not match.
        return tradePaymentCmnService.getByPayTypeAndOutTradeNo(PayMethod.BAIDU_WAP.getPayType(), notifyParams.get("order_no"));
    }

    @Override
    public boolean verifyReturn(HttpServletRequest request) {
        // baiduWap不验证
        return true;
    }

    @Override
    public Map<String, String> buildReturnParams(HttpServletRequest request) {
        Map<String, String> returnParams = RequestUtils.getParamsMap(request);
        // A missing or empty parameter map is logged as an error and turned into null, so callers
        // get either parameters or null.
        if (returnParams != null && returnParams.size() > 0) {//baiduWap不验证
            TradeLogger.info("[百度钱包WAP]支付跳转参数returnParams=[{}]", returnParams);
            return returnParams;
        } else {
            TradeLogger.error("[百度钱包WAP]组装支付返回跳转参数失败:returnParams不能为空!");
            return null;
        }
    }

    @Override
    public boolean handleReturn(Map<String, String> backParams, Model model) {
        String result = backParams.get("pay_result");//支付完成且成功返回1
        // Only "1" counts as success. As in notifications, "extra" carries the trade record id,
        // which is parsed directly here and used to fill the model.
        if ("1".equals(result)) {
            String tradeRecordId = backParams.get("extra");
            TradeRecord tradeRecord = tradeRecordCmnService.getTradeRecord(Long.parseLong(tradeRecordId));
            model.addAttribute("tradeRecordId", tradeRecord.getId());
            model.addAttribute("tradeType", tradeRecord.getTradeType());
            model.addAttribute("orderId", tradeRecord.getCommonParam());
            return true;
        }
        return false;
    }

}
