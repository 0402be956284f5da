/*
 * Makes the shared WeChat notification handling look up payments under the PAY_TYPE_WEIXIN_V3 pay
 * type.
 */
package com.nordatia.metadata.trade.service.wechat;

import com.nordatia.metadata.trade.entity.TradePayment;

import org.springframework.stereotype.Service;

/**
 * 微信公众号(JSAPI)V3支付结果通知处理: 支付方式 30
 */
@Service
public class WeixinV3ResponseHandler extends WeixinNotifyResponseHandler {

	@Override
	protected int getPayType() {
		return TradePayment.PAY_TYPE_WEIXIN_V3;
	}
}
