/*
 * Plain holder for one saved freeze-frame record, pairing the ECU name and menu path with the
 * fault code the frame belongs to and the data stream values captured with it; fields stay null
 * until set.
 */
package com.yx.corelib.model.history;

import com.yx.corelib.model.DataStreamInfo;

import java.util.List;

/**
 * 历史冻结帧文件：ECU名称、菜单路径、冻结帧故障码和各数据流
 */
public class HistoryFFDS {
	private String ecuname;
	private String menupath;
	/**
	 * Kept as text, so the code is stored exactly as given with no parsing.
	 */
	private String freeze_frame_dtc_num;
	private List<DataStreamInfo> ffds;

	public String getEcuname() {
		return ecuname;
	}

	public void setEcuname(String ecuname) {
		this.ecuname = ecuname;
	}

	public String getMenupath() {
		return menupath;
	}

	public void setMenupath(String menupath) {
		this.menupath = menupath;
	}

	public String getFreeze_frame_dtc_num() {
		return freeze_frame_dtc_num;
	}

	public void setFreeze_frame_dtc_num(String freeze_frame_dtc_num) {
		this.freeze_frame_dtc_num = freeze_frame_dtc_num;
	}

	public List<DataStreamInfo> getFfds() {
		return ffds;
	}

	public void setFfds(List<DataStreamInfo> ffds) {
		this.ffds = ffds;
	}
}
