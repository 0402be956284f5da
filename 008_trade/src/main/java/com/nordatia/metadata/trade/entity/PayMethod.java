/*
 * Maps each payment channel to its numeric pay-type code, and looks a channel up from a code.
 */
package com.nordatia.metadata.trade.entity;

public enum PayMethod {
	PREPAY(5),

	NETPAY_CARD(10),

	UNIONPAY(11),

	UNIONPAY_MOBILE(12),

	ALIPAY_WEB(20),

	ALIPAY_WAP(21),

	ALIPAY_APP(22),

	BAIDU_PC(25),

	BAIDU_WAP(26),

	BAIDU_APP(27),

	WEIXIN(33),

	WEIXIN_WEB(34),

	WEIXIN_XINGYE(35),

	WEIXIN_APP(32),

	WEIXIN_V3(30),

	WEIXIN_QR(31),

	ACCOUNT_CRDEIT(40),

	BANK_ABC_PC(50),

	BANK_ABC_MOBILE(51),

	BANK_CMB_PC(60),

	BANK_CMB_MOBILE(61),

	BANK_CBC_PC(70),

	BANK_CBC_MOBILE(71);

	private int payType;

	PayMethod(int payType) {
		this.payType = payType;
	}

	public int getPayType() {
		return payType;
	}

	/**
	 * Scans values() in declaration order; the codes are all distinct, so at most one entry
	 * matches, e.g. 31 gives WEIXIN_QR and 99 gives null.
	 */
	public static PayMethod getPayMethod(int payType){
		PayMethod[] methods = values();
		for (PayMethod payMethod : methods) {
			if(payMethod.getPayType() == payType){
				return payMethod;
			}
		}
		return null;
	}


	/**
	 * Null in gives null out; otherwise it unboxes and uses the int lookup.
	 */
	public static PayMethod getPayMethod(Integer payType){
		if(payType!=null){
			int type = payType;
			return getPayMethod(type);
		}
		return null;
	}


}
