/*
 * Lists the stored versions of one diagnosis resource, chosen by the item_id extra, and lets the
 * user switch versions by reinstalling an archive. initList reads the versions from
 * VersionManagerHelper and marks the one equal to curr_version as installed. mHandler, which is
 * passed to the adapter, runs InstallTask when it gets message 1 carrying the chosen
 * DiagnosisBean. The task unpacks the archive off the main thread, moves the installed mark to
 * that bean, saves the new current version, and then refreshes the list.
 */
package com.yx.uilib.upgrade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.util.ArrayList;

public class VersionMngActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "VersionMngActivity";
	private ImageView back;
	
	private TextView titleTextView;
	VersionMngAdapter mAdapter;
	private ListView mListView;
	ArrayList<DiagnosisBean> mList;
	private String id;
	private String currVersion;
	
	VersionManagerHelper mOpenHelper;
	
	/**
	 * Code 1 is the only handled message, and msg.obj must hold the selected DiagnosisBean.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DiagnosisBean bean = (DiagnosisBean) msg.obj;
				new InstallTask(VersionMngActivity.this,bean ).execute(0);
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * Shows a wait dialog before the background step and dismisses it afterwards. It then redraws
	 * the list, because the background step changed the entry states.
	 */
	private static class InstallTask extends AsyncTask<Integer, Integer, Integer>{
		
		
		public InstallTask(VersionMngActivity activity, DiagnosisBean mBean) {
			super();
			this.activity = activity;
			this.mBean = mBean;
			srcPathString =this.mBean.getSrcPath();
			unzipPathString = this.mBean.getUnzipPath();
		}

		private final VersionMngActivity activity;
		private DiagnosisBean mBean;
		String srcPathString;
		String unzipPathString;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DlgUtils.showWritDlg(activity);
		}
		@Override
		protected Integer doInBackground(Integer... params) {
			// A delete flag of 1 clears the unzip folder, except menu XML, before extracting.
			// Every entry is then reset to state 0 and the chosen one set to 2, moving the
			// installed mark. Always returns null, and onPostExecute ignores the result.
			if(mBean.getDeleteFlag()==1){
    			FileUtils.deleteExceptMenuXml(unzipPathString);
    		}
    		FileUtils.unzipFileSafely(srcPathString, unzipPathString);
    		for(int i=0;i<activity.mList.size();i++){
    			activity.mList.get(i).setVersionState(0);
    		}
    		mBean.setVersionState(2);
    		// Stores the chosen version as current for this id and type, then refreshes the
    		// diagnosis version information from StoragePaths.diagnosisMap.
    		activity.mOpenHelper.updateCurrVersion(mBean.getId(), mBean.getType(), mBean.getCurrentVerion());
    		DiagnosisLogger.getInstances(activity).getDiagVersion(StoragePaths.diagnosisMap);
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			DlgUtils.disMissDlg();
			activity.mAdapter.notifyDataSetChanged();
		}
		
	}
	
	
	/**
	 * 初始化列表
	 */
	private void initList(){
		// A null or empty result leaves mList as it was, which is still empty from onCreate. The
		// loop edits the same objects just added to mList, so the marks appear in the list. A null
		// curr_version matches nothing, and every entry gets 0.
		ArrayList<DiagnosisBean> mDiagnosisBeans = mOpenHelper.queryCurrResVersion(id, UpgradeVehicleService.DIAGNOSISTYPE);
		if(mDiagnosisBeans!=null&&mDiagnosisBeans.size()>0){
			mList.clear();
			mList.addAll(mDiagnosisBeans);
			for(DiagnosisBean mBean : mDiagnosisBeans){
				if(mBean.getCurrentVerion().equals(currVersion)){
					mBean.setVersionState(2);//已经安装了
				}else{
					mBean.setVersionState(0);//没有安装
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	
	  /**
     * 初始化标题View
     */
    private void initTitleView() {
        back = (ImageView) findViewById(R.id.titlebar_back);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(getResources().getString(R.string.version_manager));
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_title);
        titleLayout.setVisibility(View.INVISIBLE);  
        back.setOnClickListener(this);
    }

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_mng);
		id = getIntent().getStringExtra("item_id");
		currVersion = getIntent().getStringExtra("curr_version");
		mListView = (ListView) findViewById(R.id.lv_upgrade);
		mList = new ArrayList<DiagnosisBean>();
		mAdapter = new VersionMngAdapter(this, mList,mHandler);
		mListView.setAdapter(mAdapter);
		
		initTitleView();

		mOpenHelper = VersionManagerHelper.getVersionManagerHelper(this);
		initList();
		// Sends an activity log entry only when the data service has a log handler.
		if(appContext.getDataService().diagnosisLogHandler!=null){
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1059", getResources().getString(R.string.version_manager))));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper obtained in onCreate.
		mOpenHelper.close();
	}
	
	
	@Override
    public void onClick(View v) {
        int id = v.getId();
       
        if (id == R.id.titlebar_back) {
            finish();
        }
    }

}
