/*
 * Plain, unmapped holder for one prize option in a draw, alongside static constants for the draw:
 * key names, an expiry span, four coupon card ids and their weights. EXPIRE_TIME is 3*24*60*60 =
 * 259200, which is three days counted in seconds. An instance pairs a card id with a coupon name,
 * a weight and a prize key, and is filled either through the four-argument constructor or through
 * setters after the no-argument one.
 */
package com.nordatia.metadata.activity.entity;

public class ActRedPackPrizeInfo {
    
	
	//记录前缀
	public static final String MC_PREFIX="act_hbcj_";
	
	//扫码信息
	public static final String TRANSMIT="act_hbcj_transmit";
	//3天
	public static int EXPIRE_TIME= 3 * 24 * 60 * 60 ;            
	
	//优惠代领属性
	
	public static final Long cardID_30 = 297L; 
	
	public static final Long cardID_50 = 298L; 
	
	public static final Long cardID_99 = 299L; 
	
	public static final Long cardID_139 = 300L; 
	
	//没有中奖记录
	public static final Integer COUPON_NULL_RATE = 0;
	// 30元代领优惠券抽中概率为 68%
	public static final Integer cardID_30_RATE = 6800;

    // 50元代领优惠券抽中概率为 20%
	public static final Integer cardID_50_RATE = 2000;

    // 99元代领优惠券抽中概率为 10%
	public static final Integer cardID_99_RATE = 1000;

    // 139元代领优惠券抽中概率为 2%
	public static final Integer cardID_139_RATE = 200;
	
	//优惠券id
    private Long cardID;
	
    private String couponName;
    
    //概率
    private Integer  rate;
    //标示
    private Integer  prizeKey;


	public ActRedPackPrizeInfo() {
		super();
	}

	/**
	 * rate uses the same scale as the *_RATE constants, which sum to 10000 (6800 + 2000 + 1000 +
	 * 200). So 6800 means 68%, and COUPON_NULL_RATE = 0 gives an option no weight.
	 */
	public ActRedPackPrizeInfo(Long cardID,String couponName, Integer rate, Integer prizeKey) {
		super();
		this.cardID = cardID;
		this.couponName = couponName;
		this.rate = rate;
		this.prizeKey = prizeKey;
	}

	public Long getCardID() {
		return cardID;
	}

	public void setCardID(Long cardID) {
		this.cardID = cardID;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public Integer getRate() {
		return rate;
	}

	public void setRate(Integer rate) {
		this.rate = rate;
	}

	public Integer getPrizeKey() {
		return prizeKey;
	}

	public void setPrizeKey(Integer prizeKey) {
		this.prizeKey = prizeKey;
	}

    
    
    
    
}
