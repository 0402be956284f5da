/*
 * Maps one row of hko_product_extra: notes, demands, share text, SEO fields and sales figures kept
 * beside a product. The row is linked to its product only through the productId column.
 * DynamicInsert and DynamicUpdate make Hibernate write only non-null columns on insert and only
 * changed columns on update. The READ_WRITE cache keeps rows in Hibernate's second-level cache and
 * locks entries while they are updated.
 */
package com.nordatia.metadata.product.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 商品扩展信息
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductExtra.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductExtra extends IdEntity {
	
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_extra";
	public static final String CLASS_NAME = "ProductExtra";
	
	/**
	 * This is a plain Long column, not a mapped association. ProductInfo holds its ProductExtra
	 * only as a transient property, so callers match the two by this id themselves.
	 */
	private Long productId;//所属商品Id
	
	private String comments;//注意事项

    private String demands;//需求
	
    /**
     * This count is separate from ProductInfo.sales, which is a Double. Nothing in these entities
     * keeps the two in step.
     */
    private Long sales; // 销量
    
    private Double salesFactor; // 销量系数
    
    private String share;//分享
    
    private String seoTitle;//seo标题

	private String seoKeywords;//seo关键字
    
    private String seoDescription;//seo描述

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getDemands() {
		return demands;
	}

	public void setDemands(String demands) {
		this.demands = demands;
	}

	public Long getSales() {
		return sales;
	}

	public void setSales(Long sales) {
		this.sales = sales;
	}

	public Double getSalesFactor() {
		return salesFactor;
	}

	public void setSalesFactor(Double salesFactor) {
		this.salesFactor = salesFactor;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getSeoTitle() {
		return seoTitle;
	}

	public void setSeoTitle(String seoTitle) {
		this.seoTitle = seoTitle;
	}

	public String getSeoKeywords() {
		return seoKeywords;
	}

	public void setSeoKeywords(String seoKeywords) {
		this.seoKeywords = seoKeywords;
	}

	public String getSeoDescription() {
		return seoDescription;
	}

	public void setSeoDescription(String seoDescription) {
		this.seoDescription = seoDescription;
	}

	@Override
	public String toString() {
		// Prints the local fields and then the id inherited from IdEntity.
		return "ProductExtra [productId=" + productId + ", comments="
				+ comments + ", demands=" + demands + ", sales=" + sales
				+ ", salesFactor=" + salesFactor + ", share=" + share
				+ ", seoTitle=" + seoTitle + ", seoKeywords=" + seoKeywords
				+ ", seoDescription=" + seoDescription + ", id=" + id + "]";
	}
}
