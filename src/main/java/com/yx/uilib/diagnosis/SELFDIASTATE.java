/*
 * Holds the integer codes for a system's self-diagnosis state, from not yet checked (0) up to
 * vehicle model not supported (5).
 */
package com.yx.uilib.diagnosis;

public class SELFDIASTATE {
    public static final int DETECTING = 1;          // 检测中
    public static final int FAULT = 3;              // 检测完毕--有故障
    public static final int NORMAL = 2;             // 检测完毕--未发现故障
    public static final int NOSYSMODEL = 5;         // 车型未适配，无法检测
    public static final int NOTDETECTION = 0;       // 未检测
    public static final int NOTINSTALL = 4;         // 系统未安装
}
