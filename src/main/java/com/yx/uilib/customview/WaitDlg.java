package com.yx.uilib.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yx.uilib.R;

/**
 * Dialog that shows a message while work goes on, with an optional spinner and an optional
 * button.
 */
public class WaitDlg extends Dialog {

	public WaitDlg(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * showProgressbar and updateMessage act on the dialog made by the last create().
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String messageAlign;
		private String buttonText;
		private DialogInterface.OnClickListener buttonClickListener;
		private boolean showBtn = true;
		private TextView msgView;
		private View progressBar;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The button shows only when setNegativeButton was called and setShowBtn did not turn it
		 * off. Its click reports BUTTON_NEGATIVE and does not close the dialog itself.
		 */
		public WaitDlg create() {
			WaitDlg dlg = new WaitDlg(context, R.style.ATSDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dlg_wait, null);
			((TextView) layout.findViewById(R.id.lab_title)).setText(title);
			msgView = (TextView) layout.findViewById(R.id.lab_message);
			msgView.setText(message);
			if (messageAlign != null) {
				msgView.setGravity(DlgViews.gravityOf(messageAlign));
			}
			progressBar = layout.findViewById(R.id.progress_wait);
			DlgViews.bindButton(layout, R.id.btn_cancel, showBtn ? buttonText : null, dlg,
					buttonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dlg.setContentView(layout);
			return dlg;
		}

		/**
		 * Replaces the text given with setNegativeButton.
		 */
		public Builder setBtnCaption(String caption) {
			this.buttonText = caption;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getString(message);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * "left", "center" or "right".
		 */
		public Builder setMessageAlign(String messageAlign) {
			this.messageAlign = messageAlign;
			return this;
		}

		public Builder setNegativeButton(int buttonText, DialogInterface.OnClickListener listener) {
			this.buttonText = context.getString(buttonText);
			this.buttonClickListener = listener;
			return this;
		}

		public Builder setShowBtn(boolean showBtn) {
			this.showBtn = showBtn;
			return this;
		}

		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Shows the spinner beside the message. Call after create().
		 */
		public void showProgressbar() {
			progressBar.setVisibility(View.VISIBLE);
		}

		/**
		 * Changes the message, also on a dialog already shown.
		 */
		public void updateMessage(String message) {
			this.message = message;
			if (msgView != null) {
				msgView.setText(message);
			}
		}
	}
}
