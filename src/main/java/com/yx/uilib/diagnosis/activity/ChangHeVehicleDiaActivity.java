/*
 * A diagnosis screen that shows the children of the Menu passed in the intent as a grid and hands
 * each tap to a MenuManager built from the same menu, path and caption extras. Grid entries follow
 * the order from CheckPermissionUtil.sortByPermission, and every click position indexes that
 * sorted list. Under remote control a tap is not run locally: it is sent to the peer as command 52
 * and a wait dialog is shown. onSubEvent answers 52 by running the click and replying 58, and
 * answers 58 by running the click and closing the dialog. onResume and onStop are passed on to the
 * MenuManager, which initView creates during onCreate.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.ClickUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.adapter.ChangHeGridMenuAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.diagnosis.engine.MenuManager;
import com.yx.uilib.utils.CheckPermissionUtil;
import com.yx.uilib.utils.DisplayUtil;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;
import com.yx.uilib.wxapi.WXPayActivity;

import java.util.List;

public class ChangHeVehicleDiaActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private GridView baic_gridview;
	private List<Menu> mMenuList;
	private List<Menu> sortMenuList;
	private ChangHeGridMenuAdapter adapter;
	private String currentPath;
	private Handler mHandler = new Handler();
	private MenuManager mMenuManager;

	private void initTitleView() {
		initTitleBarLeftButton();
		initTitleBarRightButton();

		String title;
		title=getResources().getString(R.string.log_save);

		initTitle(title);

	}

	private void initView() {

		NewtipScreenRecorder();
		baic_gridview = (GridView) findViewById(R.id.baic_gridview);

		// The intent must carry a "menu" extra, because menu.getChilds() below is called on it
		// without a null check.
		Menu menu = (Menu) getIntent().getSerializableExtra("menu");

		String motherCaption = getIntent().getStringExtra(StoragePaths.diagnosisCaptionKey);
		// The caption ID comes from the extra keyed by StoragePaths.sysResPath, not from a
		// caption-specific key.
		String motherCaptionID = getIntent().getStringExtra(
				StoragePaths.sysResPath);
		currentPath = getIntent().getStringExtra(StoragePaths.diagnosisPathKey);

		mMenuManager = new MenuManager(this, menu, currentPath, mHandler);
		mMenuManager.setmCaption(motherCaption);
		mMenuManager.setmCaptionID(motherCaptionID);

		mMenuList = menu.getChilds();
		// Only sortMenuList reaches the adapter, so both the grid and onItemClick work on sorted
		// positions; mMenuList is kept in its unsorted order.
		sortMenuList = CheckPermissionUtil.sortByPermission(mMenuList);

		List<Integer> list = DisplayUtil.getRealScreenRelatedInformation(this);
		adapter = new ChangHeGridMenuAdapter(this, sortMenuList, currentPath, list);
		baic_gridview.setAdapter(adapter);
		baic_gridview.setOnItemClickListener(this);

	}

	private void showPayDialog(){
		
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.str_information));

		builder.setMessage(R.string.is_pay)
		.setYesButton(
						getResources().getString(R.string.sure),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									int which) {
								
								dialog.dismiss();
								
								Intent intent = new Intent(ChangHeVehicleDiaActivity.this,WXPayActivity.class);
								startActivity(intent);
				
							}
						})
				.setNoButton(
						getResources()
								.getString(R.string.cancel),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		
				QuestionDlg dlg = builder.create();
				dlg.setOwnerActivity(this);
				// With cancel disabled, Back and outside touches cannot close the dialog; only the
				// sure or cancel button can.
				dlg.setCancelable(false);
				dlg.show();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changhe_vehicledia);
		initTitleView();
		initView();

		initfooter();
	}

	@Override
	protected void onDestroy() {

		// The stack manager's record of the current vehicle series is removed only when a series
		// is set, and this happens before the base class tears down.
		if (!TextUtils.isEmpty(StoragePaths.vehicleSeries)) {
			application.getActivityManager();
			ActivityStackManager.removeString(StoragePaths.vehicleSeries);
		}
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Repeated taps arriving too fast for the same view id are dropped.
		if (ClickUtils.isFastClick(v.getId()))
			return;
		// checkPermission returning true means the entry is blocked, and that branch only shows
		// the no_use_permission toast.
		if (!CheckPermissionUtil.checkPermission(sortMenuList.get(position))) {
			 // The tapped cell is highlighted before the click is dispatched, in both the local
			 // and the remote branch.
			 adapter.setLastFocusPos(position);
             adapter.notifyDataSetChanged();
			
			// In control mode the position travels as command 52, and the wait dialog stays up
			// until the peer echoes command 58 back.
			if (RemoteMessage.isControl()) {
				RemoteMessage msg = new RemoteMessage(52);
				msg.setArg0(position);
				msg.sendMsg();
				DlgUtils.showWritDlg(this);
			} else {
				mMenuManager.handleMenuClick(position);
			}
		} else {
			ToastUtils.showToast(this, R.string.no_use_permission);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isIntercept = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// pendingMessage must be non-null here because equalsIgnoreCase is called on it. When
			// this is the lowest instance of the activity in the stack, Back asks to leave remote
			// control and the key is consumed. Otherwise Back behaves as usual.
			if (RemoteMessage.isControl()
					&& StoragePaths.pendingMessage
							.equalsIgnoreCase("CLASSIC")) {
               boolean isHasSameClassBelowTop= ActivityStackManager.getInstance().hasSameClassBelowTop(this);
				if (!isHasSameClassBelowTop)
				{
					showExitControlDialog();
					isIntercept = true;
				}
				else
					isIntercept = super.onKeyDown(keyCode, event);
			}else
			isIntercept = super.onKeyDown(keyCode, event);
		}
		else
			isIntercept = super.onKeyDown(keyCode, event);

		return isIntercept;
	}

	@Override
	protected void onResume() {

		super.onResume();
		mMenuManager.onResume();
	}

	@Override
	protected void onStop() {

		super.onStop();
		mMenuManager.onStop();

	}

	@Override
	protected void onSubEvent(RemoteBean remoteBean) {
		switch (remoteBean.getCommand()) {

		// When the peer sends 52, the same menu click runs locally. The position is then echoed
		// back as 58 so the sender runs it too and closes its wait dialog.
		case 52:
			int position = remoteBean.getArg0();
			mMenuManager.handleMenuClick(position);
			RemoteMessage msg = new RemoteMessage(58);
			msg.setArg0(position);
			msg.sendMsg();
			break;

		case 58:
			mMenuManager.handleMenuClick(remoteBean.getArg0());
			DlgUtils.disMissDlg();
			break;

		default:
			// Every other remote command is left to the MenuManager.
			mMenuManager.onSubEvent(remoteBean);
			break;
		}

	}



}
