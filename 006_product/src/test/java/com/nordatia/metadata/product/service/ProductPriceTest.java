/*
 * Spring integration tests for pricing. One part checks that the special price chosen for a SKU is
 * the lowest one that is untagged, active and in status 0. The other checks that discount lookup
 * returns every tier at the highest minimum price an order amount reaches. Clock-derived SKU ids
 * and times keep each case apart from other runs.
 */
package com.nordatia.metadata.product.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.product.entity.ProductDiscount;
import com.nordatia.metadata.product.entity.ProductSkuSpecialPrice;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Special prices per SKU and order-amount discount tiers. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ProductPriceTest {

	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 3600000L;

	@Autowired
	private ProductSkuSpecialPriceService productSkuSpecialPriceService;
	@Autowired
	private ProductDiscountService productDiscountService;

	/**
	 * from and to are offsets from now, so validity windows can be set before, around or after the
	 * query time.
	 */
	private ProductSkuSpecialPrice price(long skuId, double price, String userTag, long now, long from, long to, int status) {
		ProductSkuSpecialPrice p = new ProductSkuSpecialPrice();
		p.setSkuId(skuId);
		p.setPrice(price);
		p.setUserTag(userTag);
		p.setStartTime(new Date(now + from));
		p.setEndTime(new Date(now + to));
		p.setStatus(status);
		productSkuSpecialPriceService.save(p);
		return p;
	}

	/**
	 * The tier is active from one second before now to one second after, so a query at now falls
	 * inside it.
	 */
	private ProductDiscount tier(double minPrice, long now, int status) {
		ProductDiscount d = new ProductDiscount();
		d.setMinPrice(minPrice);
		d.setStartTime(new Date(now - 1000));
		d.setEndTime(new Date(now + 1000));
		d.setStatus(status);
		productDiscountService.save(d);
		return d;
	}

	@Test
	public void lowestUntaggedActivePriceApplies() {
		long sku = System.nanoTime();
		// Truncated to whole seconds so the query time lines up with stored start times in the
		// exact-boundary case.
		long now = System.currentTimeMillis() / 1000 * 1000;
		// Of five prices, 90 is untagged, 80 has a blank tag and still counts as untagged, 50 is
		// tagged "A", 10 has expired and 5 is in status 1. The lowest usable price is therefore
		// 80.
		price(sku, 90, "", now, -HOUR, HOUR, 0);
		ProductSkuSpecialPrice p80 = price(sku, 80, " ", now, -HOUR, HOUR, 0);
		price(sku, 50, "A", now, -HOUR, HOUR, 0);
		price(sku, 10, "", now, -2 * HOUR, -HOUR, 0);
		price(sku, 5, "", now, -HOUR, HOUR, 1);
		assertEquals(p80.getId(), productSkuSpecialPriceService.getUsableSpecialPrice(new Date(now), sku).getId());
	}

	@Test
	public void specialPriceEdges() {
		long now = System.currentTimeMillis() / 1000 * 1000;
		long tagged = System.nanoTime();
		// A non-blank tag excludes the price, so the lookup gives null.
		price(tagged, 50, "AA", now, -HOUR, HOUR, 0);
		assertNull(productSkuSpecialPriceService.getUsableSpecialPrice(new Date(now), tagged));

		// bounds are strict: a price starting exactly now is not yet usable
		long edge = System.nanoTime();
		price(edge, 70, "", now, 0, HOUR, 0);
		assertNull(productSkuSpecialPriceService.getUsableSpecialPrice(new Date(now), edge));

		// the first of equal lowest prices wins
		long tie = System.nanoTime();
		price(tie, 60, "", now, -HOUR, HOUR, 0);
		price(tie, 60, "", now, -HOUR, HOUR, 0);
		List<ProductSkuSpecialPrice> list = productSkuSpecialPriceService.getUsableSpecialPriceList(new Date(now), tie);
		// With two equal prices, getLowestPrice must return the first element of the list, checked
		// by identity.
		assertSame(list.get(0), productSkuSpecialPriceService.getLowestPrice(list));
	}

	@Test
	public void highestReachedDiscountTierWithItsTies() {
		// a unique moment far ahead, so tiers of other runs are not active then
		long now = 4102444800000L + (System.nanoTime() % 1000000000L) * 1000;
		// At an order amount of 250 the tiers are 300 (not reached), two at 200, 100, and 250 in
		// status 1 (ignored). The answer is both 200 tiers; at 100, only the 100 tier is returned.
		tier(300, now, 0);
		ProductDiscount a = tier(200, now, 0);
		ProductDiscount b = tier(200, now, 0);
		tier(100, now, 0);
		tier(250, now, 1);

		List<ProductDiscount> usable = productDiscountService.getUsableDisCount(250.0, new Date(now));
		assertEquals(2, usable.size());
		assertTrue(usable.get(0).getId().equals(a.getId()) || usable.get(0).getId().equals(b.getId()));
		assertTrue(usable.get(1).getId().equals(a.getId()) || usable.get(1).getId().equals(b.getId()));
		assertEquals(1, productDiscountService.getUsableDisCount(100.0, new Date(now)).size());
	}
}
