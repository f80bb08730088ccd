/*
 * Holds seven serializable string fields that start as "" rather than null. clear puts every field
 * back to "". The setters store any value as given, including null, so the getters return "" only
 * until a setter has been called.
 */
package com.yx.corelib.model;

import java.io.Serializable;

public class VDIBean implements Serializable {

	private String ProductModel= "" ;
	private String SN = "";
	private String HardVersion = "";
	private String ProductionDate = "";
	private String XBOOT = "";
	private String XAPP = "";
	private String Chipid = "";
	
	/**
	 * Resets all seven fields in one call, so one instance can be reused without old values
	 * surviving.
	 */
	public void clear()
	{	
		ProductModel =  ""; 
		SN =  "";
		HardVersion =  "";
		ProductionDate = "";
		XBOOT = "";
		XAPP = "";
		Chipid = "";
	}
	
	public String getChipid() {
		return Chipid;
	}

	public String getHardVersion() {
		return HardVersion;
	}

	public String getProductModel() {
		return ProductModel;
	}
	
	public String getProductionDate() {
		return ProductionDate;
	}

	public String getSN() {
		return SN;
	}

	public String getXAPP() {
		return XAPP;
	}

	public String getXBOOT() {
		return XBOOT;
	}
	

	public void setChipid(String chipid) {
		Chipid = chipid;
	}

	public void setHardVersion(String hardVersion) {
		HardVersion = hardVersion;
	}

	public void setProductModel(String productModel) {
		ProductModel = productModel;
	}

	public void setProductionDate(String productionDate) {
		ProductionDate = productionDate;
	}

	public void setSN(String sn) {
		SN = sn;
	}

	public void setXAPP(String xapp) {
		XAPP = xapp;
	}

	public void setXBOOT(String xboot) {
		XBOOT = xboot;
	}
	
}
