/*
 * Plugs the WeChat official-account JSAPI payment into the unified-order flow by supplying its pay
 * type constant and the JSAPI trade type.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.nordatia.metadata.trade.entity.TradePayment;

import org.springframework.stereotype.Service;

/**
 * 微信公众号(JSAPI)支付请求处理: 支付方式 33, 统一下单 trade_type=JSAPI
 */
@Service
public class WeixinRequestHandler extends WeixinUnifiedOrderRequestHandler {

	@Override
	protected int getPayType() {
		return TradePayment.PAY_TYPE_WEIXIN;
	}

	@Override
	protected String getTradeType() {
		return "JSAPI";
	}
}
