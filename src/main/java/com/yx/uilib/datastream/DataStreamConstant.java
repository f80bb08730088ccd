/*
 * Message codes for deleting, collapsing or selecting a group in data-stream views.
 */
package com.yx.uilib.datastream;

public class DataStreamConstant {
	// Handle UI data update
	public class UpdateView {
		public static final int MSG_DELETE_GROUP = 0;
		public static final int MSG_COLLAPSE_GROUP = 1;
		public static final int MSG_SELECT_GROUP = 2;
	}
}
