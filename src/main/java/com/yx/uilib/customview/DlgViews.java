package com.yx.uilib.customview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.yx.corelib.util.ParseUtils;

/**
 * View helpers shared by the builder dialogs of this package.
 */
final class DlgViews {

	private DlgViews() {
	}

	/**
	 * Gravity for a script alignment word: "center" and "right" as named, anything else left.
	 */
	static int gravityOf(String align) {
		switch (ParseUtils.parseAlignment(align)) {
		case 1:
			return Gravity.CENTER_HORIZONTAL;
		case 2:
			return Gravity.RIGHT;
		default:
			return Gravity.LEFT;
		}
	}

	/**
	 * Shows the button with text, whose click hands dlg and which to the listener. A null text
	 * hides the button; a null listener leaves it without a click handler.
	 */
	static Button bindButton(View layout, int id, CharSequence text, final Dialog dlg,
			final DialogInterface.OnClickListener listener, final int which) {
		Button button = (Button) layout.findViewById(id);
		if (text == null) {
			button.setVisibility(View.GONE);
			return button;
		}
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		if (listener != null) {
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onClick(dlg, which);
				}
			});
		}
		return button;
	}
}
