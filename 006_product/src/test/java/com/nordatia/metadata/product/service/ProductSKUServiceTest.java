/*
 * Spring integration tests for SKUs. They check that a SKU's property string resolves to an
 * ordered JSON list of property names and values, and that stock changes move quantity and sales
 * together. They also check that an unknown SKU is not bookable, and that the normal list keeps
 * only status 0 while the not-deleted list keeps more.
 */
package com.nordatia.metadata.product.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.nordatia.metadata.product.entity.ProductProperty;
import com.nordatia.metadata.product.entity.ProductPropertyValue;
import com.nordatia.metadata.product.entity.ProductSKU;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** SKU lookup with its JSON description, SKU stock and sales. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ProductSKUServiceTest {

	@Autowired
	private ProductSKUService productSKUService;
	@Autowired
	private ProductPropertyService productPropertyService;

	/**
	 * Gives each SKU its own clock-derived product id, so per-product lists see only what the test
	 * saves.
	 */
	private ProductSKU sku(String properties, int quantity, int status) {
		ProductSKU s = new ProductSKU();
		s.setProductId(System.nanoTime());
		s.setProperties(properties);
		s.setQuantity(quantity);
		s.setSales(0);
		s.setStatus(status);
		productSKUService.save(s);
		return s;
	}

	/**
	 * The value's id is read after saving only the property, so saving a property also saves its
	 * values.
	 */
	private Long value(String propertyName, String name) {
		ProductProperty p = new ProductProperty();
		p.setName(propertyName);
		ProductPropertyValue v = new ProductPropertyValue();
		v.setName(name);
		v.setPropertyName(propertyName);
		v.setProductProperty(p);
		p.setPropertyValueList(Arrays.asList(v));
		productPropertyService.save(p);
		return v.getId();
	}

	@Test
	public void fullSkuDescribesItsPropertyValuesInOrder() throws Exception {
		Long red = value("颜色", "红");
		Long big = value("尺寸", "大");
		// The properties string is made of position:valueId pairs joined by ";". The JSON lists
		// name and value pairs in that same order.
		String props = "1:" + red + ";2:" + big;
		ProductSKU s = sku(props, 1, 0);

		JSONArray json = new JSONArray(productSKUService.convertProductSKUToJson(productSKUService.getFullProductSKU(s.getId())));
		assertEquals(2, json.length());
		assertEquals("颜色", json.getJSONObject(0).getString("name"));
		assertEquals("红", json.getJSONObject(0).getString("value"));
		assertEquals("尺寸", json.getJSONObject(1).getString("name"));
		assertEquals("大", json.getJSONObject(1).getString("value"));

		assertEquals(s.getId(), productSKUService.getFullProductSKU(props).getId());
		assertEquals(s.getId(), productSKUService.getNormalProductSKU(props).getId());
		// A properties string that matches no SKU gives null.
		assertNull(productSKUService.getFullProductSKU("none:" + System.nanoTime()));
	}

	@Test
	public void stockMovesBySignOfTheMethod() {
		ProductSKU s = sku("s:" + System.nanoTime(), 5, 0);
		// Taking 3 from a quantity of 5 leaves 2 and raises sales to 3, so a request for 3 is no
		// longer bookable.
		productSKUService.minusStock(s.getId(), 3);
		ProductSKU after = productSKUService.getProductSKU(s.getId());
		assertEquals(Integer.valueOf(2), after.getQuantity());
		assertEquals(Integer.valueOf(3), after.getSales());
		assertFalse(productSKUService.isBookable(s.getId(), 3));

		// Called with -3, it takes quantity from 2 back to 5 and sales from 3 back to 0.
		productSKUService.addStock(s.getId(), -3);
		after = productSKUService.getProductSKU(s.getId());
		assertEquals(Integer.valueOf(5), after.getQuantity());
		assertEquals(Integer.valueOf(0), after.getSales());
	}

	@Test
	public void unknownSkuIsNotBookableAndNormalListKeepsStatusZero() {
		ProductSKU s = sku("b:" + System.nanoTime(), 5, 0);
		// An id with no SKU counts as not bookable.
		assertFalse(productSKUService.isBookable(Long.MAX_VALUE, 1));

		// A second SKU of the same product in status 1 is left out of the normal list but counted
		// by findListNotDel.
		ProductSKU off = new ProductSKU();
		off.setProductId(s.getProductId());
		off.setStatus(1);
		productSKUService.save(off);
		assertEquals(1, productSKUService.getNormalProductSku(s.getProductId()).size());
		assertEquals(2, productSKUService.findListNotDel(s.getProductId()).size());
	}
}
