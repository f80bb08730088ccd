package com.yx.corelib.model;

import com.yx.corelib.xml.control.RowInfo;

import java.io.Serializable;
import java.util.List;

/**
 * What a step hands to the UI through the handler: a type, a label and a list of values, plus the
 * rows of a list screen or a protocol result where the step has one. It travels in intents, so
 * it is Serializable.
 */
public class UIShowData implements Serializable {
	private static final long serialVersionUID = 1L;

	private int nType;
	private String strLabel;
	private List<String> vectorValue;
	private List<RowInfo> rowInfo;
	private String functionUnitId;
	private ProtocolData objProtocolData;

	public int getType() {
		return nType;
	}

	public void setType(int nType) {
		this.nType = nType;
	}

	public String getLabel() {
		return strLabel;
	}

	public void setLabel(String strLabel) {
		this.strLabel = strLabel;
	}

	public List<String> getVectorValue() {
		return vectorValue;
	}

	public void setVectorValue(List<String> vectorValue) {
		this.vectorValue = vectorValue;
	}

	public List<RowInfo> getRowInfo() {
		return rowInfo;
	}

	public void setRowInfo(List<RowInfo> rowInfo) {
		this.rowInfo = rowInfo;
	}

	public String getFunctionUnitId() {
		return functionUnitId;
	}

	public void setFunctionUnitId(String functionUnitId) {
		this.functionUnitId = functionUnitId;
	}

	public ProtocolData getObjProtocolData() {
		return objProtocolData;
	}

	public void setObjProtocolData(ProtocolData objProtocolData) {
		this.objProtocolData = objProtocolData;
	}
}
