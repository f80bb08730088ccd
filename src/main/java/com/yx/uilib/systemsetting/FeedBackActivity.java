/*
 * Collects free-text feedback and an optional phone number and submits them. A commit click checks
 * the network, then calls commitToServer, which requires non-empty content, opens a wait dialog
 * and passes both strings to FeedBackEngine. On failure the dialog closes and a retry toast
 * appears. On success the fields are cleared, a thanks toast shows and the activity finishes.
 * Opening the screen is logged under code "1006" when a diagnosis log handler exists.
 */
package com.yx.uilib.systemsetting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.callback.OnFeedBackCallback;
import com.yx.uilib.engine.FeedBackEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

public class FeedBackActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = "FeedBackActivity";
	private TextView titleTextView;
	private Button mCommit;
	private Dialog mDialog;
	EditText mContent;
	EditText mPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		initView();
		initTitleView();
		if (appContext.getDataService().diagnosisLogHandler != null) {
		    appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1006", getResources().getString(R.string.feed_back))));
	    }
	}

	public void initView() {
		mContent = (EditText) this.findViewById(R.id.content);
		mPhone = (EditText) this.findViewById(R.id.phone);
		mCommit = (Button) this.findViewById(R.id.commit);
		mCommit.setOnClickListener(this);
	}

	private void initTitleView() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.feed_back));

		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		titleLayout.setVisibility(View.INVISIBLE);
	}

	private void commitToServer() {
		// Neither value is trimmed, and TextUtils.isEmpty only rejects null or zero length. So
		// whitespace-only content is submitted, and an empty phone is sent as an empty string.
		String content = mContent.getText().toString();
		String phone = mPhone.getText().toString();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, R.string.feed_no_empty, Toast.LENGTH_SHORT)
					.show();
		} else {

			DlgUtils.showWritDlg(FeedBackActivity.this);

			FeedBackEngine mStringRequest = new FeedBackEngine();
			mStringRequest.submitFeedBack(content, phone,new OnFeedBackCallback() {
				
				@Override
				public void onFeedBackFailure(String msg) {
					// The failure message from the engine is not shown; the user only sees the
					// fixed retry text.
					DlgUtils.disMissDlg();
					Toast.makeText(FeedBackActivity.this, R.string.feed_re_commit,
							Toast.LENGTH_SHORT).show();
					
				}
				
				@Override
				public void OnFeedBackSuccess() {
					DlgUtils.disMissDlg();
					mContent.setText("");
					mPhone.setText("");
					Toast.makeText(FeedBackActivity.this, R.string.feed_thanks,
							Toast.LENGTH_SHORT).show();
					finish();
					
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.commit) {
			// 判断网络
			if (NetworkUtils.isNetworkConnected(this)) {
				commitToServer();
			} else {
				Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT)
						.show();
			}
		}
		// Called for every click, including when the network check fails, since this method has no
		// early return.
		AppContextHolder.onViewClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getAction();
		// Back finishes the activity on key-down and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
