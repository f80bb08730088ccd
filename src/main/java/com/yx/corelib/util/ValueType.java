package com.yx.corelib.util;

/**
 * These fields are not final, so they are not compile-time constants and cannot serve as switch
 * case labels.
 */
public class ValueType {
	//value值其他类型
	public static int TYPE_INT = 0;//int类型
	
	public static int TYPE_STRING = 1;//string类型
	
	public static int TYPE_COMMAND = 2;//command类型
}
