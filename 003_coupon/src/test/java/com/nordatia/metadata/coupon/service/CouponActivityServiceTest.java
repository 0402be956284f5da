/*
 * Integration tests, run in the Spring context from applicationContext-metadata.xml, that check
 * which coupon activities an order described by a CouponUsage may draw on, and how an activity's
 * used counter moves. Activities are built and saved by the activity helper. Orders are described
 * by the usage helper and are never saved. The cases cover the quantity cap, the per-user cap,
 * city and model lists, the use window, status and type, the listing of allowed activities, and
 * increment or decrement chosen by an operator string.
 */
package com.nordatia.metadata.coupon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.coupon.entity.CouponActivity;
import com.nordatia.metadata.coupon.entity.CouponUsage;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Coupon activities. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class CouponActivityServiceTest {

	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, as a long, so multiples such as 3 *
	 * DAY stay in long arithmetic.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Autowired
	private CouponActivityService couponActivityService;

	/**
	 * Saves a normal, service-type activity for models 3 and 7 with 20 off; the tests pass -1 for
	 * quantity or perQuantity where they expect no cap, and null cityCodes where they expect no
	 * city limit.
	 */
	private CouponActivity activity(String cityCodes, int quantity, int used, int perQuantity) {
		CouponActivity activity = new CouponActivity();
		activity.setName("activity-" + System.nanoTime());
		activity.setStatus(CouponActivity.STATUS_NORMAL);
		activity.setType(CouponActivity.TYPE_SERVICE);
		activity.setCityCodes(cityCodes);
		activity.setModels("3,7");
		activity.setQuantity(quantity);
		activity.setUsed(used);
		activity.setPerQuantity(perQuantity);
		activity.setDiscountType(CouponActivity.DISCOUNT_TYPE_MINUS);
		activity.setAmount(20.0);
		couponActivityService.save(activity);
		return activity;
	}

	/**
	 * The usage is left unsaved; times is how often this user has already used the activity and is
	 * checked against perQuantity.
	 */
	private CouponUsage usage(String cityCode, long modelId, int times) {
		CouponUsage usage = new CouponUsage();
		usage.setCityCode(cityCode);
		usage.setModelId(modelId);
		usage.setUseCouponActivityTimes(times);
		return usage;
	}

	@Test
	public void allowedWhileUnderItsQuantity() {
		// A quantity of 10 with 10 used is refused, while the same order with 3 used passes.
		assertFalse(couponActivityService.isAllowUse(activity(null, 10, 10, -1), usage("xiamen", 3, 0)));
		assertTrue(couponActivityService.isAllowUse(activity(null, 10, 3, -1), usage("xiamen", 3, 0)));
	}

	@Test
	public void allowRulesPerUserCityModelWindowAndStatus() {
		// Quantity -1 with 500 used still admits orders, but the per-user limit of 2 lets times 1
		// pass and refuses times 2; fuzhou is not in the city list and model 5 is not in 3,7.
		CouponActivity a = activity("xiamen", -1, 500, 2);
		assertTrue(couponActivityService.isAllowUse(a, usage("xiamen", 7, 1)));
		assertFalse(couponActivityService.isAllowUse(a, usage("xiamen", 7, 2)));
		assertFalse(couponActivityService.isAllowUse(a, usage("fuzhou", 7, 0)));
		assertFalse(couponActivityService.isAllowUse(a, usage("xiamen", 5, 0)));
		// A window that ended a day ago refuses the order; an end set to the current moment admits
		// it again.
		a.setUseStartDate(new Date(System.currentTimeMillis() - 3 * DAY));
		a.setUseEndDate(new Date(System.currentTimeMillis() - DAY));
		assertFalse(couponActivityService.isAllowUse(a, usage("xiamen", 7, 0)));
		a.setUseEndDate(new Date());
		assertTrue(couponActivityService.isAllowUse(a, usage("xiamen", 7, 0)));
		// Any status other than STATUS_NORMAL, or the product type, is refused even though every
		// other check passes.
		a.setStatus(CouponActivity.STATUS_NORMAL + 1);
		assertFalse(couponActivityService.isAllowUse(a, usage("xiamen", 7, 0)));
		a.setStatus(CouponActivity.STATUS_NORMAL);
		a.setType(CouponActivity.TYPE_PRODUCT);
		assertFalse(couponActivityService.isAllowUse(a, usage("xiamen", 7, 0)));
	}

	@Test
	public void allowedListAndUsedCounter() {
		// A fresh city code keeps rows from other runs out of the list; the second city is the
		// same code with x in front, and the test expects it excluded, so cities must match as
		// whole entries.
		String city = "c" + System.nanoTime();
		CouponActivity here = activity(city, 10, 0, -1);
		CouponActivity elsewhere = activity("x" + city, 10, 0, -1);
		List<CouponActivity> allowed = couponActivityService.findAllowUseActivity(usage(city, 3, 0));
		assertTrue(contains(allowed, here));
		assertFalse(contains(allowed, elsewhere));

		// Two increments and one decrement leave used at 1; the operator +1 and the unknown id -1
		// both return false.
		assertTrue(couponActivityService.incrementAndDecrementUsed(here.getId(), "++"));
		assertTrue(couponActivityService.incrementAndDecrementUsed(here.getId(), "++"));
		assertTrue(couponActivityService.incrementAndDecrementUsed(here.getId(), "--"));
		assertEquals(Integer.valueOf(1), couponActivityService.getCouponActivity(here.getId()).getUsed());
		assertFalse(couponActivityService.incrementAndDecrementUsed(here.getId(), "+1"));
		assertFalse(couponActivityService.incrementAndDecrementUsed(-1L, "++"));
	}

	/**
	 * Matches by id rather than by object identity.
	 */
	private static boolean contains(List<CouponActivity> list, CouponActivity activity) {
		for (CouponActivity a : list) {
			if (a.getId().equals(activity.getId())) {
				return true;
			}
		}
		return false;
	}
}
