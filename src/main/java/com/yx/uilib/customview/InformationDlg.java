package com.yx.uilib.customview;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.uilib.R;

public class InformationDlg extends Dialog {

	public InformationDlg(Context context) {
		super(context);
	}

	public InformationDlg(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects the title, message, button and body view for create(). Each setter returns the
	 * builder for chaining, except setOkClickListener.
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String messageAlign;
		private String okButtonText;

		private View contentView;
		DialogInterface.OnClickListener okClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * A message takes precedence over contentView. When both are null, the layout's own body
		 * is left unchanged.
		 */
		public InformationDlg create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final InformationDlg dlg = new InformationDlg(context, R.style.ATSDialog);
			View layout = inflater
					.inflate(R.layout.alert_informationdlg, null);
			dlg.addContentView(layout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.WRAP_CONTENT));

			// set the title
			((TextView) layout.findViewById(R.id.lab_title)).setText(title);
			// set the confirm button
			if (okButtonText != null) {
				((Button) layout.findViewById(R.id.btn_ok)).setText(okButtonText);
				// With button text but no listener, the button is shown and no click handler is
				// attached to it.
				if (okClickListener != null) {
					((Button) layout.findViewById(R.id.btn_ok))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The listener receives BUTTON_NEGATIVE, which matches the
									// setNegativeButton setters that register it.
									okClickListener.onClick(dlg,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.btn_ok).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.lab_message)).setText(message);
				if (messageAlign != null) {
					((TextView) layout.findViewById(R.id.lab_message))
							.setGravity(DlgViews.gravityOf(messageAlign));
				}
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content))
						.addView(contentView, new ActionBar.LayoutParams(
								ActionBar.LayoutParams.WRAP_CONTENT,
								ActionBar.LayoutParams.WRAP_CONTENT));
			}
			dlg.setContentView(layout);
			return dlg;
		}

		public String getMessageAlign() {
			return messageAlign;
		}

		public DialogInterface.OnClickListener getOkClickListener() {
			return okClickListener;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessageAlign(String messageAlign) {
			this.messageAlign = messageAlign;
			return this;
		}

		/**
		 * Set the confirm button and its listener
		 */
		public Builder setNegativeButton(int okButtonText,
				DialogInterface.OnClickListener listener) {
			this.okButtonText = (String) context.getText(okButtonText);
			this.okClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String okButtonText,
				DialogInterface.OnClickListener listener) {
			this.okButtonText = okButtonText;
			this.okClickListener = listener;
			return this;
		}

		public void setOkClickListener(DialogInterface.OnClickListener okClickListener) {
			this.okClickListener = okClickListener;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
	}

}
