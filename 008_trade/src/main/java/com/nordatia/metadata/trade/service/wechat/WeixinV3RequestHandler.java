/*
 * Plugs the V3 official-account payment into the unified-order flow with its own pay type constant
 * and the JSAPI trade type.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.nordatia.metadata.trade.entity.TradePayment;

import org.springframework.stereotype.Service;

/**
 * 微信公众号(JSAPI)V3支付请求处理: 支付方式 30, 统一下单 trade_type=JSAPI
 */
@Service
public class WeixinV3RequestHandler extends WeixinUnifiedOrderRequestHandler {

	@Override
	protected int getPayType() {
		return TradePayment.PAY_TYPE_WEIXIN_V3;
	}

	@Override
	protected String getTradeType() {
		return "JSAPI";
	}
}
