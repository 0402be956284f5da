/*
 * Integration tests of the order header service, run against the context that OrderTestSupport
 * sets up. One test checks how creatOrder picks the order type and copies the address, one traces
 * each side effect of cancelOrder on stock, coupon, product quantity and cooperator usage, and one
 * checks the lookup and paging methods of the order, services and product services. Each test
 * starts from a fresh unique() user, so its queries see only its own rows.
 */
package com.nordatia.metadata.order.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.nordatia.base.entity.third.ThirdCooperatorPrice;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.order.entity.OrderLog;
import com.nordatia.metadata.order.entity.OrderProduct;
import com.nordatia.metadata.order.entity.OrderProductParam;
import com.nordatia.metadata.order.entity.OrderServices;
import com.nordatia.metadata.order.entity.OrderServicesParam;
import com.nordatia.metadata.order.entity.Orders;
import com.nordatia.metadata.order.entity.OrdersParam;
import com.nordatia.metadata.product.entity.ProductSKU;
import com.nordatia.metadata.services.entity.ServicesSKU;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.data.domain.PageRequest;

/** The order header, cancelling an order, and looking orders up. */
public class OrdersServiceTest extends OrderTestSupport {

	@Test
	public void createsTheHeaderWithTypeAndAddress() {
		long userId = unique();
		OrdersParam p = new OrdersParam();
		p.setUserId(userId);
		p.setCityCode("110100");
		p.setSource(1);
		p.setFrom("ad");
		p.setScene("qr1");
		p.setLocation(location(userId));
		// A list holding one empty services param is enough to make a services order; only the
		// header is checked here.
		p.setOrderServicesParamList(Arrays.asList(new OrderServicesParam()));
		Orders o = ordersService.creatOrder(p);

		Orders saved = ordersService.findByOrderNo(o.getOrderNo());
		assertEquals(o.getId(), saved.getId());
		// Type and status 0 for a services-only order; the address text and area come from the
		// passed location, the ad and QR fields from from and scene.
		assertEquals(Integer.valueOf(0), saved.getOrderType());
		assertEquals(Integer.valueOf(0), saved.getOrderStatus());
		assertEquals("北京市朝阳区路1号", saved.getLocAddress());
		assertEquals(Integer.valueOf(3), saved.getLocArea());
		assertEquals("ad", saved.getAdFrom());
		assertEquals("qr1", saved.getQrScene());

		// no location given: the address is fetched by its id; products only make a product order
		p.setLocation(null);
		// A fresh address row, so the contact 王 read back below comes from the location fetched by
		// this id.
		p.setLocationId(location(userId).getId());
		p.setOrderServicesParamList(null);
		p.setOrderProductParamList(Arrays.asList(new OrderProductParam()));
		Orders product = ordersService.creatOrder(p);
		assertEquals(Integer.valueOf(1), product.getOrderType());
		assertEquals("王", ordersService.getOrders(product.getId()).getLocContact());
		// With both lists present the type becomes 2: services only give 0, products only 1, both
		// 2.
		p.setOrderServicesParamList(Arrays.asList(new OrderServicesParam()));
		assertEquals(Integer.valueOf(2), ordersService.creatOrder(p).getOrderType());
	}

	@Test
	public void cancelGivesBackStockPriceUseAndCoupon() {
		// Worked numbers: 10 in stock and 2 ordered leave 8; the 30 coupon is marked used with
		// status 2; 3 products under a cooperator price raise usedNum to 3.
		Orders order = order(unique());
		ServicesSKU sku = servicesSku(80, 10);
		CouponCode code = couponCode(order.getUserId(), 30);
		OrderServicesParam sp = servicesParam(order, sku, 2);
		sp.setCouponId(code.getId());
		OrderServices os = orderServicesService.createOrderServices(sp);
		assertEquals(Integer.valueOf(2), baseService.get(CouponCode.class, code.getId()).getStatus());
		assertEquals(8, stock(sku));

		ProductSKU psku = productSku(30, 5);
		long coopId = unique();
		ThirdCooperatorPrice coop = coopPrice(coopId, 25);
		OrderProductParam pp = new OrderProductParam();
		pp.setOrderId(order.getId());
		pp.setUserId(order.getUserId());
		pp.setSkuId(psku.getId());
		pp.setQuantity(3);
		pp.setCoopId(coopId);
		pp.setCoopPriceId(coop.getId());
		pp.setCreateBy("user");
		OrderProduct op = orderProductService.createOrderProduct(pp);
		assertEquals(Integer.valueOf(3), baseService.get(ThirdCooperatorPrice.class, coop.getId()).getUsedNum());

		// Cancel must undo each of those: stock back to 10, coupon status 0, product line status
		// 0, SKU quantity 5, usedNum 0, services line status 2 and order status 2.
		ordersService.cancelOrder(order.getId(), "不想要了", "user");

		assertEquals(Integer.valueOf(2), orderServicesService.getOrderServices(os.getId()).getStatus());
		assertEquals(10, stock(sku));
		assertEquals(Integer.valueOf(0), baseService.get(CouponCode.class, code.getId()).getStatus());
		assertEquals(Integer.valueOf(0), orderProductService.getOrderProduct(op.getId()).getStatus());
		assertEquals(Integer.valueOf(5), baseService.get(ProductSKU.class, psku.getId()).getQuantity());
		assertEquals(Integer.valueOf(0), baseService.get(ThirdCooperatorPrice.class, coop.getId()).getUsedNum());
		assertEquals(Integer.valueOf(2), ordersService.getOrders(order.getId()).getOrderStatus());
		// The services line has its creation log and the cancel log; the cancel log holds the
		// reason, and its author is stored as 客户 although the caller passed "user".
		List<OrderLog> logs = orderLogService.findOrderServicesLogs(os.getId());
		assertEquals(2, logs.size());
		assertEquals("不想要了", logs.get(1).getContent());
		assertEquals("客户", logs.get(1).getCreateBy());

		// a second cancel changes nothing: the sub-orders are already cancelled
		ordersService.cancelOrder(order.getId(), "again", "user");
		// Unchanged stock and log count show the second cancel restored nothing and wrote no log.
		assertEquals(10, stock(sku));
		assertEquals(2, orderLogService.findOrderServicesLogs(os.getId()).size());
	}

	@Test
	public void looksUpFullOrdersAndPages() {
		// One services line and one product line under the same new order; every lookup below must
		// return those ids.
		Orders order = order(unique());
		ServicesSKU sku = servicesSku(50, 5);
		OrderServices os = orderServicesService.createOrderServices(servicesParam(order, sku, 1));
		ProductSKU psku = productSku(10, 5);
		OrderProductParam pp = new OrderProductParam();
		pp.setOrderId(order.getId());
		pp.setUserId(order.getUserId());
		pp.setSkuId(psku.getId());
		pp.setQuantity(1);
		OrderProduct op = orderProductService.createOrderProduct(pp);

		Orders full = ordersService.getFullOrders(order.getId());
		assertEquals(os.getId(), full.getOrderServicesList().get(0).getId());
		assertEquals(op.getId(), full.getOrderProductList().get(0).getId());

		// The user id is fresh, so filtering by EQ_userId must count only this order.
		assertEquals(1, ordersService.findPage(ImmutableMap.<String, Object>of("EQ_userId", order.getUserId()),
				new PageRequest(0, 10)).getTotalElements());
		assertEquals(Arrays.asList(order.getId()), ordersService.getOrderIdList(order.getUserId()));
		assertEquals(os.getId(), orderServicesService
				.findPage(new PageRequest(0, 10), Collections.singletonList(order), order.getUserId()).getContent().get(0).getId());
		assertEquals(os.getId(), orderServicesService.findByUserId(order.getUserId()).get(0).getId());
		assertEquals(op.getId(), orderProductService.findOrderProducts(order.getUserId(), 0).get(0).getId());
		assertNotNull(orderServicesService.findByIdInOrderByServiceTimeDesc(new Long[] { os.getId() }).get(0));
		// A just-created order with these lines counts as cancellable by the user.
		assertTrue(ordersService.isCancelableByUser(full));
	}
}
