/*
 * Runs integration tests for the staff-praise service in the Spring context. The first test links
 * a praise row to a finished order through the order's pay log, whose discountParam holds the
 * praise's coupon code id. getShareRecord must then mark the share "yes", pay 60 into the
 * initiator's money, and not pay again on a second call. The second test registers a staffer in
 * the stub staff service and reads it back by phone and by id.
 */
package com.nordatia.metadata.activity.service;

import static org.junit.Assert.assertEquals;

import com.nordatia.metadata.activity.entity.ActNewPraise;
import com.nordatia.metadata.activity.service.ActNewPraiseService.StafferTS;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.order.service.OrderPayLogService;
import com.nordatia.metadata.order.service.OrderServicesService;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import stubs.staff.StaffInfoHandler;

/** Staff praise, the 60-yuan share cash back and the staff data from the staff service. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActNewPraiseServiceTest {

	@Autowired
	private ActNewPraiseService praiseService;
	@Autowired
	private OrderPayLogService orderPayLogService;
	@Autowired
	private OrderServicesService orderServicesService;
	@Autowired
	private UserMoneyService userMoneyService;
	/**
	 * Stub staff service; addStaffer registers the staffer that the praise service later looks up.
	 */
	@Autowired
	private StaffInfoHandler staffService;

	@Test
	public void shareCashBackPaysOnce() {
		long userId = System.nanoTime();
		ActNewPraise paid = new ActNewPraise();
		paid.setInitiatorId(userId);
		paid.setThumbId(userId + 1);
		paid.setStaffId(7L);
		paid.setPraise(1);
		// The coupon code id is set to userId so the pay log below can point at it with the same
		// number.
		paid.setCouponCodeId(userId);
		praiseService.save(paid);
		// a finished order paid with that coupon
		long orderId = System.nanoTime();
		OrderPayLog log = new OrderPayLog();
		log.setOrderId(orderId);
		// Discount type 0 with discountParam equal to the praise's coupon code id is what ties
		// this order to the praise.
		log.setDiscountType(0);
		log.setDiscountParam(userId);
		orderPayLogService.save(log);
		OrderServices order = new OrderServices();
		order.setOrderId(orderId);
		order.setStatus(50);
		orderServicesService.save(order);

		// The first call marks the share "yes", sets cashStatus to 1 with 60 given, and credits 60
		// to the initiator.
		Map<ActNewPraise, String> shares = praiseService.getShareRecord(userId, Arrays.asList(paid));
		assertEquals("yes", shares.get(paid));
		ActNewPraise saved = praiseService.getActNewPraise(paid.getId());
		assertEquals(Integer.valueOf(1), saved.getCashStatus());
		assertEquals(60.0, saved.getGivenCash(), 0.001);
		assertEquals(60.0, userMoneyService.getUserMoneyByUserId(userId).getGivenCash(), 0.001);

		// The call repeated with the updated row (cashStatus 1) still answers "yes", but the
		// user's given cash stays at 60, not 120.
		shares = praiseService.getShareRecord(userId, Arrays.asList(saved));
		assertEquals("yes", shares.get(saved));
		assertEquals(60.0, userMoneyService.getUserMoneyByUserId(userId).getGivenCash(), 0.001);
	}

	@Test
	public void staffDataFromStaffService() throws Exception {
		long staffId = System.nanoTime();
		// A phone made of "18" and the digits of staffId from index 5 on, unique per run.
		String phone = "18" + String.valueOf(staffId).substring(5);
		staffService.addStaffer(staffId, phone, "王阿姨", "45", "安徽", "2015-03-01", 120, 3);

		List<StafferTS> found = praiseService.getHKSStafferInfo(phone);
		assertEquals(1, found.size());
		assertEquals(Long.valueOf(staffId), found.get(0).getStafferId());
		// The order count passed in as the int 120 comes back as the string "120".
		assertEquals("120", found.get(0).getOrderCount());
		assertEquals("王阿姨", praiseService.getHKSStaffer(staffId).getName());
	}
}
