package com.yx.uilib.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.model.UIReturnData;
import com.yx.uilib.R;

import java.util.Vector;

/**
 * Dialog that counts down a number of seconds while shown. When the time runs out it closes
 * itself and answers "OK" to the diagnosis service's dialog queue.
 */
public class TimingDlg extends Dialog {

	private final Handler handler = new Handler();
	private int remaining;
	private Context serviceContext;
	private TextView countdownView;

	private final Runnable tick = new Runnable() {
		public void run() {
			if (remaining <= 0) {
				dismiss();
				if (serviceContext instanceof AnalyseService) {
					UIReturnData returnData = new UIReturnData();
					Vector<String> value = new Vector<String>();
					value.add("OK");
					returnData.setVectorValue(value);
					((AnalyseService) serviceContext).getSecondaryReturnQueue().add(returnData);
				}
				return;
			}
			countdownView.setText(getContext().getString(R.string.timing_seconds_left, remaining));
			remaining--;
			handler.postDelayed(this, 1000);
		}
	};

	public TimingDlg(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onStart() {
		super.onStart();
		handler.post(tick);
	}

	/**
	 * A dialog closed before the time runs out sends nothing.
	 */
	@Override
	protected void onStop() {
		handler.removeCallbacks(tick);
		super.onStop();
	}

	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String messageAlign;
		private int nTimes;
		private Context serviceContext;
		private String buttonText;
		private DialogInterface.OnClickListener buttonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The button reports BUTTON_NEGATIVE and does not close the dialog itself.
		 */
		public TimingDlg create() {
			TimingDlg dlg = new TimingDlg(context, R.style.ATSDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dlg_timing, null);
			((TextView) layout.findViewById(R.id.lab_title)).setText(title);
			TextView msgView = (TextView) layout.findViewById(R.id.lab_message);
			msgView.setText(message);
			if (messageAlign != null) {
				msgView.setGravity(DlgViews.gravityOf(messageAlign));
			}
			DlgViews.bindButton(layout, R.id.btn_ok, buttonText, dlg, buttonClickListener,
					DialogInterface.BUTTON_NEGATIVE);
			dlg.countdownView = (TextView) layout.findViewById(R.id.lab_countdown);
			dlg.remaining = nTimes;
			dlg.serviceContext = serviceContext;
			dlg.setContentView(layout);
			return dlg;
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

		/**
		 * A null text hides the button.
		 */
		public Builder setNegativeButton(String buttonText, DialogInterface.OnClickListener listener) {
			this.buttonText = buttonText;
			this.buttonClickListener = listener;
			return this;
		}

		/**
		 * The AnalyseService that waits for the answer when the time runs out.
		 */
		public Builder setServiceContext(Context serviceContext) {
			this.serviceContext = serviceContext;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Seconds to count down.
		 */
		public Builder setnTimes(int nTimes) {
			this.nTimes = nTimes;
			return this;
		}
	}
}
