/*
 * Hibernate entity on hko_weixin_promotion_user holding a person's contact and place details as
 * plain strings. It is cached read-write, inserts skip null fields and updates write only changed
 * columns.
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
 * 微信推广人
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = WeixinPromotionUser.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinPromotionUser extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_promotion_user";
    public static final String CLASS_NAME = "WeixinPromotionUser";
    /** 推广人状态--有效 */
    public static final Integer STATUS_YES = 1;

    /**
     * All six fields are free strings with no length or format check here, and any left null are
     * omitted from the insert.
     */
    private String name;
    private String phone;
    /**
     * openid is kept as given; the entity does not enforce uniqueness or any link to other tables.
     */
    private String openid;
    private String mark;
    private String city;
    private String site;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
