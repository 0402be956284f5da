/*
 * Maps a promotion background material template to table hko_weixin_promotion_material. It holds a
 * name, print and used quantities, reward amounts for each action (subscribe, scan, register, sd,
 * cty, xjj), the linked activity id, a status and commission settings. It extends BaseEntity,
 * which supplies the id, version, creation and modification fields that toString prints. It is the
 * only entity here that declares a column type, for defaultPercent.
 */
package com.nordatia.metadata.weixin.entity;

import com.nordatia.base.entity.common.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 微信推广背景图片素材实体
 *
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_weixin_promotion_material")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinPromotionMaterial extends BaseEntity {

    /**
     * 序列化ID.
     */
    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_promotion_material";
    public static final String CLASS_NAME = "WeixinPromotionMaterial";//实体类名

    private String name;
    /**
     * printQuantity is the run set for this round; usedQuantity, kept separately below, counts
     * materials already taken.
     */
    private Integer printQuantity;//设置本次的印刷数据
    private Double subscribeReward;
    private Double scanReward;
    private Double registerReward;
    private Double sdReward;
    private Double ctyReward;
    private Double xjjReward;
    private Integer actId;//对应运营配置活动ID
    private Integer status;
    private Integer usedQuantity;//已经被占用的物料数量
    /**
     * Holds first-level rates for each purchase method as JSON text that this class never parses;
     * defaultPercent holds the default base rate beside it.
     */
    private String percentJson;  //各购买方式在一级提成比例
    private Double defaultPercent; //默认基础提成比例

    public String getPercentJson() {
        return percentJson;
    }

    public void setPercentJson(String percentJson) {
        this.percentJson = percentJson;
    }

    /**
     * A decimal(19,2) column keeps two decimal places, so a rate such as 0.125 cannot be stored
     * exactly, and any precision past hundredths is lost.
     */
    @Column(columnDefinition = "decimal(19,2)")
    public Double getDefaultPercent() {
        return defaultPercent;
    }

    public void setDefaultPercent(Double defaultPercent) {
        this.defaultPercent = defaultPercent;
    }

    public Integer getUsedQuantity() {
        return usedQuantity;
    }

    public void setUsedQuantity(Integer usedQuantity) {
        this.usedQuantity = usedQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getActId() {
        return actId;
    }

    public void setActId(Integer actId) {
        this.actId = actId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrintQuantity() {
        return printQuantity;
    }

    public void setPrintQuantity(Integer printQuantity) {
        this.printQuantity = printQuantity;
    }

    public Double getSubscribeReward() {
        return subscribeReward;
    }

    public void setSubscribeReward(Double subscribeReward) {
        this.subscribeReward = subscribeReward;
    }

    public Double getScanReward() {
        return scanReward;
    }

    public void setScanReward(Double scanReward) {
        this.scanReward = scanReward;
    }

    public Double getRegisterReward() {
        return registerReward;
    }

    public void setRegisterReward(Double registerReward) {
        this.registerReward = registerReward;
    }

    public Double getSdReward() {
        return sdReward;
    }

    public void setSdReward(Double sdReward) {
        this.sdReward = sdReward;
    }

    public Double getCtyReward() {
        return ctyReward;
    }

    public void setCtyReward(Double ctyReward) {
        this.ctyReward = ctyReward;
    }

    public Double getXjjReward() {
        return xjjReward;
    }

    public void setXjjReward(Double xjjReward) {
        this.xjjReward = xjjReward;
    }

    @Override
    public String toString() {
        // Omits actId, status, usedQuantity, percentJson and defaultPercent, but includes the
        // audit fields inherited from BaseEntity.
        return "WeixinPromotionMaterial [id=" + id + ",name=" + name
                + ",printQuantity=" + printQuantity + ",subscribeReward="
                + subscribeReward + ",scanReward=" + scanReward
                + ",registerReward=" + registerReward + ",sdReward=" + sdReward
                + ",ctyReward=" + ctyReward + ",xjjReward=" + xjjReward
                + ",version=" + version + ",createTime=" + createTime + ",createBy=" + createBy
                + ",lastModifyTime=" + lastModifyTime
                + ",lastModifyBy=" + lastModifyBy + "]";
    }
}
