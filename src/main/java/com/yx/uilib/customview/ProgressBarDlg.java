package com.yx.uilib.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.yx.uilib.R;

/**
 * Dialog that shows a spinner alone, while the caller works.
 */
public class ProgressBarDlg extends Dialog {

	public ProgressBarDlg(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public ProgressBarDlg create() {
			ProgressBarDlg dlg = new ProgressBarDlg(context, R.style.ATSDialog);
			dlg.setContentView(new ProgressBar(context));
			return dlg;
		}
	}
}
