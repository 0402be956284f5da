/*
 * Hibernate entity for table hko_services_extra, holding supplementary text and figures for a
 * service: comments, demands, a sales count with a factor, a share string and SEO title, keywords
 * and description. DynamicInsert and DynamicUpdate make Hibernate write only non-null columns on
 * insert and only changed columns on update. READ_WRITE caching keeps rows in the second-level
 * cache and locks entries while they are updated.
 */
package com.nordatia.metadata.services.entity;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 产品Extra信息.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_services_extra")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ServicesExtra extends IdEntity {

    private static final long serialVersionUID = -985339574558363615L;

    public static final String TABLE_NAME = "hko_services_extra";
    
    public static final String CLASS_NAME = "ServicesExtra";
    
    private Long servicesId;
    private String comments;
    private String demands;
    /**
     * sales and salesFactor are stored independently; nothing in this class combines them.
     */
    private Long sales;
    private Double salesFactor;
    
    private String share;
    
    /**
     * The three SEO fields are plain strings, with no length or format check in this class.
     */
    private String seoTitle;
    private String seoKeywords;
    private String seoDescription;
    
    public Long getServicesId() {
        return servicesId;
    }
    public void setServicesId(Long servicesId) {
        this.servicesId = servicesId;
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
    
}
