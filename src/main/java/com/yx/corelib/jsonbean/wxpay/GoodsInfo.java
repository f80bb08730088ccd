/*
 * Holds one goods item for a payment: id, name and amount as strings, and the payment mode as an
 * int.
 */
package com.yx.corelib.jsonbean.wxpay;

/**
 * 商品信息
 *
 */
public class GoodsInfo {
	private String GOODSID;// 商品id

	private String MONEY;// 金额

	private String NAME;// 名称

	/**
	 * An unset int reads as 0 rather than null; ResultPayInfo keeps its PAYMODE as a string
	 * instead.
	 */
	private int PAYMODE;// 支付方式

	public String getGOODSID() {
		return GOODSID;
	}

	public String getMONEY() {
		return MONEY;
	}

	public String getNAME() {
		return NAME;
	}

	public int getPAYMODE() {
		return PAYMODE;
	}

	public void setGOODSID(String GOODSID) {
		this.GOODSID = GOODSID;
	}

	public void setMONEY(String MONEY) {
		this.MONEY = MONEY;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public void setPAYMODE(int PAYMODE) {
		this.PAYMODE = PAYMODE;
	}
}
