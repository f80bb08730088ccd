/*
 * Shows a browsable list of the ECU directories and files held in the in-memory ECUDIR tree,
 * tracking position with slash-separated path strings such as "/" or "/A/B/". createSuccessView
 * inflates the layout, connects the adapter to the shared filelist and loads the root. Item clicks
 * and RollbackNavigation then call findFiles, which rebuilds filelist through getFiles, updates
 * _currentPath and the path label, and notifies the adapter. While a download task exists, going
 * back instead asks to stop all downloads, shows a wait dialog, and closes it when the download
 * manager calls stopCallBack.
 */
package com.yx.uilib.ecudownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.ecudownload.adapter.ECULISTAdapter;
import com.yx.uilib.ecudownload.bean.ECUDIR;
import com.yx.uilib.ecudownload.bean.ECUFILE;
import com.yx.uilib.ecudownload.bean.ECUFileBean;
import com.yx.uilib.ecudownload.engine.DownLoadManager;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ECU文件列表
 *
 */
public class ECUListView implements AdapterView.OnItemClickListener {
	/**
	 * Wait dialog shown while downloads stop; null when none is open.
	 */
	public Dialog dialog;
	public TextView ecu_download_path;
	public ListView lv_ecu_download;
	/**
	 * Shared by reference with the adapter; findFiles replaces its contents in place and then
	 * notifies the adapter.
	 */
	public ArrayList<ECUFileBean> filelist = new ArrayList<ECUFileBean>();
	public String rootPath = "/";
	// 当前展开的路径
	public String _currentPath = null;
	public Context mContext;
	public View viewroot;
	public ECUDIR mecudir;
	public ECULISTAdapter adapter;
	/**
	 * Stop-download confirmation; both of its buttons dismiss it and reset it to null.
	 */
	Dialog stopDownDialog;

	/**
	 * 取消下载是使用的接口
	 *
	 */
	public interface StopTaskDownLoadCallBack {
		void onFinish();
	}

	public StopTaskDownLoadCallBack stopCallBack = new StopTaskDownLoadCallBack() {

		@Override
		public void onFinish() {

			// Dismissing is posted to the UI thread so the callback can be invoked from any
			// thread.
			AppContextHolder.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeStopWritDlg();
				}
			});

		}
	};

	public ECUListView(Context context, ECUDIR ecudir) {
		super();
		this.mContext = context;
		this.mecudir = ecudir;
	}

	public void startObserver() {
		// Does nothing before createSuccessView, since the adapter is created there.
		if(null!=adapter){
			adapter.startObserver();
		}
	}
	public void stopObserver() {
		if(null!=adapter){
			adapter.stopObserver();
		}
	}

	/**
	 * 路径发生变化是，刷新界面
	 */
	private void refefreshpath() {
		ecu_download_path.setText(_currentPath);
	}

	/**
	 * 返回布局
	 */
	public View createSuccessView() {
		viewroot = View.inflate(mContext, R.layout.eculist_layout, null);

		ecu_download_path = (TextView) viewroot
				.findViewById(R.id.ecu_download_path);

		lv_ecu_download = (ListView) viewroot
				.findViewById(R.id.lv_ecu_download);
		adapter = new ECULISTAdapter(mContext, filelist,
				lv_ecu_download);

		lv_ecu_download.setAdapter(adapter);
		// Registers the adapter for download state and progress events as soon as it exists.
		startObserver();
		lv_ecu_download.setOnItemClickListener(this);
		findFiles(rootPath, filelist);
		return viewroot;

	}

	/**
	 * 当前视图，退到上一级时使用
	 */
	public void RollbackNavigation() {
		if (hasDownLoadTask()) {
			showStopDownLoadDlg();
		} else {
			// Drops the last path segment: "/A/B/" splits to ["", "A", "B"] and the loop keeps ""
			// and "A", giving "/A/". At the root, "/" splits to an empty array, so the built path
			// is empty, getFiles returns null and findFiles only shows a toast.
			String[] pathArray = _currentPath.split("/");
			StringBuffer path = new StringBuffer();
			for (int i = 0; i < pathArray.length - 1; i++) {
				path.append(pathArray[i] + File.separator);
			}
			findFiles(path.toString(), filelist);
		}
	}

	/**
	 * 当前视图，是否返回到根目录
	 */
	public boolean hasTopMenu() {
		// Returns false only at the root with no download task; a null path, any subdirectory or
		// an existing download task all give true.
		if (_currentPath != null && _currentPath.equals("/")) {
			if (hasDownLoadTask()) {
				return true;

			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * 条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		handlerIitemClick(position);
	}

	/**
	 * 查找路径下的所有目录和文件，并更新界面
	 *
	 * @param path
	 * @param data
	 */
	public void findFiles(String path, ArrayList<ECUFileBean> data) {
		ArrayList<ECUFileBean> files = getFiles(path);

		// On null, the list, _currentPath and the label are left unchanged, so opening an empty
		// directory keeps the current view.
		if (files != null) {
			data.clear();
			data.addAll(files);
			files.clear();
		} else {
			ToastUtils.showToast(AppContextHolder.getContext(),
					R.string.no_dir_and_file);
			return;
		}
		_currentPath = path;
		refefreshpath();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取ListView条目的点击事件
	 *
	 * @param position
	 *            条目的索引
	 */
	private void handlerIitemClick(int position) {
		ECUFileBean file = filelist.get(position);
		String path = null;
		boolean isDir = file.getISDIR();
		if (isDir) {
			// Child paths keep a trailing separator, e.g. "/A/" plus "B" gives "/A/B/".
			path = _currentPath + file.getECUNAME() + File.separator;
			findFiles(path, filelist);
		} else {
			// A file row does not navigate; it only redraws the list.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取所有的子目录 和文件
	 *
	 * @param path
	 */
	private ArrayList<ECUFileBean> getFiles(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		} else {
			ECUDIR ecudir = mecudir;
			String[] pathArray = path.split("/");
			// An empty path already returned null above; "/" splits to an empty array, so the root
			// itself is listed.
			if (pathArray.length == 0 || pathArray.length == 1) {
			} else if (pathArray.length > 1) {
				// Index 0 is the empty text before the leading slash. Each later segment moves to
				// the child with that name; if no child matches, ecudir stays at the current
				// level, and with duplicate names the last match wins.
				for (int i = 1; i < pathArray.length; i++) {
					String p = pathArray[i];
					List<ECUDIR> dirs = ecudir.getECUDIR();
					for (ECUDIR dir : dirs) {
						if (dir.getECUNAME().equals(p)) {
							ecudir = dir;
						}
					}
				}
			}

			List<ECUDIR> dirs = ecudir.getECUDIR();
			List<ECUFILE> files = ecudir.getECUFILE();
			// A directory with neither subdirectories nor files yields null, the same as an empty
			// path.
			if ((dirs != null && dirs.size() > 0)
					|| (files != null && files.size() > 0)) {
			} else {
				return null;
			}

			// Directories are listed before files, each in tree order; only file beans carry ID,
			// size, version, MD5 and unzip path.
			ArrayList<ECUFileBean> filelist2 = new ArrayList<ECUFileBean>();
			if (dirs != null) {
				for (ECUDIR dir2 : dirs) {
					ECUFileBean bean = new ECUFileBean();
					bean.setISDIR(true);
					bean.setECUNAME(dir2.getECUNAME());
					filelist2.add(bean);
				}
			}
			if (files != null) {
				for (ECUFILE file : files) {
					ECUFileBean bean = new ECUFileBean();
					bean.setISDIR(false);
					bean.setECUNAME(file.getECUNAME());
					bean.setECUID(file.getECUID());
					bean.setDESCRIPTION(file.getDESCRIPTION());
					bean.setFILESIZE(file.getFILESIZE());
					bean.setUNZIPPATH(file.getUNZIPPATH());
					bean.setVERSION(file.getVERSION());
					bean.setMD5(file.getMD5());
					filelist2.add(bean);
				}
			}
			return filelist2;
		}
	}

	private void showStopDownLoadDlg() {
		QuestionDlg.Builder builder = new QuestionDlg.Builder(mContext);
		builder.setTitle(AppContextHolder.getResources().getString(
				R.string.str_information));
		builder.setMessage(
				AppContextHolder.getResources().getString(R.string.stop_ecu_download))
				.setYesButton(
						AppContextHolder.getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								stopDownDialog.dismiss();
								stopDownDialog = null;
								// The wait dialog is opened before stopping so that stopCallBack
								// finds a dialog to close.
								openWritDlg();
								DownLoadManager.getInstances()
										.stopALLDownLoadTask(stopCallBack);

							}
						})
				.setNoButton(
						AppContextHolder.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								stopDownDialog.dismiss();
								stopDownDialog = null;
							}
						});

		stopDownDialog = builder.create();
		// mContext must be an Activity here and in openWritDlg, or these casts throw
		// ClassCastException.
		stopDownDialog.setOwnerActivity((Activity) mContext);
		// Not cancelable, so the user must pick one of the two buttons.
		stopDownDialog.setCancelable(false);
		stopDownDialog.show();
	}

	public void openWritDlg() {
		WaitDlg.Builder builder = new WaitDlg.Builder(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.str_information))
				.setMessage(
				AppContextHolder.getString(R.string.stoping_download_ecu));
		dialog = builder.create();
		dialog.setOwnerActivity((Activity) mContext);
		dialog.setCancelable(false);
		// The dialog is stored even when it is not shown, so closeStopWritDlg still dismisses and
		// clears it.
		if (!((Activity) mContext).isFinishing()) {
			dialog.show();
		}
	}

	public void closeStopWritDlg() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public boolean hasDownLoadTask() {
		// Asks the download manager singleton whether any task exists; used to guard going back.
		return DownLoadManager.getInstances().hasDownLoadTask();
	}
}
