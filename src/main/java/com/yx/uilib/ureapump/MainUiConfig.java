/*
 * Holds the parsed screen configuration as process-wide static state: bind info maps keyed by
 * control key, plus the function call to run once the analysis service connects.
 */
package com.yx.uilib.ureapump;

import com.yx.uilib.ureapump.bean.ButtonBindInfo;
import com.yx.uilib.ureapump.bean.CtrlBindInfo;
import com.yx.uilib.ureapump.bean.DSBindInfo;
import com.yx.uilib.ureapump.bean.InputBindInfo;

import java.util.HashMap;
import java.util.Map;

public class MainUiConfig {
	
	public static String initFucntion;		//初始化函数
	
	public static Map<String,ButtonBindInfo>  buttonBindInfoMAP = new HashMap<String, ButtonBindInfo>();
	public static Map<String,InputBindInfo>  inputBindInfoMAP = new HashMap<String, InputBindInfo>();
	public static Map<String,DSBindInfo>  DSBindInfoMAP = new HashMap<String, DSBindInfo>();
	public static Map<String,CtrlBindInfo>  CTRLBindInfoMAP = new HashMap<String, CtrlBindInfo>();
	
	/**
	 * Empties every map and drops the init call so a later screen does not inherit these bindings.
	 */
	public static void clearMainUiConfig(){
		
		buttonBindInfoMAP.clear();
		inputBindInfoMAP.clear();
		DSBindInfoMAP.clear();
		CTRLBindInfoMAP.clear();
		initFucntion =null;
		
	}

}
