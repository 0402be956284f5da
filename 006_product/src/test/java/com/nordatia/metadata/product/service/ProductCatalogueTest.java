package com.nordatia.metadata.product.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.nordatia.metadata.product.entity.ProductCategory;
import com.nordatia.metadata.product.entity.ProductDetail;
import com.nordatia.metadata.product.entity.ProductExtra;
import com.nordatia.metadata.product.entity.ProductModel;
import com.nordatia.metadata.product.entity.ProductProperty;
import com.nordatia.metadata.product.entity.ProductPropertyValue;
import com.nordatia.metadata.product.entity.ProductRentBook;
import com.nordatia.metadata.product.entity.ProductSupplier;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Jobs 13-14: catalogue reference data upkeep and rental booking. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ProductCatalogueTest {

	@Autowired
	private ProductCategoryService productCategoryService;
	@Autowired
	private ProductModelService productModelService;
	@Autowired
	private ProductSupplierService productSupplierService;
	@Autowired
	private ProductDetailService productDetailService;
	@Autowired
	private ProductPropertyService productPropertyService;
	@Autowired
	private ProductPropertyValueService productPropertyValueService;
	@Autowired
	private ProductExtraService productExtraService;
	@Autowired
	private ProductRentBookService productRentBookService;

	private ProductCategory category(Long parentId, int status) {
		ProductCategory c = new ProductCategory();
		c.setParentId(parentId);
		c.setStatus(status);
		c.setType(1);
		productCategoryService.save(c);
		return c;
	}

	@Test
	public void categoryChildrenAreDirectAndInStatus() {
		ProductCategory parent = category(null, 0);
		ProductCategory child = category(parent.getId(), 0);
		category(parent.getId(), 1);
		category(child.getId(), 0);
		List<ProductCategory> children = productCategoryService.findByParentIdAndStatus(parent.getId(), 0);
		assertEquals(1, children.size());
		assertEquals(child.getId(), children.get(0).getId());
		assertEquals(2, productCategoryService.findPage(ImmutableMap.<String, Object>of("EQ_parentId", parent.getId()),
				new PageRequest(0, 10)).getTotalElements());
	}

	@Test
	public void referenceDataUpkeep() {
		ProductModel model = new ProductModel();
		model.setStatus(0);
		productModelService.save(model);
		assertTrue(productModelService.findList(0).size() >= 1);
		ProductSupplier supplier = new ProductSupplier();
		supplier.setStatus(5);
		productSupplierService.save(supplier);
		assertEquals(Integer.valueOf(5), productSupplierService.getProductSupplier(supplier.getId()).getStatus());
		ProductExtra extra = new ProductExtra();
		extra.setProductId(System.nanoTime());
		productExtraService.save(extra);
		assertEquals(extra.getProductId(), productExtraService.getProductExtra(extra.getId()).getProductId());

		Long pid = System.nanoTime();
		ProductDetail hidden = new ProductDetail();
		hidden.setProductId(pid);
		hidden.setStatus(1);
		productDetailService.save(hidden);
		ProductDetail shown = new ProductDetail();
		shown.setProductId(pid);
		shown.setStatus(0);
		productDetailService.save(shown);
		assertEquals(2, productDetailService.findList(pid).size());
		assertEquals(shown.getId(), productDetailService.findShowList(pid).get(0).getId());
		productDetailService.delete(hidden.getId());
		assertEquals(1, productDetailService.findList(pid).size());

		ProductProperty property = new ProductProperty();
		property.setProductId(pid);
		ProductPropertyValue value = new ProductPropertyValue();
		value.setProductProperty(property);
		property.setPropertyValueList(Arrays.asList(value));
		productPropertyService.save(property);
		productPropertyValueService.delete(value.getId());
		assertNull(productPropertyValueService.getProductPropertyValue(value.getId()));
		assertTrue(productPropertyService.findList(pid).get(0).getPropertyValueList().isEmpty());
		productPropertyService.delete(property.getId());
		assertTrue(productPropertyService.findList(pid).isEmpty());
	}

	@Test
	public void rentBookingIsFoundByTheExactPhone() {
		String phone = "138" + (System.nanoTime() % 100000000L);
		ProductRentBook book = new ProductRentBook();
		book.setPhone(phone);
		productRentBookService.save(book);
		List<ProductRentBook> found = productRentBookService.findByPhone(phone);
		assertEquals(1, found.size());
		assertEquals(book.getId(), found.get(0).getId());
		assertTrue(productRentBookService.findByPhone(phone.substring(0, 3) + " " + phone.substring(3)).isEmpty());
		assertEquals(1, productRentBookService.find(ImmutableMap.<String, Object>of("EQ_phone", phone)).size());
	}
}
