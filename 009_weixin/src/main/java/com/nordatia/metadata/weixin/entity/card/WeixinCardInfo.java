/*
 * Plain bean for one card entry, holding its id, code, thumbnail, receiver openid and two options,
 * for fastjson to read and write through its snake_case getters.
 */
package com.nordatia.metadata.weixin.entity.card;

/**
 * 卡券列表或二维码中的一张卡券: fastjson takes the JSON keys from the snake_case getters.
 */
public class WeixinCardInfo {
	//卡券ID
	private String card_id;
	//缩略图url
	private String thumb_url;
	//卡券code
	private String code;
	//指定领取者的openid
	private String openid;
	//是否指定下发二维码
	private Boolean is_unique_code;
	//领取场景值
	private Integer outer_id;

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	/**
	 * fastjson keys this on is_unique_code from the getter name; the boxed Boolean lets the key
	 * drop out when null.
	 */
	public Boolean getIs_unique_code() {
		return is_unique_code;
	}

	public void setIs_unique_code(Boolean is_unique_code) {
		this.is_unique_code = is_unique_code;
	}

	public Integer getOuter_id() {
		return outer_id;
	}

	public void setOuter_id(Integer outer_id) {
		this.outer_id = outer_id;
	}
}
