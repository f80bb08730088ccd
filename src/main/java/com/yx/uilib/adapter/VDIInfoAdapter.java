package com.yx.uilib.adapter;

import android.content.Context;

import com.yx.corelib.model.ECUInfo;

import java.util.List;

/**
 * Device (VDI) information rows, each shown as its caption and its value, as ECU information
 * rows are.
 */
public class VDIInfoAdapter extends ECUInfoAdapter {

	public VDIInfoAdapter(Context context, List<ECUInfo> lists) {
		super(context, lists);
	}
}
