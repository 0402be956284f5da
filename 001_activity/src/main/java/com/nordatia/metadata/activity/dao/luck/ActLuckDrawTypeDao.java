/*
 * Spring Data repository for ActLuckDrawType, queried by luck type and status, with or without a
 * prize group.
 */
package com.nordatia.metadata.activity.dao.luck;

import com.nordatia.metadata.activity.entity.ActLuckDrawType;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActLuckDrawTypeDao extends PagingAndSortingRepository<ActLuckDrawType, Long>, JpaSpecificationExecutor<ActLuckDrawType> {

    /**
     * Can match several rows. Adding the prize group, as the next method does, narrows the result
     * to a single row.
     */
    List<ActLuckDrawType> findByLuckTypeAndStatus(String luckType,Integer status);

    /**
     * Single result: returns null when absent and throws when more than one row matches.
     */
    ActLuckDrawType findByLuckTypeAndPrizeGroupAndStatus(String luckType,String prizeGroup,Integer status);

}
