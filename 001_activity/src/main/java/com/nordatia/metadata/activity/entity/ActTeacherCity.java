/*
 * Hibernate-mapped row giving one recruitment city by code and name, with two counts: a total
 * number and a surplus number. The class keeps these as independent Integers and does nothing to
 * hold surplusNumber at or below number. Dynamic insert and update write only non-null or changed
 * columns, and the read-write cache covers reads of these rows.
 */
package com.nordatia.metadata.activity.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 老师招募城市表
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActTeacherCity.TABLE_NAME)
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE)
public class ActTeacherCity extends IdEntity {
    private static final long serialVersionUID = 100944810863264134L;

    public static final String TABLE_NAME = "hko_act_teacher_city";
    public static final String CLASS_NAME = "ActTeacherCity";

    /**
     * Public fields sit alongside the accessors, so assignments can skip the setters.
     */
    public String cityCode;
    public String cityName;
    public Integer number;
    public Integer surplusNumber;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getNumber() {
        return number;
    }

    public Integer getSurplusNumber() {
        return surplusNumber;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setSurplusNumber(Integer surplusNumber) {
        this.surplusNumber = surplusNumber;
    }

    @Override
    public String toString() {
        // The label at the start of this text differs from the class name, so search logs by field
        // values rather than by the prefix.
        return "ActTeacherCityService{" +
                "cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", number=" + number +
                ", surplusNumber=" + surplusNumber +
                '}';
    }
}
