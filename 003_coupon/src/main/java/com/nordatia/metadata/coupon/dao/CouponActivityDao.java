/*
 * Spring Data repository for CouponActivity rows keyed by Long ids, giving CRUD, paging, sorting
 * and Specification criteria queries only.
 */
package com.nordatia.metadata.coupon.dao;

import com.nordatia.metadata.coupon.entity.CouponActivity;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CouponActivityDao extends PagingAndSortingRepository<CouponActivity,Long>,JpaSpecificationExecutor<CouponActivity>{
}
