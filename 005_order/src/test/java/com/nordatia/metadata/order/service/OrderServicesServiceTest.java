/*
 * Drives OrderServicesService through its two creation paths, createOrderServicesOfV2 and
 * createOrderServices. It checks the saved sub-order, its pay log, stock, sales, cooperator price
 * usage and order log. Other tests count a user's live sub-orders and activity uses after cancels,
 * and check that the CancelOorder event gives an activity use back. The scenarios reuse
 * OrderTestSupport fixtures for orders, SKUs, prices, activities and coupon codes, with amounts
 * chosen so that each price or discount rule shows in the totals.
 */
package com.nordatia.metadata.order.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nordatia.base.entity.third.ThirdCooperatorPrice;
import com.nordatia.base.service.event.EventDispatcher;
import com.nordatia.base.service.event.EventType;
import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.coupon.entity.CouponActivity;
import com.nordatia.metadata.order.entity.OrderLog;
import com.nordatia.metadata.order.entity.OrderPayLog;
import com.nordatia.metadata.order.entity.OrderProduct;
import com.nordatia.metadata.order.entity.OrderProductParam;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.order.entity.OrderServicesParam;
import com.nordatia.metadata.order.entity.Orders;
import com.nordatia.metadata.product.entity.ProductSKU;
import com.nordatia.metadata.services.entity.ServicesSKU;
import com.nordatia.metadata.services.entity.ServicesSKUPrice;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;

/** Service sub-orders with their price and discount, usage counts, the cancel event. */
public class OrderServicesServiceTest extends OrderTestSupport {

	@Autowired
	private EventDispatcher eventDispatcher;

	/**
	 * Looks up the pay log by sub-order id; each createOrderServices call below gets its own.
	 */
	private OrderPayLog payLog(OrderServices os) {
		return orderPayLogService.getPayLogOfOrderServices(os.getId());
	}

	/**
	 * A per-day storage price of 100 on serviceTime beats the SKU's 120. Two units give 200 with
	 * nothing taken off and price type 0, stock falls to 10 − 2 = 8 and sales rise to 2, while
	 * originalPrice keeps 120.
	 */
	@Test
	public void createsAServiceSubOrderAtTheStoragePrice() {
		Orders order = order(unique());
		ServicesSKU sku = servicesSku(120, 10);
		ServicesSKUPrice price = new ServicesSKUPrice();
		price.setServicesId(sku.getServicesId());
		price.setSkuId(sku.getId());
		price.setStorageId(sku.getStorageId());
		price.setDatetime(serviceTime);
		price.setPrice(100d);
		price.setPriceName("日价");
		save(price);

		OrderServices os = orderServicesService.createOrderServicesOfV2(servicesParam(order, sku, 2));

		OrderServices saved = orderServicesService.getOrderServicesByOrderId(order.getId());
		assertEquals(os.getId(), saved.getId());
		assertEquals(Integer.valueOf(0), saved.getStatus());
		assertEquals(Boolean.FALSE, saved.getJudge());
		assertEquals("北京市朝阳区路1号", saved.getAddress());
		assertEquals(Double.valueOf(39.9), saved.getLat());
		assertEquals(sku.getStorageId(), saved.getStorageId());
		// findPage matches by the start of the service day and the SKU list, so this order on
		// serviceTime is the first hit.
		assertEquals(os.getId(), orderServicesService.findPage(new PageRequest(0, 10), DateUtils.getDayStart(serviceTime),
				Collections.singletonList(sku)).getContent().get(0).getId());
		OrderPayLog log = payLog(os);
		assertEquals(Integer.valueOf(0), log.getOrderType());
		assertEquals(Double.valueOf(120), log.getOriginalPrice());
		assertEquals(Double.valueOf(100), log.getPrice());
		assertEquals(Integer.valueOf(0), log.getPriceType());
		assertEquals(Double.valueOf(200), log.getTotalPrice());
		assertEquals(Double.valueOf(200), log.getTotalPayAmount());
		assertEquals(8, stock(sku));
		assertEquals(Long.valueOf(2), jdbcTemplate.queryForObject("SELECT sales FROM hko_services_extra WHERE services_id=?",
				Long.class, sku.getServicesId()));
		OrderLog orderLog = orderLogService.findOrderServicesLogs(os.getId()).get(0);
		assertEquals("您的订单已成功提交", orderLog.getContent());
		assertEquals("客户", orderLog.getCreateBy());
	}

	@Test
	public void v1PicksThePriceThenTheDiscount() {
		Orders order = order(unique());
		// An SKU price of 80 with 20 in stock, next to a cooperator price of 60, makes it plain
		// which price each case used.
		ServicesSKU sku = servicesSku(80, 20);
		long coopId = unique();
		ThirdCooperatorPrice coop = coopPrice(coopId, 60);

		// cooperator price, its use counted
		OrderServicesParam p = servicesParam(order, sku, 2);
		p.setCoopId(coopId);
		p.setCoopPriceId(coop.getId());
		// Two units at 60 make 120 with price type 2, and the cooperator price's usedNum reads 2
		// afterwards.
		OrderPayLog log = payLog(orderServicesService.createOrderServices(p));
		assertEquals(Integer.valueOf(2), log.getPriceType());
		assertEquals(Double.valueOf(120), log.getTotalPayAmount());
		assertEquals(Integer.valueOf(2), baseService.get(ThirdCooperatorPrice.class, coop.getId()).getUsedNum());
		// a discount is taken off the cooperator price, not the default one
		p = servicesParam(order, sku, 1);
		p.setCoopId(coopId);
		p.setCoopPriceId(coop.getId());
		p.setCouponActivityId(activity(30, 0).getId());
		// One unit at 60 less the activity's 30 leaves 30; with a coupon code of 50 instead, 60 −
		// 50 = 10.
		assertEquals(Double.valueOf(30), payLog(orderServicesService.createOrderServices(p)).getTotalPayAmount());
		p.setCouponActivityId(null);
		p.setCouponId(couponCode(order.getUserId(), 50).getId());
		assertEquals(Double.valueOf(10), payLog(orderServicesService.createOrderServices(p)).getTotalPayAmount());

		// a cooperator price id without the cooperator id is passed over, not a crash
		p = servicesParam(order, sku, 1);
		p.setCoopPriceId(coop.getId());
		// Without coopId the cooperator price is ignored: the price type is null and the SKU price
		// of 80 applies.
		log = payLog(orderServicesService.createOrderServices(p));
		assertNull(log.getPriceType());
		assertEquals(Double.valueOf(80), log.getPrice());

		// a group-purchase price id without a join id in the remark is passed over, not a crash
		p = servicesParam(order, sku, 1);
		p.setGroupPurchasePriceId(unique());
		assertEquals(Double.valueOf(80), payLog(orderServicesService.createOrderServices(p)).getPrice());

		// the activity discount comes before the coupon code and is taken off the total
		CouponActivity activity = activity(30, 0);
		p = servicesParam(order, sku, 2);
		p.setCouponActivityId(activity.getId());
		p.setCouponId(couponCode(order.getUserId(), 50).getId());
		// Two units at 80 make 160. The activity's 30 comes off the total once, giving 130 with
		// discount type 1 pointing at the activity, and the code's 50 is not applied.
		log = payLog(orderServicesService.createOrderServices(p));
		assertEquals(Integer.valueOf(1), log.getDiscountType());
		assertEquals(activity.getId(), log.getDiscountParam());
		assertEquals(Double.valueOf(160), log.getTotalPrice());
		assertEquals(Double.valueOf(130), log.getTotalPayAmount());

		// a third-party discount larger than the total leaves nothing to pay
		p = servicesParam(order, sku, 1);
		p.setThirdDiscountAmount(500d);
		p.setThirdDiscountName("平台补贴");
		// 80 − 500 is floored at 0, and the pay log records discount type 2.
		log = payLog(orderServicesService.createOrderServices(p));
		assertEquals(Integer.valueOf(2), log.getDiscountType());
		assertEquals(Double.valueOf(0), log.getTotalPayAmount());
	}

	@Test
	public void countsLiveUsesOnly() {
		Orders order = order(unique());
		long userId = order.getUserId();
		ServicesSKU sku = servicesSku(50, 10);
		CouponActivity activity = activity(10, 0);
		OrderServicesParam p = servicesParam(order, sku, 1);
		p.setCouponActivityId(activity.getId());
		// Three sub-orders, the third cancelled while unpaid: the counts see 2, the cancelled one
		// reads status 2, and only the first used the activity.
		orderServicesService.createOrderServices(p);
		orderServicesService.createOrderServices(servicesParam(order, sku, 1));
		OrderServices cancelled = orderServicesService.createOrderServices(servicesParam(order, sku, 1));
		orderServicesService.cancel(cancelled.getId(), "x", "user");

		assertEquals(Integer.valueOf(2), orderServicesService.count(userId, sku.getServicesId()));
		assertEquals(Integer.valueOf(2), orderServicesService.countModelId(userId, info(sku).getModelId()));
		assertEquals(Integer.valueOf(2), orderServicesService.selectStatus(cancelled.getId()));
		assertEquals(1, orderPayLogService.countActivityUsedNum(userId, activity.getId()));

		ProductSKU psku = productSku(10, 20);
		OrderProductParam pp = new OrderProductParam();
		pp.setOrderId(order.getId());
		pp.setUserId(userId);
		pp.setSkuId(psku.getId());
		pp.setQuantity(2);
		orderProductService.createOrderProduct(pp);
		pp.setQuantity(3);
		OrderProduct op = orderProductService.createOrderProduct(pp);
		// Product quantities add up, 2 + 3 = 5, and cancelling the 3-unit sub-order leaves 2.
		assertEquals(5, orderProductService.findOrderQuantityCount(userId, psku.getId()));
		orderProductService.cancel(op.getId(), "x", "user");
		assertEquals(2, orderProductService.findOrderQuantityCount(userId, psku.getId()));

		// a cancelled order no longer counts as a use of the activity
		ordersService.cancelOrder(order.getId(), "x", "user");
		assertEquals(0, orderPayLogService.countActivityUsedNum(userId, activity.getId()));
	}

	@Test
	public void cancelEventGivesOneActivityUseBack() {
		Orders order = order(unique());
		ServicesSKU sku = servicesSku(50, 10);
		CouponActivity activity = activity(10, 5);
		OrderServicesParam p = servicesParam(order, sku, 1);
		p.setCouponActivityId(activity.getId());
		OrderServices os = orderServicesService.createOrderServices(p);

		// The event alone lowers the activity's used count by one, to 4.
		eventDispatcher.fire(EventType.CancelOorder, os);
		assertEquals(4, used(activity));

		// cancelling gives the use back through the pay log once, the event is not fired again
		orderServicesService.cancel(os.getId(), "x", "user");
		assertEquals(3, used(activity));

		// other discounts, or none, give no activity use back
		OrderServicesParam withCode = servicesParam(order, sku, 1);
		withCode.setCouponId(couponCode(order.getUserId(), 5).getId());
		eventDispatcher.fire(EventType.CancelOorder, orderServicesService.createOrderServices(withCode));
		eventDispatcher.fire(EventType.CancelOorder, orderServicesService.createOrderServices(servicesParam(order, sku, 1)));
		assertEquals(3, used(activity));
	}
}
