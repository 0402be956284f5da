/*
 * Plugs WeChat web QR-code payment into the unified-order flow with its pay type and the NATIVE
 * trade type, whose result carries a code URL.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.nordatia.metadata.trade.entity.TradePayment;

import org.springframework.stereotype.Service;

/**
 * 微信网页扫码支付请求处理: 支付方式 34, 统一下单 trade_type=NATIVE
 */
@Service
public class WeixinWebRequestHandler extends WeixinUnifiedOrderRequestHandler {

	@Override
	protected int getPayType() {
		return TradePayment.PAY_TYPE_WEIXIN_WEB;
	}

	@Override
	protected String getTradeType() {
		return "NATIVE";
	}
}
