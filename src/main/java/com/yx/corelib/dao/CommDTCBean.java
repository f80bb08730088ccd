/*
 * Carries one row of the fault code lookup in SqliteDecodeUtils.readData: the code, its
 * description, cause and solution, plus the model and engine brand of the linked ECU. Fields are
 * public and also reachable through getter and setter pairs, and the class is Serializable so a
 * row can be passed on as a whole.
 */
package com.yx.corelib.dao;

import java.io.Serializable;

public class CommDTCBean implements Serializable {
	public String UUID;
	public String DtcId;
	public String DtcDescription;
	public String DtcCauseError;
	public String DtcSolution;
	/**
	 * Null when the fault row has no matching ECU, since readData fills it through a left join.
	 */
	public String EcuModel;
	public String EngineBrand;

	public String getDtcCauseError() {
		return DtcCauseError;
	}

	public String getDtcDescription() {
		return DtcDescription;
	}

	public String getDtcId() {
		return DtcId;
	}

	public String getDtcSolution() {
		return DtcSolution;
	}

	public String getEcuModel() {
		return EcuModel;
	}

	public String getEngineBrand() {
		return EngineBrand;
	}

	public String getUUID() {
		return UUID;
	}

	public void setDtcCauseError(String dtcCauseError) {
		DtcCauseError = dtcCauseError;
	}

	public void setDtcDescription(String dtcDescription) {
		DtcDescription = dtcDescription;
	}

	public void setDtcId(String dtcId) {
		DtcId = dtcId;
	}

	public void setDtcSolution(String dtcSolution) {
		DtcSolution = dtcSolution;
	}

	public void setEcuModel(String ecuModel) {
		EcuModel = ecuModel;
	}

	public void setEngineBrand(String engineBrand) {
		EngineBrand = engineBrand;
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}

}
