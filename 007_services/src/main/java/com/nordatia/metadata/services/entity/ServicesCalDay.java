/*
 * Holds one cell of a services calendar for a given service and storage: its date, weekday and day
 * strings, a date status and a stock count. It is plain Serializable data with no persistence
 * mapping, so nothing here checks that the strings agree with date.
 */
package com.nordatia.metadata.services.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务日历的一天: status 1 is a day of the window, 0 a padding cell.
 */
public class ServicesCalDay implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long servicesId;
    private Long storageId;
    /**
     * Defaults to 0, so a new day counts as a padding cell until status is set to 1.
     */
    private int status;
    private Date date;
    private String weekDay;
    private int dateStatus;
    private String dayStr;
    /**
     * Boxed, unlike status and dateStatus, so it is null until set rather than 0.
     */
    private Integer stockNum;

    public Long getServicesId() {
        return servicesId;
    }

    public void setServicesId(Long servicesId) {
        this.servicesId = servicesId;
    }

    public Long getStorageId() {
        return storageId;
    }

    public void setStorageId(Long storageId) {
        this.storageId = storageId;
    }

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

    public Integer getStockNum() {
        return stockNum;
    }

    public void setStockNum(Integer stockNum) {
        this.stockNum = stockNum;
    }
}
