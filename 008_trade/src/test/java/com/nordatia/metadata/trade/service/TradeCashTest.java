/*
 * Exercises the cash-coupon services through the Spring context. Each coupon is saved with an
 * amount of 50 and a usable window that opened yesterday. Codes are generated in batches or sent
 * from a coupon, and a code is recharged into a user's given cash, which produces a trade record.
 * User ids come from nanoTime, so each run works on a fresh user.
 */
package com.nordatia.metadata.trade.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.nordatia.base.entity.TradeRecord;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.trade.entity.TradeCashCoupon;
import com.nordatia.metadata.trade.entity.TradeCashCouponCode;
import com.nordatia.metadata.user.service.UserMoneyService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Cash coupons (upkeep, batch codes, sending a code to a user, recharging a code into the balance). */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class TradeCashTest {

	@Autowired
	private TradeCashCouponService tradeCashCouponService;
	@Autowired
	private TradeCashCouponCodeService tradeCashCouponCodeService;
	@Autowired
	private TradeCashCmnService tradeCashCmnService;
	@Autowired
	private TradeRecordCmnService tradeRecordCmnService;
	@Autowired
	private UserMoneyService userMoneyService;

	/**
	 * sendCodesUpToTheLimitOfEachUser shows that getNumber caps how many codes one user can
	 * receive: with 2, a third send returns null.
	 */
	private TradeCashCoupon coupon(int getNumber, Date end) {
		TradeCashCoupon coupon = new TradeCashCoupon();
		coupon.setStatus(TradeCashCoupon.STATUS_NORMAL);
		coupon.setGetNumber(getNumber);
		coupon.setAmount(50D);
		coupon.setUseStartDate(DateUtils.addDays(new Date(), -1));
		coupon.setUseEndDate(end);
		tradeCashCouponService.save(coupon);
		return coupon;
	}

	@Test
	public void upkeepAndBatchCodes() throws Exception {
		TradeCashCoupon coupon = coupon(2, DateUtils.addDays(new Date(), 10));
		assertEquals(50, tradeCashCouponService.getTradeCashCoupon(coupon.getId()).getAmount(), 0);
		// Expects the status-9 exclusion to keep this coupon, and the descending id order to put
		// it first as the newest.
		assertEquals(coupon.getId(), tradeCashCouponService.findByStatusNotInOrderByIdDesc(Collections.singleton(9)).get(0).getId());
		assertEquals(coupon.getId(), tradeCashCouponService.getAllTradeCashCoupon().iterator().next().getId());

		// The return value is the number of codes created, here 3.
		assertEquals(3, tradeCashCouponCodeService.batchGenerateCouponCode(3, coupon.getId()));
		List<TradeCashCouponCode> codes = tradeCashCouponCodeService.findByCashCouponId(coupon.getId());
		assertEquals(3, codes.size());
		for (TradeCashCouponCode code : codes) {
			// New codes start at status 0 and carry the coupon's amount of 50, and each can be
			// found by its code string.
			assertEquals(0, code.getStatus().intValue());
			assertEquals(50, code.getAmount(), 0);
			assertNotNull(tradeCashCouponCodeService.getTradeCashCouponCode(code.getCode()));
		}

		tradeCashCouponService.delete(coupon);
		assertNull(tradeCashCouponService.getTradeCashCoupon(coupon.getId()));
	}

	@Test
	public void sendCodesUpToTheLimitOfEachUser() {
		long userId = System.nanoTime();
		TradeCashCoupon coupon = coupon(2, DateUtils.addDays(new Date(), 10));
		TradeCashCouponCode sent = tradeCashCouponCodeService.sendCouponCode(coupon.getId(), userId, "welcome");
		assertEquals(userId, sent.getUserId().longValue());
		assertEquals(0, sent.getStatus().intValue());
		assertEquals("welcome", tradeCashCouponCodeService.getTradeCashCouponCode(sent.getId()).getRemark());
		assertNotNull(tradeCashCouponCodeService.sendCouponCode(coupon.getId(), userId, null));
		// The second send is within the limit of 2, but the third returns null, so two codes
		// remain.
		assertNull(tradeCashCouponCodeService.sendCouponCode(coupon.getId(), userId, null));
		assertEquals(2, tradeCashCouponCodeService.findByCashCouponId(coupon.getId()).size());

		// an expired coupon's code is stored as expired; a coupon not in its normal status sends nothing
		TradeCashCoupon expired = coupon(-1, DateUtils.addDays(new Date(), -1));
		assertEquals(1, tradeCashCouponCodeService.sendCouponCode(expired.getId(), userId, null).getStatus().intValue());
		// Any status other than STATUS_NORMAL makes sendCouponCode return null.
		expired.setStatus(TradeCashCoupon.STATUS_NORMAL + 1);
		tradeCashCouponService.save(expired);
		assertNull(tradeCashCouponCodeService.sendCouponCode(expired.getId(), userId, null));
	}

	@Test
	public void rechargeACodeOnce() throws Exception {
		long userId = System.nanoTime();
		// The money row lets given cash be read back. With getNumber 1, the second of the two
		// codes runs into the per-user limit.
		userMoneyService.createUserMoney(userId);
		TradeCashCoupon coupon = coupon(1, DateUtils.addDays(new Date(), 10));
		tradeCashCouponCodeService.batchGenerateCouponCode(2, coupon.getId());
		List<TradeCashCouponCode> codes = tradeCashCouponCodeService.findByCashCouponId(coupon.getId());

		// An empty string means success; each refusal returns a message, as the checks below show.
		assertEquals("", tradeCashCmnService.recharge(codes.get(0), userId));
		assertEquals(50, userMoneyService.getUserMoneyByUserId(userId).getGivenCash(), 0);
		TradeCashCouponCode used = tradeCashCouponCodeService.getTradeCashCouponCode(codes.get(0).getId());
		// Across these tests a code's status is 0 when unused, 1 when sent from an expired coupon
		// and 2 once recharged, and a recharged code is bound to the user.
		assertEquals(2, used.getStatus().intValue());
		assertEquals(userId, used.getUserId().longValue());
		List<TradeRecord> records = tradeRecordCmnService.getTradeRecordByUserIdAndDisplay(userId, 0);
		assertEquals(1, records.size());
		// The recharge leaves one visible record of trade type 70 and pay type 3 for the full 50.
		assertEquals(70, records.get(0).getTradeType().intValue());
		assertEquals(3, records.get(0).getPayType().intValue());
		assertEquals(50, records.get(0).getPayAmount(), 0);

		assertEquals("代金券已使用", tradeCashCmnService.recharge(used, userId));
		assertEquals("1个用户只能领取1张代金券", tradeCashCmnService.recharge(codes.get(1), userId));
		codes.get(1).setUseEndDate(DateUtils.addDays(new Date(), -1));
		// The end date is changed only on the object passed in, yet the message switches from the
		// per-user limit to expiry. So recharge checks the passed code's dates before the limit.
		assertEquals("超出有效期", tradeCashCmnService.recharge(codes.get(1), userId));
		// None of the refused recharges changed given cash.
		assertEquals(50, userMoneyService.getUserMoneyByUserId(userId).getGivenCash(), 0);
	}
}
