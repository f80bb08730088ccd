/*
 * Shows the children of a diagnosis menu as a grid and sends each tap either to local menu
 * handling or to a remote diagnosis session. onCreate sets up the title bar from the caption extra
 * first, and then initView reads the menu, path and caption extras, builds a MenuManager and fills
 * the adapter with the children reordered by CheckPermissionUtil. A tap on an entry that fails the
 * permission check opens a pay prompt. Otherwise, the controlling side sends the position as
 * command 52 and waits for the peer's 58 reply, which arrives through onSubEvent. Resume, stop and
 * unhandled remote events are passed on to the MenuManager created in initView.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.ClickUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.adapter.GridMenuAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.diagnosis.engine.MenuManager;
import com.yx.uilib.utils.CheckPermissionUtil;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.wxapi.WXPayActivity;

import java.util.List;

/**
 * Grid layout.
 *
 */
public class GridMenuActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Column counts for the grid: 3 in portrait and 4 in landscape.
     */
    public static final int PROT_NUM = 3;
    public static final int LAND_NUM = 4;
    private GridMenuAdapter adapter;

    private Handler mHandler = new Handler();
    private GridView mGridView;
    private int mColumns = PROT_NUM;
    private MenuManager mMenuManager;
    private String currentPath;
    private List<Menu> mMenuList;
    private String titleLog="";
    /**
     * Grid positions index this permission-sorted list, not mMenuList, so the adapter and
     * onItemClick must both use it.
     */
    private List<Menu> sortMenuList;

    /**
     * Keeps only the text after the last '>' of the caption extra as the visible title and as
     * titleLog; the caption extra must be present, because contains is called on it directly.
     */
    private void initTitleBar() {
        initTitleBarLeftButton();
        initTitleBarRightButton();
        TextView titleText = (TextView) findViewById(R.id.title_text);
        String caption= getIntent().getStringExtra(StoragePaths.diagnosisCaptionKey);
        // For example, "Engine>ECU>Read" gives "Read", while a caption with no '>' is used whole.
        if (caption.contains(">")) {
            String  titleT = caption.substring(caption.lastIndexOf(">") + 1, caption.length());
            titleText.setText(titleT);
            titleLog  = titleT;
         } else {
            titleText.setText(caption);
            titleLog  = caption;
        }
    }

    private void initView() {
        RelativeLayout footerView = (RelativeLayout) findViewById(R.id.footerview);
        // The footer and its screen-recorder tip are set up only for this one searchPath value.
        if(StoragePaths.searchPath.equals("D60-BAIC-WEVAN-Android")){
            if(footerView!=null)
                footerView.setVisibility(View.VISIBLE);
            NewtipScreenRecorder();
            initfooter();
        }
        
        mColumns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? LAND_NUM : PROT_NUM;

        mGridView = (GridView) findViewById(R.id.grid_view);
        mGridView.setNumColumns(mColumns);
        // A transparent selector hides the grid's default press highlight.
        mGridView.setSelector(new ColorDrawable(0));
        //get data
        Menu menu = (Menu) getIntent().getSerializableExtra("menu");
        String caption = getIntent().getStringExtra(StoragePaths.diagnosisCaptionKey);
        String captionId = getIntent().getStringExtra(StoragePaths.sysResPath);
        if (!TextUtils.isEmpty(caption)) {
            initTitle(caption);
        }
		// While a vehicle series is set, the caption is stored under it in ActivityStackManager,
		// and onDestroy removes it again.
		if (!TextUtils.isEmpty(StoragePaths.vehicleSeries)) {        
			application.getActivityManager();
			ActivityStackManager.putString(StoragePaths.vehicleSeries, caption);
		}
        
        currentPath = getIntent().getStringExtra(StoragePaths.diagnosisPathKey);

        mMenuManager = new MenuManager(this, menu, currentPath, mHandler);
        mMenuManager.setmCaption(caption);
        mMenuManager.setmCaptionID(captionId);

        mMenuList = menu.getChilds();
        // The adapter gets the sorted list, so a clicked position maps to the same Menu that
        // onItemClick reads back.
        sortMenuList = CheckPermissionUtil.sortByPermission(mMenuList);
        adapter = new GridMenuAdapter(this, sortMenuList,currentPath);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);

    }

    /**
     * The prompt can't be dismissed by back or outside touch: "sure" opens WXPayActivity and
     * "cancel" only closes it.
     */
    private void showPayDialog() {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(R.string.is_pay)
                .setYesButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(GridMenuActivity.this, WXPayActivity.class);
                        startActivity(intent);
                    }
                })
                .setNoButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the column count is recomputed, so the adapter and its data are kept across the
        // rotation.
        int displayMenuNum = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? LAND_NUM : PROT_NUM;
        mColumns = displayMenuNum;
        mGridView.setNumColumns(mColumns);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_menu);
        initTitleBar();
        initView();
        // Logs the screen entry as message 50 with code "1025", using the titleLog that
        // initTitleBar has already set, so initTitleBar must run first.
        if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1025", titleLog)));
        }
    }

	@Override
	protected void onDestroy() {
		if (!TextUtils.isEmpty(StoragePaths.vehicleSeries)) {        
			application.getActivityManager();
			ActivityStackManager.removeString(StoragePaths.vehicleSeries);
		}
		super.onDestroy();
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated taps within the fast-click window are ignored, so a menu can't be opened twice.
        if (!ClickUtils.isFastClick(view.getId())) {
            Menu menu=sortMenuList.get(position);
            // The pay prompt is skipped entirely for the WEVAN searchPath, whatever the permission
            // result.
            if(!"D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath) && CheckPermissionUtil.checkPermission(menu)){
                showPayDialog();
            }else {
                // The focus mark moves to the tapped cell before dispatch, so the grid shows the
                // choice even while the remote side is still pending.
                adapter.setLastFocusPos(position);
                adapter.notifyDataSetChanged();
                // The controlling side doesn't act right away: it sends command 52 with the
                // position and shows a waiting dialog until the peer replies with 58.
                if (RemoteMessage.isControl()){
                    RemoteMessage remoteMessage =new RemoteMessage(52);
                    remoteMessage.setArg0(position);
                    remoteMessage.sendMsg();
                    DlgUtils.showWritDlg(this);
                }else {
                    mMenuManager.handleMenuClick(position);
                }
            }
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//远程诊断过程中，按返回键提示是否退出
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// The exit prompt applies only to a controlling CLASSIC remote session, outside the
			// three BAIC searchPath values, and only when no other GridMenuActivity is below the
			// top of the stack.
			if (RemoteMessage.isControl() && StoragePaths.pendingMessage.equalsIgnoreCase("CLASSIC")) {
                if (!"D60-BAIC-Android".equals(StoragePaths.searchPath) && !"D60-BAICEN-Android".equals(StoragePaths.searchPath) && !"D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {
                    //检查activity栈中是否有来源于本activity,如果没有,则提示
                    if (!ActivityStackManager.getInstance().hasSameClassBelowTop(this)) {
                        showExitControlDialog();
                        // Returning true consumes the back key, so the activity stays open while
                        // the dialog asks whether to leave.
                        return true;
                    }
                }
            }
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
    protected void onResume() {
        super.onResume();
        // mMenuManager is created in onCreate, so it already exists by the time onResume runs.
        mMenuManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMenuManager.onStop();
    }

    @Override
    protected void onSubEvent(RemoteBean remoteBean) {
        int subCode = remoteBean.getCommand();
        int position= remoteBean.getArg0();
        // Command 52 is the request from the controlling side: this side opens the menu and
        // replies with 58. Command 58 is that reply: the controller opens the same menu and closes
        // its waiting dialog. All other commands go to the MenuManager.
        switch (subCode) {
            case 52:
                mMenuManager.handleMenuClick(position);
                RemoteMessage remoteMessage=new RemoteMessage(58);
                remoteMessage.setArg0(position);
                remoteMessage.sendMsg();
                break;
            case 58:
                mMenuManager.handleMenuClick(position);
                DlgUtils.disMissDlg();
                break;
            default:
                mMenuManager.onSubEvent(remoteBean);
                break;
        }
    }
}
