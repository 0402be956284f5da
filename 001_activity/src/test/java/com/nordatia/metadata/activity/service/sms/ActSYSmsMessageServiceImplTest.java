package com.nordatia.metadata.activity.service.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.order.entity.OrderServices;

import stubs.sms.SySmsGateway;

/**
 * SMS through the 示远 gateway, here its loopback stand-in (J16).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActSYSmsMessageServiceImplTest {

	@Autowired
	private ActSYSmsMessageServiceImpl smsService;
	@Autowired
	private SySmsGateway gateway;

	private Map<String, String> last() {
		List<Map<String, String>> sent = gateway.sent();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void sendBatchAndBalance() {
		String phone = "138" + (System.nanoTime() % 100000000L);
		assertTrue(smsService.sendCodeSMS(phone, "1234"));
		assertEquals(phone, last().get("mobile"));
		assertEquals("验证码：1234，有效期5分钟。", last().get("msg"));

		int before = gateway.sent().size();
		assertTrue(smsService.sendSMS(phone + ",13900000000", "批量", 1));
		assertEquals(before + 2, gateway.sent().size());
		assertEquals("批量", last().get("msg"));

		OrderServices order = new OrderServices();
		order.setServiceName("保洁");
		order.setServiceTime(new Date());
		assertTrue(smsService.sendServiceOrderSuccessSMS(phone, order));
		assertTrue(last().get("msg").startsWith("服务类订单下单成功:保洁_"));
		assertTrue(smsService.queryMoney());
	}

	@Test
	public void failuresReportFalse() {
		// no service name: nothing is sent
		int before = gateway.sent().size();
		OrderServices order = new OrderServices();
		order.setServiceTime(new Date());
		assertFalse(smsService.sendServiceOrderSuccessSMS("13800000000", order));
		assertFalse(smsService.sendOrderCancelSMS("13800000000", order));
		// the gateway refuses: an empty balance
		long balance = gateway.balance();
		gateway.setBalance(0);
		try {
			assertFalse(smsService.sendCodeSMS("13800000000", "1"));
		} finally {
			gateway.setBalance(balance);
		}
		assertEquals(before, gateway.sent().size());
	}
}
