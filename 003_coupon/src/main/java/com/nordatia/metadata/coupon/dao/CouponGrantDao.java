/*
 * Spring Data repository for CouponGrant rows, adding a single-row lookup by key code and a list
 * lookup by type.
 */
package com.nordatia.metadata.coupon.dao;

import com.nordatia.metadata.coupon.entity.CouponGrant;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CouponGrantDao extends PagingAndSortingRepository<CouponGrant,Long>,JpaSpecificationExecutor<CouponGrant>{

	/**
	 * Returns null when absent, and more than one match throws.
	 */
	CouponGrant getByKeyCode(String keyCode);

	List<CouponGrant> findByType(int type);
}
