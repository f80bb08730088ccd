/*
 * Holds the outcome of a payment request: order id, payment mode, price and payment URL, all as
 * strings.
 */
package com.yx.corelib.jsonbean.wxpay;

import java.io.Serializable;

/**
 * Serializable, so instances can be written with Java serialization; every field is a String.
 */
public class ResultPayInfo implements Serializable {
	private String ORDERID;// 订单编号

	private String PAYMODE;// 支付方式

	private String PRICE;// 支付价格

	private String URL;// 支付地址

	public String getORDERID() {
		return ORDERID;
	}

	public String getPAYMODE() {
		return PAYMODE;
	}

	public String getPRICE() {
		return PRICE;
	}

	public String getURL() {
		return URL;
	}

	public void setORDERID(String ORDERID) {
		this.ORDERID = ORDERID;
	}

	public void setPAYMODE(String PAYMODE) {
		this.PAYMODE = PAYMODE;
	}

	public void setPRICE(String PRICE) {
		this.PRICE = PRICE;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

}
