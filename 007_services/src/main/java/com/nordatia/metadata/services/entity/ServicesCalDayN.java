/*
 * Holds one calendar day like ServicesCalDay but without service, storage or stock fields. Its
 * stock lives in the ServicesCalDayTime entries of calDayTimeList, one per time slot, which
 * addCalDayTime appends.
 */
package com.nordatia.metadata.services.entity;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 服务日历的一天, with its time slots.
 */
public class ServicesCalDayN implements Serializable {

    private static final long serialVersionUID = 1L;

    private int status;
    private Date date;
    private String weekDay;
    private int dateStatus;
    private String dayStr;
    /**
     * Starts as an empty list so addCalDayTime works on a new object; the getter hands out this
     * same list, so callers that change it change the day.
     */
    private List<ServicesCalDayTime> calDayTimeList = Lists.newArrayList();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public int getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(int dateStatus) {
        this.dateStatus = dateStatus;
    }

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public List<ServicesCalDayTime> getCalDayTimeList() {
        return calDayTimeList;
    }

    /**
     * Replaces the list outright; after a null is passed in, addCalDayTime throws
     * NullPointerException.
     */
    public void setCalDayTimeList(List<ServicesCalDayTime> calDayTimeList) {
        this.calDayTimeList = calDayTimeList;
    }

    public void addCalDayTime(ServicesCalDayTime calDayTime) {
        calDayTimeList.add(calDayTime);
    }
}
