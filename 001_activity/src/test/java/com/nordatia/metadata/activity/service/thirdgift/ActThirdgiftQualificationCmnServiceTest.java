/*
 * Tests that a third-party gift is issued once per qualification. A card, a gift pointing at that
 * card, and a qualification with status 0 for a phone are saved. sendGift then binds the
 * qualification to a user and issues a coupon code whose remark is the gift name. A second call
 * with another user must leave the first user on the stored row.
 */
package com.nordatia.metadata.activity.service.thirdgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.activity.entity.ActThirdgift;
import com.nordatia.metadata.activity.entity.ActThirdgiftQualification;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.service.CouponCardCmnService;
import com.nordatia.metadata.coupon.service.CouponCodeCmnService;

/**
 * Third-party gift qualification.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActThirdgiftQualificationCmnServiceTest {

	@Autowired
	private ActThirdgiftQualificationCmnService qualificationService;
	@Autowired
	private ActThirdgiftCmnService giftService;
	@Autowired
	private CouponCardCmnService couponCardService;
	@Autowired
	private CouponCodeCmnService couponCodeService;

	@Test
	public void sendGiftOnce() {
		CouponCard card = new CouponCard();
		card.setName("thirdgift");
		card.setUseDateType(CouponCard.USEDATE_TYPE_DYNAMIC);
		card.setUseFixedTerm(30);
		couponCardService.save(card);
		ActThirdgift gift = new ActThirdgift();
		gift.setName("礼品");
		gift.setCouponId(card.getId());
		giftService.save(gift);
		// 137 plus nanoTime modulo 100000000 gives a phone that is unique for this run, so the
		// lookup by gift and phone finds only this row.
		String phone = "137" + (System.nanoTime() % 100000000L);
		ActThirdgiftQualification q = new ActThirdgiftQualification();
		q.setThirdgiftId(gift.getId());
		q.setPhone(phone);
		// Status 0 before sending; after sendGift the stored row must read 1.
		q.setStatus(0);
		qualificationService.save(q);

		long userId = System.nanoTime();
		// The qualification is read again by gift id and phone, so sendGift receives the stored
		// row rather than the object built above.
		qualificationService.sendGift(userId, qualificationService.getActThirdgiftQualification(gift.getId(), phone));
		q = qualificationService.getActThirdgiftQualification(gift.getId(), phone);
		assertEquals(1, q.getStatus().intValue());
		assertEquals(userId, q.getUserId().longValue());
		assertNotNull(q.getCouponCodeId());
		assertEquals("礼品", couponCodeService.getCouponCode(q.getCouponCodeId()).getRemark());

		// a second call does nothing
		qualificationService.sendGift(userId + 1, q);
		assertEquals(userId, qualificationService.getActThirdgiftQualification(q.getId()).getUserId().longValue());
	}
}
