package com.yx.uilib.customview;

import android.content.Context;
import android.text.InputFilter;

import com.yx.uilib.R;

/**
 * EditTextDialog for a vehicle identification number: typed letters become capitals and the
 * field holds at most 17 characters.
 */
public class VINEditTextDialog extends EditTextDialog {

	public VINEditTextDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends EditTextDialog.Builder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public VINEditTextDialog create() {
			VINEditTextDialog dlg = build(new VINEditTextDialog(context, R.style.ATSDialog));
			getMsgView().setFilters(new InputFilter[] { new InputFilter.AllCaps(),
					new InputFilter.LengthFilter(17) });
			return dlg;
		}
	}
}
