/*
 * Makes the shared WeChat notification handling look up payments under the PAY_TYPE_WEIXIN pay
 * type.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.nordatia.metadata.trade.entity.TradePayment;

import org.springframework.stereotype.Service;

/**
 * 微信公众号(JSAPI)支付结果通知处理: 支付方式 33
 */
@Service
public class WeixinResponseHandler extends WeixinNotifyResponseHandler {

	@Override
	protected int getPayType() {
		return TradePayment.PAY_TYPE_WEIXIN;
	}
}
