/*
 * Maps one row of hko_product_info: a sellable product tied to a city code, a model, two category
 * levels and a supplier, plus the version and audit fields inherited from BaseEntity. Status and
 * productType hold the integer codes declared below, and ProductInfoDao filters on status,
 * categories and city codes. The city, extra info, detail list and property list are @Transient,
 * so they are not loaded with the row and the caller must fill them in. DynamicInsert and
 * DynamicUpdate make Hibernate write only non-null columns on insert and only changed columns on
 * update.
 */
package com.nordatia.metadata.product.entity;

import com.google.common.collect.Lists;
import com.nordatia.base.entity.city.City;
import com.nordatia.base.entity.common.BaseEntity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 商品信息
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ProductInfo.TABLE_NAME)
public class ProductInfo extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_product_info";
	public static final String CLASS_NAME = "ProductInfo";
	/**
	 * Codes stored in status. ProductInfoDao finders take one of them, for example STATUS_NORMAL
	 * to list products that are on sale.
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_OFF_SHELF = 1;//下架
	public static final int STATUS_DELETE = 2;
	public static final int STATUS_NO_SALE = 3;//无可售
	/**
	 * Codes stored in productType: normal, online appointment, rental and combo.
	 */
	public static final int PRODUCT_TYPE_NORMAL = 0;//普通
	public static final int PRODUCT_TYPE_PLANBUY = 1;//在线预约
	public static final int PRODUCT_TYPE_RENT = 2;//租赁
	public static final int PRODUCT_TYPE_COMBO = 3;//组合
	
	private String name;//产品名称
	private String subTitle1;//产品扩展标题1
	private String subTitle2;//产品扩展标题2
	private String summary;//摘要
	private String unit;//单位
	private String viewPic;//列表页显示图
	private String mainPic;//主图
	private String video;//视频
	private Double listPrice;//标价
	/**
	 * Id of the ProductModel this product belongs to.
	 * ProductInfoDao.findByModelIdAndCityCodeAndStatus combines it with cityCode to pick a single
	 * product per model and city.
	 */
	private Long modelId;//属于某一模型
	/**
	 * ProductInfoDao filters on this code with its CityCodeIn finders. The transient City object
	 * below is not filled from it automatically.
	 */
	private String cityCode;//城市code
	private Integer showSort;//展示序
	private Integer status;//状态:0正常，1下架，2删除，3无可售
	private Double score;//产品评分
	private Double sales; // 销量
	private Double salesFactor; // 销售因子
	/**
	 * Top-level category id. ProductInfoDao can list products by it or by categorySecondId, either
	 * one optionally limited to a set of city codes.
	 */
	private Long categoryFirstId;//商品首分类
	private Long categorySecondId;//商品次分类
	private Integer productType;//商品类型(0普通，1在线预约，2租赁，3组合)
	private Long supplyId; //供应商id
	private String videoUrl; //视频链接
	private String carouselPic; //轮播图片
	private City city;
    private ProductExtra productExtra;//扩展信息
    /**
     * Both lists start empty, so their getters return a non-null list unless a setter stores null.
     * Neither list is persisted with this row.
     */
    private List<ProductDetail> detailList = Lists.newArrayList();//商品详情
	private List<ProductProperty> propertyList = Lists.newArrayList();//商品规格

	public Long getCategoryFirstId() {
		return categoryFirstId;
	}

	public void setCategoryFirstId(Long categoryFirstId) {
		this.categoryFirstId = categoryFirstId;
	}

	public Long getCategorySecondId() {
		return categorySecondId;
	}

	public void setCategorySecondId(Long categorySecondId) {
		this.categorySecondId = categorySecondId;
	}

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}
	
	public Long getSupplyId() {
		return supplyId;
	}

	public void setSupplyId(Long supplyId) {
		this.supplyId = supplyId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getCarouselPic() {
		return carouselPic;
	}

	public void setCarouselPic(String carouselPic) {
		this.carouselPic = carouselPic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubTitle1() {
		return subTitle1;
	}

	public void setSubTitle1(String subTitle1) {
		this.subTitle1 = subTitle1;
	}

	public String getSubTitle2() {
		return subTitle2;
	}

	public void setSubTitle2(String subTitle2) {
		this.subTitle2 = subTitle2;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getViewPic() {
		return viewPic;
	}

	public void setViewPic(String viewPic) {
		this.viewPic = viewPic;
	}

	public String getMainPic() {
		return mainPic;
	}

	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public Double getListPrice() {
		return listPrice;
	}

	public void setListPrice(Double listPrice) {
		this.listPrice = listPrice;
	}

	public Long getModelId() {
		return modelId;
	}

	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public Integer getShowSort() {
		return showSort;
	}

	public void setShowSort(Integer showSort) {
		this.showSort = showSort;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Double getSales() {
		return sales;
	}

	public void setSales(Double sales) {
		this.sales = sales;
	}

	public Double getSalesFactor() {
		return salesFactor;
	}

	public void setSalesFactor(Double salesFactor) {
		this.salesFactor = salesFactor;
	}

    @Transient
	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	@Transient	
	public ProductExtra getProductExtra() {
		return productExtra;
	}

	public void setProductExtra(ProductExtra productExtra) {
		this.productExtra = productExtra;
	}
	
	@Transient
	public List<ProductDetail> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<ProductDetail> detailList) {
		this.detailList = detailList;
	}

	@Transient	
	public List<ProductProperty> getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(List<ProductProperty> propertyList) {
		this.propertyList = propertyList;
	}
	
	@Transient
	public String getAllName() {
		String allName = name;
		if(StringUtils.isNotBlank(subTitle1)) {
			allName = allName + "-" + subTitle1;
		}
		if(StringUtils.isNotBlank(subTitle2)) {
			allName = allName + "-" + subTitle2;
		}
		return allName;
	}

	/**
	 * Prints the mapped fields, then the transient city, extra info and lists through their own
	 * toString, then the inherited id, version and audit fields. It leaves out the category ids,
	 * productType, supplyId, videoUrl and carouselPic.
	 */
	@Override
	public String toString() {
		return "ProductInfo [name=" + name + ", subTitle1=" + subTitle1
				+ ", subTitle2=" + subTitle2 + ", summary=" + summary
				+ ", unit=" + unit + ", viewPic=" + viewPic + ", mainPic="
				+ mainPic + ", video=" + video + ", listPrice=" + listPrice
				+ ", modelId=" + modelId + ", cityCode=" + cityCode
				+ ", showSort=" + showSort + ", status=" + status + ", score="
				+ score + ", sales=" + sales + ", salesFactor="
				+ salesFactor + ", city=" + city + ", productExtra="
				+ productExtra + ", detailList=" + detailList
				+ ", propertyList=" + propertyList + ", id=" + id
				+ ", version=" + version + ", createTime=" + createTime
				+ ", createBy=" + createBy + ", lastModifyTime="
				+ lastModifyTime + ", lastModifyBy=" + lastModifyBy + "]";
	}


}
