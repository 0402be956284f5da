/*
 * Hibernate entity for table hko_services_nurse_bill_detail, one line of a nurse's bill. It
 * records the bill it belongs to, a service type code, a daily salary, days worked, the amount
 * credited, the nurse's name and a generation date. It only holds values; no field is derived from
 * another in this class. It extends BaseEntity, whose id, version and audit fields appear in
 * toString, and rows are cached with READ_WRITE in the second-level cache.
 */
package com.nordatia.metadata.services.entity;

import com.nordatia.base.entity.common.BaseEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * <p>保姆保证金支出明细_实体类</p>
 *
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_services_nurse_bill_detail")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesNurseBillDetail extends BaseEntity{

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_services_nurse_bill_detail";
    /**
     * This string is "ServiceNurseBillDetail", which is not the Java class name, and toString uses
     * the same spelling, so code comparing names must use this constant as it is.
     */
    public static final String CLASS_NAME = "ServiceNurseBillDetail";
    public static final Integer SERVICETYPE_SERVICES = 1;
    public static final Integer SERVICETYPE_TRIAL = 2;
    public static final Integer SERVICETYPE_TRIAL_FAIL = 3;

    public static final Integer TYPE_BOND = 0;//保证金

    //账单
    private Long nurseBillId;
    //服务类型 1=产品包 2=试工 3=试工失败
    private Integer serviceType;
    //日薪
    private Double baseDaySalary;
    //工作天数
    private Integer serviceDay;
    //到账金额
    private Double amount;
    //保姆姓名
    private String sname;
    //生成日期
    private Date ptime;

    /**
     * Stored alongside nurseBillId; this class does not relate the two ids or check them against
     * each other.
     */
    private Long billId;

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public Date getPtime() {
        return ptime;
    }

    public void setPtime(Date ptime) {
        this.ptime = ptime;
    }

    public Long getNurseBillId() {
        return nurseBillId;
    }

    public void setNurseBillId(Long nurseBillId) {
        this.nurseBillId = nurseBillId;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public Double getBaseDaySalary() {
        return baseDaySalary;
    }

    public void setBaseDaySalary(Double baseDaySalary) {
        this.baseDaySalary = baseDaySalary;
    }

    public Integer getServiceDay() {
        return serviceDay;
    }

    public void setServiceDay(Integer serviceDay) {
        this.serviceDay = serviceDay;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * amount is stored as given. Nothing here computes it from baseDaySalary and serviceDay, so a
     * day salary of 200 over 5 days does not force an amount of 1000.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Reads the inherited id, version and audit fields directly, but leaves out sname, ptime and
     * billId.
     */
    @Override
    public String toString() {
        return "ServiceNurseBillDetail [id="+id+",nurseBillId="+nurseBillId+",serviceType="+serviceType+",baseDaySalary="+baseDaySalary+",serviceDay="+serviceDay+",amount="+amount+",version="+version+",createTime="+createTime+",createBy="+createBy+",lastModifyTime="+lastModifyTime+",lastModifyBy="+lastModifyBy+"]";
    }
}
