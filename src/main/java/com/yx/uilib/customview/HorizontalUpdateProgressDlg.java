package com.yx.uilib.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yx.uilib.R;

/**
 * Dialog with a title, a message and a progress bar from 0 to 100.
 */
public class HorizontalUpdateProgressDlg extends Dialog {

	public HorizontalUpdateProgressDlg(Context context) {
		super(context, R.style.ATSDialog);
		setContentView(R.layout.dlg_progress_message);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.lab_message)).setText(message);
	}

	public void setProgress(int progress) {
		((ProgressBar) findViewById(R.id.progress_horizontal)).setProgress(progress);
	}

	/**
	 * The dialog style has no window title, so the title goes into the layout.
	 */
	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.lab_title)).setText(title);
	}
}
