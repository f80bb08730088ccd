/*
 * Shared constants for a remote-control session between two devices: an intent action, the key
 * under which a message payload travels, three session states and the integer command codes that
 * RemoteMessage puts into each message. Interface fields are implicitly static and final, so every
 * value here is a compile-time constant that callers inline, and changing one needs every user
 * recompiled. The command values are all distinct, cover 1 to 88 with 13 absent, and are not
 * declared in numeric order. A new code must therefore be checked against the whole list, and both
 * ends of a session must agree on each value.
 */
package com.yx.corelib.remote;

public interface RemoteConstant
{
	String REMOTE_CONTROL_ACTION = "com.yx.intent.action.request.remote.control";
	/**
	 * RemoteMessage.sendMsg uses this key both as the CMD body action and as the attribute name
	 * that carries the JSON payload. Changing it changes what a receiver has to look up.
	 */
	String MESSAGE = "message";

	/**
	 * These states are compared against RemoteMessage.remoteStatus by isControl and isRequest.
	 * STATUS_NONE equals that field's starting value of 0. They share numbers with command codes 1
	 * and 2 but are never mixed with them in the code shown.
	 */
	public int STATUS_NONE = 0;
	public int STATUS_REQUEST = 1;
	public int STATUS_CONTROL = 2;

	// 対同请求
	public final static int REQ_CONTORL_REMOTE = 1;
	// 对同同意
	public final static int CONTORL_AGREE_SYN = 2;
	// 对同拒绝
	public final static int CONTORL_REFUSE_SYN = 3;

	// 选择车型
	public final static int CONTROL_VEHICLE_FUC = 4;
	// 选择车型请求方处理完成
	public final static int REQUEST_VEHICLE_FUC_CMP = 5;
	// 控制方车型
	public final static int CONTROL_VEHICLE_MODEL = 6;
	// 同步文字
	public final static int CONTROL_WORD_SYN = 7;
	// 激活方法
	public final static int CONTROL_ACTIVE_CMD = 8;
	// 激活方法结果
	public final static int REQUEST_ACTIVE_RESULT = 9;
	// 执行返回
	public final static int CONTROL_EXECUTIVE_RETURN = 10;
	// 执行返回结果
	public final static int REQUEST_CALL_PROTOCOL_STEP = 11;
	// 系数匹配
	public final static int CONTROL_ACTIVE_FUNC = 12;

	// 控制方流选过程：
	// 数据流选择确定按钮
	public final static int CONTROL_STREAM_SELECT_OK_BTN = 14;
	// 数据流选择群组
	public final static int CONTROL_STREAM_SELECT_GROUP = 15;
	// 数据流选择子项
	public final static int CONTROL_STREAM_SELECT_CHILD = 16;
	// 数据流选择控制方查看展开
	public final static int CONTROL_STREAM_SELECT_EXPAND = 17;
	// 数据流选择控制方查看收起
	public final static int CONTROL_STREAM_SELECT_COLLAPSE = 18;
	// 取消远程
	public final static int CONTROL_CANCLE_REMOTE = 19;
	// 取消远程
	public final static int REQUEST_CANCLE_REMOTE = 20;
	// 按钮可以点击或不可点击
	public final static int CONTROL_MDS_BUTTON_CLICK = 21;
	// 文本数据的输入
	public final static int CONTROL_MDS_EDITTEXT_INPUT = 22;
	// 对诊断信息框的按钮操作同步
	public final static int CONTROL_DIALOG_BTN_SYNC = 23;
	// 请求方关闭激活成功或失败提示框
	public final static int CONTROL_DISMISS_ACTIVE_FAIL_DLG = 24;
	// 下拉框
	public final static int CONTROL_MDS_COMBOBOX_SELECT = 25;
	/**
	 * Codes 26 to 29 are named as completions of the CONTROL codes of the same stem: vehicle model
	 * 6, word sync 7, executive return 10 and active command 8.
	 */
	public final static int REQUEST_VEHICLE_MODEL_CMP = 26;
	public final static int REQUEST_WORD_SYN_CMP = 27;
	public final static int REQUEST_EXECUTIVE_RETURN_CMP = 28;
	public final static int REQUEST_ACTIVE_CMD_CMP = 29;
	// 对应CONTORL_AGREE_SYN发送
	public final static int REQUEST_AGREE_SYN_CMP = 30;
	// 请求方返回结束远程的命令
	public final static int CONTROL_REQUEST_CANCLE_REMOTE_COM = 31;
	// 滑动
	public final static int CONTROL_STREAM_SLIDING = 32;
	/** 222取消远程 **/
	public final static int REQUEST_CONTROL_CANCLE_REMOTE_COM = 33;
	/**
	 * Read-VIN command; its completion code is 35 and a failed load is reported with 40.
	 */
	public final static int CONTROL_READ_VIN = 34;
	// 222读车辆基本信息
	public final static int REQUEST_CONTROL_READ_VIN_COM = 35;
	/**
	 * Scan-system command; its completion is 37, while 38 and 39 report failure and timeout.
	 */
	public final static int CONTROL_SCAN_SYSTEM = 36;
	// 222开始扫描
	public final static int REQUEST_CONTROL_SCAN_SYSTEM_COM = 37;
	// 扫描失败
	public final static int REQUEST_SCAN_FIALD = 38;
	public final static int REQUEST_SCAN_TIMEOUT = 39;
	// 加载VIN失败
	public final static int REQUEST_LOAD_VIN_FAILD = 40;

	/**
	 * Codes 41, 42 and 46 carry no comment; their names tie them to the one-key diagnosis group 45
	 * to 49.
	 */
	public final static int CONTROL_CANCLE_SELF_DIAG = 41;
	public final static int CONTROL_SELF_DIAG_ACTIVE_SYSTEM = 42;
	// 激活成功message传输
	public final static int REQUEST_ACTIVE_SUCCESS = 43;
	// 激活失败message传输
	public final static int REQUEST_ACTIVE_FAILD = 44;
	// 一键诊断开始
	public final static int CONTROL_SELF_DIAG = 45;

	public final static int CONTROL_SELF_DIAG_CMP = 46;
	// 一键诊断完成
	public final static int CONTROL_FINISH_SELF_DIA = 47;
	// 一键诊断完成cmp
	public final static int REQUEST_CONTROL_FINISH_SELF_DIA_CMP = 48;
	// 停止诊断
	public final static int CONTROL_STOP_SELF_DIA = 49;
	/**
	 * Sits among the command codes, so it needs a value that no other command uses.
	 */
	public final static int VERSION_NO_MATCH = 50;

	/**
	 * Codes 51 to 72 mostly come in CONTROL and REQUEST_..._CMP pairs with adjacent values, e.g.
	 * 69 and 70 for the ECU select OK action.
	 */
	public final static int REQUEST_CANCLE_REQUEST_REMOTE = 51;
	public final static int CONTROL_MENU_CLICK = 52;

	public final static int CONTROL_DATASTREAM_SELECT_GROUP = 53;
	public final static int CONTROL_DATASTREAM_SELECT_ITEM = 54;
	public final static int REQUEST_REFRESH_DATA_STREAM = 55;
	public final static int CONTROL_SHOW_FREEZE_DATA_STREAM = 56;
	// CHECK BOX CLICK
	public final static int CONTROL_MDS_CHECK_BOX_CLICK = 57;

	public final static int REQUEST_CONTROL_MENU_CLICK_CMP = 58;

	public final static int REQUEST_REFRESH_DATA_STREAM_ONCE = 59;
	public final static int REQUEST_CONTROL_ACTIVE_FUNC_CMP = 60;
	// 列表同步
	public final static int REQUEST_LIST_DATA_SYNC = 61;
	// 文件列表选择
	public final static int CONTROL_FILELIST_ITEM = 62;

	public final static int REQUEST_CONTROL_FILELIST_ITEM_CMP = 63;
	public final static int REQUEST_CONTROL_FILELIST_ITEM_CHECK = 64;

	public final static int CONTROL_ECU_BACK = 65;
	public final static int REQUEST_CONTROL_ECU_BACK_CMP = 66;

	public final static int CONTROL_FINISH_ECU_ACTIVITY = 67;
	public final static int REQUEST_CONTROL_FINISH_ECU_ACTIVITY_CMP = 68;

	public final static int CONTROL_ECU_SELECT_OK = 69;
	public final static int REQUEST_CONTROL_ECU_SELECT_OK_CMP = 70;

	public final static int REQUEST_PROGRESS_VALUE = 71;
	public final static int REQUEST_PROGRESS_MESSAGE = 72;

	public final static int REQUEST_SELECT_DATASTREAN = 73;

	/**
	 * Out of numeric order: 86 is declared between 73 and 74, and 83 to 88 are spread over the
	 * lines below.
	 */
	public final static int CLOSE_CLEARCODE_RESULT_DIALOG = 86;

	/**
	 * The data-stream selection codes 73 to 76 form two pairs, a request followed by its
	 * completion.
	 */
	public final static int CONTROL_REQUEST_SELECT_DATASTREAN_CMP = 74;

	public final static int REQUEST_SELECT_DATASTREAN_ITEM = 75;
	public final static int CONTROL_REQUEST_SELECT_DATASTREAN_ITEM_CMP = 76;

	public final static int CONTROL_DATASTREAM_SELECT_UNFOLD = 77;

	/**
	 * Codes 78 to 83 cover the one-off wave refreshes and the starting of wave display.
	 */
	public final static int REQUEST_REFRESH_DATA_STREAM_GROUP_WAVE_ONCE = 78;
	public final static int REQUEST_REFRESH_DATA_STREAM_WAVE_ONCE = 79;

	public final static int CONTROL_START_GROUP_WAVE = 80;
	public final static int CONTROL_START_WAVE_SHOW = 81;

	public final static int REQUEST_GROUP_WAVE_DATA_ONCE = 82;

	/**
	 * 88 is the highest value in the list, yet it is declared before 83.
	 */
	public final static int NO_SYSTEM_MODEL = 88;
	public final static int REQUEST_WAVE_DATE_ONCE = 83;


	/**
	 * Codes 84, 85 and 87 belong with 86 above, around clearing fault codes and its result dialog.
	 */
	public final static int SELFDIA_CLEAR_FAULTCODE = 84;
	public final static int SHOW_CLEARCODE_RESULT_DIALOG = 85;
	public final static int SELFDIA_CLEAR_FAULTCODE_TIP = 87;

}
