/*
 * Screen where the user picks numeric data streams, up to five of them, and sets a condition on
 * each before moving to the drive-record data stream step. The right grid shows every numeric
 * stream from ModelRegistry and the left list holds the chosen ones. One Handler is shared by both
 * adapters: message 1003 carries a stream whose selected flag has changed and adds it to or
 * removes it from the left list, and message 1001 drops a stream from the left list and clears its
 * flag on the right. The shown total is selectedCounts plus leftSelCounts, which is also copied
 * into StoragePaths.lastErrorCode, and Next is enabled only for totals of 1 to 5. The search
 * filters the right list in place, and clearing the search rebuilds it.
 */
package com.yx.uilib.datastream;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DSstrikeLeftAdapter;
import com.yx.uilib.adapter.DSstrikeRightAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DSselectStrikeDlg extends BaseActivity implements OnClickListener {

    private String strLabel;
    private String strFunctionID;
    private EditText etInput;
    TextView dtc_counts;
    Button next_step;
    ImageView ivDelete;
    /**
     * Chosen streams, each of which needs a condition before Next succeeds.
     */
    List<DataStreamInfo> dsLeftList;
    /**
     * Numeric streams shown in the grid; the search shrinks this list in place.
     */
    List<DataStreamInfo> dsRightList;
    private ListView left_dtcCodes;
    private GridView right_dtcCodes;
    DSstrikeLeftAdapter dSstrikeLeftAdapter;
    DSstrikeRightAdapter DSstrikeRightAdapter;
    private Button return_step;
    private Handler handler;
    private ImageView btnSearch;
    private ArrayList<String> condsIDS;
    /**
     * Taken from arg1 of message 1003; leftSelCounts below comes from arg1 of message 1001, and
     * the two are added for display.
     */
    int selectedCounts=0;
    int leftSelCounts=0;
    
    private String sysPath;
    
    /**
     * Rebuilds the right list from every registry stream. A stream already in the left list is
     * marked selected; any other stream is unmarked and its condition erased. Only numeric-type
     * streams are added to the list, whatever their flag.
     */
    final void dealListData()
    {
        dsRightList.clear();
        for (DataStreamInfo info : ModelRegistry.getStreamInfoByIndex().values())
        {
            // The size check skips the contains scan when nothing is chosen.
            if(dsLeftList.size()>0 && dsLeftList.contains(info))
            {
                info.setDriveRecordSel(true);
            }
            else
            {
                info.setDriveRecordSel(false);
                info.setDsConditition(null);
            }
            if (info.isBNumericTypes())
            {
                dsRightList.add(info);
            }
        }
    }
    
    private void initSystemPath()
    {
        // With no report path the title is left unset and sysPath stays null, so Next passes a
        // null "sysPath" extra.
        if (StoragePaths.reportPath != null)
        {
            sysPath = getResources().getString(R.string.Ds_choose_list) + ">" 
                    + getResources().getString(R.string.set_ds_condition);
            initTitle(StoragePaths.reportPath + ">" + sysPath);
            titleLinearLayout.setVisibility(View.VISIBLE);
        }
    }
    private void initTitleView()
    {
        initTitleBarLeftButton();
        initTitleBarRightButton();
        initSystemPath();
    }

    private void initView() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1001:
                    DataStreamInfo stream = (DataStreamInfo) msg.obj;
                    leftSelCounts = msg.arg1;
                    // Example: 3 from the grid plus 1 from the list gives 4, so Next is enabled; a
                    // total of 6 or of 0 disables it.
                    int totalCounts = selectedCounts+leftSelCounts;
                    dtc_counts.setText(totalCounts + "");
                    StoragePaths.lastErrorCode = totalCounts;
                    if (totalCounts <= 5 && totalCounts > 0) {
                        next_step.setEnabled(true);
                    } else {
                        next_step.setEnabled(false);
                    }
                    // The condition is erased before removal, so a stream that is chosen again
                    // starts without one.
                    stream.setDsConditition(null);
                    dsLeftList.remove(stream);// 刷新左边的list
                    dSstrikeLeftAdapter.notifyDataSetChanged();
    
                    for (DataStreamInfo info : dsRightList) {
                        if (info.getStrID() == stream.getStrID()) {
                            info.setDriveRecordSel(false);// 刷新右边的list
                        }
                    }
                    // Both lists are refreshed here, because this message changes both the left
                    // list and the right-side flags.
                    DSstrikeRightAdapter.notifyDataSetChanged();
                    break;
                case 1003:
                    DataStreamInfo dsInfo = (DataStreamInfo) msg.obj;
                    selectedCounts = msg.arg1;
                    totalCounts = selectedCounts + leftSelCounts;
                    dtc_counts.setText(totalCounts + "");
                    StoragePaths.lastErrorCode = totalCounts;
                    if (totalCounts <= 5 && totalCounts > 0) {
                        next_step.setEnabled(true);
                    } else {
                        next_step.setEnabled(false);
                    }
                    // The contains check keeps a stream from appearing twice in the left list;
                    // unselecting also erases its condition.
                    if (dsInfo.isDriveRecordSel()) {
                        if (!dsLeftList.contains(dsInfo)) {
                            dsLeftList.add(dsInfo);
                        }
                    } else {
                        dsInfo.setDsConditition(null);
                        dsLeftList.remove(dsInfo);
                    }
                    dSstrikeLeftAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
                }
            }
        };
        dealListData();
        dSstrikeLeftAdapter = new DSstrikeLeftAdapter(DSselectStrikeDlg.this, handler, dsLeftList);
        left_dtcCodes.setAdapter(dSstrikeLeftAdapter);
        DSstrikeRightAdapter = new DSstrikeRightAdapter(DSselectStrikeDlg.this, handler, dsRightList);
        right_dtcCodes.setAdapter(DSstrikeRightAdapter);
    }

    // 根据条件进行 检索
    private void searchResultwithCondition(String info) {

        // Removal is done on the shown list itself, so each search narrows the previous result.
        // Only dealListData brings back the full set. Matching ignores case: "temp" keeps a
        // caption such as "Coolant TEMP".
        Iterator<DataStreamInfo> iterator = dsRightList.iterator();
        while (iterator.hasNext()) {
            DataStreamInfo l = iterator.next();
            if (!l.getStrCaption().toUpperCase().contains(info.toUpperCase())) {
                iterator.remove();
            }
        }
        DSstrikeRightAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.next_step) {
                // A new id list is built on each tap. The first chosen stream without a condition
                // opens a dialog and stops the tap before the next screen starts.
                condsIDS = new ArrayList<String>();
                for (DataStreamInfo info : dsLeftList)
                {
                    if(info.getDsConditition() == null)
                    {
                        DlgUtils.showInformationDlg(this, this.getResources().getString(R.string.set_all_conditions));
                        return;
                    }
                    condsIDS.add(info.getStrID());
                }
                Intent intent1 = new Intent();
                intent1.putExtra("UseLabel", strLabel);
                intent1.putExtra("FunctionID", strFunctionID);
                // The next screen gets type 0 together with the condition ids and the title path.
                intent1.putExtra("type", 0);
                intent1.putStringArrayListExtra("condsIDS", condsIDS);
                intent1.putExtra("sysPath", sysPath);
                YxApplication.getACInstance().startActivityDriveRecordDatastreamSelectDlg(this,intent1);
        } else if (viewId == R.id.return_step) {
                // When the remote status equals 2, a wait dialog is shown and remote message 10 is
                // sent with this class name instead of closing the screen.
                if(RemoteMessage.remoteStatus==2)
                {
                    DlgUtils.showWritDlg(DSselectStrikeDlg.this);
                    RemoteMessage message=new RemoteMessage(10);
                    message.setArg1(this.getClass().getName());
                    message.sendMsg();
                }else
                {
                    finish();
                }
        } else if (viewId == R.id.search_iv_delete) {
                etInput.setText("");
                ivDelete.setVisibility(View.GONE);
                // Clearing the search rebuilds the full right list; dealListData keeps the flags
                // in line with the left list.
                dealListData();
                DSstrikeRightAdapter.notifyDataSetChanged();
        } else if (viewId == R.id.search_btn) {
                String info2 = etInput.getText().toString();
                // An empty keyword only shows a toast, so the list is never filtered by an empty
                // string.
                if (info2 == null || "".equals(info2))
                {
                    ToastUtils.showToast(DSselectStrikeDlg.this, R.string.input_keywords);
                }else
                {
                    searchResultwithCondition(info2);
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout variant depends on the shared isFirstRun flag, not on the device orientation.
        if (StoragePaths.isFirstRun)
        {
            setContentView(R.layout.activity_ds_strike_land);
        } else {
            setContentView(R.layout.activity_ds_strike);
        }
        Intent intent = getIntent();
        strLabel = intent.getStringExtra("UseLabel");
        strFunctionID = intent.getStringExtra("FunctionID");
        dtc_counts = (TextView) findViewById(R.id.dtc_counts);
        next_step = (Button) findViewById(R.id.next_step);
        return_step = (Button) findViewById(R.id.return_step);
        left_dtcCodes = (ListView) findViewById(R.id.left_dtcCodes);
        right_dtcCodes = (GridView) findViewById(R.id.right_dtcCodes);
        etInput = (EditText) findViewById(R.id.search_et_input);
        ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
        btnSearch = (ImageView) findViewById(R.id.search_btn);
        next_step.setOnClickListener(this);
        return_step.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        EditChangedListener editChangedListener = new EditChangedListener(DSselectStrikeDlg.this);
        etInput.addTextChangedListener(editChangedListener);
        etInput.setOnClickListener(this);
        // The lists must exist before initView, because dealListData and both adapters use them.
        dsLeftList = new ArrayList<DataStreamInfo>();
        dsRightList = new ArrayList<DataStreamInfo>();
        // The shared counter is reset because it mirrors this screen's total.
        StoragePaths.lastErrorCode=0;
        initTitleView();
        initView();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // When the user comes back from the next screen, the right-side flags are synced to the
        // left list again; only the left adapter is refreshed here.
        for (DataStreamInfo info : dsRightList)
        {
            if (dsLeftList.contains(info))
            {
                info.setDriveRecordSel(true);
            } else
            {
                info.setDriveRecordSel(false);
            }
        }
        dSstrikeLeftAdapter.notifyDataSetChanged();
    }

    /**
     * edittext 监听事件
     *
     */
    static class EditChangedListener implements TextWatcher {
        /**
         * Keeps a reference to the activity and reaches its fields directly, so it has to be
         * created after those fields are set.
         */
        DSselectStrikeDlg activity;

        EditChangedListener(DSselectStrikeDlg activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text that is not empty shows the delete icon. Emptying the box hides the icon and
            // restores the full right list, the same as the delete button.
            if (!"".equals(s.toString())) {
                activity.ivDelete.setVisibility(View.VISIBLE);
            } else {
                activity.ivDelete.setVisibility(View.GONE);
                activity.dealListData();
                activity.DSstrikeRightAdapter.notifyDataSetChanged();
            }
        }
    }
}
