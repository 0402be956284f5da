/*
 * Sends a refund for a WeChat Pay order and later polls its outcome, using signed XML requests.
 * doRefund numbers the outgoing trade and has sendRefundRequest build, sign and post the refund
 * call with the client certificate and verify the signed reply. It then records the accepted
 * refund. checkProcessResult queries by the refund id that doRefund stored as the outgoing trade's
 * inTradeNo, so it depends on an earlier accepted refund. When the refund has gone through, it
 * completes both records through the injected services.
 */
package com.nordatia.metadata.trade.service.refund;

import com.google.common.collect.Maps;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.TradeRefundRecord;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.TradeRefundHandler;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxConfigUtil;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxHttpsRequestUtils;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxV3PayHelper;
import com.nordatia.metadata.trade.service.wechat.sdkv3.XMLUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WeiXinRefundHandler extends TradeRefundHandler {

	Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;

	@Autowired
	private TradeRefundRecordService refundRecordService;

	/**
	 * The certificate path and password are used only for the refund call.
	 */
	@Value("#{properties['weixin.refund.cert.path']}")
	private String CERT_PATH = "/home/server/cert/WX/apiclient_cert.p12";

	@Value("#{properties['weixin.refund.cert.pwd']}")
	private String CERT_PWD = "CERT_PASSWORD_PLACEHOLDER";

	/**
	 * Both endpoints are injected from the properties bean: refundUrl is used by sendRefundRequest
	 * and refundQueryUrl by checkProcessResult.
	 */
	@Value("#{properties['weixin.pay.refundUrl']}")
	private String refundUrl;

	@Value("#{properties['weixin.pay.refundQueryUrl']}")
	private String refundQueryUrl;

	@Override
	protected boolean doRefund(TradeRefundRecord refundRecord, TradeRecord inTradeRecord, TradeRecord outTradeRecord) {
		try {
			// 商户订单号
			outTradeRecord.setOutTradeNo(NoUtils.generateWeixinPayNo(outTradeRecord.getId() + ""));
			Map<String, String> resultMap = sendRefundRequest(refundRecord, inTradeRecord, outTradeRecord);
			if (resultMap == null) {
				return false;
			}
			// 返回结果
			String returnCode = resultMap.get("return_code");
			// Acceptance needs both return_code and result_code to be SUCCESS, compared
			// case-insensitively. A missing key yields null, which matches neither.
			if ("SUCCESS".equalsIgnoreCase(returnCode)) {
				String resultCode = resultMap.get("result_code");
				if ("SUCCESS".equalsIgnoreCase(resultCode)) {
					String refundId = resultMap.get("refund_id");
					outTradeRecord.setInTradeNo(refundId);
					// Trade status 0 marks the refund as accepted but not finished;
					// checkProcessResult later sets it to 1.
					outTradeRecord.setTradeStatus(0);
					tradeRecordCmnService.save(outTradeRecord);
					// 退款已受理
					refundRecord.setStatus(3);
					refundRecord.setRemark("退款已受理,银行转款中");
					refundRecordService.save(refundRecord);
					logger.info("[微信退款]微信退款受理成功,等待银行退款结果,resultMap=[{}], outTradeRecord=[{}], refundRecord=[{}]",
							resultMap, outTradeRecord, refundRecord);
					return true;
				} else if ("FAIL".equalsIgnoreCase(resultCode)) {
					logger.info("[微信退款]微信退款失败,errCode=[{}],errMsg=[{}]", resultMap.get("err_code"),
							resultMap.get("err_code_des"));
					// The reason is set only on the in-memory record; nothing is saved on this
					// path.
					refundRecord.setReason(resultMap.get("err_code_des"));
					return false;
				}
			}
			logger.info("[微信退款]退款失败,resultMap=[{}]", resultMap);
			return false;
		} catch (Exception e) {
			logger.info("[微信退款]退款发生异常,退款失败,outTradeRecord=[{}]", outTradeRecord, e);

			return false;
		}
	}

	private Map<String, String> sendRefundRequest(TradeRefundRecord refundRecord, TradeRecord inTradeRecord,
			TradeRecord outTradeRecord) throws Exception, JDOMException, IOException {
		// 公众号ID
		TreeMap<String, String> requestParams = Maps.newTreeMap();
		requestParams.put("appid", WxConfigUtil.APP_ID);
		// 微信支付号
		requestParams.put("mch_id", WxConfigUtil.MCHID);
		// 随机ID
		requestParams.put("nonce_str", WxV3PayHelper.CreateNoncestr());
		// 商家 订单号
		requestParams.put("out_trade_no", inTradeRecord.getOutTradeNo());
		// 商户退款单号
		requestParams.put("out_refund_no", NoUtils.generateWeixinPayNo(outTradeRecord.getId() + ""));

		// Yuan amounts become whole fen: multiplying by 100 and casting drops any fraction, so
		// 12.34 gives "1234" and 0.01 gives "1". total_fee is the original payment and refund_fee
		// is the refund record's amount.
		String totalFee = (int) BigDecimalUtils.multiply(inTradeRecord.getPayAmount(), 100.0) + "";
		String refundFee = (int) BigDecimalUtils.multiply(refundRecord.getPayAmount(), 100.0) + "";

		// 订单总金额，单位为分
		requestParams.put("total_fee", totalFee);
		// 退款总金额，单位为分
		requestParams.put("refund_fee", refundFee);
		// 操作员ID,默认就是商户号
		requestParams.put("op_user_id", WxConfigUtil.MCHID);
		// The signature is computed before sign is added, so it covers every other parameter.
		String sign = WxV3PayHelper.getSign(requestParams, WxConfigUtil.PAY_KEY);
		// 参数签名
		requestParams.put("sign", sign);
		String requestXml = WxV3PayHelper.getRequestXml(requestParams);

		String result = WxHttpsRequestUtils.sendPost(CERT_PATH, CERT_PWD,
				refundUrl, requestXml);
		Map<String, String> map = XMLUtil.doXMLParse(result);

		// 验签
		TreeMap<String, String> responseMap = Maps.newTreeMap();
		responseMap.putAll(map);
		// The reply is signed again with the same key and compared to its sign field. A reply
		// without a sign field gives null here, fails the comparison and makes the method return
		// null.
		String rSign = WxV3PayHelper.getSign(responseMap, WxConfigUtil.PAY_KEY);
		String respSign = map.get("sign");

		if (!rSign.equals(respSign)) {
			logger.info("[微信退款]验签失败,退款申请sign=[{}], 响应sign=[{}]", sign, respSign);
			return null;
		}
		return map;
	}

	@Override
	protected boolean checkProcessResult(TradeRefundRecord refundRecord, TradeRecord outTradeRecord) {
		TreeMap<String, String> requestParams = Maps.newTreeMap();
		requestParams.put("appid", WxConfigUtil.APP_ID);
		// 微信支付号
		requestParams.put("mch_id", WxConfigUtil.MCHID);
		// 随机ID
		requestParams.put("nonce_str", WxV3PayHelper.CreateNoncestr());

		// 微信退款单号
		requestParams.put("refund_id", outTradeRecord.getInTradeNo());

		String sign = WxV3PayHelper.getSign(requestParams, WxConfigUtil.PAY_KEY);
		// 参数签名
		requestParams.put("sign", sign);
		// Unlike the refund call, this query goes through HttpRequestUtils without the client
		// certificate. An exception from sending it is not caught in this method.
		String requestXml = WxV3PayHelper.getRequestXml(requestParams);
		logger.info("[微信退款]查询退款结果,退款明细参数=[{}]", requestXml);
		String result = HttpRequestUtils.sendHttpsRequest(refundQueryUrl, "POST",
				requestXml);
		Map<String, String> resultMap;
		try {
			resultMap = XMLUtil.doXMLParse(result);
		} catch (Exception e) {
			return false;
		}
		logger.info("[微信退款]查询退款明细返回结果=[{}]", resultMap);
		// 返回结果
		String returnCode = resultMap.get("return_code");
		if ("SUCCESS".equalsIgnoreCase(returnCode)) {
			String resultCode = resultMap.get("result_code");
			// Only the status of the first refund entry (suffix _0) is checked. The refund counts
			// as done only when return_code, result_code and that status are all SUCCESS.
			if ("SUCCESS".equalsIgnoreCase(resultCode)
					&& "SUCCESS".equalsIgnoreCase(resultMap.get("refund_status_0"))) {
				// backAmount is the refund record's pay amount, the same value that was sent as
				// refund_fee.
				outTradeRecord.setBackAmount(refundRecord.getPayAmount());
				outTradeRecord.setPayTime(new Date());
				outTradeRecord.setTradeStatus(1);
				outTradeRecord.setLastModifyTime(new Date());
				tradeRecordCmnService.save(outTradeRecord);
				// 退款成功
				refundRecord.setStatus(3);
				refundRecord.setRemark("微信退款成功");
				refundRecord.setLastModifyTime(new Date());
				refundRecordService.save(refundRecord);
				logger.info("[微信退款]微信退款明细查询:微信退款成功,resultMap=[{}], outTradeRecord=[{}], refundRecord=[{}]", resultMap,
						outTradeRecord, refundRecord);
				return true;
			} else if ("FAIL".equalsIgnoreCase(resultCode)) {
				logger.info("[微信退款]微信退款明细查询:微信退款失败,errCode=[{}],errMsg=[{}]", resultMap.get("err_code"),
						resultMap.get("err_code_des"));
				return false;
			} else {
				logger.info("[微信退款]微信退款明细查询:微信退款失败,errCode=[{}],errMsg=[{}]", resultMap.get("err_code"),
						resultMap.get("err_code_des"));
				return false;
			}
		}
		logger.info("[微信退款]退款失败,resultMap=[{}]", resultMap);
		return false;
	}

}
