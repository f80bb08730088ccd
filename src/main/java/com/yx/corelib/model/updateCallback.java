/*
 * Implementers redraw themselves when update is called; nothing is passed or returned.
 */
package com.yx.corelib.model;

/**
 * 版本项界面刷新回调
 */
public interface updateCallback {
	void update();
}
