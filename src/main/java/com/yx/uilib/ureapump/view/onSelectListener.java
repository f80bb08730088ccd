package com.yx.uilib.ureapump.view;

/**
 * Told the text of the item a PickerView settles on after the user scrolls it.
 */
public interface onSelectListener {
	void onSelect(String text);
}
