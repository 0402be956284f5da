/*
 * Spring Data repository for CouponGrantCode rows, with derived lookups by user and grant, by key
 * code and by the couponCodeIds string.
 */
package com.nordatia.metadata.coupon.dao;

import com.nordatia.metadata.coupon.entity.CouponGrantCode;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CouponGrantCodeDao extends PagingAndSortingRepository<CouponGrantCode,Long>,JpaSpecificationExecutor<CouponGrantCode>{

	/**
	 * Primitive long parameters mean callers cannot pass null here.
	 */
	List<CouponGrantCode> findByUserIdAndGrantId(long userId,long grantId);

	public CouponGrantCode findByKeyCode(String code);

	public CouponGrantCode findByCouponCodeIds(String codeId);
}
