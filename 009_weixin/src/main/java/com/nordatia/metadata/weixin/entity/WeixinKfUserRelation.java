/*
 * Hibernate entity on hko_weixin_kf_user_relation that adds no columns of its own, kept in a
 * read-write second-level cache.
 */
package com.nordatia.metadata.weixin.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 微信客服用户关系
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = WeixinKfUserRelation.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinKfUserRelation extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_kf_user_relation";
    public static final String CLASS_NAME = "WeixinKfUserRelation";
}
