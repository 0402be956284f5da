/*
 * Tests city-opening activities against a real context: sending a coupon from a city's daily
 * quota, and drawing and receiving an opening prize, which sends an SMS. sentCoupon works on an
 * ActOpening row, which must be saved first, and on today's normal setting for the city, whose
 * sent amount it raises. The prize test uses a window one day either side of now. receivePrize
 * then records the phone, raises the grant number and sends a message that NoticeSmsServer
 * captures.
 */
package com.nordatia.metadata.activity.service.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.activity.entity.ActOpening;
import com.nordatia.metadata.activity.entity.ActOpeningPrize;
import com.nordatia.metadata.activity.entity.ActOpeningSetting;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.service.CouponCardCmnService;

import stubs.sms.NoticeSmsServer;

/**
 * City-opening coupon and city-opening draw with its SMS.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActOpeningCmnServiceTest {

	private static final long DAY = 24L * 3600 * 1000;

	@Autowired
	private ActOpeningCmnService openingService;
	@Autowired
	private ActOpeningSettingCmnService settingService;
	@Autowired
	private ActOpeningPrizeCmnService prizeService;
	@Autowired
	private ActOpeningRecordCmnService recordService;
	@Autowired
	private CouponCardCmnService couponCardService;
	@Autowired
	private NoticeSmsServer smsServer;

	/**
	 * Saves a coupon card with a dynamic use date and a fixed term of 30, and returns its new id,
	 * so each test has its own card.
	 */
	private long card() {
		CouponCard card = new CouponCard();
		card.setName("opening");
		card.setUseDateType(CouponCard.USEDATE_TYPE_DYNAMIC);
		card.setUseFixedTerm(30);
		return couponCardService.save(card).getId();
	}

	/**
	 * Reads today's normal setting for the city on each call, so the count reflects what
	 * sentCoupon wrote.
	 */
	private int sentAmount(String city) {
		return settingService.getActOpeningSetting(city, DateUtils.getToday(), ActOpeningSetting.STATUS_NORMAL)
				.getSentAmount();
	}

	@Test
	public void sentCouponUsesTheDayQuota() {
		// nanoTime serves as both the user id and the city suffix, which makes both unique for
		// this run.
		long userId = System.nanoTime();
		String city = "C" + userId;
		ActOpeningSetting setting = new ActOpeningSetting();
		setting.setCity(city);
		setting.setCurrentDay(DateUtils.getToday());
		setting.setStatus(ActOpeningSetting.STATUS_NORMAL);
		setting.setSentAmount(0);
		// A quota of 10 with none sent yet, so the first send fits in the quota.
		setting.setTotalAmount(10);
		setting.setCouponId(card());
		settingService.save(setting);
		ActOpening opening = new ActOpening();
		opening.setUserId(userId);
		opening.setCity(city);
		openingService.save(opening);

		// The first send stores a coupon code id on the opening and moves the sent amount from 0
		// to 1.
		openingService.sentCoupon(userId, city);
		Long codeId = openingService.getActOpening(userId, city).getCouponCodeId();
		assertNotNull(codeId);
		assertEquals(1, sentAmount(city));
		// a user who holds the coupon already uses up no quota
		openingService.sentCoupon(userId, city);
		assertEquals(codeId, openingService.getActOpening(userId, city).getCouponCodeId());
		assertEquals(1, sentAmount(city));
	}

	@Test
	public void luckAndReceivePrize() {
		String cityCode = "c" + System.nanoTime();
		long now = System.currentTimeMillis();
		ActOpeningPrize prize = new ActOpeningPrize();
		prize.setCityCode(cityCode);
		prize.setStatus(ActOpeningPrize.STATUS_USABLE);
		prize.setCouponMoney(50);
		prize.setCouponCardId(card());
		prize.setPrizeRate(10000);
		prize.setPrizeNum(5);
		prize.setGrantNum(0);
		prize.setStartDate(new Date(now - DAY));
		prize.setEndDate(new Date(now + DAY));
		prizeService.save(prize);
		// A rate of 10000, 5 units with none granted, and a window open now make luck return this
		// prize for the city code.
		assertEquals(prize.getId(), prizeService.luck(cityCode).getId());

		String phone = "138" + (System.nanoTime() % 100000000L);
		// The captured list may already hold messages, so the size is taken first and the new
		// message is expected at the end.
		int sms = smsServer.sent().size();
		// After receiving, the phone counts as received for this city code and the grant number
		// goes from 0 to 1. One more SMS goes to that phone, and its text names 50元直购券, matching
		// couponMoney 50.
		prizeService.receivePrize(prize, 7L, phone);
		assertTrue(recordService.isReceived(cityCode, phone));
		assertEquals(1, prizeService.getActOpeningPrize(prize.getId()).getGrantNum().intValue());
		List<Map<String, String>> sent = smsServer.sent();
		assertEquals(sms + 1, sent.size());
		assertEquals(phone, sent.get(sent.size() - 1).get("phone"));
		assertTrue(sent.get(sent.size() - 1).get("text").contains("50元直购券"));
	}
}
