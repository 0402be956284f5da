package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActRedPack2016;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * 活动：红包2016Dao层
 */

@Repository
public interface ActRedPack2016Dao extends PagingAndSortingRepository<ActRedPack2016,Long>,JpaSpecificationExecutor<ActRedPack2016> {

    /**
     * 查询用户可以得到的红包额度
     * @param userId
     * @return
     */
    ActRedPack2016 findByUserId(Long userId);
}
