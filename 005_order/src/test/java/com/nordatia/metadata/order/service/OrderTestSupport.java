/*
 * Shared base for the order service tests: it starts the Spring context from the metadata
 * application XML, injects the services and a JdbcTemplate, and offers builders that save the rows
 * an order needs. servicesSku chains a service, its extra, property, value, storage, SKU and one
 * stock row, saving each before the next so its generated id can be linked in. productSku,
 * couponCode, activity and coopPrice save their rows through baseService, while order and location
 * go through the order and user-location services. Most names and codes carry a unique() suffix so
 * rows from repeated runs differ, and every stock row is dated at serviceTime.
 */
package com.nordatia.metadata.order.service;

import com.hk.ubs.entity.UserLocation;
import com.hk.ubs.service.api.UserLocationService;
import com.nordatia.base.entity.third.ThirdCooperatorPrice;
import com.nordatia.base.service.core.BaseService;
import com.nordatia.metadata.coupon.entity.CouponActivity;
import com.nordatia.metadata.coupon.entity.CouponCard;
import com.nordatia.metadata.coupon.entity.CouponCode;
import com.nordatia.metadata.order.entity.OrderServicesParam;
import com.nordatia.metadata.order.entity.Orders;
import com.nordatia.metadata.order.entity.OrdersParam;
import com.nordatia.metadata.product.entity.ProductInfo;
import com.nordatia.metadata.product.entity.ProductProperty;
import com.nordatia.metadata.product.entity.ProductPropertyValue;
import com.nordatia.metadata.product.entity.ProductSKU;
import com.nordatia.metadata.services.entity.ServicesExtra;
import com.nordatia.metadata.services.entity.ServicesInfo;
import com.nordatia.metadata.services.entity.ServicesProperty;
import com.nordatia.metadata.services.entity.ServicesPropertyValue;
import com.nordatia.metadata.services.entity.ServicesSKU;
import com.nordatia.metadata.services.entity.ServicesStorage;
import com.nordatia.metadata.services.entity.ServicesStorageStock;

import java.util.Arrays;
import java.util.Date;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Rows the order tests need from the other parts, each with unique ids and codes. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public abstract class OrderTestSupport {

	@Autowired
	protected BaseService baseService;
	@Autowired
	protected JdbcTemplate jdbcTemplate;
	@Autowired
	protected UserLocationService hkUserLocationService;
	@Autowired
	protected OrdersService ordersService;
	@Autowired
	protected OrderServicesService orderServicesService;
	@Autowired
	protected OrderProductService orderProductService;
	@Autowired
	protected OrderPayLogService orderPayLogService;
	@Autowired
	protected OrderLogService orderLogService;

	/** A service time a day ahead, to the second (the columns keep no milliseconds). */
	protected final Date serviceTime = new Date((System.currentTimeMillis() / 1000 + 86400) * 1000);

	/**
	 * Remainder of System.nanoTime() by 10^12, so at most twelve digits; it serves as user id,
	 * model id and name suffix alike. Two calls give different values only if the clock has moved
	 * between them.
	 */
	protected long unique() {
		return System.nanoTime() % 1000000000000L;
	}

	/**
	 * Hands back the very instance it was given, so callers can chain and read the id right after,
	 * as every builder below does.
	 */
	protected <T> T save(T entity) {
		baseService.save(entity);
		return entity;
	}

	/** A service with one SKU (price) whose storage holds stock at serviceTime. */
	protected ServicesSKU servicesSku(double price, int stock) {
		// Category, brand and provider ids are all -1, while the city code and model id are fresh
		// unique() values.
		ServicesInfo info = new ServicesInfo();
		info.setName("保洁" + unique());
		info.setUnit("次");
		info.setCityCode("c" + unique());
		info.setModelId(unique());
		info.setCatId(-1L);
		info.setBrandId(-1L);
		info.setProviderId(-1L);
		save(info);
		ServicesExtra extra = new ServicesExtra();
		extra.setServicesId(info.getId());
		extra.setSales(0L);
		save(extra);
		ServicesProperty property = new ServicesProperty();
		property.setName("规格");
		property.setType(1);
		property.setServicesId(info.getId());
		save(property);
		ServicesPropertyValue value = new ServicesPropertyValue();
		value.setName("标准");
		value.setServicesProperty(property);
		save(value);
		ServicesStorage storage = new ServicesStorage();
		storage.setName("库存");
		storage.setServicesId(info.getId());
		storage.setHksSign("hks" + unique());
		save(storage);
		ServicesSKU sku = new ServicesSKU();
		sku.setServicesId(info.getId());
		// The SKU names its one property and value as propertyId:valueId, e.g. property 7 and
		// value 12 give "7:12"; both ids exist only after the saves above.
		sku.setProperties(property.getId() + ":" + value.getId());
		sku.setPrice(price);
		sku.setStorageId(storage.getId());
		save(sku);
		// One stock row per storage, dated at serviceTime with nothing ordered yet; stock() relies
		// on this being the only row for the storage.
		ServicesStorageStock s = new ServicesStorageStock();
		s.setServicesId(info.getId());
		s.setStorageId(storage.getId());
		s.setDate(serviceTime);
		s.setDatetime(serviceTime);
		s.setStockNum(stock);
		s.setOrderNum(0);
		s.setStatus(0);
		save(s);
		return sku;
	}

	/**
	 * Reads stock_num straight from the table by storage id, bypassing the entity layer;
	 * queryForObject throws if the storage has no row or more than one. Example: servicesSku(80,
	 * 10) followed by an order of 2 reads 8.
	 */
	protected int stock(ServicesSKU sku) {
		return jdbcTemplate.queryForObject("SELECT stock_num FROM hko_services_storage_stock WHERE storage_id=?",
				Integer.class, sku.getStorageId());
	}

	protected ServicesInfo info(ServicesSKU sku) {
		return baseService.get(ServicesInfo.class, sku.getServicesId());
	}

	/** A product SKU (price, stock, SKU type 0). */
	protected ProductSKU productSku(double price, int stock) {
		ProductInfo info = new ProductInfo();
		info.setName("清洁剂" + unique());
		info.setUnit("瓶");
		info.setCityCode("c" + unique());
		info.setModelId(unique());
		save(info);
		// The value is linked to the property and placed in its list before the property is saved,
		// so the cascade on ProductProperty.propertyValueList inserts the value along with it.
		ProductProperty property = new ProductProperty();
		property.setName("容量");
		ProductPropertyValue value = new ProductPropertyValue();
		value.setName("1L");
		value.setPropertyName("容量");
		value.setProductProperty(property);
		property.setPropertyValueList(Arrays.asList(value));
		save(property);
		ProductSKU sku = new ProductSKU();
		sku.setProductId(info.getId());
		// The string pairs a fixed 1 with the saved value id, e.g. value 12 gives "1:12".
		sku.setProperties("1:" + value.getId());
		sku.setType(0);
		sku.setPrice(price);
		sku.setQuantity(stock);
		sku.setSales(0);
		sku.setStatus(0);
		return save(sku);
	}

	/**
	 * Creates a bare order header with no service or product lines, using city code "c1", source 1
	 * and a newly saved address for the user.
	 */
	protected Orders order(long userId) {
		OrdersParam p = new OrdersParam();
		p.setUserId(userId);
		p.setCityCode("c1");
		p.setSource(1);
		p.setLocation(location(userId));
		return ordersService.creatOrder(p);
	}

	/**
	 * Saves a new address row on every call and returns what the user-location service returns, so
	 * repeated calls give the same user several locations.
	 */
	protected UserLocation location(long userId) {
		UserLocation l = new UserLocation();
		l.setUserId(userId);
		l.setCity("北京市");
		l.setDistrict("朝阳区");
		l.setAddress("路1号");
		l.setFullAddress("北京市朝阳区路1号");
		l.setArea(3);
		l.setContacts("王");
		l.setPhone("13800000000");
		l.setLat(39.9);
		l.setLng(116.4);
		return hkUserLocationService.save(l);
	}

	/**
	 * Builds but does not submit a service line for one SKU at serviceTime; it saves yet another
	 * address for the order's user and uses that id.
	 */
	protected OrderServicesParam servicesParam(Orders order, ServicesSKU sku, int quantity) {
		OrderServicesParam p = new OrderServicesParam();
		p.setOrderId(order.getId());
		p.setUserId(order.getUserId());
		p.setServicesId(sku.getServicesId());
		p.setSkuId(sku.getId());
		p.setStorageId(sku.getStorageId());
		p.setServiceTime(serviceTime);
		p.setQuantity(quantity);
		p.setLocationId(location(order.getUserId()).getId());
		p.setCreateBy("user");
		return p;
	}

	/**
	 * A service-type, fixed-amount coupon card and one code for the user with status 0; the cancel
	 * test expects 2 once the code is used and 0 again after cancel.
	 */
	protected CouponCode couponCode(long userId, double amount) {
		CouponCard card = new CouponCard();
		card.setName("券" + unique());
		card.setType(CouponCard.TYPE_SERVICE);
		card.setDiscountType(CouponCard.DISCOUNT_TYPE_MINUS);
		card.setConsumerScenarios(CouponCard.CONSUMER_SCENARIOS_SINGLE);
		card.setAmount(amount);
		card.setStatus(CouponCard.STATUS_NORMAL);
		save(card);
		CouponCode code = new CouponCode();
		code.setCode("k" + unique());
		code.setCardId(card.getId());
		code.setUserId(userId);
		code.setStatus(0);
		return save(code);
	}

	/**
	 * quantity and perQuantity are -1 and used starts at the given count; used() rereads that
	 * count from storage to see what order code changed.
	 */
	protected CouponActivity activity(double amount, int used) {
		CouponActivity a = new CouponActivity();
		a.setName("活动" + unique());
		a.setStatus(CouponActivity.STATUS_NORMAL);
		a.setType(CouponActivity.TYPE_SERVICE);
		a.setDiscountType(CouponActivity.DISCOUNT_TYPE_MINUS);
		a.setAmount(amount);
		a.setQuantity(-1);
		a.setPerQuantity(-1);
		a.setUsed(used);
		return save(a);
	}

	protected int used(CouponActivity a) {
		return baseService.get(CouponActivity.class, a.getId()).getUsed();
	}

	/**
	 * A cooperator price with quantity -1 and usedNum 0; the cancel test sees usedNum rise by the
	 * line quantity and fall back to 0.
	 */
	protected ThirdCooperatorPrice coopPrice(long coopId, double payPrice) {
		ThirdCooperatorPrice p = new ThirdCooperatorPrice();
		p.setCooperatorId(coopId);
		p.setName("合作价");
		p.setPayPrice(payPrice);
		p.setQuantity(-1);
		p.setUsedNum(0);
		return save(p);
	}
}
