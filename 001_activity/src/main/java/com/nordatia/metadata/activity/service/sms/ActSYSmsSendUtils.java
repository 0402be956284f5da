/*
 * Static helper that posts form-encoded requests to an SMS gateway whose base URL comes from the
 * "sms.sy.url" key of the Spring "properties" bean. Each operation puts account credentials and
 * its own fields into a map, encodes the map with fillParams, posts it, and treats a response
 * longer than 18 characters as success. A shorter response is treated as failure, and characters
 * 15 to 17 are logged as the error code. Exceptions are caught and logged, so callers only ever
 * receive a boolean.
 */
package com.nordatia.metadata.activity.service.sms;

import com.nordatia.base.utils.HttpRequestUtils;
import com.nordatia.base.utils.SpringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActSYSmsSendUtils{
	/**
	 * Resolved during static initialisation, so the Spring context must be ready before the class
	 * is first used, and a changed property needs a restart.
	 */
	private static final String SYM_HOST = ((Properties) SpringUtil.getBean("properties")).getProperty("sms.sy.url");
	private static final String SYM_SINGLE_URL = SYM_HOST + "/msg/HttpSendSM" ;
	private static final String SYM_MASS_URL = SYM_HOST + "/msg/HttpBatchSendSM";
	private static final String SYM_MONEY_URL = SYM_HOST + "/msg/QueryBalance";
	private static final String SYM_ACCOUNT = "YOUR_SMS_ACCOUNT";
	private static final String SYM_PSWD = "YOUR_SMS_PASSWORD";
	/**
	 * Sent to the gateway as the string "true".
	 */
	private static final boolean SYM_NEEDSTATUS_Y=true;
	
	private static Logger logger = LoggerFactory.getLogger(ActSYSmsSendUtils.class);
	
	/**
	    * 发送普通短信
	   */
	   public static boolean sendSMS(String phone,String msg) {
	    boolean sendStatus = false;
		try {
			HashMap<String,String> paramsMap = new HashMap<String, String>();
			paramsMap.put("account", SYM_ACCOUNT);
			paramsMap.put("pswd", SYM_PSWD);
			paramsMap.put("msg", msg);
			paramsMap.put("mobile", phone);
			paramsMap.put("needstatus", String.valueOf(SYM_NEEDSTATUS_Y));
			String requestParams = fillParams(paramsMap);
			// Single sends use the UTF-8 post variant, while batch and balance requests use
			// readContentFromPost.
			String response = HttpRequestUtils.readContentFromPostOfUTF8(SYM_SINGLE_URL,requestParams);
			//返回长度超过18视为成功,否则第15-18位为错误代码
			if(response.length()>18){
				sendStatus = true;
				logger.info("示远短信接口:短信发送成功,phone:【{}】,msg:【{}】,result:【{}】",phone,msg,response);
			}else{
				sendStatus = false;
				logger.info("示远短信接口:短信发送失败,phone:【{}】,msg:【{}】,错误代码:【{}】",phone,msg,response.substring(15,18));
			}
		} catch (Exception e) {
			sendStatus = false;
			logger.error("示远短信接口:短信发送失败,phone:【{}】,msg:【{}】",phone,msg,e);
		}
		if(sendStatus){
			return true;
		}else {
			return false;
		}
	}

	/**
	    * 批量发送短信
	    */
	   public static boolean batchSendSMS(String phones,String msg){
		boolean sendStatus = false;
		try {
			HashMap<String,String> paramsMap =new HashMap<String, String>();
			paramsMap.put("account", SYM_ACCOUNT);
			paramsMap.put("pswd", SYM_PSWD);
			// The phones string is sent unchanged as the single mobile field, so any separator
			// format is left to the gateway.
			paramsMap.put("mobile", phones);
			paramsMap.put("msg", msg);
			paramsMap.put("needstatus",String.valueOf(SYM_NEEDSTATUS_Y));
			String requestParams = fillParams(paramsMap);
			String response = HttpRequestUtils.readContentFromPost(SYM_MASS_URL,requestParams);
			if(response.length()>18){
				sendStatus = true;
				logger.info("示远短信接口:短信批量发送成功,phone:【{}】,result:【{}】,msg:【{}】",phones,response,msg);
			}else{
				sendStatus = false;
				logger.info("示远短信接口:短信批量发送失败,phone:【{}】,错误代码:【{}】,msg:【{}】",phones,response.substring(15,18),msg);
			}
		} catch (Exception e) {
			sendStatus = false;
			logger.error("示远短信接口:短信批量发送失败,phone:【{}】,msg:【{}】",phones,msg,e);
		}
		if(sendStatus){
			return true;
		}else {
			return false;
		}
	}


	/**
	  * 查询余额
	  */
	 public static boolean queryMoney(){
	    	 boolean result = false;
			try {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("account", SYM_ACCOUNT);
				paramsMap.put("pswd", SYM_PSWD);
				String requestParams = fillParams(paramsMap);
				String response = HttpRequestUtils.readContentFromPost(SYM_MONEY_URL, requestParams);
				// Uses the same length-over-18 success rule as the send methods.
				if(response.length()>18){
					result = true;
					logger.info("示远短信接口:额度查询成功,result:【{}】", response);
				}else{
					result = false;
					logger.info("示远短信接口:额度查询失败,错误代码:【{}】", response.substring(15,18));
				}
				
			} catch (Exception e) {
				logger.error("示远短信接口:额度查询失败" , e);
				result =false;
			}
			return result;
		}

	/**
	    * url参数编码转换
	    * @param paramsMap 参数列表
	    * @return 转换结果
	    */
	   public static String fillParams(Map<String, String> paramsMap){
		    // Parameter order follows HashMap iteration, so it is not fixed. A map of account=a
		    // and pswd="b c" encodes to "account=a&pswd=b+c" in some order.
		    String urlsString = "";
		    String url = "";
			try {
	            // A null value makes URLEncoder.encode throw, which the callers' catch blocks turn
	            // into a false result.
	            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
	                urlsString += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") +"&";
	            }
	            // Drops the trailing '&' added after the last pair.
	            url = urlsString.substring(0,urlsString.length()-1);
	        } catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported on the Java platform, so this branch would only return
				// the initial empty string.
				logger.error("拼接url get请求参数编码转换异常",e);
			}
			return url;
		}
}
