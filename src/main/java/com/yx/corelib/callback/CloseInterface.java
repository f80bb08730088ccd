package com.yx.corelib.callback;

/**
 * 标记接口：实现它的界面在流程关闭（消息2，arg1为1）时一并关闭
 */
public interface CloseInterface {

}
