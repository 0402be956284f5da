/*
 * Maps one row of hko_services_nurse_housekeeper with a type, an age and a city code. Rows are
 * read through the READ_WRITE second-level cache, and saves write only non-null or changed
 * columns.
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
 * 保育员 entity.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ServicesNurseHousekeeper.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesNurseHousekeeper extends IdEntity {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "hko_services_nurse_housekeeper";

    public static final String CLASS_NAME = "ServicesNurseHousekeeper";

    private Integer type;
    /**
     * Boxed; nothing here bounds it, and a null age stays out of the INSERT.
     */
    private Integer age;
    /**
     * A city code string, of the same kind as City.cityCode and ServicesInfo.cityCode in the
     * catalog test.
     */
    private String cityCode;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
