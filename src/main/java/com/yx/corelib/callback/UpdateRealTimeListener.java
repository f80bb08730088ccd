package com.yx.corelib.callback;

/**
 * 实时数据侦听器：DataService 收到未单独处理的帧类型时通知
 */
public interface UpdateRealTimeListener {
	/**
	 * @param type   帧类型
	 * @param data   帧数据
	 * @param len    数据长度
	 */
	void updateRealTimeInfo(int type, byte[] data, int len);
}
