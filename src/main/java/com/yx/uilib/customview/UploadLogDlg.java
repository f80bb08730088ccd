package com.yx.uilib.customview;

import android.content.Context;
import android.content.DialogInterface;

import com.yx.uilib.R;

/**
 * Progress dialog for a log upload, with one button.
 */
public class UploadLogDlg extends HorizontalUpdateProgressDlg {

	public UploadLogDlg(Context context) {
		super(context);
	}

	/**
	 * updateMessage and updateProgress act on the dialog made by the last create().
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String buttonText;
		private DialogInterface.OnClickListener buttonClickListener;
		private UploadLogDlg dlg;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The button reports BUTTON_NEGATIVE and does not close the dialog itself.
		 */
		public UploadLogDlg create() {
			dlg = new UploadLogDlg(context);
			dlg.setTitle(title);
			dlg.setMessage(message);
			DlgViews.bindButton(dlg.getWindow().getDecorView(), R.id.btn_cancel, buttonText, dlg,
					buttonClickListener, DialogInterface.BUTTON_NEGATIVE);
			return dlg;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setNegativeButton(String buttonText, DialogInterface.OnClickListener listener) {
			this.buttonText = buttonText;
			this.buttonClickListener = listener;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public void updateMessage(String message) {
			dlg.setMessage(message);
		}

		/**
		 * Percent, 0 to 100.
		 */
		public void updateProgress(int progress) {
			dlg.setProgress(progress);
		}
	}
}
