/*
 * Maps a category row in hko_services_cat; rows form a tree through parentId, and the catalog test
 * uses parentId 0 for a top-level category. Only non-null or changed columns are written, because
 * of @DynamicInsert and @DynamicUpdate.
 */
package com.nordatia.metadata.services.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 服务分类 entity: a category tree; status 0 is normal, 1 is deleted.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesCat.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesCat extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_cat";

    public static final String CLASS_NAME = "ServicesCat";

    private Long parentId;
    /**
     * Not derived in this class; the catalog test expects 1 once a parent has an undeleted child,
     * and 0 again after that child is deleted.
     */
    private Integer isParent;
    /**
     * The catalog test expects deletion to prefix this with [删] and recovery to remove the prefix
     * again.
     */
    private String name;
    private Integer status;

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getIsParent() {
        return isParent;
    }

    public void setIsParent(Integer isParent) {
        this.isParent = isParent;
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
}
