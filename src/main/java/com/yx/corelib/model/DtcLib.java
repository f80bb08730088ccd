package com.yx.corelib.model;

/**
 * 故障码库：维修指导文件所在的目录
 */
public class DtcLib {
	/**
	 * repair_guide_path of the DTC_lib element; null until a DTC_lib is read.
	 */
	private String repairguidepath;

	public String getRepairguidepath() {
		return repairguidepath;
	}

	public void setRepairguidepath(String repairguidepath) {
		this.repairguidepath = repairguidepath;
	}
}
