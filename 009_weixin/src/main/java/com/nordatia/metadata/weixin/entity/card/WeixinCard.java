/*
 * Holds the fields of a coupon card, named exactly like the JSON keys the card payload uses, with
 * a nested base-info object. fiilJson wraps the card type, base info and deal detail into a
 * {"card": …} map and prints it with fastjson. main shows the expected call order: fill a
 * WeixinCardBaseInfo, attach it with setBase_info, then pass the card to fiilJson. The
 * type-specific amount fields are stored here but not written by fiilJson.
 */
package com.nordatia.metadata.weixin.entity.card;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

//卡券对象说明
public class WeixinCard{
	//团购券
	public static final String CARD_TYPE_GROUPON = "GROUPON";
	//代金券
	public static final String CARD_TYPE_CASH = "CASH";
	//折扣券
	public static final String CARD_TYPE_DISCOUNT = "DISCOUNT";
	//兑换券
	public static final String CARD_TYPE_GIFT = "GIFT";
	//优惠券
	public static final String CARD_TYPE_GENERAL_COUPON = "GENERAL_COUPON";
	
	//卡券类型
	private String card_type;
	//卡券基础内容
	private WeixinCardBaseInfo base_info;
	//商品信息
	private String deal_detail;
	//最低消费金额,LEAST_COST券才有此字段
	private Integer least_cost;
	//减免金额,CASH券才有此字段
	private Integer reduce_cost;
	//折扣额度，DISCOUNT券才有此字段,0~100（%）
	private Integer discount;
	//礼品券才有,限制长度36字
	private String gift;
	//优惠券才有，限制长度36字
	private String default_detail;


	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public WeixinCardBaseInfo getBase_info() {
		return base_info;
	}

	public void setBase_info(WeixinCardBaseInfo base_info) {
		this.base_info = base_info;
	}

	public String getDeal_detail() {
		return deal_detail;
	}

	public void setDeal_detail(String deal_detail) {
		this.deal_detail = deal_detail;
	}

	public Integer getLeast_cost() {
		return least_cost;
	}

	public void setLeast_cost(Integer least_cost) {
		this.least_cost = least_cost;
	}

	public Integer getReduce_cost() {
		return reduce_cost;
	}

	public void setReduce_cost(Integer reduce_cost) {
		this.reduce_cost = reduce_cost;
	}

	public Integer getDiscount() {
		return discount;
	}

	public void setDiscount(Integer discount) {
		this.discount = discount;
	}
	
	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	public String getDefault_detail() {
		return default_detail;
	}

	public void setDefault_detail(String default_detail) {
		this.default_detail = default_detail;
	}

	/**
	 * 组装Json
	 * @param weixinCard
	 * @return
	 */
	public  String fiilJson(WeixinCard weixinCard){
		// Builds card → {card_type, <card_type> → {base_info}, deal_detail} from the argument, not
		// from this. base_info goes under the lowercased card_type key. least_cost,
		// reduce_cost, discount, gift and default_detail are not included. HashMap gives no fixed
		// key order in the output.
		Map<String,Object> cardMap = new HashMap<String,Object>();
		cardMap.put("card_type", weixinCard.getCard_type());
		Map<String,Object> baseinfoMap = new HashMap<String,Object>();
		baseinfoMap.put("base_info", weixinCard.getBase_info());
		cardMap.put(weixinCard.getCard_type().toLowerCase(Locale.ROOT), baseinfoMap);
		cardMap.put("deal_detail",weixinCard.getDeal_detail());
		Map<String,Object> mainMap = new HashMap<String,Object>();
		mainMap.put("card", cardMap);
		
		// fastjson serializes the base-info object through its getters, and by default it omits
		// properties whose value is null. The extra toString() on the returned String returns the
		// same text.
		System.out.println(JSONObject.toJSONString(mainMap).toString());
		
		// Returns null in every case, so the built JSON reaches only standard output and a caller
		// gets nothing back to send.
		return null;
	}
	
	/**
	 * Builds a sample GROUPON card end to end and prints its JSON through fiilJson.
	 */
	public static void main(String[] args){
		WeixinCard weixinCard = new WeixinCard();
		weixinCard.setCard_type(CARD_TYPE_GROUPON);
		weixinCard.setDeal_detail("以下锅底2选1（有菌王锅、麻辣锅、大骨锅、番茄锅、清补凉锅、酸菜鱼锅可选）：\n大锅1份 12元\n小锅2份 16元");
		//基础信息设定
		WeixinCardBaseInfo weixinCardBaseInfo = new WeixinCardBaseInfo();
		//是否需要用户绑定,普通优惠券
		weixinCardBaseInfo.setBind_openid(true);
		//商家logo，建议像素为300*300
		weixinCardBaseInfo.setLogo_url("http://mmbiz.qpic.cn/mmbiz/iaL1LJM1mF9aRKPZJkmG8xXhiaHqkKSVMMWeN3hLut7X7hic" +
				"FNjakmxibMLGWpXrEXB33367o7zHN0CwngnQY7zb7g/0");
		//商户名字,字数上限为12 个汉字。
		weixinCardBaseInfo.setBrand_name("海底捞");
		//码型:"CODE_TYPE_TEXT"文本；"CODE_TYPE_BARCODE"一维码 "CODE_TYPE_QRCODE二维码 "CODE_TYPE_ONLY_QRCODE,二维码无code显示;" CODE_TYPE_ONLY_BARCODE,一维码无code显示
		weixinCardBaseInfo.setCode_type("code_type");
		//卡券名，字数上限为 9 个汉字，建议涵盖卡券属性、服务及金额
		weixinCardBaseInfo.setTitle("132元双人火锅套餐");
		//券名，字数上限为 18 个汉字
		weixinCardBaseInfo.setSub_title("周末狂欢必备");
		//券颜色。按色彩规范标注填写Color010-Color100
		weixinCardBaseInfo.setColor("Color010");
		//使用提醒，字数上限为 16 个汉字
		weixinCardBaseInfo.setNotice("使用时向服务员出示此券");
		//客服电话
		weixinCardBaseInfo.setService_phone("020-88888888");
		//卡券使用说明，字数上限为 1024 个汉字
		weixinCardBaseInfo.setDescription("不可与其他优惠同享\n如需团购券发票，请在消费时向商户提出\n店内均可使用，仅限堂食");
		// date_info is a loose map rather than a typed object. fastjson writes the two timestamps
		// as JSON numbers under the keys given here.
		Map<String,Object> dateinfoMap = new HashMap<String,Object>();
			dateinfoMap.put("type", "DATE_TYPE_FIX_TIME_RANGE");
			dateinfoMap.put("begin_timestamp", 1397577600);
			dateinfoMap.put("end_timestamp", 1422724261);
		weixinCardBaseInfo.setDate_info(dateinfoMap);
		//商品支持卡券的数量
		Map<String,Object> skuMap = new HashMap<String,Object>();
		// sku carries only quantity, serialized as {"quantity":500000}.
		skuMap.put("quantity", 500000);
		weixinCardBaseInfo.setSku(skuMap);
		//每人领券的数量限制
		weixinCardBaseInfo.setGet_limit(3);
		weixinCardBaseInfo.setUse_custom_code(false);//自定义code
		// Overrides the setBind_openid(true) call made above, so the printed base_info carries
		// false.
		weixinCardBaseInfo.setBind_openid(false);
		weixinCardBaseInfo.setCan_share(true); //是否支持分享
		weixinCardBaseInfo.setCan_give_friend(true);//是否可以赠送好友
		// List order is kept in the JSON array: 123, 12321, 345345.
		List<Integer>  locationIds = new ArrayList<>();
				 	   locationIds.add(123);
				 	   locationIds.add(12321);
				 	   locationIds.add(345345);
		weixinCardBaseInfo.setLocation_id_list(locationIds);//可以使用的地点小店id
		weixinCardBaseInfo.setCustom_url("www.qq.com");
		weixinCardBaseInfo.setCustom_url_name("立即使用");
		weixinCardBaseInfo.setCustom_url("http://www.qq.com");
		weixinCardBaseInfo.setCustom_url_sub_title("6个汉字tips");
		// Likewise replaces "立即使用", so custom_url_name ends up as "更多优惠".
		weixinCardBaseInfo.setCustom_url_name("更多优惠");
		weixinCardBaseInfo.setPromotion_url("http://www.qq.com");
		weixinCardBaseInfo.setSource("大众点评");
		
		//自定义Url,自定义url入口名字。6个汉字tips,自定义url跳转的URL(仅可设置一组)
		weixinCard.setBase_info(weixinCardBaseInfo);
		// fiilJson reads only its argument, so the card must be passed in explicitly even though
		// it is also the receiver.
		weixinCard.fiilJson(weixinCard);
	}
	
}
