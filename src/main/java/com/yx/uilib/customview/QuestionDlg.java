package com.yx.uilib.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.uilib.R;

/**
 * Question dialog with a Yes and a No button. A button whose text was never set stays hidden.
 */
public class QuestionDlg extends Dialog {

	public QuestionDlg(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects the texts, listeners and image for create(). The listeners stay readable, so a
	 * click made on a remote device can be replayed.
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String messageAlign;
		private String imagePath;
		private String yesButtonText;
		private String noButtonText;
		private DialogInterface.OnClickListener yesButtonClickListener;
		private DialogInterface.OnClickListener noButtonClickListener;
		private TextView msgView;
		private Button yesButton;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Yes reports BUTTON_POSITIVE and No BUTTON_NEGATIVE; neither closes the dialog itself.
		 */
		public QuestionDlg create() {
			QuestionDlg dlg = new QuestionDlg(context, R.style.ATSDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dlg_question, null);
			((TextView) layout.findViewById(R.id.lab_title)).setText(title);
			msgView = (TextView) layout.findViewById(R.id.lab_message);
			msgView.setText(message);
			if (messageAlign != null) {
				msgView.setGravity(DlgViews.gravityOf(messageAlign));
			}
			// The image shows only when the path names a file that decodes.
			Bitmap bitmap = TextUtils.isEmpty(imagePath) ? null : BitmapFactory.decodeFile(imagePath);
			if (bitmap != null) {
				ImageView image = (ImageView) layout.findViewById(R.id.img_question);
				image.setImageBitmap(bitmap);
				image.setVisibility(View.VISIBLE);
			}
			yesButton = DlgViews.bindButton(layout, R.id.btn_yes, yesButtonText, dlg,
					yesButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			DlgViews.bindButton(layout, R.id.btn_no, noButtonText, dlg, noButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);
			dlg.setContentView(layout);
			return dlg;
		}

		public DialogInterface.OnClickListener getNoButtonClickListener() {
			return noButtonClickListener;
		}

		public DialogInterface.OnClickListener getYesButtonClickListener() {
			return yesButtonClickListener;
		}

		/**
		 * Path of an image file shown above the message; null or empty shows none.
		 */
		public Builder setImagePath(String imagePath) {
			this.imagePath = imagePath;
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

		public Builder setNoButton(String noButtonText, DialogInterface.OnClickListener listener) {
			this.noButtonText = noButtonText;
			this.noButtonClickListener = listener;
			return this;
		}

		/**
		 * Marks the message of the created dialog as a warning, in red. Call after create().
		 */
		public void setTextColor() {
			msgView.setTextColor(context.getResources().getColor(R.color.red_color));
		}

		public Builder setTitle(int title) {
			this.title = context.getString(title);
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

		/**
		 * Text colour of the Yes button of the created dialog. Call after create().
		 */
		public void setYesButtonColor(int color) {
			yesButton.setTextColor(color);
		}
	}
}
