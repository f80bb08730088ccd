/* Stand-in for easemob's chat SDK (a chat service that can't be had): an event listener. */
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
