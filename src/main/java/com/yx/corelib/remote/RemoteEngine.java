package com.yx.corelib.remote;

import com.yx.corelib.util.JsonUtils;

public class RemoteEngine
{

	/**
	 * 解析通信内容
	 * 
	 * @param str
	 * @return
	 */
	public static RemoteBean parseRemote(String str)
	{
		// Inverse of createRemoteComm; both ends must share RemoteBean's JSON shape.
		return JsonUtils.fromJson(str, RemoteBean.class);
	}
	
	/**
	 * 创建发送协议内容
	 * @param remoteBean
	 * @return
	 */
	public static String createRemoteComm(RemoteBean remoteBean)
	{
		return JsonUtils.toJson(remoteBean);
	}

}
