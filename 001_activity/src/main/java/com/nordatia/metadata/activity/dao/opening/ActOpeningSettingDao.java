/*
 * Spring Data repository for ActOpeningSetting that adds a lookup of the single setting for a
 * given city, day and status.
 */
package com.nordatia.metadata.activity.dao.opening;

import com.nordatia.metadata.activity.entity.ActOpeningSetting;

import java.util.Date;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActOpeningSettingDao extends PagingAndSortingRepository<ActOpeningSetting, Long>,JpaSpecificationExecutor<ActOpeningSetting> {
    /**
     * currentDay is compared for equality with the stored value; returns null on no match and
     * fails when several rows match.
     */
    public ActOpeningSetting findByCityAndCurrentDayAndStatus(String city,Date currentDay,int status);
}
