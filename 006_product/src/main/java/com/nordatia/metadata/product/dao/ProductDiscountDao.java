/*
 * Spring Data repository for ProductDiscount rows, with two finders derived from their method
 * names.
 */
package com.nordatia.metadata.product.dao;

import com.nordatia.metadata.product.entity.ProductDiscount;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 商品折扣Dao
 */
@Repository
public interface ProductDiscountDao extends PagingAndSortingRepository<ProductDiscount, Long>,
		JpaSpecificationExecutor<ProductDiscount> {
	
	List<ProductDiscount> findByMinPrice(Double minPrice);

	/**
	 * Keeps rows whose minPrice is at most the given price, whose startTime is strictly before and
	 * endTime strictly after the given dates, and whose status matches, largest minPrice first.
	 * For example, tiers 100, 200 and 300 with price 250 give 200 and then 100.
	 */
	List<ProductDiscount> findByMinPriceLessThanEqualAndStartTimeBeforeAndEndTimeAfterAndStatusOrderByMinPriceDesc(
			Double minPrice, Date startTime, Date endTime, Integer status);
}
