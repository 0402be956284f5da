/*
 * Hibernate entity for hko_weixin_user_info that keeps an openid, a first QR code scene and two
 * timestamps, read and written only through plain getters and setters. It is cached read-write,
 * and with DynamicInsert any field left null is left out of the INSERT, so the column's database
 * default applies to it instead.
 */
package com.nordatia.metadata.weixin.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 微信用户信息
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = WeixinUserInfo.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinUserInfo extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_user_info";
    public static final String CLASS_NAME = "WeixinUserInfo";

    private String openid;
    /**
     * Boxed so a row can carry no scene at all; a null value is left out of inserts.
     */
    private Integer firstQrcodeScene;
    private Date createTime;
    private Date firstTimes;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public Integer getFirstQrcodeScene() {
        return firstQrcodeScene;
    }

    public void setFirstQrcodeScene(Integer firstQrcodeScene) {
        this.firstQrcodeScene = firstQrcodeScene;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getFirstTimes() {
        return firstTimes;
    }

    public void setFirstTimes(Date firstTimes) {
        this.firstTimes = firstTimes;
    }
}
