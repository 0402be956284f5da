/*
 * Spring integration tests for the product services. They cover building the full product view
 * from properties, details and the city; the status, category and city filters of the product
 * lists; and the bulk edits that take admin JSON strings. Each test writes rows keyed by
 * clock-derived ids, so data from other runs stays out of its assertions.
 */
package com.nordatia.metadata.product.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.nordatia.base.entity.city.City;
import com.nordatia.base.service.core.BaseService;
import com.nordatia.metadata.product.entity.ProductDetail;
import com.nordatia.metadata.product.entity.ProductInfo;
import com.nordatia.metadata.product.entity.ProductProperty;
import com.nordatia.metadata.product.entity.ProductSKU;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Product full view, product info listing, bulk editing from admin JSON. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ProductInfoServiceTest {

	@Autowired
	private ProductCmnService productCmnService;
	@Autowired
	private ProductInfoService productInfoService;
	@Autowired
	private ProductPropertyService productPropertyService;
	@Autowired
	private ProductDetailService productDetailService;
	@Autowired
	private ProductSKUService productSKUService;
	@Autowired
	private BaseService baseService;

	/**
	 * Sets both category ids to the same value, so one id serves both the first- and second-level
	 * category queries.
	 */
	private ProductInfo product(Long categoryFirstId, String cityCode, int status) {
		ProductInfo p = new ProductInfo();
		p.setName("P" + System.nanoTime());
		p.setCategoryFirstId(categoryFirstId);
		p.setCategorySecondId(categoryFirstId);
		p.setCityCode(cityCode);
		p.setStatus(status);
		productInfoService.save(p);
		return p;
	}

	private void property(Long productId, String name, int position) {
		ProductProperty pp = new ProductProperty();
		pp.setProductId(productId);
		pp.setName(name);
		pp.setPosition(position);
		productPropertyService.save(pp);
	}

	private void detail(Long productId, int status, int position) {
		ProductDetail d = new ProductDetail();
		d.setProductId(productId);
		d.setStatus(status);
		d.setPosition(position);
		productDetailService.save(d);
	}

	private ProductSKU sku(Long productId, String properties) {
		ProductSKU s = new ProductSKU();
		s.setProductId(productId);
		s.setProperties(properties);
		s.setStatus(0);
		productSKUService.save(s);
		return s;
	}

	@Test
	public void fullViewHasOrderedPropertiesShownDetailsAndCity() {
		// Unique city code, so the city linked to the product is the one saved here.
		String cityCode = "C" + System.nanoTime();
		City city = new City();
		city.setCityCode(cityCode);
		baseService.save(city);
		ProductInfo p = product(1L, cityCode, 0);
		// Properties are saved out of order; the full view must return them sorted by position
		// ("first" before "second").
		property(p.getId(), "second", 2);
		property(p.getId(), "first", 1);
		// Of the three details, the status-1 one at position 0 must be dropped and the other two
		// sorted by position, so the view holds two details starting at position 1.
		detail(p.getId(), 0, 2);
		detail(p.getId(), 1, 0);
		detail(p.getId(), 0, 1);

		ProductInfo full = productCmnService.getProductFullInfo(p.getId());
		assertEquals("first", full.getPropertyList().get(0).getName());
		assertEquals("second", full.getPropertyList().get(1).getName());
		assertEquals(2, full.getDetailList().size());
		assertEquals(Integer.valueOf(1), full.getDetailList().get(0).getPosition());
		assertEquals(cityCode, full.getCity().getCityCode());
		// An id with no product gives null rather than an exception.
		assertNull(productCmnService.getProductFullInfo(Long.MAX_VALUE));
	}

	@Test
	public void listsKeepOnlyTheAskedStatus() {
		// A clock-derived category id keeps the three products below apart from every other row.
		Long cat = System.nanoTime();
		ProductInfo normal = product(cat, "c1", 0);
		ProductInfo off = product(cat, "c1", 1);
		product(cat, "c2", 0);

		// The normal list must hold the status-0 product and not the status-1 one.
		List<Long> normalIds = ids(productInfoService.getNormalProductInfo());
		assertTrue(normalIds.contains(normal.getId()));
		assertTrue(!normalIds.contains(off.getId()));
		assertEquals(Arrays.asList(normal.getId()),
				ids(productInfoService.findByCategoryFirstIdAndStatusAndCityCode(cat, 0, Arrays.asList("c1"))));
		assertEquals(Arrays.asList(normal.getId()),
				ids(productInfoService.findByCategorySecondIdAndStatusAndCityCode(cat, 0, Arrays.asList("c1"))));
		// A search key of "EQ_categoryFirstId" filters by equality on that field and ignores
		// status, so all three products match.
		Map<String, Object> search = ImmutableMap.<String, Object>of("EQ_categoryFirstId", cat);
		assertEquals(3, productInfoService.findPage(search, new PageRequest(0, 10)).getTotalElements());
	}

	@Test
	public void bulkEditSavesSkusPropertiesAndDetails() throws Exception {
		// The JSON below says productId 1, yet the SKU is found under pid, so the pid argument
		// decides the owner of each SKU.
		Long pid = System.nanoTime();
		productInfoService.batchSaveSKUs(pid, "[{\"properties\":\"1:10\",\"quantity\":3,\"productId\":1}]");
		List<ProductSKU> skus = productSKUService.findList(pid);
		assertEquals(1, skus.size());
		assertEquals(Integer.valueOf(3), skus.get(0).getQuantity());

		// Each saved property value gets the property's name copied into propertyName and a back
		// reference to its property.
		productInfoService.batchSavePropertys(pid,
				"[{\"name\":\"颜色\",\"position\":1,\"propertyValueList\":[{\"name\":\"红\"}],\"other\":1}]", "", "", "", true);
		ProductProperty saved = productPropertyService.findList(pid).get(0);
		assertEquals("颜色", saved.getPropertyValueList().get(0).getPropertyName());
		assertEquals(saved.getId(), saved.getPropertyValueList().get(0).getProductProperty().getId());

		// Listing the property id as deleted removes the property and sets the SKU saved above to
		// status 2.
		productInfoService.batchSavePropertys(pid, "[]", String.valueOf(saved.getId()), "", "", false);
		assertTrue(productPropertyService.findList(pid).isEmpty());
		assertEquals(Integer.valueOf(2), productSKUService.findList(pid).get(0).getStatus());

		// As with SKUs, pid overrides the productId in the JSON, and the status-0 detail appears
		// in the shown list.
		productInfoService.batchSaveDetails(pid, "[{\"position\":1,\"status\":0,\"productId\":1}]", "");
		assertEquals(1, productDetailService.findShowList(pid).size());
	}

	@Test
	public void skuDeletionByPropertiesTouchesOnlyTheNamedSkus() throws Exception {
		Long pid = System.nanoTime();
		ProductSKU gone = sku(pid, pid + ":1");
		ProductSKU kept = sku(pid, pid + ":2");
		// no property deleted: only the SKUs named in skusDelStr (":" written as #cln#) go to status 2
		productInfoService.batchSavePropertys(pid, "[]", "", "", pid + "#cln#1", false);
		assertEquals(Integer.valueOf(2), productSKUService.getProductSKU(gone.getId()).getStatus());
		assertEquals(Integer.valueOf(0), productSKUService.getProductSKU(kept.getId()).getStatus());
		// findListNotDel leaves out the status-2 SKU, so only the kept one is counted.
		assertEquals(1, productSKUService.findListNotDel(pid).size());
	}

	/**
	 * Reduces products to their ids so lists can be compared with assertEquals and contains.
	 */
	private static List<Long> ids(List<ProductInfo> list) {
		List<Long> ids = new java.util.ArrayList<Long>();
		for (ProductInfo p : list) {
			ids.add(p.getId());
		}
		return ids;
	}
}
