/*
 * Lists the log files that the shared SocketOption singleton gathers from StoragePaths.logDir,
 * lets the user tick entries, and uploads the ticked ones behind a progress dialog. Creating the
 * screen turns automatic upload off and cancels the running upload task, and onDestroy turns
 * automatic upload back on. The list and each entry's checked state live in
 * SocketOption.getLogLists(), which the adapter reads by position and the handler toggles. The
 * upload callbacks refresh the list and update the dialog through AppContextHolder.runOnUiThread.
 */
package com.yx.uilib.log;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.log.LogUploadCallBack;
import com.yx.corelib.log.SocketOption;
import com.yx.corelib.model.SendMsgBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.UploadLogDlg;
import com.yx.uilib.ecudownload.customview.BaseListView;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 日志上传主界面类
 */
public class LogUploadActivity extends BaseActivity implements OnClickListener {
	public BaseListView uplaod_listview;
	public Button upload_update, upload_update_ok;
	UploadLoadAdapter uploadLoadAdapter;
	/**
	 * Rebuilt by filter() before each upload. It is indexed by the position passed to
	 * onUploadPosition, and its size is the total shown in the dialog.
	 */
	ArrayList<SendMsgBean> selectMsgBeans = new ArrayList<>();
	/**
	 * Set by showUploadLogDialog and set to null again on success or socket error. The progress
	 * callbacks return early while the builder is null.
	 */
	UploadLogDlg uploadDialog = null;
	UploadLogDlg.Builder infoDlgBuilder = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Automatic upload stays off while the user manages logs by hand. onDestroy re-enables it,
		// so the two calls must stay paired.
		SocketOption.getInstances().setIsAutoUploadLog(false);
		//停止自动上传日志的线程
		SocketOption.getInstances().cancleUploadRunnable();
		setContentView(R.layout.upload_log_layout);
		NewtipScreenRecorder();
		initTitleBar();
		uplaod_listview = (BaseListView) findViewById(R.id.uplaod_listview);
		upload_update = (Button) findViewById(R.id.upload_update);
		upload_update_ok = (Button) findViewById(R.id.upload_update_ok);
		upload_update_ok.setOnClickListener(this);
		upload_update.setOnClickListener(this);
		// The file list is requested before the adapter is attached because the adapter keeps no
		// list of its own and reads SocketOption.getLogLists() on every call.
		getCanUploadFiles();
		uploadLoadAdapter = new UploadLoadAdapter();
		uplaod_listview.setAdapter(uploadLoadAdapter);
		titlebar_feedback.setVisibility(View.GONE);
		// The opening of this screen is recorded only when the diagnosis log handler exists.
		if(YxApplication.getDataService().diagnosisLogHandler != null){
			YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,  CreateActLogUtils.createActLog("1082",getResources().getString(R.string.upload_log))));
		}
	}
	
	@Override
	protected void onDestroy() {
		//启用自动上传日志的线程
		SocketOption.getInstances().setIsAutoUploadLog(true);
		super.onDestroy();
	}

	/**
	 * 获取可以上传的日志文件
	 */
	public void getCanUploadFiles() {
		// Nothing is returned. Callers then read SocketOption.getLogLists() and call
		// notifyDataSetChanged so the list shows the new entries.
		SocketOption.getInstances().getSendFileList(StoragePaths.logDir);
	}

	private void initTitleBar() {
		initTitleBarLeftButton();
		initTitleBarRightButton();
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getResources().getString(R.string.upload_log));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.upload_update) {
			getCanUploadFiles();
			uploadLoadAdapter.notifyDataSetChanged();
		} else if (id == R.id.upload_update_ok) {
			//无网络
			if(!NetworkUtils.isNetworkConnected(LogUploadActivity.this)){
				Toast.makeText(this, getResources().getString(R.string.network_no_connected), Toast.LENGTH_SHORT).show();	
				return;
			}
			if(SocketOption.getLogLists().size() == 0){
				ToastUtils.showToast(AppContextHolder.getAppContext(), R.string.no_upload_log);
				return;
			}
			// filter() must run before the size check, because selectMsgBeans still holds the
			// previous upload's selection until it is cleared.
			filter();
			if (selectMsgBeans.size() > 0) {
				//显示上传日志的弹出框
				showUploadLogDialog();
				MyUploadLogCallBack callBack = new MyUploadLogCallBack();
				SocketOption.getInstances().openSendLogThreadWithCallBack(
						callBack, selectMsgBeans);
			} else {
				ToastUtils.showToast(AppContextHolder.getAppContext(),
						R.string.choose_upload_iog);
			}
		}
	}

	private void filter() {
		// Clearing first keeps earlier selections from being uploaded twice. Beans are added in
		// list order, so with rows 1 and 3 ticked, index 0 is row 1 and index 1 is row 3.
		this.selectMsgBeans.clear();
		for (SendMsgBean bean : SocketOption.getLogLists()) {
			if (bean.getChecked()) {
				this.selectMsgBeans.add(bean);
			}
		}
	}

	/**
	 * The adapter has no data of its own. Count, rows and check marks all come from
	 * SocketOption.getLogLists(), so the list must be refreshed there before notifyDataSetChanged.
	 */
	public class UploadLoadAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return SocketOption.getLogLists().size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the position itself, not the bean. Code that needs the bean reads
			// SocketOption.getLogLists().get(position).
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// A null view means a new row is inflated and its child views are cached in a
			// ViewHolder tag. Recycled rows reuse that holder.
			if (view == null) {
				holder = new ViewHolder();
				view = AppContextHolder.inflate(R.layout.upload_log_item);
				holder.loganme = (TextView) view.findViewById(R.id.upload_name);
				holder.size = (TextView) view.findViewById(R.id.upload_size);
				holder.cb = (CheckBox) view.findViewById(R.id.cb_upload_log);
				holder.rl_upload_log_item = (RelativeLayout) view.findViewById(R.id.rl_upload_log_item);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			SendMsgBean bean = SocketOption.getLogLists().get(position);

			holder.loganme.setText(bean.getMsg());
			holder.size.setText(FileUtils.formatSize(bean.getSize()));
			// Both branches set the box because a recycled row keeps the check state of the row it
			// last showed.
			if (bean.getChecked()) {
				holder.cb.setChecked(true);
			} else {
				holder.cb.setChecked(false);
			}
			// A tap anywhere on the row, not only on the checkbox, posts a what=0 message carrying
			// the captured position. The listener is replaced on every bind, so the position
			// always matches the row now shown.
			holder.rl_upload_log_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Message message = Message.obtain();
					message.what = 0;
					message.arg1 = position;
					LogUploadActivity.this.handler.sendMessage(message);
				}
			});
			return view;
		}
	}

	/**
	 * Created without a Looper, so it runs on the thread that constructs the activity. Messages
	 * other than what=0 only redraw the list.
	 */
	public final Handler handler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			if (message.what == 0) {
				SendMsgBean bean = SocketOption.getLogLists().get(
						message.arg1);
				// Flips the checked flag of the shared bean at the tapped row's adapter position.
				bean.setChecked(!bean.getChecked());
			}
			uploadLoadAdapter.notifyDataSetChanged();
		};
	};

	public class ViewHolder {
		TextView loganme;
		TextView size;
		CheckBox cb;
		RelativeLayout rl_upload_log_item;
	}

	/**
	 * 显示进度的弹出框
	 */
	public void showUploadLogDialog() {
		// The builder is kept in a field because the upload callbacks update its message and
		// progress while the dialog is open.
		infoDlgBuilder = new UploadLogDlg.Builder(this);
		infoDlgBuilder.setTitle(getResources().getString(
				R.string.str_information));
		infoDlgBuilder.setMessage(getResources().getString(
				R.string.read_upload_log));
		infoDlgBuilder.setNegativeButton(getResources().getString(
				R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cancel stops the upload task, reloads the file list and redraws it before
				// closing the dialog.
				SocketOption.getInstances().cancleUploadRunnable();
				getCanUploadFiles();
				uploadLoadAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		uploadDialog = infoDlgBuilder.create();
		uploadDialog.setOwnerActivity(this);
		// With back-press cancelling off, the dialog closes only through Cancel or the success and
		// socket-error callbacks.
		uploadDialog.setCancelable(false);
		uploadDialog.show();
	}
	
	/**
	 * 上传日志的回调类
	 */
	public class MyUploadLogCallBack implements LogUploadCallBack{
		/**
		 * totle adds up the amounts reported for the current file, and progress is its percentage
		 * of that file's size. Both reset in onUploadPosition. fileposition indexes
		 * selectMsgBeans.
		 */
		public long temp = 0;
		public long totle = 0;
		public int fileposition;
		int progress = 0;

		@Override
		public void onUploadLogSuccess() {
			// The dialog is dismissed before the fields are set to null, so later progress
			// callbacks see a null builder and return.
			uploadDialog.dismiss();
			uploadDialog = null;
			infoDlgBuilder = null;
			getCanUploadFiles();
			AppContextHolder.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uploadLoadAdapter.notifyDataSetChanged();
					ToastUtils.showToast(AppContextHolder.getAppContext(),
							AppContextHolder.getString(R.string.upload_log_success));
				}
			});
		}

		@Override
		public void onSocketException() {
			uploadDialog.dismiss();
			uploadDialog = null;
			infoDlgBuilder = null;
			getCanUploadFiles();
			AppContextHolder.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uploadLoadAdapter.notifyDataSetChanged();
					ToastUtils.showToast(AppContextHolder.getAppContext(),
							AppContextHolder.getString(R.string.upload_log_excepiton));
				}
			});
		}

		@Override
		public void onUploadCRC() {
			// The builder is taken now: a success callback may clear the field before the UI runs this.
			final UploadLogDlg.Builder builder = infoDlgBuilder;
			if(builder == null){
				return;
			}
			AppContextHolder.runOnUiThread(new Runnable() {
				public void run() {
					builder.updateMessage(AppContextHolder.getString(R.string.jiaoyan_crc));
				}
			});
		}

		@Override
		public void onUploadPosition(final int position) {
			final UploadLogDlg.Builder builder = infoDlgBuilder;
			if (builder == null) {
				return;
			}
			// A new file starts its running total and percentage at zero.
			totle = 0;
			progress = 0;
			AppContextHolder.runOnUiThread(new Runnable() {
				public void run() {
					// fileposition is assigned when the UI thread runs this runnable, not when
					// onUploadPosition is called.
					fileposition = position;
					// For position 0 with three files selected, the text reads as uploading_log,
					// then " 1/3,", then upload_log_alret.
					String msg = AppContextHolder
							.getString(R.string.uploading_log)
							+ " "
							+ (position + 1)
							+ "/"
							+ selectMsgBeans.size()
							+ ","
							+ AppContextHolder
									.getString(R.string.upload_log_alret);
					Logger.error("zhangsan", msg);
					builder.updateMessage(msg);
					builder.updateProgress(0);
				}
			});
		}

		@Override
		public void onUploadProgress(int force) {
			final UploadLogDlg.Builder builder = infoDlgBuilder;
			if (builder == null) {
				return;
			}
			// Suppose a file has size 2000 and reports 500 and then 700. totle becomes 500, giving
			// 25, then 1200, giving 60. The long arithmetic keeps totle*100 from overflowing an
			// int, and integer division truncates the result.
			totle += force;
			Logger.error("zhangsan", "totle:" + totle);
			progress = (int) (totle * 100 / selectMsgBeans.get(
					fileposition).getSize());
			Logger.error("zhangsan", "totle:" + totle + "--size:" + selectMsgBeans.get(
					fileposition).getSize()+ "--progress:" +progress);
			AppContextHolder.runOnUiThread(new Runnable() {
				public void run() {
					// progress is read from the field when the runnable runs, so a later report
					// can already have replaced it.
					builder.updateProgress(progress);
				}
			});
		}
	}
}
