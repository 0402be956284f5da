package com.nordatia.metadata.activity.service.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
 * City-opening coupon (J5) and city-opening draw with its SMS (J6).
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

	private long card() {
		CouponCard card = new CouponCard();
		card.setName("opening");
		card.setUseDateType(CouponCard.USEDATE_TYPE_DYNAMIC);
		card.setUseFixedTerm(30);
		return couponCardService.save(card).getId();
	}

	private ActOpeningSetting setting(String city, int total) {
		ActOpeningSetting setting = new ActOpeningSetting();
		setting.setCity(city);
		setting.setCurrentDay(DateUtils.getToday());
		setting.setStatus(ActOpeningSetting.STATUS_NORMAL);
		setting.setSentAmount(0);
		setting.setTotalAmount(total);
		setting.setCouponId(card());
		return settingService.save(setting);
	}

	private ActOpening opening(long userId, String city) {
		ActOpening opening = new ActOpening();
		opening.setUserId(userId);
		opening.setCity(city);
		openingService.save(opening);
		return opening;
	}

	private ActOpeningSetting reload(ActOpeningSetting s) {
		return settingService.getActOpeningSetting(s.getCity(), DateUtils.getToday(), ActOpeningSetting.STATUS_NORMAL);
	}

	@Test
	public void sentCouponUsesTheDayQuota() {
		long userId = System.nanoTime();
		String city = "C" + userId;
		ActOpeningSetting setting = setting(city, 10);
		ActOpening opening = opening(userId, city);
		openingService.sentCoupon(userId, city);
		assertNotNull(openingService.getActOpening(userId, city).getCouponCodeId());
		assertTrue(openingService.hasActOpeningCoupon(openingService.getActOpening(opening.getId())));
		assertEquals(1, reload(setting).getSentAmount().intValue());
	}

	@Test
	public void quotaCountsOnlySentCoupons() {
		long userId = System.nanoTime();
		String city = "C" + userId;
		ActOpeningSetting setting = setting(city, 2);
		opening(userId, city);
		openingService.sentCoupon(userId, city);
		Long codeId = openingService.getActOpening(userId, city).getCouponCodeId();
		// a user who holds the coupon already uses up no quota
		openingService.sentCoupon(userId, city);
		assertEquals(codeId, openingService.getActOpening(userId, city).getCouponCodeId());
		assertEquals(1, reload(setting).getSentAmount().intValue());
		// once the day's quota is spent, nobody gets one
		opening(userId + 1, city);
		openingService.sentCoupon(userId + 1, city);
		opening(userId + 2, city);
		openingService.sentCoupon(userId + 2, city);
		assertNull(openingService.getActOpening(userId + 2, city).getCouponCodeId());
		assertEquals(2, reload(setting).getSentAmount().intValue());
	}

	private ActOpeningPrize prize(String cityCode, int status, int money, int num, int granted, Date start, Date end) {
		ActOpeningPrize prize = new ActOpeningPrize();
		prize.setCityCode(cityCode);
		prize.setStatus(status);
		prize.setCouponMoney(money);
		prize.setCouponCardId(card());
		prize.setPrizeRate(10000);
		prize.setPrizeNum(num);
		prize.setGrantNum(granted);
		prize.setStartDate(start);
		prize.setEndDate(end);
		prizeService.save(prize);
		return prize;
	}

	@Test
	public void luckAndReceivePrize() {
		String cityCode = "c" + System.nanoTime();
		Date now = new Date();
		ActOpeningPrize prize = prize(cityCode, ActOpeningPrize.STATUS_USABLE, 50, 5, 0, new Date(now.getTime() - DAY), new Date(now.getTime() + DAY));
		assertEquals(prize.getId(), prizeService.luck(cityCode).getId());

		String phone = "138" + (System.nanoTime() % 100000000L);
		int sms = smsServer.sent().size();
		prizeService.receivePrize(prize, 7L, phone);
		assertTrue(recordService.isReceived(cityCode, phone));
		assertEquals(1, prizeService.getActOpeningPrize(prize.getId()).getGrantNum().intValue());
		List<Map<String, String>> sent = smsServer.sent();
		assertEquals(sms + 1, sent.size());
		assertEquals(phone, sent.get(sent.size() - 1).get("phone"));
		assertTrue(sent.get(sent.size() - 1).get("text").contains("50元直购券"));
	}

	@Test
	public void luckFallsBackAndChecksDates() {
		Date now = new Date();
		Date start = new Date(now.getTime() - DAY);
		Date end = new Date(now.getTime() + DAY);
		// stock used up: the city's 99 prize instead
		String cityCode = "c" + System.nanoTime();
		prize(cityCode, ActOpeningPrize.STATUS_USABLE, 50, 3, 3, start, end);
		ActOpeningPrize fallback = prize(cityCode, 0, 99, 100, 0, start, end);
		assertEquals(fallback.getId(), prizeService.luck(cityCode).getId());
		// out of its dates: nothing
		String later = "c" + System.nanoTime();
		prize(later, ActOpeningPrize.STATUS_USABLE, 50, 3, 0, end, new Date(now.getTime() + 2 * DAY));
		assertNull(prizeService.luck(later));
	}
}
