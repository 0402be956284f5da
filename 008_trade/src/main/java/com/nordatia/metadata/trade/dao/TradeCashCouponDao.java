/*
 * Gives paged, sorted and Specification-based access to TradeCashCoupon rows, plus one derived
 * query that filters on status.
 */
package com.nordatia.metadata.trade.dao;

import com.nordatia.metadata.trade.entity.TradeCashCoupon;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 优惠码DAO
 */
@Repository
public interface TradeCashCouponDao extends PagingAndSortingRepository<TradeCashCoupon, Long>,
		JpaSpecificationExecutor<TradeCashCoupon> {
	/**
	 * Returns the coupons whose status is not among the given values, with the highest id first.
	 */
	public List<TradeCashCoupon> findByStatusNotInOrderByIdDesc(Collection<Integer> status);
}
