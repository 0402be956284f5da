/*
 * Hibernate-mapped application from a user to be recruited as a teacher in a city. It carries a
 * contact phone, a work photo reference, the application time, a count, a full flag, and the
 * review outcome with reviewer and review time. Status is an Integer column, and the class defines
 * four int codes for it without checking assignments against them. Both date getters carry a
 * Fastjson format, so JSON output shows them to the second. Dynamic insert and update limit the
 * SQL to non-null or changed columns, and rows are cached read-write.
 */
package com.nordatia.metadata.activity.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 老师招募表
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActTeacher.TABLE_NAME)
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE)
public class ActTeacher extends IdEntity {
    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_act_teacher";
    public static final String CLASS_NAME = "ActTeacher";
    /**
     * Status codes 0 to 3; setStatus accepts any Integer, so callers must compare against these
     * constants themselves.
     */
    public static final int STATUS_WAIT = 0;
    public static final int STATUS_PASS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_FULL = 3;

    /**
     * Fields are public as well as having accessors, so other code can read and assign them
     * without going through the getters and setters.
     */
    public Long userId;
    public String city;
    public String phone;
    public String workPhoto;
    public Date applyTime;
    public Integer number;
    public Integer isFull;
    public Integer status;
    public String reviewPerpor;
    public Date reviewTime;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getWorkPhoto() {
        return workPhoto;
    }

    public void setWorkPhoto(String workPhoto) {
        this.workPhoto = workPhoto;
    }

    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    public Date getReviewTime() {
        return reviewTime;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    public Date getApplyTime() {
        return applyTime;
    }

    public Integer getNumber() {
        return number;
    }

    public Integer getIsFull() {
        return isFull;
    }

    public Integer getStatus() {
        return status;
    }

    public String getReviewPerpor() {
        return reviewPerpor;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setIsFull(Integer isFull) {
        this.isFull = isFull;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setReviewPerpor(String reviewPerpor) {
        this.reviewPerpor = reviewPerpor;
    }

    public void setReviewTime(Date reviewTime) {
        this.reviewTime = reviewTime;
    }

    @Override
    public String toString() {
        // userId is left out of this text, and a null string appears as 'null' inside the quotes.
        return "ActTeacher{" +
                "city='" + city + '\'' +
                ", phone='" + phone + '\'' +
                ", work_photo='" + workPhoto + '\'' +
                ", applyTime=" + applyTime +
                ", number=" + number +
                ", isFull=" + isFull +
                ", status=" + status +
                ", reviewPerpor='" + reviewPerpor + '\'' +
                ", reviewTime=" + reviewTime +
                '}';
    }
}
