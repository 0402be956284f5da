/*
 * Integration tests of SKU lookup and pricing. Each creates a service row through
 * ServicesCatalogTest.info, then saves properties, values, SKUs, promotions, special prices and
 * per-storage prices straight through the DAOs or the price service. It then checks what the
 * common services compute from them. A SKU's properties key joins propertyId:valueId pairs with
 * ';'. Lookups by that key, by a district text, or by containment for one service model resolve it
 * back to the saved SKU. Prices combine a SKU's base price with the promotion and special price of
 * a date and slot, and every test keys its rows by System.nanoTime() so other runs' rows leave the
 * assertions exact.
 */
package com.nordatia.metadata.services.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.metadata.services.dao.ServicesInfoDao;
import com.nordatia.metadata.services.dao.ServicesPropertyDao;
import com.nordatia.metadata.services.dao.ServicesPropertyValueDao;
import com.nordatia.metadata.services.dao.ServicesSKUDao;
import com.nordatia.metadata.services.dao.ServicesSKUPromotionDao;
import com.nordatia.metadata.services.dao.ServicesSKUSpecialPriceDao;
import com.nordatia.metadata.services.entity.ServicesModel;
import com.nordatia.metadata.services.entity.ServicesProperty;
import com.nordatia.metadata.services.entity.ServicesPropertyValue;
import com.nordatia.metadata.services.entity.ServicesSKU;
import com.nordatia.metadata.services.entity.ServicesSKUPrice;
import com.nordatia.metadata.services.entity.ServicesSKUPromotion;
import com.nordatia.metadata.services.entity.ServicesSKUSpecialPrice;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Properties and SKU resolution, prices and promotions, the per-storage price table. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ServicesSKUTest {

	/**
	 * One hour in milliseconds, used to place slots after a day's start. 10 * HOUR is 10:00 and 33
	 * * HOUR is 09:00 on the next day.
	 */
	private static final long HOUR = 3600000L;

	@Autowired
	private ServicesSKUCmnService skuCmnService;
	@Autowired
	private ServicesCmnService cmnService;
	@Autowired
	private ServicesSKUPriceService skuPriceService;
	@Autowired
	private ServicesInfoDao infoDao;
	@Autowired
	private ServicesSKUDao skuDao;
	@Autowired
	private ServicesPropertyDao propertyDao;
	@Autowired
	private ServicesPropertyValueDao valueDao;
	@Autowired
	private ServicesSKUPromotionDao promotionDao;
	@Autowired
	private ServicesSKUSpecialPriceDao specialPriceDao;

	/**
	 * Saves a SKU straight through the DAO. properties holds id pairs such as "3:8;4:9", and
	 * propertiesStr holds the names: name, #cln#, value, then #scln# before the next pair.
	 */
	private ServicesSKU sku(long servicesId, double price, String properties, String propertiesStr) {
		ServicesSKU sku = new ServicesSKU();
		sku.setServicesId(servicesId);
		sku.setPrice(price);
		sku.setProperties(properties);
		sku.setPropertiesStr(propertiesStr);
		return skuDao.save(sku);
	}

	/**
	 * Only values of the district-type property get a district name. The sale-type value is saved
	 * with null.
	 */
	private ServicesPropertyValue value(ServicesProperty property, String name, String district) {
		ServicesPropertyValue v = new ServicesPropertyValue();
		v.setServicesProperty(property);
		v.setName(name);
		v.setDistrict(district);
		return valueDao.save(v);
	}

	/**
	 * Sets position to the type value, so the two properties created in a test get different
	 * positions when their types differ.
	 */
	private ServicesProperty property(long servicesId, String name, int type) {
		ServicesProperty p = new ServicesProperty();
		p.setServicesId(servicesId);
		p.setName(name);
		p.setType(type);
		p.setPosition(type);
		return propertyDao.save(p);
	}

	@Test
	public void propertiesAndSkuResolution() {
		long n = System.nanoTime();
		long sid = ServicesCatalogTest.info(infoDao, n, "c" + n).getId();
		ServicesProperty area = property(sid, "区域", ServicesProperty.TYPE_DISTRICT);
		ServicesProperty size = property(sid, "面积", ServicesProperty.TYPE_SALE);
		ServicesPropertyValue city = value(area, "市区", "崇安区");
		ServicesPropertyValue big = value(size, "100平米", null);
		// Builds the key in the same order as the JSON assertions expect, area first. Ids 3, 8, 4
		// and 9 would give "3:8;4:9".
		String props = area.getId() + ":" + city.getId() + ";" + size.getId() + ":" + big.getId();
		ServicesSKU sku = sku(sid, 100, props, "区域#cln#市区#scln#面积#cln#100平米");

		// The full SKU resolves each pair into its value entity, in key order, and attaches the
		// owning service info, hence the two-element list and the id check against sid.
		ServicesSKU full = skuCmnService.getFullServicesSKUById(sku.getId());
		assertEquals(2, full.getPropValueList().size());
		assertEquals(city.getId(), full.getPropValueList().get(0).getId());
		assertEquals(big.getId(), full.getPropValueList().get(1).getId());
		assertEquals(Long.valueOf(sid), full.getServicesInfo().getId());
		// The JSON is an array with one object per property, carrying name, value and type. Index
		// 0 is the district property, index 1 the sale property.
		JSONArray json = new JSONArray(skuCmnService.convertServicesSKUToJson(full));
		assertEquals(2, json.length());
		assertEquals("区域", json.getJSONObject(0).getString("name"));
		assertEquals("市区", json.getJSONObject(0).getString("value"));
		assertEquals(ServicesProperty.TYPE_DISTRICT, json.getJSONObject(0).getInt("type"));
		assertEquals("100平米", json.getJSONObject(1).getString("value"));

		// The same SKU is found by key plus service id and by key alone. The key alone works only
		// because n-based ids make this key unique to the run.
		assertEquals(sku.getId(), skuCmnService.getServicesSKU(props, sid).getId());
		assertEquals(sku.getId(), skuCmnService.getFullServicesSKUByProps(props).getId());
		assertEquals(sku.getId(), skuCmnService.getServicesSKUByPropStr(sid, "江阴市").getId());
		// services of model 21 take the first SKU whose properties contain the given ones
		long cty = ServicesCatalogTest.info(infoDao, ServicesModel.ID_CTY, "c" + n).getId();
		// The pairs 7:n and 9:n make the query "9:n" only part of this SKU's key, yet it matches.
		// The same query against sid, whose SKU holds no 9:n pair, yields null.
		ServicesSKU partOf = sku(cty, 90, "7:" + n + ";9:" + n, null);
		assertEquals(partOf.getId(), skuCmnService.getServicesSKU("9:" + n, cty).getId());
		assertNull(skuCmnService.getServicesSKU("9:" + n, sid));
	}

	@Test
	public void pricesAndPromotions() {
		long n = System.nanoTime();
		long sid = ServicesCatalogTest.info(infoDao, n, "c" + n).getId();
		// Two SKUs priced 100 and 80. The promotion and the special price below apply only to the
		// 100 one.
		ServicesSKU dear = sku(sid, 100, "1:" + n, null);
		sku(sid, 80, "2:" + n, null);
		Date today = DateUtils.getTodayStart();
		// The slot is today at 10:00. Promotion and special price both carry today's date and this
		// datetime.
		Date slot = new Date(today.getTime() + 10 * HOUR);

		ServicesSKUPromotion promotion = new ServicesSKUPromotion();
		promotion.setServicesId(sid);
		promotion.setSkuId(dear.getId());
		promotion.setName("秒杀");
		promotion.setDate(today);
		promotion.setDatetime(slot);
		promotion.setPrice(60d);
		promotion.setOrderNum(0);
		promotionDao.save(promotion);
		ServicesSKUSpecialPrice special = new ServicesSKUSpecialPrice();
		special.setServicesId(sid);
		special.setSkuId(dear.getId());
		special.setDate(today);
		special.setDatetime(slot);
		special.setPrice(120d);
		special.setDescription("节日价");
		specialPriceDao.save(special);

		// The service's lowest price is 60, because the promotion undercuts both 100 and the other
		// SKU's 80. The 120 special price is the highest at the slot, above the base 100.
		assertEquals(60d, cmnService.queryServicesLowestPrice(sid), 0);
		assertEquals(60d, cmnService.queryServicesLowestPrice(sid, slot), 0);
		assertEquals(120d, cmnService.queryServicesHighestPrice(sid, slot), 0);

		// getSKUPrice keeps the parts apart instead of merging them. It gives default 100 from the
		// SKU, special 120 with its text, and promotion 60 with the promotion's id.
		ServicesSKUPrice price = skuCmnService.getSKUPrice(dear.getId(), slot);
		assertEquals(100d, price.getDefaultPrice(), 0);
		assertEquals(120d, price.getSpecialPrice(), 0);
		assertEquals("节日价", price.getSpecialText());
		assertEquals(60d, price.getPromotionPrice(), 0);
		assertEquals(promotion.getId(), price.getPromotionId());
		assertTrue(skuCmnService.hasSKUPromotion(sid, slot));

		// Starting from orderNum 0, a delta of -2 leaves 2, so the call subtracts the amount
		// given: 0 - (-2) = 2.
		skuCmnService.addSKUPromotionsOrderNum(promotion.getId(), -2);
		assertEquals(Integer.valueOf(2), promotionDao.findOne(promotion.getId()).getOrderNum());
	}

	@Test
	public void priceRulesEdges() {
		long n = System.nanoTime();
		long sid = ServicesCatalogTest.info(infoDao, n, "c" + n).getId();
		ServicesSKU sku = sku(sid, 50, "1:" + n, null);
		// no promotion or special price: the SKU price alone, and none of the optional prices
		assertEquals(50d, cmnService.queryServicesLowestPrice(sid), 0);
		// With only a base price, the optional parts come back null, not zero.
		ServicesSKUPrice price = skuCmnService.getSKUPrice(sku.getId(), new Date());
		assertNull(price.getSpecialPrice());
		assertNull(price.getPromotionId());
		// An id no SKU has, -n, gives no price object at all.
		assertNull(skuCmnService.getSKUPrice(-n, new Date()));
		// a promotion dated yesterday no longer lowers the price from today on
		ServicesSKUPromotion old = new ServicesSKUPromotion();
		old.setServicesId(sid);
		old.setSkuId(sku.getId());
		old.setDate(DateUtils.addDays(DateUtils.getTodayStart(), -1));
		old.setPrice(10d);
		promotionDao.save(old);
		assertEquals(50d, cmnService.queryServicesLowestPrice(sid), 0);

		// a service with no SKU takes its special price of the day
		long bare = ServicesCatalogTest.info(infoDao, n, "c" + n).getId();
		// This special price has no SKU id and no slot time, only today's date. With no SKU to
		// supply a base price, the service's lowest price is this 40.
		ServicesSKUSpecialPrice special = new ServicesSKUSpecialPrice();
		special.setServicesId(bare);
		special.setDate(DateUtils.getTodayStart());
		special.setPrice(40d);
		specialPriceDao.save(special);
		assertEquals(40d, cmnService.queryServicesLowestPrice(bare), 0);
	}

	@Test
	public void perStoragePriceTable() {
		long n = System.nanoTime();
		// Service and SKU ids are both n, and no service or SKU row is saved. The price table is
		// read by raw ids.
		long sid = n;
		// Three days ahead, so these rows start a day no other test writes for these ids.
		Date day = DateUtils.addDays(DateUtils.getTodayStart(), 3);
		ServicesSKUPrice morning = skuPrice(sid, n, 7L, new Date(day.getTime() + 9 * HOUR), 90);
		skuPrice(sid, n, 7L, new Date(day.getTime() + 18 * HOUR), 95);
		skuPrice(sid, n, 8L, new Date(day.getTime() + 9 * HOUR), 99);
		// 33 hours after the day's start is 09:00 on the next day. This row belongs to a different
		// day and must stay out of both day lists.
		skuPrice(sid, n, 7L, new Date(day.getTime() + 33 * HOUR), 80);

		// Matches on SKU, storage and exact datetime. 10:00 has no row, so the result is null
		// rather than a nearby slot.
		assertEquals(morning.getId(), skuPriceService.getServicesSKUPrice(n, 7L, new Date(day.getTime() + 9 * HOUR)).getId());
		assertNull(skuPriceService.getServicesSKUPrice(n, 7L, new Date(day.getTime() + 10 * HOUR)));
		// findList matches by day and ignores the 15:00 time part. It returns storage 7's 09:00
		// and 18:00 rows and storage 8's 09:00 row, but not the next day's row.
		List<ServicesSKUPrice> ofDay = skuPriceService.findList(sid, new Date(day.getTime() + 15 * HOUR));
		assertEquals(3, ofDay.size());
		// Narrowed to storage 7, the day holds only its 09:00 and 18:00 rows.
		assertEquals(2, skuPriceService.findListOfSKU(n, 7L, day).size());
	}

	/**
	 * Returns the instance it passed to save, relying on save to set its id, which the lookup in
	 * perStoragePriceTable compares against.
	 */
	private ServicesSKUPrice skuPrice(long sid, long skuId, Long storageId, Date datetime, double value) {
		ServicesSKUPrice p = new ServicesSKUPrice();
		p.setServicesId(sid);
		p.setSkuId(skuId);
		p.setStorageId(storageId);
		p.setDatetime(datetime);
		p.setPrice(value);
		skuPriceService.save(p);
		return p;
	}
}
