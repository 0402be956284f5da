/*
 * Maps a promotion QR code entry to table hko_weixin_promotion: the qrcode and scene it uses, the
 * material template, the promoter's user id, the print quantity, a status, timestamps and a
 * default promotion type. The four per-operation income figures have @Transient getters, so they
 * are carried on the object but not stored. fastjson writes every date here as yyyy-MM-dd only,
 * dropping the time of day.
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
 * 微信推广实体
 *
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_weixin_promotion")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinPromotion extends IdEntity {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_promotion";
    public static final String CLASS_NAME = "WeixinPromotion";//实体类名
    /** 后台创建物料的默认推广类型常量--全部*/
    public static final Integer TYPE_ALL = 0;
    /** 后台创建物料的默认推广类型常量--服务*/
    public static final Integer TYPE_SERVICE = 1;
    /** 后台创建物料的默认推广类型常量--商品*/
    public static final Integer TYPE_PRODUCT = 2;

    private Long qrcodeId;//物料ID
    private Integer qrcodeScene;//物料场景ID
    private Long materialId;//物料的模板ID
    private Long promotionPersonId;//推广员ID ，这里为登录的系统的用户ID ，即推广人
    private Integer printQuantity; //物料印刷数量
    /**
     * No named constants exist for this status; its comment gives 0 for normal and 1 for deleted.
     */
    private Integer status; //状态  0：正常，1： 已删除
    private Date lastModifyTime; //最后修改时间
    private Date createTime; // 创建时间
    /**
     * Per its comment, this decides in which promotion month accumulated orders count; only the
     * date part appears in JSON output.
     */
    private Date bindingTimes;//绑定时间 ，用于判定当前推广号的推广月份内的业绩累加单类型
    /**
     * Takes TYPE_ALL (0), TYPE_SERVICE (1) or TYPE_PRODUCT (2); nothing here checks the value.
     */
    private Integer type;
    /**
     * The four income fields (subscribe, sd, cty, xjj) match the follow, sd, cty and xjj operation
     * types in WeixinOperation, and none of them is persisted.
     */
    private Double subscribeIncome;//颗粒度分佣之关注操作
    private Double sdIncome;//颗粒度分佣之散单操作
    private Double ctyIncome;//颗粒度分佣之初体验操作
    private Double xjjIncome;//颗粒度分佣之星级家操作

    public Integer getQrcodeScene() {
        return qrcodeScene;
    }

    public void setQrcodeScene(Integer qrcodeScene) {
        this.qrcodeScene = qrcodeScene;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Transient
    public Double getSdIncome() {
        return sdIncome;
    }

    public void setSdIncome(Double sdIncome) {
        this.sdIncome = sdIncome;
    }

    @Transient
    public Double getCtyIncome() {
        return ctyIncome;
    }

    public void setCtyIncome(Double ctyIncome) {
        this.ctyIncome = ctyIncome;
    }

    @Transient
    public Double getXjjIncome() {
        return xjjIncome;
    }

    public void setXjjIncome(Double xjjIncome) {
        this.xjjIncome = xjjIncome;
    }

    @Transient
    public Double getSubscribeIncome() {
        return subscribeIncome;
    }

    public void setSubscribeIncome(Double subscribeIncome) {
        this.subscribeIncome = subscribeIncome;
    }

    /**
     * Because only yyyy-MM-dd is written, two bindings on the same day look the same in JSON even
     * if their times differ.
     */
    @JSONField(format = "yyyy-MM-dd")
    public Date getBindingTimes() {
        return bindingTimes;
    }

    public void setBindingTimes(Date bindingTimes) {
        this.bindingTimes = bindingTimes;
    }

    @JSONField(format = "yyyy-MM-dd")
    public Date getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
    @JSONField(format = "yyyy-MM-dd")
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPrintQuantity() {
        return printQuantity;
    }

    public void setPrintQuantity(Integer printQuantity) {
        this.printQuantity = printQuantity;
    }


    public Long getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(Long qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public Long getPromotionPersonId() {
        return promotionPersonId;
    }

    public void setPromotionPersonId(Long promotionPersonId) {
        this.promotionPersonId = promotionPersonId;
    }


}
