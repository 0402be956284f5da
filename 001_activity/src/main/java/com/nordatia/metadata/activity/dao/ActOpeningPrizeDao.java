/*
 * Spring Data repository for ActOpeningPrize rows, queried by city code together with either a
 * status or a coupon amount.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActOpeningPrize;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActOpeningPrizeDao extends PagingAndSortingRepository<ActOpeningPrize,Long>,JpaSpecificationExecutor<ActOpeningPrize>{
	List<ActOpeningPrize> findByCityCodeAndStatus(String cityCode,int status);
	
	/**
	 * Returns null when the city has no prize of this amount; two matching rows make it throw.
	 */
	ActOpeningPrize findByCityCodeAndCouponMoney(String cityCode,int couponMoney);
	
	
}
