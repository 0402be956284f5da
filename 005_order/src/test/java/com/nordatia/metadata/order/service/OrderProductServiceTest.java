/*
 * Exercises OrderProductService end to end against the fixtures of OrderTestSupport. The first
 * test creates a product sub-order, then reads back the row, its pay log, the SKU stock and the
 * order log. The second test walks the price and discount choices through one shared order and
 * SKU; each call creates another sub-order whose pay log is checked. The helpers build the request
 * and fetch the pay log by sub-order id.
 */
package com.nordatia.metadata.order.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.coupon.dto.CouponDTO;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.order.entity.OrderProduct;
import com.nordatia.metadata.order.entity.OrderProductParam;
import com.nordatia.metadata.order.entity.Orders;
import com.nordatia.metadata.product.entity.ProductSKU;
import com.nordatia.metadata.product.entity.ProductSkuSpecialPrice;

import java.util.Date;

import org.junit.Test;

/** Product sub-orders with their price and coupon. */
public class OrderProductServiceTest extends OrderTestSupport {

	/**
	 * Builds the smallest request createOrderProduct needs; the creator "user" comes back on the
	 * order log as "客户".
	 */
	private OrderProductParam param(Orders order, ProductSKU sku, int quantity) {
		OrderProductParam p = new OrderProductParam();
		p.setOrderId(order.getId());
		p.setUserId(order.getUserId());
		p.setSkuId(sku.getId());
		p.setQuantity(quantity);
		p.setCreateBy("user");
		return p;
	}

	private OrderPayLog payLog(OrderProduct op) {
		return orderPayLogService.getPayLogOfOrderProduct(op.getId());
	}

	/**
	 * productSku(30, 10) gives a unit price of 30 and 10 in stock. Ordering 3 yields a total of 3
	 * × 30 = 90 with nothing taken off, leaves stock at 10 − 3 = 7, and gives pay log order type 1
	 * for products.
	 */
	@Test
	public void createsAProductSubOrderAndReservesStock() {
		Orders order = order(unique());
		ProductSKU sku = productSku(30, 10);
		OrderProduct op = orderProductService.createOrderProduct(param(order, sku, 3));

		OrderProduct saved = orderProductService.getOrderProduct(op.getId());
		assertEquals(Integer.valueOf(10), saved.getStatus());
		assertEquals(Integer.valueOf(0), saved.getIsComment());
		assertEquals(Integer.valueOf(3), saved.getQuantity());
		assertEquals(Integer.valueOf(1), saved.getType());
		assertTrue(saved.getSkuPropsJson().contains("1L"));
		OrderPayLog log = payLog(op);
		assertEquals(Integer.valueOf(1), log.getOrderType());
		assertEquals(Double.valueOf(90), log.getTotalPrice());
		assertEquals(Double.valueOf(90), log.getTotalPayAmount());
		assertEquals(Integer.valueOf(7), baseService.get(ProductSKU.class, sku.getId()).getQuantity());
		assertEquals("客户", orderLogService.findOrderProductLogs(op.getId()).get(0).getCreateBy());
	}

	/**
	 * The special price of 20 runs from an hour ago to an hour ahead, with status 0 and an empty
	 * user tag, so it applies now and beats the SKU price of 30 unless a cooperator is given.
	 */
	@Test
	public void pricesAndCouponsFollowTheirRules() {
		Orders order = order(unique());
		ProductSKU sku = productSku(30, 50);
		ProductSkuSpecialPrice special = new ProductSkuSpecialPrice();
		special.setSkuId(sku.getId());
		special.setPrice(20d);
		special.setPriceName("特价");
		special.setUserTag("");
		special.setStartTime(new Date(System.currentTimeMillis() - 3600000));
		special.setEndTime(new Date(System.currentTimeMillis() + 3600000));
		special.setStatus(0);
		save(special);

		// a single-scenario coupon takes its card amount off, and marks the code used once
		CouponCode code = couponCode(order.getUserId(), 15);
		CouponDTO dto = new CouponDTO();
		dto.setCodeId(code.getId());
		dto.setName("券");
		dto.setAmount(15d);
		dto.setConsumerScenarios(CouponCard.CONSUMER_SCENARIOS_SINGLE);
		OrderProductParam p = param(order, sku, 2);
		p.setCouponDTO(dto);
		// Two units at 20 give 40 with price type 0; the coupon takes 15 off, leaving 25. The
		// code's status turns to 2 and the DTO is flagged as updated.
		OrderPayLog log = payLog(orderProductService.createOrderProduct(p));
		assertEquals(Integer.valueOf(0), log.getPriceType());
		assertEquals(Double.valueOf(40), log.getTotalPrice());
		assertEquals(Integer.valueOf(0), log.getDiscountType());
		assertEquals(Double.valueOf(25), log.getTotalPayAmount());
		assertEquals(Integer.valueOf(2), baseService.get(CouponCode.class, code.getId()).getStatus());
		assertTrue(dto.getHasUpdate());

		// an all-scenario coupon takes the money the caller gives
		dto.setConsumerScenarios(CouponCard.CONSUMER_SCENARIOS_ALL);
		p.setCouponMoney(7d);
		// The same request again gives discount type 4 and 40 − 7 = 33, the caller's coupon money
		// replacing the card's 15.
		log = payLog(orderProductService.createOrderProduct(p));
		assertEquals(Integer.valueOf(4), log.getDiscountType());
		assertEquals(Double.valueOf(33), log.getTotalPayAmount());

		// type 7 discounts the whole total
		p = param(order, sku, 2);
		p.setProductType(7);
		// Product type 7 leaves 0 to pay on 2 × 20, with discount type 3.
		log = payLog(orderProductService.createOrderProduct(p));
		assertEquals(Integer.valueOf(3), log.getDiscountType());
		assertEquals(Double.valueOf(0), log.getTotalPayAmount());

		// a store id without a store price takes the special price
		p = param(order, sku, 1);
		p.setStoreId(unique());
		assertEquals(Integer.valueOf(0), payLog(orderProductService.createOrderProduct(p)).getPriceType());

		// a cooperator price of another cooperator leaves the SKU price
		p = param(order, sku, 1);
		p.setCoopId(unique());
		p.setCoopPriceId(coopPrice(unique(), 25).getId());
		// The cooperator price belongs to another cooperator, so the price type stays null and the
		// total is the plain SKU price of 30, not the special 20.
		log = payLog(orderProductService.createOrderProduct(p));
		assertNull(log.getPriceType());
		assertEquals(Double.valueOf(30), log.getTotalPrice());
	}
}
