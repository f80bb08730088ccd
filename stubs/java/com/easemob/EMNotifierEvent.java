/* Stand-in for easemob's chat SDK (a chat service that can't be had): an event and its data. */
package com.easemob;

public class EMNotifierEvent {
	public enum Event {
		EventNewCMDMessage
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
