/*
 * Spring Data repository for ActRecruitLog entries; beyond the inherited operations it adds one
 * lookup of all entries for a phone number.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActRecruitLog;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

/**
 * findByPhone returns a list, which is empty when the phone has no entries, so callers test
 * emptiness rather than null.
 */
@Repository
public interface ActRecruitLogDao extends PagingAndSortingRepository<ActRecruitLog,Long>,JpaSpecificationExecutor<ActRecruitLog> {
    /**
     * 通过手机号码查询是否存在已提交的招聘意向纪录
     * @return
     */
    List<ActRecruitLog> findByPhone(String phone);
}
