package com.yx.corelib.core;

/**
 * VDI更新侦听器，由 DataService 保存
 */
public interface VdiUpdateListener {

}
