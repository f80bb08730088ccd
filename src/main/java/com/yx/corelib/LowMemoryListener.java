package com.yx.corelib;

/**
 * Called from BaseApplication.onLowMemory. Listeners are held weakly, so an implementer must keep
 * its own strong reference to stay registered.
 */
public interface LowMemoryListener {
	void onLowMemory();
}
