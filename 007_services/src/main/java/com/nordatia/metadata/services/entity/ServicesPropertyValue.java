/*
 * Maps one value row in hko_services_property_value with a name and a district string; each row
 * points at the ServicesProperty it belongs to.
 */
package com.nordatia.metadata.services.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 服务属性值 entity: the owning side of ServicesProperty.propertyValueList.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesPropertyValue.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesPropertyValue extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_property_value";

    public static final String CLASS_NAME = "ServicesPropertyValue";

    private String name;
    /**
     * Free string; nothing here relates it to a city or to any other table.
     */
    private String district;

    // 所属属性
    private ServicesProperty servicesProperty;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @ManyToOne
    public ServicesProperty getServicesProperty() {
        return servicesProperty;
    }

    public void setServicesProperty(ServicesProperty servicesProperty) {
        this.servicesProperty = servicesProperty;
    }
}
