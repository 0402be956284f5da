/*
 * Maps one log row of hko_services_nurse_bill_log. It points at a bill, an order and a child
 * order, with their order type and user, and records free-text content along with when and by whom
 * it was created. The class only carries the values; createTime is not filled in here, so callers
 * set it.
 */
package com.nordatia.metadata.services.entity;

import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 保姆账单日志 entity.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesNurseBillLog.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesNurseBillLog extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_nurse_bill_log";

    public static final String CLASS_NAME = "ServicesNurseBillLog";

    /**
     * childOrderId and orderId are independent columns; nothing here requires either one to be
     * set.
     */
    private Long childOrderId;
    private Long orderId;
    private Integer orderType;
    private Long billId;
    private Long userId;
    private String content;
    private Date createTime;
    /**
     * createBy and createByUser are both free strings with no tie to userId in this class.
     */
    private String createBy;
    private String createByUser;

    public Long getChildOrderId() {
        return childOrderId;
    }

    public void setChildOrderId(Long childOrderId) {
        this.childOrderId = childOrderId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateByUser() {
        return createByUser;
    }

    public void setCreateByUser(String createByUser) {
        this.createByUser = createByUser;
    }
}
