/*
 * Maps a stock row for a service, a storage and a date, with stockNum and orderNum counts, a
 * status with a disable time and a remark, and getTotalNum as the sum of the two counts. Unlike
 * the IdEntity classes beside it, it extends BaseEntity and has no @DynamicInsert or
 * @DynamicUpdate, so every save writes all mapped columns, nulls included.
 */
package com.nordatia.metadata.services.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.BaseEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Mapped to the hko_services_storage_stock table with a read-write second-level cache.
 */
@Entity
@Table(name = "hko_services_storage_stock")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesStorageStock  extends BaseEntity{

    
    private static final long serialVersionUID = 2261459702818981653L;

    public static final String TABLE_NAME = "hko_services_storage_stock";
    
    public static final String CLASS_NAME = "ServicesStorageStock";
    
    /**
     * Values for status: 0 means enabled and 1 means disabled. Nothing here checks that status
     * holds one of them.
     */
    public static final int STATUS_ENABLE = 0;
    public static final int STATUS_DISABLE = 1;
    
    private Long servicesId;
    private Long storageId;
    private Date date;
    private Date datetime;
    /**
     * stockNum and orderNum are boxed; getTotalNum needs both to be set, while toString prints
     * null for either.
     */
    private Integer stockNum;
    private Integer orderNum;
    /**
     * Set apart from status; nothing here fills it in when status becomes STATUS_DISABLE.
     */
    private Date disableTime;
    private String remark;
    private Integer status;
    public Long getServicesId() {
        return servicesId;
    }
    public void setServicesId(Long servicesId) {
        this.servicesId = servicesId;
    }
    public Long getStorageId() {
        return storageId;
    }
    public void setStorageId(Long storageId) {
        this.storageId = storageId;
    }
    
    
    /**
     * fastjson writes this date as yyyy-MM-dd only, so any time of day is lost in JSON.
     */
    @JSONField(format = "yyyy-MM-dd")
    public Date getDate() {
        return date;
    }
    public void setDate(Date date) {
        this.date = date;
    }
    public Date getDatetime() {
        return datetime;
    }
    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }
    public Integer getStockNum() {
        return stockNum;
    }
    public void setStockNum(Integer stockNum) {
        this.stockNum = stockNum;
    }
    public Integer getOrderNum() {
        return orderNum;
    }
    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }
    public Date getDisableTime() {
        return disableTime;
    }
    public void setDisableTime(Date disableTime) {
        this.disableTime = disableTime;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    
    /**
     * Not mapped to a column. Unboxing throws NullPointerException if either count is null.
     * Example: stockNum 5 and orderNum 3 give 8.
     */
    @Transient
    public Integer getTotalNum(){
        return stockNum.intValue()+orderNum.intValue();
    }
    /**
     * Lists id, servicesId, storageId, date, both counts, remark and status, but leaves out
     * datetime and disableTime; id is the field inherited from BaseEntity.
     */
    @Override
    public String toString() {
        return "ServicesStorageStock [servicesId=" + servicesId + ",storageId=" + storageId + ", date=" + date + ", stockNum=" + stockNum
                + ", orderNum=" + orderNum + ", remark=" + remark + ", status=" + status + ", id=" + id + "]";
    }
    
}
