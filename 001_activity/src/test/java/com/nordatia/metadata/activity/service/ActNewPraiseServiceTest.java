package com.nordatia.metadata.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

/** Job 7: staff praise, the 60-yuan share cash back and the staff data from the staff service. */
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
	@Autowired
	private StaffInfoHandler staffService;

	private ActNewPraise praise(long initiatorId, long thumbId, long staffId, Long couponCodeId) {
		ActNewPraise praise = new ActNewPraise();
		praise.setInitiatorId(initiatorId);
		praise.setThumbId(thumbId);
		praise.setStaffId(staffId);
		praise.setPraise(1);
		praise.setCouponCodeId(couponCodeId);
		praiseService.save(praise);
		return praise;
	}

	/** An order paid with the coupon, in the given status. */
	private void orderPaidWith(long couponCodeId, int status) {
		long orderId = System.nanoTime();
		OrderPayLog log = new OrderPayLog();
		log.setOrderId(orderId);
		log.setDiscountType(0);
		log.setDiscountParam(couponCodeId);
		orderPayLogService.save(log);
		OrderServices order = new OrderServices();
		order.setOrderId(orderId);
		order.setStatus(status);
		orderServicesService.save(order);
	}

	@Test
	public void shareCashBackPaysOnce() {
		long userId = System.nanoTime();
		ActNewPraise paid = praise(userId, userId + 1, 7, userId);
		orderPaidWith(userId, 50);
		ActNewPraise open = praise(userId, userId + 2, 7, userId + 1);
		orderPaidWith(userId + 1, 40);

		Map<ActNewPraise, String> shares = praiseService.getShareRecord(userId, Arrays.asList(paid, open));
		assertEquals("yes", shares.get(paid));
		assertEquals("no", shares.get(open));
		ActNewPraise saved = praiseService.getActNewPraise(paid.getId());
		assertEquals(Integer.valueOf(1), saved.getCashStatus());
		assertEquals(60.0, saved.getGivenCash(), 0.001);
		assertNull(praiseService.getActNewPraise(open.getId()).getCashStatus());
		assertEquals(60.0, userMoneyService.getUserMoneyByUserId(userId).getGivenCash(), 0.001);

		shares = praiseService.getShareRecord(userId, Arrays.asList(saved));
		assertEquals("yes", shares.get(saved));
		assertEquals(60.0, userMoneyService.getUserMoneyByUserId(userId).getGivenCash(), 0.001);
	}

	@Test
	public void praiseLookups() {
		long userId = System.nanoTime();
		praise(userId, userId, 7, null);
		ActNewPraise other = praise(userId, userId + 1, 7, userId);
		List<ActNewPraise> list = praiseService.getNewPraisewithInitiatorIdList(userId);
		assertEquals(1, list.size());
		assertEquals(other.getId(), list.get(0).getId());
		assertEquals(other.getId(), praiseService.getActNewPraise(userId, userId + 1, 7L).getId());
		assertTrue(praiseService.judgeThumbWidthStaffId(userId + 1, 7L));
		assertFalse(praiseService.judgeThumbWidthStaffId(userId + 1, 8L));
		assertTrue(praiseService.judgeThumb(userId + 1));
		assertFalse(praiseService.judgeThumb(userId));
		assertEquals(1, praiseService.getShareWithCoupon(userId).size());
	}

	@Test
	public void staffDataFromStaffService() throws Exception {
		long staffId = System.nanoTime();
		String phone = "18" + String.valueOf(staffId).substring(5);
		staffService.addStaffer(staffId, phone, "王阿姨", "45", "安徽", "2015-03-01", 120, 3);

		List<StafferTS> found = praiseService.getHKSStafferInfo(phone);
		assertEquals(1, found.size());
		assertEquals(Long.valueOf(staffId), found.get(0).getStafferId());
		assertEquals("120", found.get(0).getOrderCount());
		assertEquals("3", found.get(0).getServerCurrentCusCount());
		assertTrue(praiseService.getHKSStafferInfo(null).size() >= 1);

		StafferTS one = praiseService.getHKSStaffer(staffId);
		assertEquals("王阿姨", one.getName());
		assertEquals("安徽", one.getBornPlace());
		assertNull(one.getServerCurrentCusCount());
		assertNull(praiseService.getHKSStaffer(staffId + 1));
	}
}
