package com.nordatia.metadata.trade.service.wechat;

import org.springframework.stereotype.Service;

/**
 * 微信公众号(JSAPI)V3支付请求处理: 支付方式 30, 统一下单 trade_type=JSAPI
 */
@Service
public class WeixinV3RequestHandler extends WeixinUnifiedOrderRequestHandler {

	@Override
	protected int getPayType() {
		return 30;
	}

	@Override
	protected String getTradeType() {
		return "JSAPI";
	}
}
