/*
 * Spring Data repository for ActLuckDrawPlayer, read one row at a time by user and luck type and
 * changed by a bulk status update.
 */
package com.nordatia.metadata.activity.dao.luck;

import com.nordatia.metadata.activity.entity.ActLuckDrawPlayer;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActLuckDrawPlayerDao extends PagingAndSortingRepository<ActLuckDrawPlayer, Long>, JpaSpecificationExecutor<ActLuckDrawPlayer> {

    ActLuckDrawPlayer findByUserIdAndLuckType(Long userId,String luckType);

    /**
     * This bulk JPQL update returns the number of rows it changed. It must run inside a
     * transaction, and because it bypasses the persistence context, players that are already
     * loaded keep their old status.
     */
    @Modifying
    @Query("update ActLuckDrawPlayer a set a.status=?1 where a.userId=?2 and a.luckType=?3")
    int updateStatus(Integer status,Long userId,String luckType);
}
