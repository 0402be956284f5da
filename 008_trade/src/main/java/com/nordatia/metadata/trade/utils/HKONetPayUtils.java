/*
 * Static helpers for a card-payment gateway reached through the chinapay PrivateKey and SecureLink
 * classes. The key builders load a merchant signing key or the gateway key from a key file.
 * signOrderChkVal signs outgoing order fields, and verifySign checks a notification's checkvalue
 * against its fields. The amount helpers convert between a double amount and the gateway's strings
 * in hundredths. The request helpers flatten servlet parameters into single-valued maps, which is
 * the shape verifySign reads amount, transdate, status and checkvalue from. No state is shared
 * beyond the constants and the static logger.
 */
package com.nordatia.metadata.trade.utils;

import chinapay.PrivateKey;
import chinapay.SecureLink;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.BigDecimalUtils;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.ResourceUtils;

public class HKONetPayUtils {
	private static Logger logger = LoggerFactory.getLogger(HKONetPayUtils.class);
	/**
	 * Key id used with both public key files; the merchant key builders pass their own ids
	 * instead.
	 */
	public static final String PGID = "999999999999999";// 主账号
	/**
	 * Sent as the transaction type when verifySign checks a response.
	 */
	public static final String TRADETYPE = "0001";// 交易编码
	public static final String RETURNTYPE = "0002";// 后台返回

	@Value("#{tradeProperties['card.pay.key.file']}")
	public static final String CARD_PAY_KEY_FILE = "/home/cert/unionpay/card/MerPrK.key";
	@Value("#{tradeProperties['card.pub.key.file']}")
	public static final String CARD_PUB_KEY_FILE = "/home/cert/unionpay/card/PgPubk.key";

	@Value("#{tradeProperties['nocard.pay.key.file']}")
	public static final String NOCARD_PAY_KEY_FILE = "/home/cert/unionpay/nocard/MerPrK.key";
	@Value("#{tradeProperties['nocard.pub.key.file']}")
	public static final String NOCARD_PUB_KEY_FILE = "/home/cert/unionpay/nocard/PgPubk.key";

	/**
	 * Builds a fresh signing key from CARD_PAY_KEY_FILE on every call, with no caching; returns
	 * null when buildKey reports failure, so callers must check before signing.
	 */
	public static PrivateKey buildPayKey() {
		PrivateKey key = new PrivateKey();
		boolean isSuccess = key.buildKey("808080231802099", 0, CARD_PAY_KEY_FILE);
		if (isSuccess) {
			return key;
		}
		return null;
	}
	
	/**
	 * Same as buildPayKey but reads the no-card key file under its own merchant id; also returns
	 * null on failure.
	 */
	public static PrivateKey buildNoCardPayKey() {
		PrivateKey key = new PrivateKey();
		boolean isSuccess = key.buildKey("808080201306078", 0, NOCARD_PAY_KEY_FILE);
		if (isSuccess) {
			return key;
		}
		return null;
	}
	/**
	 * 获取银联公钥文件
	 * @return
	 */
	public static PrivateKey buildPubKey() {
		// The gateway's key is also loaded into a PrivateKey object, under PGID; verifySign calls
		// this method and treats a null result as a failed check.
		PrivateKey key = new PrivateKey();
		boolean isSuccess = key.buildKey(PGID, 0, CARD_PUB_KEY_FILE);
		if (isSuccess) {
			return key;
		}
		return null;
	}
	/**
	 * 获取银联公钥文件
	 * @return
	 */
	public static PrivateKey buildNoCardPubKey() {
		// No-card counterpart of buildPubKey, using the same PGID; returns null on failure.
		PrivateKey key = new PrivateKey();
		boolean isSuccess = key.buildKey(PGID, 0, NOCARD_PUB_KEY_FILE);
		if (isSuccess) {
			return key;
		}
		return null;
	}
	/**
	 * Turns a classpath-relative name into an absolute file path. A missing resource, or one not
	 * on the file system such as a resource inside a jar, has its stack trace printed and yields
	 * null.
	 */
	public static String getFilePath(String url) {
		String fileUrl = null;
		try {
			fileUrl = ResourceUtils.getFile("classpath:" + url).getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return fileUrl;
	}
	
	/**
	 * The key must be non-null, for example from buildPayKey; the six fields are signed in the
	 * order given, and the returned string is the check value.
	 */
	public static String signOrderChkVal(String merId, 
			String orderNo, String amount, String currencyCode, String transDate, String transType, PrivateKey key){
		SecureLink secureLink = new SecureLink(key);
		return secureLink.signOrder(merId, orderNo, amount, currencyCode, transDate, transType);
	}
	
	/**
	 * 计算交易金额
	 * 
	 * @param totalPrice
	 * @return
	 */
	public static String calculateAmount(double totalPrice) {
		// Any fraction left after the multiply is dropped by the int cast, so a product of 1234.0
		// becomes "000000001234". Values past the int range clamp to Integer.MAX_VALUE.
		int amountInt = (int) BigDecimalUtils.multiply(totalPrice, 100.0);
		String amount = amountInt + "";
		// 订单总金额，单位为分，12位定长，不足12位在左边补0
		int amountLength = amount.length();
		// The length is captured before the loop because amount grows inside it. For 1234 the
		// length is 4, so 8 zeros are prepended. Strings already 12 or more characters long pass
		// through unchanged.
		if (amount.length() < 12) {
			for (int i = 0; i < 12 - amountLength; i++) {
				amount = "0" + amount;
			}
		}
		return amount;
	}

	/**
	 * 还原交易金额
	 * 
	 * @param amount
	 * @return
	 */
	public static Double revertCalculateAmount(String amount) {
		// Null, empty, signed or decimal input fails isNumeric and returns null. Leading zeros are
		// stripped one per pass and the rest is divided by 100, so "000000001234" becomes 1234 and
		// then 12.34. An all-zero string still parses to 0.0.
		if (StringUtils.isNumeric(amount)) {
			int i = 0;
			while (i < amount.length() && amount.substring(0, 1).equals("0")) {
				amount = amount.substring(1);
				i++;
			}
			return Double.parseDouble(amount) / 100f;
		}
		return null;
	}

	/**
	 * Same scaling and truncation as calculateAmount, but returns the int itself without padding.
	 */
	public static int calculateAmountWap(double originalAmount) {
		return (int) BigDecimalUtils.multiply(originalAmount, 100.0);
	}

	/**
	 * Keeps only the first value of each parameter and logs the whole map at info level.
	 */
	public static Map<String, String> getParamMap(HttpServletRequest request) {
		Map requestMap = request.getParameterMap();
		Map<String,String> paramMap = new HashMap<String,String>();
		for (Iterator iterator = requestMap.keySet().iterator(); iterator.hasNext();) {
			String k = (String) iterator.next();
			String v = ((String[]) requestMap.get(k))[0];
			paramMap.put(k, v);
		}
		logger.info("[银联无卡支付]通知回传参数:{}", paramMap);
		return paramMap;
	}

	public static boolean verifySign(TradeRecord tradeRecord, Map<String, String> paramMap) {
		// Rebuilds the gateway key on every call; if it cannot be loaded, the response is reported
		// as unverified.
		PrivateKey key = buildPubKey();
		if (key == null) {
			logger.error("[银联验签]id为" + tradeRecord.getId() + "的交易key创建失败!");
			return false;
		}
		SecureLink secureLink = new SecureLink(key);
		// The order number comes from the stored trade record, not from the notification. Amount,
		// transdate, status and checkvalue come from paramMap, and any absent key is passed on as
		// null.
		return secureLink.verifyTransResponse("808080201306078", tradeRecord.getOutTradeNo(),
				paramMap.get("amount"), "156", paramMap.get("transdate"), TRADETYPE, paramMap.get("status"),
				paramMap.get("checkvalue"));
	}
	
	/**
	 * Parses the amount as-is, with no division by 100, unlike revertCalculateAmount. Blank input
	 * gives null, and non-numeric text throws NumberFormatException.
	 */
	public static Double calculateBackAmount(String amount) {
		if (StringUtils.isNotBlank(amount)) {
			return Double.parseDouble(amount);
		}
		return null;
	}
	
	/** 
     * 获取请求参数中所有的信息 
     *  
     * @param request 
     * @return 
     */  
    public static Map<String, String> getAllRequestParam(  
            final HttpServletRequest request) {  
        // Only the first value of each parameter is kept, through getParameter. Parameters whose
        // value is null or empty are removed, so the map holds only non-empty values.
        Map<String, String> params = new HashMap<String, String>();  
        Enumeration<?> paramNames = request.getParameterNames();  
        if (null != paramNames) {  
            while (paramNames.hasMoreElements()) {  
                String paramName = (String) paramNames.nextElement();  
                String value = request.getParameter(paramName);  
                params.put(paramName, value);  
                //在报文上送时，如果字段的值为空，则不上送<下面的处理为在获取所有参数数据时，判断若值为空，则删除这个字段>  
                if (null == params.get(paramName) || "".equals(params.get(paramName))) {  
                    params.remove(paramName);  
                }  
            }  
        }  
  
        return params;  
    }  
  
    /** 
     * 将参数值按ISO-8859-1取字节后以指定编码（encoding）重新解码 
     *  
     * @param request 
     * @return 
     * @throws UnsupportedEncodingException 
     *             如果编码不支持，抛出不支持编码异常 
     */  
    public static Map<String, String> getAllRequestParamByEncoding(  
            final HttpServletRequest request, final String encoding)  
            throws UnsupportedEncodingException {  
        // Reuses getAllRequestParam, so empty values are already gone before re-decoding.
        Map<String, String> reqParam = getAllRequestParam(request);  
        Map<String, String> encodeParam = null;  
        // Returns null, not an empty map, when the request has no non-empty parameters.
        if ((null != reqParam) && (!reqParam.isEmpty())) {  
            Iterator<Map.Entry<String, String>> it = reqParam.entrySet()  
                    .iterator();  
            encodeParam = new HashMap<String, String>(reqParam.size());  
  
            while (it.hasNext()) {  
                Map.Entry<String, String> e = it.next();  
                String key = e.getKey();  
                String value = e.getValue();  
                // Takes each value's bytes as ISO-8859-1 and decodes them with the given encoding,
                // which recovers text the container had decoded as Latin-1. An unknown encoding
                // name throws UnsupportedEncodingException.
                value = new String(value.getBytes("ISO-8859-1"), encoding);  
                encodeParam.put(key, value);  
            }  
        }  
        return encodeParam;  
    }  
}
