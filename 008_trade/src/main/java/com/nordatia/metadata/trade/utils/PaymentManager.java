/*
 * Spring-managed registry that maps each PayMethod to the handler beans used for it. The container
 * injects one bean per handler type. Then init, which runs once after injection, fills three maps:
 * request handlers, response handlers and refund handlers. Callers look up handlers by PayMethod
 * through the getters, and a method that was never registered yields null, so callers must check
 * the result. Eighteen methods get a request and a response handler; nine of them, the Alipay and
 * Weixin methods, also get a refund handler.
 */
package com.nordatia.metadata.trade.utils;

import com.nordatia.metadata.trade.entity.PayMethod;
import com.nordatia.metadata.trade.service.PayRequestHandler;
import com.nordatia.metadata.trade.service.PayResponseHandler;
import com.nordatia.metadata.trade.service.TradeRefundHandler;
import com.nordatia.metadata.trade.service.alipay.AlipayAppRequestHandler;
import com.nordatia.metadata.trade.service.alipay.AlipayAppResponseHandler;
import com.nordatia.metadata.trade.service.alipay.AlipayWapRequestHandler;
import com.nordatia.metadata.trade.service.alipay.AlipayWapResponseHandler;
import com.nordatia.metadata.trade.service.alipay.AlipayWebRequestHandler;
import com.nordatia.metadata.trade.service.alipay.AlipayWebResponseHandler;
import com.nordatia.metadata.trade.service.baidu.BaiduWapRequestHandler;
import com.nordatia.metadata.trade.service.baidu.BaiduWapResponseHandler;
import com.nordatia.metadata.trade.service.bank.ABCMobileRequestHandler;
import com.nordatia.metadata.trade.service.bank.ABCMobileResponseHandler;
import com.nordatia.metadata.trade.service.bank.ABCRequestHandler;
import com.nordatia.metadata.trade.service.bank.ABCResponseHandler;
import com.nordatia.metadata.trade.service.bank.CBCMobileRequestHandler;
import com.nordatia.metadata.trade.service.bank.CBCMobileResponseHandler;
import com.nordatia.metadata.trade.service.bank.CMBMobileRequestHandler;
import com.nordatia.metadata.trade.service.bank.CMBMobileResponseHandler;
import com.nordatia.metadata.trade.service.bank.CMBRequestHandler;
import com.nordatia.metadata.trade.service.bank.CMBResponseHandler;
import com.nordatia.metadata.trade.service.refund.AlipayRefundHandler;
import com.nordatia.metadata.trade.service.refund.WeiXinRefundHandler;
import com.nordatia.metadata.trade.service.refund.WeiXinXingYeRefundHandler;
import com.nordatia.metadata.trade.service.unionpay.PrepayRequestHandler;
import com.nordatia.metadata.trade.service.unionpay.PrepayResponseHandler;
import com.nordatia.metadata.trade.service.unionpay.UnionpayMobileRequestHandler;
import com.nordatia.metadata.trade.service.unionpay.UnionpayMobileResponseHandler;
import com.nordatia.metadata.trade.service.unionpay.UnionpayRequestHandler;
import com.nordatia.metadata.trade.service.unionpay.UnionpayResponseHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinAppRequestHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinAppResponseHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinQrRequestHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinQrResponseHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinRequestHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinResponseHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinV3RequestHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinV3ResponseHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinWebRequestHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinWebResponseHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinXingYeRequestHandler;
import com.nordatia.metadata.trade.service.wechat.WeixinXingYeResponseHandler;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentManager {
	@Autowired
	private AlipayWebRequestHandler				alipayWebRequestHandler;
	@Autowired
	private AlipayWebResponseHandler			alipayWebResponseHandler;

	@Autowired
	private AlipayWapRequestHandler				alipayWapRequestHandler;
	@Autowired
	private AlipayWapResponseHandler			alipayWapResponseHandler;

	@Autowired
	private AlipayAppRequestHandler				alipayAppRequestHandler;
	@Autowired
	private AlipayAppResponseHandler			alipayAppResponseHandler;

	@Autowired
	private WeixinWebRequestHandler				weixinWebRequestHandler;
	@Autowired
	private WeixinWebResponseHandler			weixinWebResponseHandler;

	@Autowired
	private WeixinRequestHandler				weixinRequestHandler;
	@Autowired
	private WeixinV3RequestHandler             weixinV3RequestHandler;
	@Autowired
	private WeixinV3ResponseHandler            weixinV3ResponseHandler;
	@Autowired
	private WeixinQrRequestHandler              weixinQrRequestHandler;
	@Autowired
	private WeixinQrResponseHandler              weixinQrResponseHandler;
	@Autowired
	private WeixinResponseHandler				weixinResponseHandler;

	@Autowired
	private WeixinAppRequestHandler				weixinAppRequestHandler;
	@Autowired
	private WeixinAppResponseHandler			weixinAppResponseHandler;
	
	/**
	 * Despite the netPayNoCard names, these fields hold the Unionpay handler types and are
	 * registered under PayMethod.UNIONPAY.
	 */
	@Autowired
	private UnionpayRequestHandler 			netPayNoCardRequestHandler;
	@Autowired
	private UnionpayResponseHandler 			netPayNoCardResponseHandler;
	
	/**
	 * Mobile Unionpay pair, registered under PayMethod.UNIONPAY_MOBILE.
	 */
	@Autowired
	private UnionpayMobileRequestHandler                netPayNoCardMobileRequestHandler;
	@Autowired
	private UnionpayMobileResponseHandler                       netPayNoCardMobileResponseHandler;
	
	@Autowired
	private ABCRequestHandler    abcRequestHandler;
	
	@Autowired
	private ABCResponseHandler abcResponseHandler;
	
	@Autowired
	private ABCMobileRequestHandler    abcMobileRequestHandler;
	
	@Autowired
	private ABCMobileResponseHandler abcMobileResponseHandler;
	
	@Autowired
	private CMBMobileRequestHandler    cmbMobileRequestHandler;
	
	@Autowired
	private CMBMobileResponseHandler cmbMobileResponseHandler;
	
	@Autowired
	private CMBRequestHandler cmbRequestHandler;
	
	@Autowired
	private CMBResponseHandler cmbResponseHandler;
	
	@Autowired
	private BaiduWapRequestHandler baiduWapRequestHandler;
	@Autowired
	private BaiduWapResponseHandler baiduWapResponseHandler;
	/**
	 * One refund handler bean serves all three Alipay methods.
	 */
	@Autowired
	private AlipayRefundHandler      alipayRefundHandler;

	/**
	 * Shared refund handler for every Weixin method except WEIXIN_XINGYE.
	 */
	@Autowired
	private WeiXinRefundHandler      weiXinRefundHandler;
	
	/**
	 * Refund handler used only for WEIXIN_XINGYE.
	 */
	@Autowired
    private WeiXinXingYeRefundHandler      weiXinXingYeRefundHandler;

	@Autowired
	private PrepayRequestHandler prepayRequestHandler;

	@Autowired
	private PrepayResponseHandler prepayResponseHandler;
	@Autowired
    private WeixinXingYeRequestHandler              weixinXingYeRequestHandler;
    @Autowired
    private WeixinXingYeResponseHandler             weixinXingYeResponseHandler;
    @Autowired
    private CBCMobileRequestHandler    cbcMobileRequestHandler;
    @Autowired
    private CBCMobileResponseHandler cbcMobileResponseHandler;

	/**
	 * Keyed by PayMethod and filled in init and through addRequestHandler; a second put for the
	 * same method replaces the first.
	 */
	private Map<PayMethod, PayRequestHandler> payRequestHandlerMap = new HashMap<PayMethod, PayRequestHandler>();

	/**
	 * Response handlers, filled the same way; every method that gets a request handler in init
	 * also gets an entry here.
	 */
	private Map<PayMethod, PayResponseHandler> payResponseHandlerMap = new HashMap<PayMethod, PayResponseHandler>();

	/**
	 * Only the Alipay and Weixin methods get entries, so lookups for the Unionpay, bank, Baidu or
	 * prepay methods return null.
	 */
	private Map<PayMethod, TradeRefundHandler> refundHandlerMap = new HashMap<PayMethod, TradeRefundHandler>();

	@PostConstruct
	public void init() {
		// The three Alipay methods each get their own request and response handlers but share
		// alipayRefundHandler.
		addRequestHandler(PayMethod.ALIPAY_WEB, alipayWebRequestHandler);
		addResponseHandler(PayMethod.ALIPAY_WEB, alipayWebResponseHandler);
		addRefundHandler(PayMethod.ALIPAY_WEB, alipayRefundHandler);

		addRequestHandler(PayMethod.ALIPAY_WAP, alipayWapRequestHandler);
		addResponseHandler(PayMethod.ALIPAY_WAP, alipayWapResponseHandler);
		addRefundHandler(PayMethod.ALIPAY_WAP, alipayRefundHandler);

		addRequestHandler(PayMethod.ALIPAY_APP, alipayAppRequestHandler);
		addResponseHandler(PayMethod.ALIPAY_APP, alipayAppResponseHandler);
		addRefundHandler(PayMethod.ALIPAY_APP, alipayRefundHandler);

		// Weixin web, plain, app, V3 and QR all share weiXinRefundHandler, while each has its own
		// request and response pair.
		addRequestHandler(PayMethod.WEIXIN_WEB, weixinWebRequestHandler);
		addResponseHandler(PayMethod.WEIXIN_WEB, weixinWebResponseHandler);
		addRefundHandler(PayMethod.WEIXIN_WEB, weiXinRefundHandler);
		
		addRequestHandler(PayMethod.WEIXIN, weixinRequestHandler);
		addResponseHandler(PayMethod.WEIXIN, weixinResponseHandler);
		addRefundHandler(PayMethod.WEIXIN, weiXinRefundHandler);
		

		addRequestHandler(PayMethod.WEIXIN_APP, weixinAppRequestHandler);
		addResponseHandler(PayMethod.WEIXIN_APP, weixinAppResponseHandler);
		addRefundHandler(PayMethod.WEIXIN_APP, weiXinRefundHandler);


		addRequestHandler(PayMethod.WEIXIN_V3, weixinV3RequestHandler);
		addResponseHandler(PayMethod.WEIXIN_V3, weixinV3ResponseHandler);
		addRefundHandler(PayMethod.WEIXIN_V3, weiXinRefundHandler);


        addRequestHandler(PayMethod.WEIXIN_QR, weixinQrRequestHandler);
        addResponseHandler(PayMethod.WEIXIN_QR, weixinQrResponseHandler);
        addRefundHandler(PayMethod.WEIXIN_QR, weiXinRefundHandler);
        
        // XINGYE gets its own refund handler, unlike the other Weixin methods.
        addRequestHandler(PayMethod.WEIXIN_XINGYE, weixinXingYeRequestHandler);
        addResponseHandler(PayMethod.WEIXIN_XINGYE, weixinXingYeResponseHandler);
        addRefundHandler(PayMethod.WEIXIN_XINGYE, weiXinXingYeRefundHandler);
        
        // From here on only request and response handlers are registered, so getRefundHandler
        // returns null for each of these methods.
        addRequestHandler(PayMethod.UNIONPAY, netPayNoCardRequestHandler);  
        addResponseHandler(PayMethod.UNIONPAY, netPayNoCardResponseHandler);
        
        addRequestHandler(PayMethod.UNIONPAY_MOBILE, netPayNoCardMobileRequestHandler);  
        addResponseHandler(PayMethod.UNIONPAY_MOBILE, netPayNoCardMobileResponseHandler);
        
        addRequestHandler(PayMethod.BANK_ABC_PC, abcRequestHandler);
		addResponseHandler(PayMethod.BANK_ABC_PC, abcResponseHandler);
        
        addRequestHandler(PayMethod.BANK_ABC_MOBILE, abcMobileRequestHandler);
		addResponseHandler(PayMethod.BANK_ABC_MOBILE, abcMobileResponseHandler);
		
		addRequestHandler(PayMethod.BANK_CMB_MOBILE, cmbMobileRequestHandler);
		addResponseHandler(PayMethod.BANK_CMB_MOBILE, cmbMobileResponseHandler);
		
		addRequestHandler(PayMethod.BANK_CMB_PC, cmbRequestHandler);
		addResponseHandler(PayMethod.BANK_CMB_PC, cmbResponseHandler);
		
		addRequestHandler(PayMethod.BAIDU_WAP, baiduWapRequestHandler);
		addResponseHandler(PayMethod.BAIDU_WAP, baiduWapResponseHandler);

		// PREPAY uses the prepay handlers from the unionpay package.
		addRequestHandler(PayMethod.PREPAY, prepayRequestHandler);
		addResponseHandler(PayMethod.PREPAY, prepayResponseHandler);

		addRequestHandler(PayMethod.BANK_CBC_MOBILE, cbcMobileRequestHandler);
        addResponseHandler(PayMethod.BANK_CBC_MOBILE, cbcMobileResponseHandler);
        
	}

	/**
	 * Returns null when the method has no refund handler, which covers every method other than the
	 * Alipay and Weixin ones.
	 */
	public TradeRefundHandler getRefundHandler(PayMethod payMethod) {
		return refundHandlerMap.get(payMethod);
	}

	/**
	 * Public, so other code can add or replace a refund handler after init; a later put for the
	 * same method overwrites the earlier one.
	 */
	public void addRefundHandler(PayMethod payMethod, TradeRefundHandler refundHandler) {
		refundHandlerMap.put(payMethod, refundHandler);
	}

	/**
	 * Returns null for a method absent from init and not added later.
	 */
	public PayRequestHandler getPayRequestHandler(PayMethod payMethod) {
		return payRequestHandlerMap.get(payMethod);
	}

	/**
	 * Same lookup on the response map; returns null if the method is unregistered.
	 */
	public PayResponseHandler getPayResponseHandler(PayMethod payMethod) {
		return payResponseHandlerMap.get(payMethod);
	}

	/**
	 * Replaces any request handler already stored for the method.
	 */
	public void addRequestHandler(PayMethod payMethod, PayRequestHandler requestHandler) {
		payRequestHandlerMap.put(payMethod, requestHandler);
	}

	/**
	 * Replaces any response handler already stored for the method.
	 */
	public void addResponseHandler(PayMethod payMethod, PayResponseHandler responseHandler) {
		payResponseHandlerMap.put(payMethod, responseHandler);
	}

}
