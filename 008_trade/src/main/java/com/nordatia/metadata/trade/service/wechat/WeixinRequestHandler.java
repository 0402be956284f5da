package com.nordatia.metadata.trade.service.wechat;

import org.springframework.stereotype.Service;

/**
 * 微信公众号(JSAPI)支付请求处理: 支付方式 33, 统一下单 trade_type=JSAPI
 */
@Service
public class WeixinRequestHandler extends WeixinUnifiedOrderRequestHandler {

	@Override
	protected int getPayType() {
		return 33;
	}

	@Override
	protected String getTradeType() {
		return "JSAPI";
	}
}
