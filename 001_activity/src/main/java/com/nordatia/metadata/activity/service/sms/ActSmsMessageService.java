/*
 * Contract for activity SMS: verification codes, service-order success and cancel notices,
 * experience texts, and generic single or batch messages, each reporting send success except
 * sendExperienceSMS.
 */
package com.nordatia.metadata.activity.service.sms;

import com.nordatia.metadata.order.entity.OrderServices;

public interface ActSmsMessageService {

    boolean sendCodeSMS(String phone, String code);

    boolean sendServiceOrderSuccessSMS(String phone, OrderServices orderServices);

    boolean sendOrderCancelSMS(String phone, OrderServices orderServices);

    void sendExperienceSMS(String phone,String experience);

	/**
	 * In the shown implementation, a sendType of 0 means a single send and any other value means a
	 * batch send.
	 */
	boolean sendSMS(String phone, String msg,Integer sendType);

}
