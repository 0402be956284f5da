/*
 * Spring Data repository for ActStaffPraise that fetches one praise by user and staff member, or
 * every praise a user gave at a node.
 */
package com.nordatia.metadata.activity.dao.staff;

import com.nordatia.metadata.activity.entity.ActStaffPraise;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActPraiseDao extends PagingAndSortingRepository<ActStaffPraise, Long>,JpaSpecificationExecutor<ActStaffPraise>{

    /**
     * Returns null when the user has no praise for this staff member, and fails if several rows
     * match.
     */
    ActStaffPraise findByUserIdAndStaffId(Long userId, Long staffId);
    List<ActStaffPraise> findByUserIdAndNode(Long userId, Integer node);



}
