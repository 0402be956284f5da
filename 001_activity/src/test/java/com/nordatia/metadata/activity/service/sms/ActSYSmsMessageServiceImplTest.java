/*
 * Sends a code SMS and a batch SMS through ActSYSmsMessageServiceImpl, checks what the
 * SySmsGateway bean captured, and then queries the balance. last returns the newest captured
 * message, so each check must directly follow the send it inspects.
 */
package com.nordatia.metadata.activity.service.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import stubs.sms.SySmsGateway;

/**
 * SMS through the 示远 gateway, here its loopback stand-in.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActSYSmsMessageServiceImplTest {

	@Autowired
	private ActSYSmsMessageServiceImpl smsService;
	@Autowired
	private SySmsGateway gateway;

	/**
	 * Indexes size minus one, so it throws if nothing has been captured yet.
	 */
	private Map<String, String> last() {
		List<Map<String, String>> sent = gateway.sent();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void sendBatchAndBalance() {
		String phone = "138" + (System.nanoTime() % 100000000L);
		assertTrue(smsService.sendCodeSMS(phone, "1234"));
		assertEquals(phone, last().get("mobile"));
		// The code is placed into a fixed template that states a validity of 5 minutes.
		assertEquals("验证码：1234，有效期5分钟。", last().get("msg"));

		int before = gateway.sent().size();
		// Two comma-separated numbers must give two captured messages, so the count grows by 2.
		assertTrue(smsService.sendSMS(phone + ",13900000000", "批量", 1));
		assertEquals(before + 2, gateway.sent().size());
		assertTrue(smsService.queryMoney());
	}
}
