/*
 * Holds one time slot of a calendar day as a Date and as a display string, with a stock count;
 * ServicesCalDayN collects these per day.
 */
package com.nordatia.metadata.services.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务日历的一个时间点 and its stock; stockNum starts at 0.
 */
public class ServicesCalDayTime implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date time;
    /**
     * Set separately from time; nothing here keeps the two in step.
     */
    private String timeStr;
    private Integer stockNum = 0;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public Integer getStockNum() {
        return stockNum;
    }

    public void setStockNum(Integer stockNum) {
        this.stockNum = stockNum;
    }
}
