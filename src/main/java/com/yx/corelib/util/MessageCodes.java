/*
 * Defines message codes numbered up from 100, along with the aliases that the UI and diagnosis
 * steps use. Each alias equals one base code, so several names can carry the same number.
 */
package com.yx.corelib.util;

public class MessageCodes
{
	/**
	 * CODE_BASE is not final, so none of the constants below are compile-time constants, and none
	 * can be used as a switch case label. Their values are fixed once the class initializes.
	 */
	private static int CODE_BASE = 100;
	public final static int CODE_0 = CODE_BASE;
	public final static int CODE_1 = CODE_BASE + 1;
	public final static int CODE_2 = CODE_BASE + 2;
	public final static int CODE_3 = CODE_BASE + 3;
	public final static int CODE_4 = CODE_BASE + 4;
	public final static int CODE_5 = CODE_BASE + 5;
	public final static int CODE_6 = CODE_BASE + 6;
	public final static int CODE_7 = CODE_BASE + 7;
	public final static int CODE_8 = CODE_BASE + 8;
	public final static int CODE_9 = CODE_BASE + 9;
	public final static int CODE_10 = CODE_BASE + 10;
	public final static int CODE_11 = CODE_BASE + 11;

	/**
	 * The same codes under the names the UI and the diagnosis steps use. A control-type code from
	 * ParseUtils.getControlTypeCode becomes an UpdateUIStep's update type, so each CTRL_ name
	 * equals the UI type it is shown as.
	 */
	public final static int UPDATE_CTRL_VALUES = CODE_0;
	public final static int CTRL_DEFAULT = UPDATE_CTRL_VALUES;
	public final static int UPDATE_CTRL_STATE = CODE_1;
	public final static int CTRL_STATE = UPDATE_CTRL_STATE;
	public final static int SET_CONTROL_STATE = UPDATE_CTRL_STATE;
	public final static int DATA_STREAM = CODE_2;
	public final static int CTRL_DATA_STREAM = DATA_STREAM;
	/**
	 * CTRL_VW_DATA_STREAM (103) and REALTIME_STATE_CLEAR (110) have no second name.
	 */
	public final static int CTRL_VW_DATA_STREAM = CODE_3;
	/**
	 * UPDATE_VIN and UPDATE_VDI_INFO are both 104, so a receiver cannot tell them apart by code.
	 */
	public final static int UPDATE_VIN = CODE_4;
	public final static int UPDATE_VDI_INFO = CODE_4;
	public final static int UPDATE_CTRL_VALUE = CODE_5;
	public final static int SET_CONTROL_VALUE = UPDATE_CTRL_VALUE;
	public final static int DATA_STREAM_WAVE = CODE_6;
	public final static int CTRL_DATA_STREAM_WAVE = DATA_STREAM_WAVE;
	public final static int DATA_STREAM_GROUP_WAVE = CODE_7;
	public final static int CTRL_DATA_STREAM_GROUP_WAVE = DATA_STREAM_GROUP_WAVE;
	public final static int LIST_CTRL = CODE_8;
	public final static int CTRL_LIST = LIST_CTRL;
	public final static int REALTIME_STATE_INFO = CODE_9;
	public final static int UPDATE_REAL_STATE_VALUE = REALTIME_STATE_INFO;
	public final static int REALTIME_STATE_CLEAR = CODE_10;
	public final static int DS_STATE = CODE_11;
	public final static int UPDATE_DS_CTRL_STATE = DS_STATE;

}
