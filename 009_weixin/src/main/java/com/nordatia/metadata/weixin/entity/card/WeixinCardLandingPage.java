/*
 * Holds the parameters for a coupon landing page: banner, title, share flag, scene name and a list
 * of cards. Field and getter names use the JSON keys directly, so fastjson serialization gives the
 * request body with no mapping. main fills one page with two cards and prints the JSON.
 */
package com.nordatia.metadata.weixin.entity.card;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WeixinCardLandingPage {
	//卡券greeting_card_id 背景顶部横幅。JPG、 JPEG 格式，640*300 尺寸以内
	private String banner;
	//卡券的领券页面标题
	private String page_title;
	//是否允许分享,默认为 true 可进行分享，false 为不可分享
	private Boolean can_share;
	//领券场景枚举SCENE_SEARCH 朋友的好券 SCENE_NEAR_BY 附近的好券 SCENE_MENU 自定义菜单 SCENE_QRCODE 二维码 SCENE_ARTICLE 公众号文章 SCENE_H5 h5 页面 SCENE_IVR 自动回复 SCENE_CARD_CUSTOM_CELL 卡券自定义Cell
	private String scene;
	//卡券列表，由卡券card_id和缩略图组成
	private List<WeixinCardInfo> card_list;
	
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public String getPage_title() {
		return page_title;
	}
	public void setPage_title(String page_title) {
		this.page_title = page_title;
	}
	public Boolean getCan_share() {
		return can_share;
	}
	public void setCan_share(Boolean can_share) {
		this.can_share = can_share;
	}
	public String getScene() {
		return scene;
	}
	public void setScene(String scene) {
		this.scene = scene;
	}
	public List<WeixinCardInfo> getCard_list() {
		return card_list;
	}
	public void setCard_list(List<WeixinCardInfo> card_list) {
		this.card_list = card_list;
	}
	
	
	/**
	 * Demonstrates the payload: set the page fields, build a list of WeixinCardInfo with card_id
	 * and thumb_url, attach it, then serialize.
	 */
	public static void main(String[] args){
		//接口参数
		WeixinCardLandingPage weixinCardLandingPage = new WeixinCardLandingPage();
		weixinCardLandingPage.setBanner("http://mmbiz.qpic.cn/mmbiz/iaL1LJM1mF9aRKPZJkmG8xXhiaHqkKSVMMWeN3hLut7X7h " +
				" icFN");
		weixinCardLandingPage.setPage_title("惠城优惠大派送");
		weixinCardLandingPage.setCan_share(true);
		weixinCardLandingPage.setScene("SCENE_NEAR_BY");
		List<WeixinCardInfo> list = new ArrayList<>();
		WeixinCardInfo firstCard = new WeixinCardInfo();
					   firstCard.setCard_id("pXch-jnOlGtbuWwIO2NDftZeynRE");
					   firstCard.setThumb_url("www.qq.com/a.jpg");
		list.add(firstCard);
		WeixinCardInfo secondCard = new WeixinCardInfo();
					   secondCard.setCard_id("pXch-jnAN-ZBoRbiwgqBZ1RV60fI");
					   secondCard.setThumb_url("www.qq.com/b.jpg");
		list.add(secondCard);
		
		// The ArrayList keeps insertion order, so firstCard is printed before secondCard in
		// card_list.
		weixinCardLandingPage.setCard_list(list);
		
		// fastjson derives each key from a getter, for example getPage_title gives page_title, and
		// skips null properties. Each card entry contains whatever non-null properties
		// WeixinCardInfo exposes.
		System.out.println(JSONObject.toJSONString(weixinCardLandingPage).toString());
		
	}
	
}
