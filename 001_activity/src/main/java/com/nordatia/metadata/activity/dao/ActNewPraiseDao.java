/*
 * Spring Data repository for ActNewPraise rows, looked up by combinations of initiator, thumb and
 * staff ids, or by whether a coupon code is set.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActNewPraise;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActNewPraiseDao extends PagingAndSortingRepository<ActNewPraise,Long>,JpaSpecificationExecutor<ActNewPraise>{

    List<ActNewPraise> findByThumbIdAndStaffId(Long thumbId,Long staffId);

    /**
     * A single result: null when no row matches the three ids, and an exception when more than one
     * does.
     */
    ActNewPraise findByInitiatorIdAndThumbIdAndStaffId(Long initiatorId,Long thumbId,Long staffId);

    List<ActNewPraise> findByThumbId(Long thumbId);

    /**
     * Excludes only the given thumb id, returning the initiator's rows for every other thumb.
     */
    List<ActNewPraise> findByInitiatorIdAndThumbIdNot(Long initiatorId,Long thumbId);
	
	/**
	 * Returns only rows whose coupon code id is set.
	 */
	public List<ActNewPraise> findByInitiatorIdAndCouponCodeIdIsNotNull(long initiatorId);
    

}
