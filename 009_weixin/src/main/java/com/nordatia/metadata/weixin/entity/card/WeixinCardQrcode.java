/*
 * Holds a coupon QR-code request: an action name, an optional lifetime in seconds and a free-form
 * action_info map. The action name decides the shape of action_info. main builds both shapes:
 * QR_CARD with {"card": info} and QR_MULTIPLE_CARD with {"multiple_card": {"card_list": [...]}}.
 * Each request is printed as fastjson JSON.
 */
package com.nordatia.metadata.weixin.entity.card;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeixinCardQrcode {
	//二维码类型
	private String action_name;
	//二维码的有效时间，以秒为单位。最大不超过 1800
	private Integer expire_seconds;
	//二维码的参数
	private Map<String,Object> action_info;

	
	public Integer getExpire_seconds() {
		return expire_seconds;
	}
	/**
	 * No range check is made; a value above the 1800 limit noted on the field is stored as given.
	 */
	public void setExpire_seconds(Integer expire_seconds) {
		this.expire_seconds = expire_seconds;
	}
	public String getAction_name() {
		return action_name;
	}
	public void setAction_name(String action_name) {
		this.action_name = action_name;
	}
	public Map<String, Object> getAction_info() {
		return action_info;
	}
	public void setAction_info(Map<String, Object> action_info) {
		this.action_info = action_info;
	}
	
	/**
	 * Builds and prints one single-card request and one multi-card request so the two action_info
	 * layouts can be compared.
	 */
	public static void main(String[] args){
		//单张二维码
		WeixinCardQrcode weixinCardQrcode = new WeixinCardQrcode();
		WeixinCardInfo weixinCardQrcodeInfo = new WeixinCardInfo();
			  weixinCardQrcode.setAction_name("QR_CARD");
			  weixinCardQrcode.setExpire_seconds(1800);
			  weixinCardQrcodeInfo.setCard_id("pFS7Fjg8kV1IdDz01r4SQwMkuCKc");
			  weixinCardQrcodeInfo.setCode("198374613512");
			  weixinCardQrcodeInfo.setOpenid("oFS7Fjl0WsZ9AMZqrI80nbIq8xrA");
			  weixinCardQrcodeInfo.setIs_unique_code(false);//指定下发二维码
			  weixinCardQrcodeInfo.setOuter_id(1);
		// For QR_CARD, action_info holds a single "card" key whose value is the WeixinCardInfo,
		// serialized through its getters.
		Map<String,Object> singleActionInfo = new HashMap<String,Object>();
			  singleActionInfo.put("card", weixinCardQrcodeInfo);
			weixinCardQrcode.setAction_info(singleActionInfo);
		System.out.println(JSONObject.toJSONString(weixinCardQrcode).toString());
		
		// expire_seconds is never set on this request, so it stays null and fastjson leaves the
		// key out of the output.
		WeixinCardQrcode multipleCardQrcode = new WeixinCardQrcode();
		  //多张二维码
		  multipleCardQrcode.setAction_name("QR_MULTIPLE_CARD");
		Map<String,Object> multipleActionInfo = new HashMap<String,Object>();
		List<WeixinCardInfo> card_list = new ArrayList<>();
		WeixinCardInfo weixinCardQrcodeInfo1 = new WeixinCardInfo();
		      weixinCardQrcodeInfo1.setCard_id("p1Pj9jgj3BcomSgtuW8B1wl-wo88");
			  weixinCardQrcodeInfo1.setCode("2392583481");
		card_list.add(weixinCardQrcodeInfo1);
		WeixinCardInfo weixinCardQrcodeInfo2 = new WeixinCardInfo();
		      weixinCardQrcodeInfo2.setCard_id("p1Pj9jgj3BcomSgtuW8B1wl-wo98");
			  weixinCardQrcodeInfo2.setCode("2392583482");
		card_list.add(weixinCardQrcodeInfo2);
		// The extra map level is needed: the card list sits at action_info → multiple_card →
		// card_list, not directly in action_info.
		Map<String,Object> multipleCard = new HashMap<String,Object>();
		multipleCard.put("card_list", card_list);
		multipleActionInfo.put("multiple_card", multipleCard);
		multipleCardQrcode.setAction_info(multipleActionInfo);
		// Key order inside the HashMap-backed action_info is not fixed in the printed JSON.
		System.out.println(JSONObject.toJSONString(multipleCardQrcode).toString());
		
		
	}
	
	
}
