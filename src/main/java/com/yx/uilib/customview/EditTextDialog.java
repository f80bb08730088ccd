package com.yx.uilib.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yx.uilib.R;

/**
 * Dialog that asks for one line of text, with a Yes and a No button.
 */
public class EditTextDialog extends Dialog {

	public EditTextDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The message is the text the field starts with. The button listeners read the typed text
	 * with getContent(), which needs create() to have run.
	 */
	public static class Builder {

		protected Context context;
		private String title;
		private String message;
		private String specialString;
		private String yesButtonText;
		private String noButtonText;
		private DialogInterface.OnClickListener yesButtonClickListener;
		private DialogInterface.OnClickListener noButtonClickListener;
		private EditText msgView;

		public Builder(Context context) {
			this.context = context;
		}

		public EditTextDialog create() {
			return build(new EditTextDialog(context, R.style.ATSDialog));
		}

		/**
		 * Fills dlg with the layout. Yes reports BUTTON_POSITIVE and No BUTTON_NEGATIVE; neither
		 * closes the dialog itself.
		 */
		<T extends EditTextDialog> T build(T dlg) {
			View layout = LayoutInflater.from(context).inflate(R.layout.dlg_edit_text, null);
			((TextView) layout.findViewById(R.id.lab_title)).setText(title);
			msgView = (EditText) layout.findViewById(R.id.edit_content);
			if (message != null) {
				msgView.setText(message);
				msgView.setSelection(message.length());
			}
			if (specialString != null) {
				// Typed or pasted characters found in specialString are dropped.
				msgView.setFilters(new InputFilter[] { new InputFilter() {
					public CharSequence filter(CharSequence source, int start, int end,
							Spanned dest, int dstart, int dend) {
						StringBuilder kept = new StringBuilder();
						for (int i = start; i < end; i++) {
							if (specialString.indexOf(source.charAt(i)) < 0) {
								kept.append(source.charAt(i));
							}
						}
						return kept.length() == end - start ? null : kept;
					}
				} });
			}
			DlgViews.bindButton(layout, R.id.btn_yes, yesButtonText, dlg, yesButtonClickListener,
					DialogInterface.BUTTON_POSITIVE);
			DlgViews.bindButton(layout, R.id.btn_no, noButtonText, dlg, noButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);
			dlg.setContentView(layout);
			return dlg;
		}

		/**
		 * The text as typed, not trimmed.
		 */
		public String getContent() {
			return msgView.getText().toString();
		}

		public EditText getMsgView() {
			return msgView;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setNoButton(String noButtonText, DialogInterface.OnClickListener listener) {
			this.noButtonText = noButtonText;
			this.noButtonClickListener = listener;
			return this;
		}

		/**
		 * Characters that cannot be typed into the field.
		 */
		public Builder setSpecialString(String specialString) {
			this.specialString = specialString;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setYesButton(int yesButtonText, DialogInterface.OnClickListener listener) {
			return setYesButton(context.getString(yesButtonText), listener);
		}

		public Builder setYesButton(String yesButtonText, DialogInterface.OnClickListener listener) {
			this.yesButtonText = yesButtonText;
			this.yesButtonClickListener = listener;
			return this;
		}
	}
}
