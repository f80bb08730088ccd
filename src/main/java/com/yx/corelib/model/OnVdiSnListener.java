/*
 * Same callback shape as UIUpdateListener, taking one UIShowData.
 */
package com.yx.corelib.model;

/**
 * VDI序列号侦听器：设置后优先接收界面更新
 */
public interface OnVdiSnListener {
	void onUpdateUI(UIShowData showData);
}
