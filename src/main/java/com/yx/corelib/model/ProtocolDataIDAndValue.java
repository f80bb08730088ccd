package com.yx.corelib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ID/value pairs decoded from a protocol body, in body order.
 */
public class ProtocolDataIDAndValue {
	private List<IDAndValue> datas = new ArrayList<IDAndValue>();

	public void AddData(IDAndValue data) {
		datas.add(data);
	}

	public List<IDAndValue> GetDatas() {
		return datas;
	}
}
