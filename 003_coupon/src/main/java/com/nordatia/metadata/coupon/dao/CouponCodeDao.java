/*
 * Spring Data repository for CouponCode rows whose finders are derived from method names: lookups
 * by code string, by user with optional status, by card, by grant, by status, by remark and by
 * time window, each in the order its name states.
 */
package com.nordatia.metadata.coupon.dao;

import com.nordatia.metadata.coupon.entity.CouponCode;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CouponCodeDao extends PagingAndSortingRepository<CouponCode,Long>,JpaSpecificationExecutor<CouponCode>{

	/**
	 * Single-result finder: returns null when no row has this code and throws if more than one
	 * does, so code values are expected to be unique.
	 */
	public CouponCode findByCode(String code);

	public List<CouponCode> findByUserIdOrderByActiveTimeDesc(Long userId);

	public List<CouponCode> findByUserIdAndStatusOrderByActiveTimeDesc(Long userId, Integer status);

	/**
	 * Sorting by use end date ascending puts the codes that expire soonest first.
	 */
	public List<CouponCode> findByUserIdAndStatusOrderByUseEndDateAsc(Long userId, Integer status);

	public List<CouponCode> findByUserIdAndCardId(Long userId, Long cardId);

	public List<CouponCode> findByCardId(Long cardId);

	public List<CouponCode> findByCreateTimeBetween(Date startCreateTime, Date endCreateTime);

	public List<CouponCode> findByActiveTimeBetween(Date startActiveTime, Date endActiveTime);

	public List<CouponCode> findByUseTimeBetween(Date startUseTime, Date endUseTime);

	public List<CouponCode> findByGrantId(Long grantId);

	public List<CouponCode> findByGrantIdAndUserId(Long grantId, Long userId);

	public List<CouponCode> findByStatus(Integer status);

	/**
	 * Exact match on remark.
	 */
	public List<CouponCode> findByRemark(String remark);
}
