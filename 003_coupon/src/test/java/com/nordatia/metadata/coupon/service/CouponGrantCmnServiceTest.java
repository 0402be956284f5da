/*
 * Integration tests for coupon grants. An automatic grant issues one code per listed card to a
 * user. A gift code bundles codes made in advance, which a user then activates. Cards are service
 * cards with a 30-day term, saved through CouponCardCmnService. Grants carry a unique key code, a
 * comma list of card ids, and used and total counters starting at 0 and 100. Results are read back
 * through the grant, grant-code and code services.
 */
package com.nordatia.metadata.coupon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.entity.CouponGrant;
import com.nordatia.metadata.coupon.entity.CouponGrantCode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Coupon grants and gift codes. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class CouponGrantCmnServiceTest {

	@Autowired
	private CouponGrantCmnService couponGrantCmnService;
	@Autowired
	private CouponGrantCodeCmnService couponGrantCodeCmnService;
	@Autowired
	private CouponCodeCmnService couponCodeCmnService;
	@Autowired
	private CouponCardCmnService couponCardCmnService;

	/**
	 * A service card whose codes run 30 days from issue.
	 */
	private CouponCard card() {
		CouponCard card = new CouponCard();
		card.setName("card-" + System.nanoTime());
		card.setType(CouponCard.TYPE_SERVICE);
		card.setStatus(CouponCard.STATUS_NORMAL);
		card.setUseDateType(CouponCard.USEDATE_TYPE_DYNAMIC);
		card.setUseFixedTerm(30);
		return couponCardCmnService.save(card);
	}

	/**
	 * A key code from nanoTime lets getCouponGrant by key find exactly this grant.
	 */
	private CouponGrant grant(int type, String couponCardIds) {
		CouponGrant grant = new CouponGrant();
		grant.setName("grant");
		grant.setKeyCode("K" + System.nanoTime());
		grant.setType(type);
		grant.setCouponCardIds(couponCardIds);
		grant.setUsedNumber(0);
		grant.setTotalNumber(100);
		couponGrantCmnService.save(grant);
		return grant;
	}

	@Test
	public void autoGrantIssuesOneCodePerCardAndCountsOnce() {
		CouponCard a = card();
		CouponCard b = card();
		CouponGrant grant = grant(CouponGrant.TYPE_AUTO, a.getId() + "," + b.getId());
		assertEquals(grant.getId(), couponGrantCmnService.getCouponGrant(grant.getKeyCode()).getId());
		long userId = System.nanoTime();

		// Two card ids give two codes in list order, each saved with status 0 and the grant id,
		// and 2 codes are found for grant and user; usedNumber rises by 1 for the call, not by 1
		// per code.
		List<CouponCode> codes = couponGrantCmnService.grantCouponOfTypeAuto(grant.getId(), userId);
		assertEquals(2, codes.size());
		for (CouponCode code : codes) {
			CouponCode saved = couponCodeCmnService.getCouponCode(code.getId());
			assertEquals(Integer.valueOf(0), saved.getStatus());
			assertEquals(grant.getId(), saved.getGrantId());
		}
		// The second code belongs to card b, the second id in the list.
		assertEquals(b.getId(), codes.get(1).getCouponCard().getId());
		assertEquals(2, couponCodeCmnService.findList(grant.getId(), userId).size());
		assertEquals(Integer.valueOf(1), couponGrantCmnService.getCouponGrant(grant.getId()).getUsedNumber());

		// only automatic grants issue codes
		CouponGrant active = grant(CouponGrant.TYPE_ACTIVE, String.valueOf(a.getId()));
		// An active-type grant passed to the overload taking the grant object returns an empty
		// list and leaves usedNumber at 0.
		assertTrue(couponGrantCmnService.grantCouponOfTypeAuto(active, userId).isEmpty());
		assertEquals(Integer.valueOf(0), couponGrantCmnService.getCouponGrant(active.getId()).getUsedNumber());
	}

	@Test
	public void giftCodeBindsItsCodesToTheUser() throws Exception {
		CouponCard card = card();
		CouponGrant grant = grant(CouponGrant.TYPE_ACTIVE, String.valueOf(card.getId()));
		// Two codes for the card and grant are wrapped and saved without a user; their ids joined
		// by a comma are the key the gift code is generated and found by.
		CouponCode first = couponCodeCmnService.wrapCouponCode(card.getId(), grant.getId());
		CouponCode second = couponCodeCmnService.wrapCouponCode(card.getId(), grant.getId());
		couponCodeCmnService.save(first);
		couponCodeCmnService.save(second);
		String ids = first.getId() + "," + second.getId();
		couponGrantCodeCmnService.generateCouponGrantCode(grant.getId(), ids);

		// Found by that id string, the gift code has a 32-character key and status 0, and no user
		// until it is activated.
		CouponGrantCode giftCode = couponGrantCodeCmnService.getCouponGrantCodeByCouponCodeIds(ids);
		assertEquals(32, giftCode.getKeyCode().length());
		assertEquals(Integer.valueOf(0), giftCode.getStatus());
		assertNull(giftCode.getUserId());
		// Reloaded by its key, as a user would redeem it.
		giftCode = couponGrantCodeCmnService.getCouponGrantCode(giftCode.getKeyCode());

		long userId = System.nanoTime();
		// Activation sets the gift code to status 1, records 1 gift code for the user and grant,
		// and binds both coupon codes to the user with status 0.
		couponGrantCodeCmnService.activate(userId, giftCode);
		assertEquals(Integer.valueOf(1), couponGrantCodeCmnService.getCouponGrantCode(giftCode.getId()).getStatus());
		assertEquals(1, couponGrantCodeCmnService.findList(userId, grant.getId()).size());
		for (CouponCode code : couponCodeCmnService.findList(grant.getId(), userId)) {
			assertEquals(Integer.valueOf(0), code.getStatus());
		}
		assertEquals(2, couponCodeCmnService.findList(grant.getId(), userId).size());
	}
}
