/*
 * Integration tests for CouponCardCmnService: whether a coupon code fits an order through
 * isApplyTo, and which product cards are found by SKU or listed as all-goods cards. The card
 * helper saves a card and returns what save gives back. The code helper builds an unsaved code
 * pointing at that card by id, and usage describes the order by model, city, SKU and service time.
 * The use and service windows are set on the code itself, while models, cities, SKUs and type come
 * from the card found through cardId.
 */
package com.nordatia.metadata.coupon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.coupon.entity.CouponUsage;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Coupon card rules. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class CouponCardCmnServiceTest {

	/**
	 * One day in milliseconds as a long, so 2 * DAY and 5 * DAY stay in long arithmetic.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Autowired
	private CouponCardCmnService couponCardCmnService;

	/**
	 * A null models, cityCodes or skus is passed where the test puts no limit on that attribute;
	 * the use start is now, and nanoTime keeps names distinct.
	 */
	private CouponCard card(Integer type, Integer scenarios, String models, String cityCodes, String skus) {
		CouponCard card = new CouponCard();
		card.setName("card-" + System.nanoTime());
		card.setType(type);
		card.setStatus(CouponCard.STATUS_NORMAL);
		card.setConsumerScenarios(scenarios);
		card.setModels(models);
		card.setCityCodes(cityCodes);
		card.setSkus(skus);
		card.setUseStartDate(new Date());
		return couponCardCmnService.save(card);
	}

	/**
	 * Only the card id and status 0 are set, and the code is not saved, so isApplyTo works on the
	 * object exactly as the test changes it.
	 */
	private CouponCode code(CouponCard card) {
		CouponCode code = new CouponCode();
		code.setCardId(card.getId());
		code.setStatus(0);
		return code;
	}

	private CouponUsage usage(Long modelId, String cityCode, Long skuId, Date serviceTime) {
		CouponUsage usage = new CouponUsage();
		usage.setModelId(modelId);
		usage.setCityCode(cityCode);
		usage.setSkuId(skuId);
		usage.setServiceTime(serviceTime);
		return usage;
	}

	@Test
	public void serviceCardFitsOnlyItsModels() {
		// Models are a comma list: model 5 is refused and model 3 passes.
		CouponCode code = code(card(CouponCard.TYPE_SERVICE, null, "3,7", null, null));
		assertFalse(couponCardCmnService.isApplyTo(code, usage(5L, "xiamen", 1L, null)));
		assertTrue(couponCardCmnService.isApplyTo(code, usage(3L, "xiamen", 1L, null)));
	}

	@Test
	public void cityAndSkuLimitsAndUseAndServiceWindows() {
		// Two cities and SKUs 11 and 12: fuzhou with SKU 12 passes, while beijing alone or SKU 13
		// alone fails with the rest fitting.
		CouponCode code = code(card(CouponCard.TYPE_SERVICE, null, null, "xiamen,fuzhou", "11,12"));
		assertTrue(couponCardCmnService.isApplyTo(code, usage(1L, "fuzhou", 12L, null)));
		assertFalse(couponCardCmnService.isApplyTo(code, usage(1L, "beijing", 12L, null)));
		assertFalse(couponCardCmnService.isApplyTo(code, usage(1L, "xiamen", 13L, null)));

		// the use window is the code's own, and ends with the last day
		code.setUseStartDate(new Date(System.currentTimeMillis() - 2 * DAY));
		code.setUseEndDate(new Date(System.currentTimeMillis() - DAY));
		assertFalse(couponCardCmnService.isApplyTo(code, usage(1L, "xiamen", 11L, null)));
		code.setUseEndDate(new Date());
		assertTrue(couponCardCmnService.isApplyTo(code, usage(1L, "xiamen", 11L, null)));

		// the service window is checked against the order's service time, when it has one
		code.setServiceStartDate(new Date());
		// The window runs from now to now plus 5 days: a service time 2 days out lies inside it
		// and passes, and 9 days out lies past its end and fails.
		code.setServiceEndDate(new Date(System.currentTimeMillis() + 5 * DAY));
		assertTrue(couponCardCmnService.isApplyTo(code, usage(1L, "xiamen", 11L, new Date(System.currentTimeMillis() + 2 * DAY))));
		assertFalse(couponCardCmnService.isApplyTo(code, usage(1L, "xiamen", 11L, new Date(System.currentTimeMillis() + 9 * DAY))));
		assertTrue(couponCardCmnService.isApplyTo(code, usage(1L, "xiamen", 11L, null)));

		// product cards are not handled for service orders ("to do"); a missing card fits nothing
		assertFalse(couponCardCmnService.isApplyTo(code(card(CouponCard.TYPE_PRODUCT, null, null, null, null)), usage(1L, "xiamen", 11L, null)));
		// A cardId of -1 matches no card, and the code is expected to be refused.
		CouponCode orphan = new CouponCode();
		orphan.setCardId(-1L);
		assertFalse(couponCardCmnService.isApplyTo(orphan, usage(1L, "xiamen", 11L, null)));
	}

	@Test
	public void productCardsBySkuAndAllGoodsCards() {
		// A unique SKU keeps other cards' SKU lists from matching; the single-SKU card lists it
		// together with other.
		String sku = "S" + System.nanoTime();
		CouponCard single = card(CouponCard.TYPE_PRODUCT, CouponCard.CONSUMER_SCENARIOS_SINGLE, null, null, sku + ",other");
		CouponCard all = card(CouponCard.TYPE_PRODUCT, CouponCard.CONSUMER_SCENARIOS_ALL, null, null, null);

		// Two SKUs are asked for, one absent, and the single card comes back exactly once; the SKU
		// without its first letter must not find it, so matching is on whole list entries.
		List<CouponCard> bySku = couponCardCmnService.getCouponCardsByProductSkus(Arrays.asList(sku, "none" + sku));
		assertEquals(1, count(bySku, single));
		assertEquals(0, count(couponCardCmnService.getCouponCardsByProductSkus(Arrays.asList(sku.substring(1))), single));

		// The all-goods listing contains the ALL-scenario card once and excludes the single-SKU
		// card.
		List<CouponCard> allGoods = couponCardCmnService.getAllCouponCards();
		assertEquals(1, count(allGoods, all));
		assertEquals(0, count(allGoods, single));
	}

	/**
	 * Counts by id, so a card listed twice would give 2 and fail the equality checks.
	 */
	private static int count(List<CouponCard> cards, CouponCard card) {
		int n = 0;
		for (CouponCard c : cards) {
			if (c.getId().equals(card.getId())) {
				n++;
			}
		}
		return n;
	}
}
