/*
 * Spring Data repository for CouponCard rows whose finders are derived from method names, so
 * callers can leave out unwanted statuses, filter by couponer flag, or pick cards by status, type
 * and consumer scenario.
 */
package com.nordatia.metadata.coupon.dao;

import com.nordatia.metadata.coupon.entity.CouponCard;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CouponCardDao extends PagingAndSortingRepository<CouponCard,Long>,JpaSpecificationExecutor<CouponCard>{

	/**
	 * Keeps cards whose status is outside the given set, largest id first; for example statuses
	 * {3,4} drops every card in status 3 or 4.
	 */
	public List<CouponCard> findByGrantCouponerFlagAndStatusNotInOrderByIdDesc(Integer grantCouponerFlag, Collection<Integer> statuses) ;

	public List<CouponCard> findByStatusNotInOrderByIdDesc(Collection<Integer> statuses);

	/**
	 * The latest use start date comes first.
	 */
	public List<CouponCard> findByStatusAndTypeAndConsumerScenariosOrderByUseStartDateDesc(Integer status, Integer type, Integer consumerScenarios);
}
