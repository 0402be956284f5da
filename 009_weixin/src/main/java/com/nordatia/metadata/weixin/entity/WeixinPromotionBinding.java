/*
 * Maps the link between a promoter and a product or service person (or shop assistant) to table
 * hko_weixin_promotion_binding. It also holds that person's material qrcode scene, a create time,
 * a remark and a status telling whether the binding is permanent. The promoter's phone has a
 * @Transient getter and is not stored. Spring parses createTime from request text, and fastjson
 * writes it out, both as yyyy-MM-dd HH:mm:ss.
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
import org.springframework.format.annotation.DateTimeFormat;

/**
 * @Description:微信推广绑定实体
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_weixin_promotion_binding")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinPromotionBinding extends IdEntity {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "hko_weixin_promotion_binding";
    public static final String CLASS_NAME = "WeixinPromotionBinding";//实体类名
    /**
     * 修改物料是否永久绑定的状态：永久绑定
     */
    public static final Integer STATUS_YES = 1;
    /**
     * 修改物料是否永久绑定的状态：不是永久绑定
     */
    public static final Integer STATUS_NO = 0;

    private Long promotionUserId;// 推广人员源ID，来自于web
    private Long productUserId; //产品服务人员源ID，或者是导购员源ID
    /**
     * Uses the same Integer type as the scene fields in WeixinPromotion and WeixinOperation.
     */
    private Integer productQrcodeScene; //微信物料产品服务人的二维码Id
    private Date createTime;//创建时间
    /**
     * Holds STATUS_YES (1) for a permanent binding or STATUS_NO (0) otherwise.
     */
    private Integer status;//绑定条件是否永久绑定
    private String remark;//备注
    private String promotionUserPhone;//推广人手机号


    @Transient
    public String getPromotionUserPhone() {
        return promotionUserPhone;
    }

    public void setPromotionUserPhone(String promotionUserPhone) {
        this.promotionUserPhone = promotionUserPhone;
    }

    /**
     * DateTimeFormat lets Spring data binding turn a request value in this pattern into a Date,
     * and JSONField makes fastjson write it back in the same pattern, so the value round-trips to
     * the second.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getProductQrcodeScene() {
        return productQrcodeScene;
    }

    public void setProductQrcodeScene(Integer productQrcodeScene) {
        this.productQrcodeScene = productQrcodeScene;
    }

    public Long getPromotionUserId() {
        return promotionUserId;
    }

    public void setPromotionUserId(Long promotionUserId) {
        this.promotionUserId = promotionUserId;
    }

    public Long getProductUserId() {
        return productUserId;
    }

    public void setProductUserId(Long productUserId) {
        this.productUserId = productUserId;
    }

    @Override
    public String toString() {
        // Prints only id and the two user ids.
        return "WeixinPromotionBinding [id=" + id
                + ",promotionUserId=" + promotionUserId
                + ",productUserId=" + productUserId + "]";
    }

}
