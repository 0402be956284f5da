/*
 * Submits refunds for a payment made through the WeiXin XingYe gateway and later polls that
 * gateway to confirm them. Each stage that succeeds updates the outgoing trade record and the
 * refund record. doRefund builds a signed XML request through sendRefundRequest and, on
 * acceptance, stores the gateway's refund_id on the outgoing record. checkProcessResult sends that
 * refund_id in a refund query, so it can only find the refund after doRefund has succeeded. Both
 * methods sign a sorted parameter map with the configured merchant key and post it to the same
 * configured gateway URL.
 */
package com.nordatia.metadata.trade.service.refund;

import com.google.common.collect.Maps;
import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.base.utils.NoUtils;
import com.nordatia.metadata.trade.entity.TradeRefundRecord;
import com.nordatia.metadata.trade.service.TradeRecordCmnService;
import com.nordatia.metadata.trade.service.TradeRefundHandler;
import com.nordatia.metadata.trade.service.wechat.sdkv3.WxV3PayHelper;
import com.nordatia.metadata.trade.service.wechat.sdkv3.XMLUtil;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WeiXinXingYeRefundHandler extends TradeRefundHandler {

	Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;

	@Autowired
	private TradeRefundRecordService refundRecordService;

	// 微信退款网关
	@Value("#{properties['weixin.xingye.gateway']}")
	private String WX_XINGYE_REFUND_GATEWAY;
	// 商户号
	@Value("#{properties['weixin.xingye.mchId']}")
	private String WX_XINGYE_MCHID;
	// 商户密钥
	@Value("#{properties['weixin.xingye.key']}")
	private String WX_XINGYE_KEY;

	@Override
	protected boolean doRefund(TradeRefundRecord refundRecord, TradeRecord inTradeRecord, TradeRecord outTradeRecord) {
		try {
			//生成微信退款流水
			outTradeRecord.setOutTradeNo(NoUtils.generateWeixinPayNo(outTradeRecord.getId() + ""));
			
			//发送微信退款请求
			Map<String, String> resultMap = sendRefundRequest(refundRecord, inTradeRecord, outTradeRecord);

			// sendRefundRequest returns whatever doXMLParse gives; a null result ends the refund
			// here without touching either record.
			if(resultMap == null) {
				return false;
			}
			//微信退款返回结果不为null
			//微信处理退款请求，status和result_code都为0表示成功
			String status = resultMap.get("status");
			// With the literal on the left, a missing status or result_code counts as failure
			// instead of throwing.
			if("0".equalsIgnoreCase(status)) {
				//微信退款成功
				String resultCode = resultMap.get("result_code");
				if("0".equalsIgnoreCase(resultCode)) {
					//更新微信流水
					String refundId = resultMap.get("refund_id");
					// refund_id is kept in inTradeNo because checkProcessResult sends it back as
					// the refund_id of its query.
					outTradeRecord.setInTradeNo(refundId);
					// Status 0 marks the refund as accepted but not yet confirmed;
					// checkProcessResult moves it to 1 once the query reports SUCCESS.
					outTradeRecord.setTradeStatus(0);
					tradeRecordCmnService.save(outTradeRecord);
					
					//更新退款申请
					refundRecord.setStatus(3);
					refundRecord.setRemark("退款已受理,银行转款中");
					refundRecordService.save(refundRecord);
					
					logger.info("[微信退款]微信退款受理成功,等待银行退款结果,resultMap=[{}], outTradeRecord=[{}], refundRecord=[{}]", resultMap, outTradeRecord, refundRecord);
					
					return true;
				} else if("FAIL".equalsIgnoreCase(resultCode)) {
					//服务器返回错误
					logger.info("[微信退款]微信退款失败,errCode=[{}],errMsg=[{}]", resultMap.get("err_code"), resultMap.get("err_code_des"));
					// The reason is set only on the in-memory refund record; this method does not
					// save it.
					refundRecord.setReason(resultMap.get("err_code_des"));
					return false;
				}
			}
			//微信退款未成功
			logger.info("[微信退款]退款失败,resultMap=[{}]", resultMap);
			return false;
		} catch (Exception e) {
			// Any exception from numbering, signing, the HTTP call or XML parsing is logged and
			// turned into false, so the caller never receives it.
			logger.info("[微信退款]退款发生异常,退款失败,outTradeRecord=[{}]", outTradeRecord, e);
			return false;
		}
	}

	/**
	 * 发送退款请求
	 * @param refundRecord
	 * @param inTradeRecord
	 * @param outTradeRecord
	 * @throws Exception 
	 */
	private Map<String, String> sendRefundRequest(TradeRefundRecord refundRecord, TradeRecord inTradeRecord, TradeRecord outTradeRecord) throws Exception {
		// A TreeMap iterates its keys in ascending order, so getSign and getRequestXml always see
		// the parameters in the same fixed order.
		TreeMap<String, String> requestParams = Maps.newTreeMap();
		requestParams.put("service","unified.trade.refund");
		requestParams.put("version","1.0");
		requestParams.put("charset","UTF-8");
		//签名规则方式  MD5或RSA,使用默认MD5
		requestParams.put("sign_type","MD5");
		requestParams.put("mch_id",WX_XINGYE_MCHID);
		requestParams.put("out_trade_no",inTradeRecord.getOutTradeNo());
		requestParams.put("out_refund_no",NoUtils.generateWeixinPayNo(outTradeRecord.getId()+""));
		// Amounts are multiplied by 100 and cast to int, which drops any remainder, so 12.34
		// becomes 1234. total_fee is the whole original payment and refund_fee is this refund, so
		// a partial refund sends a smaller refund_fee.
		String totalFee = (int) BigDecimalUtils.multiply(inTradeRecord.getPayAmount(), 100.0)+"";
		String refundFee = (int) BigDecimalUtils.multiply(refundRecord.getPayAmount(), 100.0)+"";
		requestParams.put("total_fee",totalFee);
		requestParams.put("refund_fee",refundFee);
	
		requestParams.put("nonce_str",WxV3PayHelper.CreateNoncestr());
		requestParams.put("op_user_id",WX_XINGYE_MCHID);

		// The signature is computed before sign is added, so it covers every other parameter but
		// not itself.
		String sign = WxV3PayHelper.getSign(requestParams, WX_XINGYE_KEY);
		requestParams.put("sign", sign);
		//解析到xml
		String requestXml = WxV3PayHelper.getRequestXml(requestParams);
		
		// The XML goes as the body of an HTTPS POST, and the raw response text is passed straight
		// to the XML parser.
		String result = HttpRequestUtils.sendHttpsRequest(WX_XINGYE_REFUND_GATEWAY,"POST",requestXml);
		//解析返回结果
		Map<String, String> map = XMLUtil.doXMLParse(result);
		TreeMap<String, String> responseMap = Maps.newTreeMap();
		responseMap.putAll(map);
		
		return map;
	}

	/**
	 * 查询退款状态
	 */
	@Override
	protected boolean checkProcessResult(TradeRefundRecord refundRecord, TradeRecord outTradeRecord) {
		
		// The refund query names the original payment's out_trade_no and the refund's refund_id.
		TradeRecord inTradeRecord = tradeRecordCmnService.getTradeRecord(refundRecord.getInTradeId());
		TreeMap<String, String> requestParams = Maps.newTreeMap();
		requestParams.put("service","unified.trade.refundquery");
		requestParams.put("version","1.0");
		requestParams.put("charset","UTF-8");
		//签名规则方式  MD5或RSA,使用默认MD5
		requestParams.put("sign_type","MD5");
		requestParams.put("mch_id",WX_XINGYE_MCHID);
		requestParams.put("out_trade_no",inTradeRecord.getOutTradeNo());
		// This is the value doRefund stored in inTradeNo after the gateway accepted the refund.
		requestParams.put("refund_id",outTradeRecord.getInTradeNo());
 		requestParams.put("nonce_str",WxV3PayHelper.CreateNoncestr());
		
		String sign = WxV3PayHelper.getSign(requestParams, WX_XINGYE_KEY);
		requestParams.put("sign", sign);
		//解析到xml
		String requestXml = WxV3PayHelper.getRequestXml(requestParams);
		logger.info("[微信兴业退款]查询退款结果,退款明细参数=[{}]", requestXml);
		String result = HttpRequestUtils.sendHttpsRequest(WX_XINGYE_REFUND_GATEWAY,"POST",requestXml);
		//解析返回结果
		Map<String, String> resultMap = null;
		// Only the parsing is guarded; a parse failure returns false and changes neither record.
		try {
			resultMap = XMLUtil.doXMLParse(result);
		} catch (Exception e) {
			return false;
		}
		logger.info("[微信兴业退款]查询退款明细返回结果=[{}]", resultMap);
		String status = resultMap.get("status");
		if("0".equalsIgnoreCase(status)) {
			String resultCode = resultMap.get("result_code");
			// Success needs all three of these: status 0, result_code 0, and refund_status_0 equal
			// to SUCCESS ignoring case. Any other or missing refund_status_0 falls to the failure
			// log.
			if("0".equalsIgnoreCase(resultCode) && "SUCCESS".equalsIgnoreCase(resultMap.get("refund_status_0"))) {
				// The confirmed amount is taken from the refund record, not from the query
				// response.
				outTradeRecord.setBackAmount(refundRecord.getPayAmount());
				
				String refundTime = resultMap.get("refund_time_0");
				// refund_time_0 must match yyyyMMddHHmmss, which is fourteen digits.
				Date payTime = DateUtils.convertToDate(refundTime, "yyyyMMddHHmmss");
				// The gateway's refund time becomes the pay time, not the local clock.
				outTradeRecord.setPayTime(payTime);
				
				outTradeRecord.setTradeStatus(1);
				outTradeRecord.setLastModifyTime(new Date());
				tradeRecordCmnService.save(outTradeRecord);
				
				// Status 3 is the same value doRefund set; only the remark and modification time
				// change here.
				refundRecord.setStatus(3);
				refundRecord.setRemark("微信兴业退款成功");
				refundRecord.setLastModifyTime(new Date());
				refundRecordService.save(refundRecord);

				logger.info("[微信兴业退款]微信兴业退款明细查询:微信兴业退款成功,resultMap=[{}], outTradeRecord=[{}], refundRecord=[{}]", resultMap, outTradeRecord, refundRecord);
				
				return true;
			} else {
				logger.info("[微信兴业退款]微信兴业退款明细查询:微信兴业退款失败,errCode=[{}],errMsg=[{}]", resultMap.get("err_code"), resultMap.get("err_code_des"));
				return false;
			}
		}
		// Reached when status is not 0; it is logged the same way as the result_code failure
		// above.
		logger.info("[微信兴业退款]微信兴业退款明细查询:微信兴业退款失败,errCode=[{}],errMsg=[{}]", resultMap.get("err_code"), resultMap.get("err_code_des"));
		return false;
	}


	
}
