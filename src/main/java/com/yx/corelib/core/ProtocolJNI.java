/*
 * Static entry points into native code; all methods here are native and run in the library loaded
 * below.
 */
package com.yx.corelib.core;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.model.ByteArray;

public class ProtocolJNI
{
	static
	{
		// Loads the library named main when the class is first initialised; if loading fails,
		// class initialisation fails and none of the methods here can be used.
		System.loadLibrary("main");
		
	}

	public static native int initProtocolConfig(String title,int titleSum,byte[] fileName);
	public static native int callInterface(String sgFunction,byte[] pData,ByteArray resultData);
	public static native int registerCallBack(DataService service,String className);
	public static native void unRegister();
	public static native void unRegisterDeviceInfo();
	public static native void close();
	public static native int registerDeviceInfoCallBack(DataService service,String className);
	public static native int readDeviceInfo(String sgFunction,byte[] pData,ByteArray resultData);
}
