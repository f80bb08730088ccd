/*
 * Shows stored push messages of one type, chosen by the pushType intent extra, in a list loaded
 * from PushDao. Tapping an item that has a URL sets it to state 1 and opens it in the HTML
 * activity. Long-pressing offers to delete it, and the clear-all button deletes every listed
 * message after confirmation. Each change goes to the database first, then to the in-memory list,
 * and ends in handleMsgNull, which swaps between the list and the empty placeholder.
 */
package com.yx.uilib.push;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.R;
import com.yx.uilib.adapter.PushInfoAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.db.bean.PushBean;
import com.yx.uilib.db.dao.PushDao;
import com.yx.uilib.utils.CreateActLogUtils;

import java.util.List;

public class MsgCenterActivity extends BaseActivity implements View.OnClickListener {
	private ListView lv_msg_center;
	private Button clear_all;
	private FrameLayout content;
	private FrameLayout content_null;
	/**
	 * Created in onCreate; showDeleteDialog recreates it from appContext if it is ever null.
	 */
	PushDao dao;
	PushInfoAdapter pushInfoAdapter;
	List<PushBean> pushInfoList;
	String pushType;
	/**
	 * Kept as a field so the yes and no listeners of the clear-all dialog can dismiss it.
	 */
	Dialog clearDialog;

	private void handleClearAll() {
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		String title = getResources().getString(R.string.str_information);
		builder.setTitle(title);
		builder.setMessage(getResources().getString(R.string.msg_center_clear))
				.setYesButton(getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The DAO receives the still-filled list along with the type, so this call
						// must come before clear().
						dao.deleteAllPushInfo(pushInfoList, pushType);
						pushInfoList.clear();
						pushInfoAdapter.notifyDataSetChanged();
						handleMsgNull();
						clearDialog.dismiss();
					}
				}).setNoButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clearDialog.dismiss();
					}
				});
		clearDialog = builder.create();
		clearDialog.setOwnerActivity(this);
		// Not cancelable, so only the yes or no button closes it.
		clearDialog.setCancelable(false);
		clearDialog.show();
	}

	/**
	 * Needs pushInfoList and both frames set, as onCreate does before onResume runs; an empty list
	 * shows the placeholder frame instead of the list frame.
	 */
	final void handleMsgNull() {
		if (pushInfoList.size() == 0) {
			content_null.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			content_null.setVisibility(View.GONE);
			pushInfoAdapter.notifyDataSetChanged();
		}
	}

	private void initTitelView() {
		initTitleBarLeftButton();
		TextView title_text = (TextView) findViewById(R.id.title_text);
		if ("news".equals(pushType)) {
			title_text.setText(getResources().getString(R.string.news_bulletin));
		} else if ("case".equals(pushType)) {
			title_text.setText(getResources().getString(R.string.case_studies));
		} else {
			title_text.setText(getResources().getString(R.string.msg_center));
		}

		LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
		// INVISIBLE rather than GONE, so the layout keeps its space in the title bar.
		layout_title.setVisibility(View.INVISIBLE);
        
        tipScreenRecorder();
	}

	final void showDeleteDialog(final int position) {
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		String title = getResources().getString(R.string.str_information);
		builder.setTitle(title);
		builder.setMessage(getResources().getString(R.string.delete_pushmsg))
				.setYesButton(getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// The id is read before remove(position) shifts later items down, so the
						// row deleted in the database matches the one removed from the list.
						String msgId = pushInfoList.get(position).getMsgid();
						if (dao == null) {
							dao = new PushDao(appContext);
						}
						dao.deletePushInfo(msgId);
						pushInfoList.remove(position);
						pushInfoAdapter.notifyDataSetChanged();
						handleMsgNull();
						dialog.dismiss();
					}
				}).setNoButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		QuestionDlg dlg = builder.create();
		dlg.setOwnerActivity(this);
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * Only the clear-all button is handled, and only when the list holds at least one message.
	 */
	@Override
	public void onClick(View v) {
		// clear all
		if (v.getId() == R.id.clear_all && pushInfoList != null && pushInfoList.size() > 0) {

			handleClearAll();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_info_layout);
		Intent intent = getIntent();
		// May be null; then the title and the log entry fall back to the general message-centre
		// text.
		pushType = intent.getStringExtra("pushType");
		content = (FrameLayout) findViewById(R.id.content);
		content_null = (FrameLayout) findViewById(R.id.content_null);
		dao = new PushDao(this);

		lv_msg_center = (ListView) findViewById(R.id.lv_msg_center);
		clear_all = (Button) findViewById(R.id.clear_all);
		clear_all.setOnClickListener(this);

		// Loaded once here; later deletes and state changes edit this list in place rather than
		// reloading it from the DAO.
		pushInfoList = dao.getPushInfoList(pushType);
		pushInfoAdapter = new PushInfoAdapter(MsgCenterActivity.this, pushInfoList);
		initTitelView();
		lv_msg_center.setAdapter(pushInfoAdapter);
		lv_msg_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				PushBean aInfoBean = pushInfoList.get(position);
				// Only an item whose URL is exactly the empty string is ignored. State 0 is
				// written to the database as 1 once, while the in-memory bean is set to 1 on every
				// tap, and onResume refreshes the list on return.
				if (!(("").equals(aInfoBean.getExtreUrl()))) {
					if ("0".equals(aInfoBean.getState())) {
						dao.updatePushInfo(aInfoBean.getMsgid(), "1");
					}
					aInfoBean.setState("1");
					Intent intent = new Intent();
					intent.putExtra("url", aInfoBean.getExtreUrl());
					intent.putExtra("pushType", pushType);
					YxApplication.getACInstance().startPushShowHtmlActivity(MsgCenterActivity.this, intent);
				}

			}
		});

		lv_msg_center.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
				showDeleteDialog(position);
				// Returning true consumes the long press, so no item click fires after it.
				return true;
			}
		});
        YxApplication.getDataService();
        // Logs an activity entry with code 50 only when the shared diagnosis log handler exists,
        // labelled with the same title string that initTitelView chooses for pushType.
        if (DataService.diagnosisLogHandler != null) {
			if ("news".equals(pushType)) {
				YxApplication.getDataService();
				DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog(
						"1073", getResources().getString(R.string.news_bulletin))));
			} else if ("case".equals(pushType)) {
				YxApplication.getDataService();
				DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog(
						"1073", getResources().getString(R.string.case_studies))));
			} else {
				YxApplication.getDataService();
				DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog(
						"1073", getResources().getString(R.string.msg_center))));
			}
		}
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so returning from the HTML activity refreshes the
		// list.
		handleMsgNull();
		super.onResume();
	}

}
