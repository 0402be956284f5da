/*
 * Repository for promotion users that finds a single user by phone or by openid.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinPromotionUser;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinPromotionUserDao extends PagingAndSortingRepository<WeixinPromotionUser,Long>,JpaSpecificationExecutor<WeixinPromotionUser> {
    /**
     * Null when no user has this phone; Spring Data throws if several do, so each phone is
     * expected to belong to one user.
     */
    WeixinPromotionUser findByPhone(String phone);

    WeixinPromotionUser findByOpenid(String Openid);
}
