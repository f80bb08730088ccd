/*
 * Shows the child menus of the Menu passed in the intent as a grid, ordered by
 * CheckPermissionUtil, and hands taps to a MenuManager built from the same intent extras. In
 * remote-control mode a tap is not run locally. Instead it sends message 52 with the grid position
 * and shows a wait dialog. The other side runs that position and answers with 58, and only then
 * does this side run it too and close the dialog. Resume, stop and all other remote events are
 * forwarded to MenuManager.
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
import com.yx.uilib.adapter.BaicGridMenuAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.diagnosis.engine.MenuManager;
import com.yx.uilib.utils.CheckPermissionUtil;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;
import com.yx.uilib.wxapi.WXPayActivity;

import java.util.List;

public class BaicVehicleDiaActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

    private GridView baic_gridview;
    private BaicGridMenuAdapter adapter;
    private List<Menu> mMenuList;
    private List<Menu> sortMenuList;
    private MenuManager mMenuManager;
    private String currentPath;
    /**
     * Main-thread handler handed to MenuManager.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baic_vehicledia);
        initTitleView();
        initView();
    }

    // 初始化标题栏
    private void initTitleView()
    {
        initTitleBarLeftButton();
        initTitleBarRightButton();
        String str = getResources().getString(R.string.log_save);
        initTitle(str);
    }

    private void initView()
    {
        baic_gridview = (GridView) findViewById(R.id.baic_gridview);
        // The intent must carry a Menu; its children fill the grid, and the caption, caption id
        // and path extras configure MenuManager.
        Menu menu = (Menu) getIntent().getSerializableExtra("menu");
        String caption = getIntent().getStringExtra(StoragePaths.diagnosisCaptionKey);
        String captionId = getIntent().getStringExtra(StoragePaths.sysResPath);
        currentPath = getIntent().getStringExtra(StoragePaths.diagnosisPathKey);
        mMenuManager = new MenuManager(this, menu, currentPath, mHandler);
        mMenuManager.setmCaption(caption);
        mMenuManager.setmCaptionID(captionId);

        mMenuList = menu.getChilds();
        // The grid shows the permission-sorted list, so click positions index sortMenuList rather
        // than mMenuList.
        sortMenuList = CheckPermissionUtil.sortByPermission(mMenuList);

        adapter = new BaicGridMenuAdapter(this, sortMenuList, currentPath);
        baic_gridview.setAdapter(adapter);
        baic_gridview.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        // Removes the vehicle series entry from the activity manager when one is set, before the
        // normal teardown.
        if(!TextUtils.isEmpty(StoragePaths.vehicleSeries))
        {
            application.getActivityManager().removeString(StoragePaths.vehicleSeries);
        }
        super.onDestroy();
    }

    /**
     * Asks whether to pay; yes opens WXPayActivity, and no only closes the dialog.
     */
    private void showPayDialog()
    {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(BaicVehicleDiaActivity.this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(R.string.is_pay).setYesButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                Intent intent = new Intent(BaicVehicleDiaActivity.this, WXPayActivity.class);
                startActivity(intent);
            }
        }).setNoButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                return;
            }
        });

        QuestionDlg dlg = builder.create();
        dlg.setOwnerActivity(this);
        dlg.setCancelable(false);
        dlg.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Drops repeated taps that ClickUtils judges too fast for this view id.
        if(ClickUtils.isFastClick(view.getId()))
        {
            return;
        }
        Menu item = sortMenuList.get(position);
        // A true result means the item may not be used, so a toast is shown and nothing runs.
        if(CheckPermissionUtil.checkPermission(item))
        {
            ToastUtils.showToast(this, R.string.no_use_permission);
            return;
        }
        // Highlights the tapped cell before the click is handled.
        adapter.setLastFocusPos(position);
        adapter.notifyDataSetChanged();
        if(!RemoteMessage.isControl())
        {
            mMenuManager.handleMenuClick(position);
        }
        else
        {
            // 主控发送请求从控运行相同的决策树
            RemoteMessage msg = new RemoteMessage(52);
            msg.setArg0(position);
            msg.sendMsg();

            // The wait dialog stays open until the 58 reply arrives in onSubEvent.
            DlgUtils.showWritDlg(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = false;
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // In control mode with pendingMessage "CLASSIC", pressing back on the lowest instance
            // of this screen asks whether to leave control instead of closing, and the event is
            // consumed.
            if(RemoteMessage.isControl() && StoragePaths.pendingMessage.equalsIgnoreCase("CLASSIC") && !ActivityStackManager.getInstance().hasSameClassBelowTop(this))
            {
                showExitControlDialog();
                flag = true;
            }
            else
            {
                flag = super.onKeyDown(keyCode, event);
            }
        }
        else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // MenuManager follows the activity's resume, and onStop below forwards the stop the same
        // way.
        mMenuManager.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        mMenuManager.onStop();
    }

    @Override
    protected void onSubEvent(RemoteBean remoteBean)
    {
        int command = remoteBean.getCommand();
        // For both commands, arg0 carries the tapped grid position.
        int arg2 = remoteBean.getArg0();
        switch(command)
        {
            // 接收主控菜单的焦点位置信息消息
            case 52:
                int clickPos = arg2;
                // The controlled side runs the same position, then confirms with 58 so the
                // controller can run it as well.
                mMenuManager.handleMenuClick(clickPos);
                // 给主控发送相同的决策树响应
                RemoteMessage msg = new RemoteMessage(58);
                msg.setArg0(clickPos);

                msg.sendMsg();
                break;
            // 主控收到从控运行相同决策树的响应
            case 58:
                int pos = arg2;
                mMenuManager.handleMenuClick(pos);
                DlgUtils.disMissDlg();
                break;
            default:
                // Any other command is left to MenuManager.
                mMenuManager.onSubEvent(remoteBean);
        }
    }

}
