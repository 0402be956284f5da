/*
 * Maps one special-price row in hko_services_sku_special_price for a service and one of its SKUs,
 * with a date, a date-time, a price and a description. It holds values only; no rule here ties
 * skuId to servicesId or prevents two rows for the same SKU and date.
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
 * 服务SKU特价 entity.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesSKUSpecialPrice.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesSKUSpecialPrice extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_sku_special_price";

    public static final String CLASS_NAME = "ServicesSKUSpecialPrice";

    private Long servicesId;
    private Long skuId;
    private Date date;
    private Date datetime;
    /**
     * Boxed Double; an unset price stays null and is skipped on insert.
     */
    private Double price;
    /**
     * Only changed fields go into an UPDATE, so editing description alone leaves price and the
     * dates out of the statement.
     */
    private String description;

    public Long getServicesId() {
        return servicesId;
    }

    public void setServicesId(Long servicesId) {
        this.servicesId = servicesId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
