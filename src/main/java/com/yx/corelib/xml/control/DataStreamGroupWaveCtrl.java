package com.yx.corelib.xml.control;

/**
 * 此类为数据流组波形控件实体类，与数据流控件有相同的三个属性成员
 * 
 */
public class DataStreamGroupWaveCtrl extends CustomCtrl {
	/**
	 * 数据流ID
	 */
	private String strDataStreamID;

	/**
	 * 功能ID
	 */
	private String strFunctionID;

	/**
	 * UI更新Label
	 */
	private String strUIDataBufferLabel;

	/**
	 * 获取数据流ID
	 * 
	 * @return 数据流ID
	 */
	public String getDataStreamID() {
		return strDataStreamID;
	}

	/**
	 * 获取功能ID
	 * 
	 * @return 功能ID
	 */
	public String getFunctionID() {
		return strFunctionID;
	}

	/**
	 * 获取UI更新Label
	 * 
	 * @return UI更新Label
	 */
	public String getUIDataBufferLabel() {
		return strUIDataBufferLabel;
	}

	/**
	 * 设置数据流ID
	 * 
	 * @param strDataStreamID
	 *            数据流ID
	 */
	public void setDataStreamID(String strDataStreamID) {
		// Values are stored trimmed, so IDs given with surrounding whitespace still compare equal.
		// Null is stored as null.
		this.strDataStreamID = (strDataStreamID != null) ? strDataStreamID
				.trim() : strDataStreamID;
	}

	/**
	 * 设置功能ID
	 * 
	 * @param strFunctionID
	 *            功能ID
	 */
	public void setFunctionID(String strFunctionID) {
		// Same trimming rule as the other setters.
		this.strFunctionID = (strFunctionID != null) ? strFunctionID.trim()
				: strFunctionID;
	}

	/**
	 * 设置控件UI显示Label
	 * 
	 * @param strUIDataBufferLabel
	 *            控件UI显示Label
	 */
	public void setUIDataBufferLabel(String strUIDataBufferLabel) {
		// Same trimming rule, and null stays null.
		this.strUIDataBufferLabel = (strUIDataBufferLabel != null) ? strUIDataBufferLabel
				.trim() : strUIDataBufferLabel;
	}

}
