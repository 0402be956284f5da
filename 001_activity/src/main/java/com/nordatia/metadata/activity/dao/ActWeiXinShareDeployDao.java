/*
 * Spring Data repository for ActWeiXinShareDeploy settings, looked up by activity key alone or
 * together with an activity type.
 */
package com.nordatia.metadata.activity.dao;

import com.nordatia.metadata.activity.entity.ActWeiXinShareDeploy;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActWeiXinShareDeployDao extends PagingAndSortingRepository<ActWeiXinShareDeploy, Long>, JpaSpecificationExecutor<ActWeiXinShareDeploy>{
    /**
     * Throws if the key has rows of more than one activity type; the two-argument finder narrows
     * the match to one.
     */
    ActWeiXinShareDeploy findByActivityKey(String activityKey);

    ActWeiXinShareDeploy findByActivityKeyAndActivityType(String activityKey, String activityType);
}
