/*
 * Records one tracked WeChat promotion action in table hko_weixin_operation: when it happened,
 * which activity and material it belongs to, the follower openid, a price, an operation type and a
 * completion status. Buyer name, phone, city, site and mark2 have @Transient getters, so they
 * travel with the object but are not stored in this table. getOperTypeName and getStatusName turn
 * the numeric codes into display labels, and fastjson writes operTime with both date and time.
 */
package com.nordatia.metadata.weixin.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 微信推广运营实体
 *
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_weixin_operation")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinOperation extends IdEntity {

    /**
     * 序列化ID.
     */
    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_operation";
    public static final String CLASS_NAME = "WeixinOperation";//实体类名
    /** 活动业绩状态--异常 */
    public static final Integer FINISH_STATUS_ABNORMAL = 3;
    /** 活动业绩状态--已付款 */
    public static final Integer FINISH_STATUS_PAY = 2;
    /** 活动业绩状态--完成 */
    public static final Integer FINISH_STATUS_YES = 1;
    /** 活动业绩状态--未完成 */
    public static final Integer FINISH_STATUS_NO = 0;
    /** 活动业绩操作类型--无分类 */
    public static final Integer OPER_TYPE_NO = 0;

    /** 关注 */
    public static final Integer OPER_TYPE_SU = 1;
    /** 散单 */
    public static final Integer OPER_TYPE_SD = 2;

    /** 初体验 */
    public static final Integer OPER_TYPE_CTY = 3;
    /** 星级家服务 */
    public static final Integer OPER_TYPE_XXJ = 4;

    /** 商品 */
    public static final Integer OPER_TYPE_PRODUCT = 5;


    /**
     * status takes a FINISH_STATUS_ value (0 not finished, 1 finished, 2 paid, 3 abnormal), and
     * operType takes an OPER_TYPE_ value from 0 to 5; the two label methods below map exactly
     * these codes.
     */
    private Date operTime;
    private String actName;
    private String meterialName;
    private String openid;
    private Double price;
    private Integer operType;
    private String mark;
    private Integer status;
    /**
     * Uses the same Integer type as the scene fields in WeixinPromotion and
     * WeixinPromotionBinding.
     */
    private Integer qrcodeScene;//运营活动的场景ID
    private Long orderId; //星级家订单ID
    private Long childOrderId;//星级家子订单ID
    /**
     * The first-level commission rate is stored on the row itself rather than looked up when the
     * row is read.
     */
    private Double percent; //一级佣金比例 保存时查询物料推广主获取
    private Long promotionUserId; // 推广方
    private String name;//购买人姓名或 散单提交的订单 -客户的真实姓名、
    private String phone;//购买人手机号 或 散单提交的订单-客户的电话
    private String mark2;//备用字段 用于记录一些特别的信息   1、 导购业绩下单，散单下单微信业绩记录，加入关联的订单ID(hko_my.product_insurance_order.ID) 2、 散单提交的订单 ，加入散单的ID(weixin_sd_order.ID)
    private String city;//购买人所在的城市
    private String site;//完善购买人的地址

    @Transient
    public String getName() {
        return name;
    }

    @Transient
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Transient
    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Transient
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Transient
    public String getMark2() {
        return mark2;
    }

    public void setMark2(String mark2) {
        this.mark2 = mark2;
    }

    public Long getChildOrderId() {
        return childOrderId;
    }

    public void setChildOrderId(Long childOrderId) {
        this.childOrderId = childOrderId;
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getQrcodeScene() {
        return qrcodeScene;
    }

    public void setQrcodeScene(Integer qrcodeScene) {
        this.qrcodeScene = qrcodeScene;
    }

    public Long getPromotionUserId() {
        return promotionUserId;
    }

    public void setPromotionUserId(Long promotionUserId) {
        this.promotionUserId = promotionUserId;
    }
    /**
     * fastjson writes this value as yyyy-MM-dd HH:mm:ss, with 24-hour time to the second.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    public Date getOperTime() {
        return operTime;
    }

    public void setOperTime(Date operTime) {
        this.operTime = operTime;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getMeterialName() {
        return meterialName;
    }

    public void setMeterialName(String meterialName) {
        this.meterialName = meterialName;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getOperType() {
        return operType;
    }

    public void setOperType(Integer operType) {
        this.operType = operType;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    @Transient
    public String getOperTypeName() {
        if (operType.equals(OPER_TYPE_NO))
            return "无分类";
        if (operType.equals(OPER_TYPE_PRODUCT))
            return "商品";
        if (operType.equals(OPER_TYPE_CTY))
            return "初体验";
        if (operType.equals(OPER_TYPE_SD))
            return "散单";
        if (operType.equals(OPER_TYPE_SU))
            return "关注";
        if (operType.equals(OPER_TYPE_XXJ))
            return "星级家";

        return "";
    }

    /**
     * Follows the same pattern for status: a null status throws NullPointerException, 2 yields
     * 已付款, and any value other than 0 to 3 yields an empty string.
     */
    @Transient
    public String getStatusName() {
        if (status.equals(FINISH_STATUS_ABNORMAL))
            return "异常";
        if (status.equals(FINISH_STATUS_NO))
            return "未完成";
        if (status.equals(FINISH_STATUS_YES))
            return "完成";
        if (status.equals(FINISH_STATUS_PAY))
            return "已付款";

        return "";
    }

    @Override
    public String toString() {
        // Omits id, city and site.
        return "WeixinOperation [qrcodeScene=" + qrcodeScene + ", orderId="
                + orderId + ", childOrderId=" + childOrderId + ", percent="
                + percent + ", promotionUserId=" + promotionUserId + ", name="
                + name + ", phone=" + phone + ", mark2=" + mark2
                + ", operTime=" + operTime + ", actName=" + actName
                + ", meterialName=" + meterialName + ", openid=" + openid
                + ", price=" + price + ", operType=" + operType + ", mark="
                + mark + ", status=" + status + "]";
    }

}
