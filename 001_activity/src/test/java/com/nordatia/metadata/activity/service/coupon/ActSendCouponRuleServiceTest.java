/*
 * Checks that an order-triggered coupon rule accepts an order whose city matches a saved
 * direct-administered city and refuses one whose city does not. It saves a City with a unique name
 * and builds a rule whose order-creation window and send end lie one day either side of now. It
 * then asks the rule service to judge two orders created at this moment.
 */
package com.nordatia.metadata.activity.service.coupon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.base.entity.city.City;
import com.nordatia.base.service.core.BaseService;
import com.nordatia.metadata.activity.entity.coupon.ActSendCouponRule;
import com.nordatia.metadata.order.entity.OrderServices;

/**
 * Order-triggered coupon rules.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActSendCouponRuleServiceTest {

	/**
	 * Milliseconds in one day, used to open the rule windows one day before and one day after now.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Autowired
	private ActSendCouponRuleService ruleService;
	@Autowired
	private BaseService baseService;

	/**
	 * Builds an unsaved order with only its creation time and city set; the creation time is now,
	 * so it falls inside the rule's window.
	 */
	private OrderServices order(String city) {
		OrderServices order = new OrderServices();
		order.setCreateTime(new Date());
		order.setCity(city);
		return order;
	}

	@Test
	public void judgeSendCouponRule() {
		// The nanosecond suffix keeps the city name unique, so rows left by earlier runs cannot
		// match by accident.
		String name = "X" + System.nanoTime();
		City city = new City();
		city.setCityName(name);
		city.setCityBelonging(City.CITYBELONGING_DIRECT);
		baseService.save(city);
		long now = System.currentTimeMillis();
		ActSendCouponRule rule = new ActSendCouponRule();
		rule.setOrderCreateStartTime(new Date(now - DAY));
		rule.setOrderCreateEndTime(new Date(now + DAY));
		rule.setSendEndTime(new Date(now + DAY));

		// The order city is the saved name plus the 市 suffix and must be accepted; prefixing Y
		// gives a name that no saved city has, which must be refused.
		assertTrue(ruleService.judgeSendCouponRule(order(name + "市"), rule));
		assertFalse(ruleService.judgeSendCouponRule(order("Y" + name + "市"), rule));
	}
}
