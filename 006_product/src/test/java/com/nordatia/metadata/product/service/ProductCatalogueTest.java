/*
 * Spring integration tests, run against applicationContext-metadata.xml and a live database. They
 * check that the category child lookup returns only direct children in the requested status, and
 * that rental bookings are found only by an exact phone string.
 */
package com.nordatia.metadata.product.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.product.entity.ProductCategory;
import com.nordatia.metadata.product.entity.ProductRentBook;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Catalogue reference data upkeep and rental booking. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ProductCatalogueTest {

	@Autowired
	private ProductCategoryService productCategoryService;
	@Autowired
	private ProductRentBookService productRentBookService;

	/**
	 * Saves before returning, so the id assigned on save can serve as a parent id in the next
	 * call.
	 */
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
		// Builds a parent, a status-0 child, a status-1 sibling and a grandchild. Only the
		// status-0 direct child should come back.
		ProductCategory parent = category(null, 0);
		ProductCategory child = category(parent.getId(), 0);
		category(parent.getId(), 1);
		category(child.getId(), 0);
		List<ProductCategory> children = productCategoryService.findByParentIdAndStatus(parent.getId(), 0);
		assertEquals(1, children.size());
		assertEquals(child.getId(), children.get(0).getId());
	}

	@Test
	public void rentBookingIsFoundByTheExactPhone() {
		// "138" plus up to eight digits from the clock keeps the phone unique to this run, so rows
		// left from earlier runs cannot match.
		String phone = "138" + (System.nanoTime() % 100000000L);
		ProductRentBook book = new ProductRentBook();
		book.setPhone(phone);
		productRentBookService.save(book);
		List<ProductRentBook> found = productRentBookService.findByPhone(phone);
		assertEquals(1, found.size());
		assertEquals(book.getId(), found.get(0).getId());
		// The same digits with a space after the third one must match nothing, which shows the
		// lookup does not normalise spacing.
		assertTrue(productRentBookService.findByPhone(phone.substring(0, 3) + " " + phone.substring(3)).isEmpty());
	}
}
