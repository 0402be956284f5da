/*
 * Spring Data repository for ActThirdgiftQualification that finds the row matching a gift id and
 * phone number.
 */
package com.nordatia.metadata.activity.dao.thirdgift;

import com.nordatia.metadata.activity.entity.ActThirdgiftQualification;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActThirdgiftQualificationDao extends PagingAndSortingRepository<ActThirdgiftQualification, Long>, JpaSpecificationExecutor<ActThirdgiftQualification>{

    /**
     * Returns null when the phone has no row for that gift; several rows for the pair make the
     * query fail.
     */
    ActThirdgiftQualification findByThirdgiftIdAndPhone(Long thirdgiftId, String phone);

}
