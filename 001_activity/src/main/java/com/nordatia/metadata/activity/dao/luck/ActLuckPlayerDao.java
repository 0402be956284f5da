/*
 * Spring Data repository for ActLuckPlayer, found singly by user id or by share code, and listed
 * by parent user id.
 */
package com.nordatia.metadata.activity.dao.luck;

import com.nordatia.metadata.activity.entity.ActLuckPlayer;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActLuckPlayerDao extends PagingAndSortingRepository<ActLuckPlayer, Long>, JpaSpecificationExecutor<ActLuckPlayer> {

    ActLuckPlayer findByUserId(Long userId);

    ActLuckPlayer findByShareCode(String shareCode);

    /**
     * Returns every player whose parent user id matches, or an empty list if none do.
     */
    List<ActLuckPlayer> findByParentUserId(Long parentUserId);
}
