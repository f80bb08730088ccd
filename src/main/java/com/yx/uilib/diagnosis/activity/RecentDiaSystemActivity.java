/*
 * Lists recently diagnosed systems from DiaSystemDao in a grid and lets the user reopen one or
 * clear the history. onCreate loads the records and builds the grid adapter over that same list. A
 * tap passes the record's path, path ID and a title to ActiveSystem, which starts either a demo or
 * a real activation. onResume reloads the records into the list and refreshes the grid. The clean
 * button asks for confirmation before the adapter deletes the history, and ActiveSystem follows
 * the activity's resume and stop.
 */
package com.yx.uilib.diagnosis.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.R;
import com.yx.uilib.adapter.RecentDiaSystemAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.db.bean.RecentSystemBean;
import com.yx.uilib.db.dao.DiaSystemDao;
import com.yx.uilib.diagnosis.engine.ActiveSystem;
import com.yx.uilib.utils.CreateActLogUtils;

import java.util.List;

public class RecentDiaSystemActivity extends BaseActivity implements View.OnClickListener {
    private DiaSystemDao           db;
    private GridView               grid_view;
    private TextView               button_clean;
    List<RecentSystemBean>         selectTop20Info;
    RecentDiaSystemAdapter         sysAdapter;
    ActiveSystem                   mActiveSystem;
    private Handler                mHandler = new Handler();
    private YxApplication          appContext;
    /**
     * Set in clearDiasys and nulled by either of its buttons after dismissing it.
     */
    Dialog                         clearDlg;

    private void initTitleView() {
        initTitleBarLeftButton();
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getResources().getString(R.string.leftmenu_system));
        LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
        // The normal title layout is hidden and the recent-systems title bar is shown instead.
        layout_title.setVisibility(View.GONE);
        LinearLayout titlebar_recent = (LinearLayout) findViewById(R.id.titlebar_recent);
        titlebar_recent.setVisibility(View.VISIBLE);
        button_clean = (TextView) findViewById(R.id.button_clean);
        button_clean.setOnClickListener(this);
    }

    public void clearDiasys() {

        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(
                getResources().getString(R.string.clear_recentdia_system))
                .setYesButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        clearDlg.dismiss();
                        clearDlg = null;
                        // Deletion goes through the adapter, and the grid is redrawn right after.
                        sysAdapter.deleAllSystemInfo();
                        sysAdapter.notifyDataSetChanged();
                    }
                })
                .setNoButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        clearDlg.dismiss();
                        clearDlg = null;
                    }
                });
        clearDlg = builder.create();
        clearDlg.setOwnerActivity(this);
        clearDlg.setCancelable(false);
        clearDlg.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_clean) {
            // An empty history only shows a toast, and no dialog is opened.
            if (selectTop20Info.size() == 0) {
                Toast.makeText(
                        appContext,
                        getResources().getString(R.string.no_recentdia_system), 
                        Toast.LENGTH_SHORT).show();
            } else {
                clearDiasys();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_diasystem);
        appContext = (YxApplication) getApplicationContext();
        initTitleBarLeftButton();
        mActiveSystem = new ActiveSystem(this, mHandler);
        db = new DiaSystemDao(appContext);
        // Loaded before the adapter is built, because both the adapter and the click handler read
        // this list.
        selectTop20Info = db.selectTop20Info();
        grid_view = (GridView) findViewById(R.id.grid_view_system);
        // A fully transparent color as the selector hides the default press highlight on grid
        // items.
        grid_view.setSelector(new ColorDrawable(0));
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // position indexes selectTop20Info, which stays in step with the adapter because
                // onResume refills this same list object.
                RecentSystemBean recentSystemBean = selectTop20Info.get(position);
                String sysPath = recentSystemBean.getSysPath();
                String sysPathID = recentSystemBean.getSysPathID();
                String[] captionArr = sysPath.split("/");
                // The title is the system label, then ">", then the stored name; for example a
                // label "System" and name "ABS" give "System>ABS".
                String title = getResources().getString(
                        R.string.leftmenu_system)
                        + ">" + recentSystemBean.getSysName();
                mActiveSystem.setTitle(title);
                mActiveSystem.setmPath(sysPath);
                mActiveSystem.setmPathID(sysPathID);
                // Records with isDemo equal to 1 open in demo mode, and any other value uses the
                // real activation.
                if(recentSystemBean.getIsDemo() == 1){
					mActiveSystem.handleDemoActive();
                }else{
                    mActiveSystem.active();
                }
            }
        });
        initTitleView();
        initTitle(getResources().getString(R.string.leftmenu_system));
        sysAdapter = new RecentDiaSystemAdapter(this, selectTop20Info);
        grid_view.setAdapter(sysAdapter);
        appContext.getDataService();
        // The opening of this screen is logged only when the diagnosis log handler exists.
        if (DataService.diagnosisLogHandler != null) {
            appContext.getDataService();
            DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
                                50, CreateActLogUtils.createActLog(
                                                "1064", getResources()
                                                		.getString(R.string.leftmenu_system))));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing and refilling, rather than assigning a new list, keeps the same list object
        // that the adapter and click listener were given, so changes made while away show up on
        // return.
        selectTop20Info.clear();
        selectTop20Info.addAll(db.selectTop20Info());
        sysAdapter.notifyDataSetChanged();
        mActiveSystem.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // ActiveSystem is stopped with the activity and resumed again in onResume.
        mActiveSystem.onStop();
    }


}
