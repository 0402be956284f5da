/*
 * Persists, deletes and looks up ProductRentBook entities through ProductRentBookDao, and every
 * public method runs inside the class-level Spring transaction. Searches take a map of search
 * parameters and parse it into SearchFilter objects. DynamicSpecifications then builds a JPA
 * Specification from them, which the DAO runs either unpaged or with the given PageRequest.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductRentBookDao;
import com.nordatia.metadata.product.entity.ProductRentBook;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ProductRentBookService {

	@Autowired
	private ProductRentBookDao productRentBookDao;

	public void save(ProductRentBook productRentBook) {
		productRentBookDao.save(productRentBook);
	}

	public void delete(ProductRentBook productRentBook) {
		productRentBookDao.delete(productRentBook);
	}

	public void delete(List<ProductRentBook> productRentBooks) {
		productRentBookDao.delete(productRentBooks);
	}

	public ProductRentBook getProductRentBook(Long id) {
		return productRentBookDao.findOne(id);
	}

	/**
	 * The parsed filters come back as a keyed map, but only its values reach the Specification, so
	 * the keys play no part in the query. find returns every match, while findPage below applies
	 * the same filters with paging.
	 */
	public List<ProductRentBook> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductRentBook> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductRentBook.class);
        return productRentBookDao.findAll(spec);
	}

	public Page<ProductRentBook> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ProductRentBook> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductRentBook.class);
	    return productRentBookDao.findAll(spec, pageRequest);
	}
	
	/**
	 * Delegates to the DAO's derived phone query and returns a list, so one phone can yield
	 * several bookings.
	 */
	public List<ProductRentBook> findByPhone(String phone) {
		return productRentBookDao.findByPhone(phone);
	}
	
}
