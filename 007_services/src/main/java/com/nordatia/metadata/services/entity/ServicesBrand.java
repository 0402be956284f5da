/*
 * Maps a brand row in hko_services_brand that belongs to one category through catId. With
 * @DynamicInsert and @DynamicUpdate, Hibernate writes only non-null columns on insert and only
 * changed columns on update. READ_WRITE caching keeps loaded brands in the second-level cache.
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
 * 服务品牌 entity; status 0 is normal, 1 is deleted.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesBrand.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesBrand extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_brand";

    public static final String CLASS_NAME = "ServicesBrand";

    /**
     * Id of the owning ServicesCat; the catalog test lists brands by this value through findList
     * and through the EQ_catId filter of findPage.
     */
    private Long catId;
    private String name;
    private Integer status;

    // 分类
    private ServicesCat cat;

    public Long getCatId() {
        return catId;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Not persisted; the catalog test expects findPage results to come back with it set to the
     * ServicesCat whose id is catId.
     */
    @Transient
    public ServicesCat getCat() {
        return cat;
    }

    public void setCat(ServicesCat cat) {
        this.cat = cat;
    }
}
