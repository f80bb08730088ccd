/*
 * Groups what an invoice request carries: the consignee, the invoice details, and the RequestInfo
 * and UserInfo objects that WXPayBean also holds.
 */
package com.yx.corelib.jsonbean.wxpay;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;

public class PayInvoiceBean {
	/**
	 * Setters store the given objects by reference, so later changes to a passed Consignee or
	 * InvoiceInfo show through this bean.
	 */
	private Consignee CONSIGNEE;

	private InvoiceInfo INVOICEINFO;

	private RequestInfo REQUESTINFO;

	private UserInfo USERINFO;

	public Consignee getCONSIGNEE() {
		return CONSIGNEE;
	}

	public InvoiceInfo getINVOICEINFO() {
		return INVOICEINFO;
	}

	public RequestInfo getREQUESTINFO() {
		return REQUESTINFO;
	}

	public UserInfo getUSERINFO() {
		return USERINFO;
	}

	public void setCONSIGNEE(Consignee CONSIGNEE) {
		this.CONSIGNEE = CONSIGNEE;
	}

	public void setINVOICEINFO(InvoiceInfo INVOICEINFO) {
		this.INVOICEINFO = INVOICEINFO;
	}

	public void setREQUESTINFO(RequestInfo REQUESTINFO) {
		this.REQUESTINFO = REQUESTINFO;
	}

	public void setUSERINFO(UserInfo USERINFO) {
		this.USERINFO = USERINFO;
	}
}
