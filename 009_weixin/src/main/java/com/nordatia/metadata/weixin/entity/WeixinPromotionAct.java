/*
 * Hibernate entity on hko_weixin_promotion_act holding a name and two dates. It is cached
 * read-write, inserts skip null fields and updates write only changed columns.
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
 * 微信推广活动
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = WeixinPromotionAct.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinPromotionAct extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_promotion_act";
    public static final String CLASS_NAME = "WeixinPromotionAct";

    private String name;
    /**
     * Nothing in the entity keeps useStartTime before statisticsEndTime, and either date may be
     * null.
     */
    private Date useStartTime;
    private Date statisticsEndTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(Date useStartTime) {
        this.useStartTime = useStartTime;
    }

    public Date getStatisticsEndTime() {
        return statisticsEndTime;
    }

    public void setStatisticsEndTime(Date statisticsEndTime) {
        this.statisticsEndTime = statisticsEndTime;
    }
}
