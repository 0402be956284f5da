/*
 * Integration tests for CouponCodeCmnService that follow a code from issue through use, restore
 * and the WeChat card bag. They check activation and code generation, and which codes an order can
 * use and which one is picked as best. Cards are saved through CouponCardCmnService with a 30-day
 * dynamic use term, and codes are issued with sendCouponCode. Effects are read back from storage,
 * from the coupon message queue and from the WeChat API bean. Each test issues to a user id from
 * nanoTime, so codes of earlier runs stay out of the counts.
 */
package com.nordatia.metadata.coupon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.mqs.model.Message;
import com.nordatia.base.mq.CommonMQService;
import com.nordatia.base.service.aliyun.MQSService;
import com.nordatia.metadata.coupon.dto.CouponDTO;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.entity.CouponUsage;
import com.nordatia.metadata.weixin.service.WechatEventMessageService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import stubs.weixin.WeixinApiStub;

/** Coupon code life cycle and picking coupons at checkout. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class CouponCodeCmnServiceTest {

	/**
	 * One day in milliseconds as a long, so 30 * DAY does not overflow int arithmetic.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Autowired
	private CouponCodeCmnService couponCodeCmnService;
	@Autowired
	private CouponCardCmnService couponCardCmnService;
	@Autowired
	private MQSService mqsService;
	@Autowired
	private WechatEventMessageService wechatEventMessageService;
	@Autowired
	private WeixinApiStub weixinApiStub;

	/** A card whose codes are good for 30 days from issue. */
	private CouponCard card(Integer type, Integer scenarios, Integer discountType, double amount, Double extremeLimit, String skus) {
		// The service date type is dynamic as well; extremeLimit is the order threshold the
		// full-reduction tests use, and skus is the single-SKU list.
		CouponCard card = new CouponCard();
		card.setName("card-" + System.nanoTime());
		card.setType(type);
		card.setStatus(CouponCard.STATUS_NORMAL);
		card.setConsumerScenarios(scenarios);
		card.setDiscountType(discountType);
		card.setAmount(amount);
		card.setExtremeLimit(extremeLimit);
		card.setSkus(skus);
		card.setUseDateType(CouponCard.USEDATE_TYPE_DYNAMIC);
		card.setUseFixedTerm(30);
		card.setServiceDateType(CouponCard.SERVICEDATE_TYPE_DYNAMIC);
		return couponCardCmnService.save(card);
	}

	/**
	 * Service cards get no scenario, limit or SKU list.
	 */
	private CouponCard serviceCard(Integer discountType, double amount) {
		return card(CouponCard.TYPE_SERVICE, null, discountType, amount, null, null);
	}

	/**
	 * Every product card here takes 10 off; only the scenario, limit and SKUs vary.
	 */
	private CouponCard productCard(Integer scenarios, Double extremeLimit, String skus) {
		return card(CouponCard.TYPE_PRODUCT, scenarios, CouponCard.DISCOUNT_TYPE_MINUS, 10, extremeLimit, skus);
	}

	private static long newUserId() {
		// nanoTime gives a different id on each call within one JVM, so a test's user starts with
		// no codes.
		return System.nanoTime();
	}

	/** The messages on the coupon queue about this code, taken off the queue. */
	private List<JSONObject> messages(Long codeId) {
		// Pops until the queue is empty, so messages about other codes are thrown away too, and a
		// later call sees only messages sent after this one.
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (Message m; (m = mqsService.getCloudQueue(CommonMQService.QUEUE_NAME).popMessage()) != null;) {
			JSONObject body = JSON.parseObject(new String(m.getMessageBody(), StandardCharsets.UTF_8));
			// A body without codeId gives null, which equals on the Long rejects.
			if (codeId.equals(body.getLong("codeId"))) {
				result.add(body);
			}
		}
		return result;
	}

	@Test
	public void issueUseRestoreAndCount() {
		CouponCard card = serviceCard(CouponCard.DISCOUNT_TYPE_MINUS, 20);
		long userId = newUserId();
		// Issue is expected to store status 0, the user, a 12-digit code and an end 30 days out;
		// the end check allows one minute for the time between issue and check.
		CouponCode code = couponCodeCmnService.sendCouponCode(card.getId(), userId);

		CouponCode saved = couponCodeCmnService.getCouponCode(code.getId());
		assertEquals(Integer.valueOf(0), saved.getStatus());
		assertEquals(Long.valueOf(userId), saved.getUserId());
		assertTrue(saved.getCode().matches("\\d{12}"));
		assertTrue(Math.abs(saved.getUseEndDate().getTime() - (System.currentTimeMillis() + 30 * DAY)) < 60000);
		// Issuing sends exactly one CouponActivate message carrying the user id.
		List<JSONObject> sent = messages(code.getId());
		assertEquals(1, sent.size());
		assertEquals("CouponActivate", sent.get(0).getString("action"));
		assertEquals(userId, sent.get(0).getLongValue("userId"));

		// Use sets status 2 and a use time and sends CouponUse; restore sets status 0 and clears
		// the use time.
		couponCodeCmnService.useCouponCode(code.getId());
		saved = couponCodeCmnService.getCouponCode(code.getId());
		assertEquals(Integer.valueOf(2), saved.getStatus());
		assertNotNull(saved.getUseTime());
		assertEquals("CouponUse", messages(code.getId()).get(0).getString("action"));

		couponCodeCmnService.restoreCouponCode(code.getId());
		saved = couponCodeCmnService.getCouponCode(code.getId());
		assertEquals(Integer.valueOf(0), saved.getStatus());
		assertNull(saved.getUseTime());

		// Joining the card bag stores a 20-digit WeChat code on the coupon code.
		couponCodeCmnService.joinWechatCardBag(saved);
		assertTrue(couponCodeCmnService.getCouponCode(code.getId()).getWechatCode().matches("\\d{20}"));

		// The overload with a remark issues a second code, so the user now holds 2 for this card;
		// findByRemark is filtered to this user because other runs may use the same remark.
		couponCodeCmnService.sendCouponCode(card.getId(), userId, "again");
		assertEquals(2, couponCodeCmnService.countCouponCode(userId, card.getId()));
		assertEquals(2, couponCodeCmnService.findCouponCodeList(userId, card.getId().longValue()).size());
		assertEquals(1, couponCodeCmnService.findByRemark("again").stream().filter(c -> c.getUserId() == userId).count());
	}

	@Test
	public void usingACodeWithAWechatCodeConsumesTheWechatCard() {
		// Creates a WeChat card, gives one of its codes, then links the card and the coupon code
		// to them, so useCouponCode has a WeChat code to consume.
		String wechatCardId = wechatEventMessageService.creatCoupon("{\"card\":{\"card_type\":\"GENERAL_COUPON\"}}");
		String wechatCode = weixinApiStub.giveCard(wechatCardId);
		CouponCard card = serviceCard(CouponCard.DISCOUNT_TYPE_MINUS, 20);
		card.setWechatCardId(wechatCardId);
		couponCardCmnService.save(card);
		CouponCode code = couponCodeCmnService.sendCouponCode(card.getId(), newUserId());
		code.setWechatCode(wechatCode);
		couponCodeCmnService.save(code);

		// Using the coupon is expected to leave that WeChat code CONSUMED.
		couponCodeCmnService.useCouponCode(code.getId());
		assertEquals("CONSUMED", weixinApiStub.codeStatus(wechatCode));
	}

	@Test
	public void activationRules() {
		long userId = newUserId();
		// only a not yet activated (-1) code can be activated
		CouponCard card = serviceCard(CouponCard.DISCOUNT_TYPE_MINUS, 20);
		// wrapCouponCode builds a code in status -1 without saving it; the explicit save gives it
		// the id that activation needs.
		CouponCode wrapped = couponCodeCmnService.wrapCouponCode(card.getId());
		assertEquals(Integer.valueOf(-1), wrapped.getStatus());
		couponCodeCmnService.save(wrapped);
		// The first activation binds the user and returns true; a second one by another user
		// returns false and leaves the first user bound.
		assertTrue(couponCodeCmnService.activateCouponCode(wrapped.getId(), userId));
		assertFalse(couponCodeCmnService.activateCouponCode(wrapped.getId(), userId + 1));
		assertEquals(Long.valueOf(userId), couponCodeCmnService.getCouponCode(wrapped.getId()).getUserId());

		// a fixed range that is over gives an expired code; a missing card gives no code
		CouponCard old = serviceCard(CouponCard.DISCOUNT_TYPE_MINUS, 20);
		// With the fixed-range type, spelled as the constant is, and dates that ended 2 days ago,
		// sendCouponCode returns a code with status 1 rather than 0; a card id of -1 returns null.
		old.setUseDateType(CouponCard.USEDATE_TYPE_FIEXEDRANGE);
		old.setUseStartDate(new Date(System.currentTimeMillis() - 10 * DAY));
		old.setUseEndDate(new Date(System.currentTimeMillis() - 2 * DAY));
		couponCardCmnService.save(old);
		assertEquals(Integer.valueOf(1), couponCodeCmnService.sendCouponCode(old.getId(), userId).getStatus());
		assertNull(couponCodeCmnService.sendCouponCode(-1L, userId));
	}

	@Test
	public void codesUseEveryDigit() {
		// Fifty generated codes are joined and each digit 0 to 9 must appear; card id 1 only goes
		// into wrap, and nothing is saved.
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < 50; i++) {
			digits.append(couponCodeCmnService.wrapCouponCode(1L).getCode());
		}
		for (char c = '0'; c <= '9'; c++) {
			assertTrue("digit " + c, digits.indexOf(String.valueOf(c)) >= 0);
		}
	}

	@Test
	public void usableProductCouponsForAnOrder() {
		long userId = newUserId();
		// An ALL-scenario product card with a limit of 100: an order of 200 lists its code, and
		// raising the limit to 300 empties the list.
		CouponCard card = productCard(CouponCard.CONSUMER_SCENARIOS_ALL, 100.0, null);
		CouponCode code = couponCodeCmnService.sendCouponCode(card.getId(), userId);

		List<CouponDTO> usable = couponCodeCmnService.getUsableList(userId, 200.0, Arrays.asList(1001L));
		assertEquals(1, usable.size());
		assertEquals(code.getId(), usable.get(0).getCodeId());

		card.setExtremeLimit(300.0);
		couponCardCmnService.save(card);
		assertTrue(couponCodeCmnService.getUsableList(userId, 200.0, Arrays.asList(1001L)).isEmpty());
	}

	@Test
	public void fullReductionAndSingleSkuCoupons() {
		long userId = newUserId();
		couponCodeCmnService.sendCouponCode(productCard(CouponCard.CONSUMER_SCENARIOS_ALL, 100.0, null).getId(), userId);
		// The second card is single-SKU for 1001 and 2002 with a limit of 0.
		CouponCode skuCode = couponCodeCmnService.sendCouponCode(productCard(CouponCard.CONSUMER_SCENARIOS_SINGLE, 0.0, "1001,2002").getId(), userId);

		// full reduction: the order must be above the limit
		assertEquals(1, couponCodeCmnService.getExtremeLimitProductCouponDTO(userId, 100.5).size());
		// 100.5 passes the limit of 100 and 100.0, equal to it, does not; the single-SKU card is
		// not counted among full-reduction coupons, even though its limit of 0 is below both
		// amounts.
		assertEquals(0, couponCodeCmnService.getExtremeLimitProductCouponDTO(userId, 100.0).size());

		// single SKU: the SKU must be one of the card's, not a part of one
		List<CouponDTO> forSku = couponCodeCmnService.getSkuLimitProductCouponDTO(userId, "1001");
		assertEquals(1, forSku.size());
		assertEquals(skuCode.getId(), forSku.get(0).getCodeId());
		assertEquals(0, couponCodeCmnService.getSkuLimitProductCouponDTO(userId, "100").size());
		// getCouponDTOs lists both codes, and the overload taking that list applies the same
		// whole-entry SKU rule as the one taking the user.
		List<CouponDTO> all = couponCodeCmnService.getCouponDTOs(userId);
		assertEquals(2, all.size());
		assertEquals(1, couponCodeCmnService.getSkuLimitProductCouponDTO(all, "2002").size());
		assertEquals(0, couponCodeCmnService.getSkuLimitProductCouponDTO(all, "200").size());

		// the SKU list of the order picks single-SKU coupons
		List<CouponDTO> usable = couponCodeCmnService.getUsableList(userId, 50.0, Arrays.asList(2002L));
		// At 50 the full-reduction card, with its limit of 100, drops out, and SKU 2002 picks the
		// single-SKU code.
		assertEquals(1, usable.size());
		assertEquals(skuCode.getId(), usable.get(0).getCodeId());
	}

	@Test
	public void bestServiceCouponIsTheLowestPayThenTheEarliestEnd() {
		long userId = newUserId();
		// For an order of 100, 20 off pays 80 and 30 off pays 70; the test expects the 30-off code
		// with a total pay of 70 ahead of the final-type card of 75, and the product card not
		// among the three usable codes.
		couponCodeCmnService.sendCouponCode(serviceCard(CouponCard.DISCOUNT_TYPE_MINUS, 20).getId(), userId);
		CouponCode best = couponCodeCmnService.sendCouponCode(serviceCard(CouponCard.DISCOUNT_TYPE_MINUS, 30).getId(), userId);
		couponCodeCmnService.sendCouponCode(serviceCard(CouponCard.DISCOUNT_TYPE_FINAL, 75).getId(), userId);
		couponCodeCmnService.sendCouponCode(productCard(CouponCard.CONSUMER_SCENARIOS_ALL, 0.0, null).getId(), userId);
		CouponUsage usage = new CouponUsage();
		usage.setModelId(3L);
		usage.setAmount(100.0);

		assertEquals(3, couponCodeCmnService.findUsableCouponCodeList(userId, usage).size());
		CouponDTO match = couponCodeCmnService.matchCouponCode(userId, usage);
		assertEquals(best.getId(), match.getCodeId());
		assertEquals(Double.valueOf(70.0), match.getTotalPayAmount());

		// of two codes with the same pay, the one ending first; each code once
		CouponCard card = serviceCard(CouponCard.DISCOUNT_TYPE_MINUS, 30);
		// A second 30-off card with a 5-day term ties at 70 but ends 25 days before the 30-day
		// code, so it becomes the match.
		card.setUseFixedTerm(5);
		couponCardCmnService.save(card);
		CouponCode sooner = couponCodeCmnService.sendCouponCode(card.getId(), userId);
		assertEquals(sooner.getId(), couponCodeCmnService.matchCouponCode(userId, usage).getCodeId());
		// getMaxDiscount over the usable list at amount 100 returns the two codes that tie at 70.
		List<CouponCode> tied = couponCodeCmnService.getMaxDiscount(couponCodeCmnService.findUsableCouponCodeList(userId, usage), 100.0);
		assertEquals(2, tied.size());
		assertEquals(2, tied.stream().map(CouponCode::getId).distinct().count());
		// A user with no codes gets null from matchCouponCode.
		assertNull(couponCodeCmnService.matchCouponCode(newUserId(), usage));
	}
}
