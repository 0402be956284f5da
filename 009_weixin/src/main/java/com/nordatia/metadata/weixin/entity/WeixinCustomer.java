/*
 * Hibernate entity on hko_weixin_customer with a few nullable columns and no logic. Because of
 * @DynamicInsert and @DynamicUpdate, inserts leave out null fields and updates write only the
 * columns that changed. Rows are kept in a read-write second-level cache.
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
 * 微信客服
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = WeixinCustomer.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinCustomer extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_customer";
    public static final String CLASS_NAME = "WeixinCustomer";
    /** 客服在线状态--网页在线 */
    public static final Integer ONLINE_STATUS_WEB = 1;

    private String kfId;
    private Long groupId;
    /**
     * onlineStatus is a nullable Integer; compare it with ONLINE_STATUS_WEB using equals, not ==,
     * and expect null when it was never set.
     */
    private Integer onlineStatus;
    private Integer status;

    public String getKfId() {
        return kfId;
    }

    public void setKfId(String kfId) {
        this.kfId = kfId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
