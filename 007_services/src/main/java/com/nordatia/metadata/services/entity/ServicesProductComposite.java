/*
 * Maps hko_services_product_composite with no columns of its own. Its rows carry only what
 * IdEntity maps, and the class adds just the table name, the class name constant and the cache
 * settings.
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
 * 服务产品组合 entity.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesProductComposite.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesProductComposite extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_product_composite";

    public static final String CLASS_NAME = "ServicesProductComposite";

}
