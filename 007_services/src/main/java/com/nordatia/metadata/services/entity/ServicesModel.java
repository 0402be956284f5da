/*
 * Hibernate entity for table hko_services_model: a named model row under a brand, with a
 * description, sort order, status and a tbItemId number. Only the columns go through Hibernate
 * here; the brand object behind brandId is @Transient and has to be attached by other code.
 * DynamicInsert and DynamicUpdate limit the SQL to non-null and changed columns. READ_WRITE caches
 * rows in the second-level cache.
 */
package com.nordatia.metadata.services.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 产品型号信息表.
 *
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_services_model")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesModel extends IdEntity {

    private static final long serialVersionUID = 7544051812186307449L;

    public static final String TABLE_NAME = "hko_services_model";

    public static final String CLASS_NAME = "ServicesModel";

    /**
     * Fixed model ids that other code can compare against id. ID_ZJS and ID_ZJS_4 share the value
     * 1, so either name matches the same model.
     */
    public static final long ID_CTY = 21;

    public static final long ID_ZJS = 1;
    public static final long ID_ZJS_4 = 1;
    public static final long ID_ZJS_8 = 2;

    public static final long ID_XJJ_A4 = 5;
    public static final long ID_XJJ_A6 = 6;
    public static final long ID_XJJ_A8 = 7;
    public static final long ID_NURSE = 23;

    /**
     * Codes for status: 0 normal, 1 deleted. ServicesInfo uses 1 for off shelf and 2 for deleted,
     * so a status value cannot be read the same way across the two tables.
     */
    public static Integer STATUS_NORMAL = 0;
    public static Integer STATUS_DELETE = 1;

    private String name;
    private Long brandId;
    private String description;
    private Integer sortOrder;
    private Integer status;

    private Long tbItemId;

    /**
     * Not loaded with the row; stays null until a caller sets it to match brandId.
     */
    private ServicesBrand brand;

    public Long getTbItemId() {
        return tbItemId;
    }

    public void setTbItemId(Long tbItemId) {
        this.tbItemId = tbItemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Transient
    public ServicesBrand getBrand() {
        return brand;
    }

    public void setBrand(ServicesBrand brand) {
        this.brand = brand;
    }

    /**
     * id comes from IdEntity; tbItemId and brand are not printed.
     */
    @Override
    public String toString() {
        return "ServicesModel [id=" + id + ",name=" + name + ",brandId=" + brandId + ",description=" + description
                + ",sortOrder=" + sortOrder + ",status=" + status + "]";
    }
}
