package com.nordatia.metadata.activity.service.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.base.entity.city.City;
import com.nordatia.base.service.core.BaseService;
import com.nordatia.metadata.activity.entity.coupon.ActSendCouponConfig;
import com.nordatia.metadata.activity.entity.coupon.ActSendCouponRule;
import com.nordatia.metadata.order.entity.OrderServices;

/**
 * Order-triggered coupon rules and config (J14).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActSendCouponRuleServiceTest {

	private static final long DAY = 24L * 3600 * 1000;

	@Autowired
	private ActSendCouponRuleService ruleService;
	@Autowired
	private ActSendCouponConfigService configService;
	@Autowired
	private BaseService baseService;

	private OrderServices order(Date createTime, String city) {
		OrderServices order = new OrderServices();
		order.setCreateTime(createTime);
		order.setCity(city);
		return order;
	}

	@Test
	public void ruleAndConfigLookup() {
		String key = "r" + System.nanoTime();
		ActSendCouponRule rule = new ActSendCouponRule();
		rule.setRuleKey(key);
		rule.setStatus(ActSendCouponRule.STATUS_YES);
		ruleService.save(rule);
		assertEquals(rule.getId(), ruleService.getActSendCouponRule(key).getId());
		rule.setStatus(ActSendCouponRule.STATUS_NO);
		ruleService.save(rule);
		assertNull(ruleService.getActSendCouponRule(key));

		ActSendCouponConfig config = new ActSendCouponConfig();
		config.setKeyType(key);
		config.setRuleId(rule.getId());
		configService.save(config);
		assertEquals(config.getId(), configService.getActSendCouponConfigBykeyType(key).get(0).getId());
	}

	@Test
	public void judgeSendCouponRule() {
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

		assertTrue(ruleService.judgeSendCouponRule(order(new Date(now), name + "市"), rule));
		// not a direct city, the bare name, an order at the very start, an expired rule
		assertFalse(ruleService.judgeSendCouponRule(order(new Date(now), "Y" + name + "市"), rule));
		assertFalse(ruleService.judgeSendCouponRule(order(new Date(now), name), rule));
		assertFalse(ruleService.judgeSendCouponRule(order(rule.getOrderCreateStartTime(), name + "市"), rule));
		rule.setSendEndTime(new Date(now - 1000));
		assertFalse(ruleService.judgeSendCouponRule(order(new Date(now), name + "市"), rule));
	}
}
