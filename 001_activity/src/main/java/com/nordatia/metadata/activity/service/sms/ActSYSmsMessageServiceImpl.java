/*
 * Implements ActSmsMessageService by building Chinese message texts and passing them to the static
 * ActSYSmsSendUtils senders, returning their success flag. Order notices join the service name and
 * the service time, formatted as yyyy-MM-dd HH:mm, with an underscore. If the service name is
 * blank, the method logs an error and returns false without sending anything.
 */
package com.nordatia.metadata.activity.service.sms;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.order.entity.OrderServices;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ActSYSmsMessageServiceImpl implements ActSmsMessageService {
	
	private Logger logger = LoggerFactory.getLogger(ActSYSmsMessageServiceImpl.class);
	
	
	@Override
	public boolean sendCodeSMS(String phone, String code) {
		// The code is inserted verbatim, and the five-minute validity in the text is not enforced
		// here.
		String msg = "验证码："+code+"，有效期5分钟。";
		return ActSYSmsSendUtils.sendSMS(phone, msg);
	}
	
	@Override
	public boolean sendServiceOrderSuccessSMS(String phone,
			OrderServices orderServices) {
		if(StringUtils.isNotBlank(orderServices.getServiceName())){
			String serviceTime = DateUtils.formatDate(orderServices.getServiceTime(), "yyyy-MM-dd HH:mm");			
			// For service name "Cleaning", the content becomes "Cleaning_" followed by the
			// formatted time.
			String content = orderServices.getServiceName()+"_"+serviceTime;
			String msg = "服务类订单下单成功:"+content;
			return ActSYSmsSendUtils.sendSMS(phone, msg);
		}else{
			logger.error("服务名称为空,签约类下单成功短信发送失败,参数为{}",orderServices.getServiceName());
			return false;
		}
	}
	
	@Override
	public boolean sendOrderCancelSMS(String phone, OrderServices orderServices) {
		// The time is formatted before the name check so it is available for the error log.
		String serviceTime = DateUtils.formatDate(orderServices.getServiceTime(), "yyyy-MM-dd HH:mm");
		if(StringUtils.isNotBlank(orderServices.getServiceName())){			
			String content = orderServices.getServiceName()+"_"+serviceTime;
			String msg = "取消订单:"+content;
			return ActSYSmsSendUtils.sendSMS(phone, msg);
		}else{
			logger.error("服务名称或服务时间为空,取消订单短信发送失败,参数为{},{}",orderServices.getServiceName(),serviceTime);
			return false;
		}
	}
	

	public boolean queryMoney(){
		boolean result = false;
		result = ActSYSmsSendUtils.queryMoney();
		return result;	
	}
	@Override
	public void sendExperienceSMS(String phone, String experience) {
		// The send result is discarded, since this contract method returns void.
		ActSYSmsSendUtils.sendSMS(phone, experience);
	}

	@Override
	public boolean sendSMS(String phone, String msg, Integer sendType) {
		// A sendType of 0 uses the single-send endpoint, and any other value uses the batch
		// endpoint, where phone may hold several numbers.
		if(sendType == 0){
			return ActSYSmsSendUtils.sendSMS(phone, msg);
		}else{
			return ActSYSmsSendUtils.batchSendSMS(phone, msg);
		}
	}
}
