/*
 * Groups a WeChat payment request: the request info, the goods being paid for and the user.
 */
package com.yx.corelib.jsonbean.wxpay;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;

/**
 * 微信支付
 * 
 */
public class WXPayBean {

	private RequestInfo REQUESTINFO;

	private GoodsInfo GOODSINFO;

	private UserInfo USERINFO;

	/**
	 * Returns GOODSINFO through a pair named Orderinfo, and USERINFO is reached through a pair
	 * named UserInfo, so accessor names differ from field names.
	 */
	public GoodsInfo getOrderinfo() {
		return GOODSINFO;
	}

	public RequestInfo getREQUESTINFO() {
		return REQUESTINFO;
	}

	public UserInfo getUserInfo() {
		return USERINFO;
	}

	public void setOrderinfo(GoodsInfo GOODSINFO) {
		this.GOODSINFO = GOODSINFO;
	}

	public void setREQUESTINFO(RequestInfo REQUESTINFO) {
		this.REQUESTINFO = REQUESTINFO;
	}

	public void setUserInfo(UserInfo USERINFO) {
		this.USERINFO = USERINFO;
	}

}
