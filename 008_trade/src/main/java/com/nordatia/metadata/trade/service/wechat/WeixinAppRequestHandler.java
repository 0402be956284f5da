/*
 * Prepares the WeChat app payment record for a trade and supplies no pay parameters or redirect
 * link of its own. buildTradePaymentFromPayInfoWrapper looks for an unfinished payment with the
 * same trade id, app pay type and amount. It reuses the first one found and otherwise creates and
 * saves a new one with a fresh outTradeNo. A null wrapper gives null. buildPayParam and getPayURL
 * both return null, so callers of this handler get only the TradePayment.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.PayInfoWrapper;
import com.nordatia.metadata.trade.entity.TradePayment;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.TradePaymentCmnService;
import com.nordatia.metadata.trade.utils.TradeLogger;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeixinAppRequestHandler extends PayRequestHandler {

    Logger logger = LoggerFactory.getLogger(this.getClass());


    @Autowired
    private TradePaymentCmnService tradePaymentCmnService;

    /**
     * 根据支付请求参数封装对象返回tradePayment
     *
     * @param payInfoWrapper 封装了支付请求的模型
     * @return tradePayment
     */
    @Override
    protected TradePayment buildTradePaymentFromPayInfoWrapper(PayInfoWrapper payInfoWrapper) {
        TradePayment tradePayment = null;
        if (payInfoWrapper != null) {
            //查询是否存在同个tradeId、payType和金额并且没有支付完成的TradePayment实体；如果存在，直接使用，如果不存在，新建一个
            List<TradePayment> tradePayments = tradePaymentCmnService.getTradePaymentList(payInfoWrapper.getTradeId(), TradePayment.PAY_TYPE_WEIXIN_APP, payInfoWrapper.getTotalFee(), TradePayment.PAY_STATUS_UNFINISHED);

            if (tradePayments == null || tradePayments.size() == 0) {
                //不存在则需要新建
                tradePayment = new TradePayment();
                tradePayment.setTradeId(payInfoWrapper.getTradeId());
                tradePayment.setPayType(TradePayment.PAY_TYPE_WEIXIN_APP);
                tradePayment.setPayStatus(TradePayment.PAY_STATUS_UNFINISHED);
                tradePayment.setPayCreateTime(new Date());
                tradePayment.setPayAmount(payInfoWrapper.getTotalFee());
                // The outTradeNo is generated from the trade id in string form. The notification
                // handlers look the payment up by pay type and this number.
                tradePayment.setOutTradeNo(NoUtils.generateWeixinPayNo(payInfoWrapper.getTradeId()+""));
                // Saving right away lets the next request with the same trade and amount find this
                // record as unfinished.
                tradePaymentCmnService.save(tradePayment);
            } else {
                // With several matches, only the first in the returned order is used.
                tradePayment = tradePayments.get(0);
            }

            //打印支付方式信息
            TradeLogger.info("生成支付方式实体:[微信APP支付],id=[{}],交易单号outTradeNo=[{}],支付总额payAmount=[{}]", tradePayment.getId(),tradePayment.getOutTradeNo(), tradePayment.getPayAmount());
        }
        return tradePayment;

    }

    /**
     * 微信APP支付不在此构建支付参数，直接返回null
     *
     * @param tradePayment 支付方式实体
     * @param payInfoWrapper 支付实体
     * @param notifyUrl 确认支付成功的通知url
     * @param returnUrl 同步页面跳转的return_url 参数
     * @return null
     */
    @Override
    protected Map<String, String> buildPayParam(TradePayment tradePayment, PayInfoWrapper payInfoWrapper, String notifyUrl, String returnUrl) {


        return null;
    }

    /**
     * 微信APP支付不生成跳转链接，直接返回null
     * @param tradePayment 支付方式实体
     * @param params 支付参数
     * @return null
     */
    @Override
    protected String getPayURL(TradePayment tradePayment, Map<String, String> params) {


        return null;
    }


}
