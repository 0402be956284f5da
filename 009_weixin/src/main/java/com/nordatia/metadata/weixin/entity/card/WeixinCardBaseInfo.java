/*
 * Holds the base_info part of a WeChat card coupon as a plain bean that fastjson turns into JSON;
 * WeixinApiTest nests it under a groupon object inside the card request. Its fields hold only
 * strings, boxed numbers and flags, a free-form map for date_info and sku, and a list of store
 * ids, with no checks or defaults of its own. Because fastjson leaves null properties out of its
 * output by default, a field never set is absent from the request rather than sent as null, so
 * callers set only what a given card needs.
 */
package com.nordatia.metadata.weixin.entity.card;

import java.util.List;
import java.util.Map;

/**
 * 卡券基础信息 (base_info): fastjson takes the JSON keys from the snake_case getters.
 */
public class WeixinCardBaseInfo {
	//商家logo
	private String logo_url;
	//商户名字
	private String brand_name;
	//码型
	private String code_type;
	//卡券名
	private String title;
	//券名
	private String sub_title;
	//券颜色
	private String color;
	//使用提醒
	private String notice;
	//客服电话
	private String service_phone;
	//卡券使用说明
	private String description;
	//使用日期
	private Map<String, Object> date_info;
	//商品数量
	private Map<String, Object> sku;
	//每人领券的数量限制
	private Integer get_limit;
	//是否自定义code
	private Boolean use_custom_code;
	//是否需要用户绑定
	private Boolean bind_openid;
	//是否支持分享
	private Boolean can_share;
	//是否可以赠送好友
	private Boolean can_give_friend;
	//可以使用的门店id
	private List<Integer> location_id_list;
	//自定义url
	private String custom_url;
	//自定义url入口名字
	private String custom_url_name;
	//自定义url的tips
	private String custom_url_sub_title;
	//营销入口url
	private String promotion_url;
	//第三方来源名
	private String source;

	/**
	 * fastjson derives the key logo_url from this getter name by lowercasing the letter after get,
	 * so renaming a getter renames the JSON key.
	 */
	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getCode_type() {
		return code_type;
	}

	public void setCode_type(String code_type) {
		this.code_type = code_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getService_phone() {
		return service_phone;
	}

	public void setService_phone(String service_phone) {
		this.service_phone = service_phone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Free-form map: whatever keys and values the caller puts in are written as a nested JSON
	 * object as they are, with no check of their shape here.
	 */
	public Map<String, Object> getDate_info() {
		return date_info;
	}

	public void setDate_info(Map<String, Object> date_info) {
		this.date_info = date_info;
	}

	public Map<String, Object> getSku() {
		return sku;
	}

	public void setSku(Map<String, Object> sku) {
		this.sku = sku;
	}

	/**
	 * Boxed like every number and flag in this class, so an unset limit is null and dropped from
	 * the JSON, while 0 would be written.
	 */
	public Integer getGet_limit() {
		return get_limit;
	}

	public void setGet_limit(Integer get_limit) {
		this.get_limit = get_limit;
	}

	public Boolean getUse_custom_code() {
		return use_custom_code;
	}

	public void setUse_custom_code(Boolean use_custom_code) {
		this.use_custom_code = use_custom_code;
	}

	/**
	 * An explicit false, as WeixinApiTest sets, is written to the JSON; only a null value is left
	 * out.
	 */
	public Boolean getBind_openid() {
		return bind_openid;
	}

	public void setBind_openid(Boolean bind_openid) {
		this.bind_openid = bind_openid;
	}

	public Boolean getCan_share() {
		return can_share;
	}

	public void setCan_share(Boolean can_share) {
		this.can_share = can_share;
	}

	public Boolean getCan_give_friend() {
		return can_give_friend;
	}

	public void setCan_give_friend(Boolean can_give_friend) {
		this.can_give_friend = can_give_friend;
	}

	/**
	 * Written as a JSON array of numbers; an empty list gives [] while null leaves the key out.
	 */
	public List<Integer> getLocation_id_list() {
		return location_id_list;
	}

	public void setLocation_id_list(List<Integer> location_id_list) {
		this.location_id_list = location_id_list;
	}

	public String getCustom_url() {
		return custom_url;
	}

	public void setCustom_url(String custom_url) {
		this.custom_url = custom_url;
	}

	public String getCustom_url_name() {
		return custom_url_name;
	}

	public void setCustom_url_name(String custom_url_name) {
		this.custom_url_name = custom_url_name;
	}

	public String getCustom_url_sub_title() {
		return custom_url_sub_title;
	}

	public void setCustom_url_sub_title(String custom_url_sub_title) {
		this.custom_url_sub_title = custom_url_sub_title;
	}

	public String getPromotion_url() {
		return promotion_url;
	}

	public void setPromotion_url(String promotion_url) {
		this.promotion_url = promotion_url;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
