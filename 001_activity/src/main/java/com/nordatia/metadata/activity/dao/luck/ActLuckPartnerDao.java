/*
 * Spring Data repository for ActLuckPartner that fetches one partner at a time by code, with or
 * without a status filter.
 */
package com.nordatia.metadata.activity.dao.luck;

import com.nordatia.metadata.activity.entity.ActLuckPartner;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActLuckPartnerDao extends PagingAndSortingRepository<ActLuckPartner, Long>, JpaSpecificationExecutor<ActLuckPartner> {

    /**
     * Returns null if the code exists only with a different status, and throws if several rows
     * match.
     */
    ActLuckPartner findByCodeAndStatus(String code,Integer status);

    ActLuckPartner findByCode(String code);
}
