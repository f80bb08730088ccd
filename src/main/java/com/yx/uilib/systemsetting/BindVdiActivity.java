/*
 * Lets the user bind a connected device to the company on the stored user record, using a serial
 * and an id read from the static StoragePaths fields. onCreate copies those fields and the pending
 * connection state, registers a receiver for the UPDATE_UI broadcast, then builds the views, loads
 * the user record and applies the layout for that state. The receiver calls updateVDIStates, which
 * re-reads the same static fields on each broadcast. The confirm button validates the inputs,
 * shows a waiting dialog and hands the request to BindVDIEngine, whose callback either saves the
 * binding flag and finishes or shows the error.
 */
package com.yx.uilib.systemsetting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.bindvdi.BindVdiResultBean;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.callback.OnBindVDICallBack;
import com.yx.uilib.engine.BindVDIEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class BindVdiActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTextView;

    private TextView vdi_notice;
    private TextView xpid_notice;
    private TextView bind_vdi_usb_state;
    private TextView bind_vdi_blue_state;

    private Button bind_vdi_ok;//申请认证按钮
    private EditText reg_company_edit;//公司
    private LinearLayout usbLayout;// usb点击布局
    private LinearLayout blueLayout;// 蓝牙点击布局
    private LinearLayout bind_vdi_usb;// usb显示
    private LinearLayout bind_vdi_blue;// 蓝牙显示

    private ImageView usbImageView;//usb状态图
    private ImageView blueImageView;

    private Button bluetooth_start;//跳转按钮
    private String vdisn;
    private String softhardid;
    private YxApplication baseApplication;
    private LinkReceiver linkReceiver;

    private int state;
    private UserInfoImpl userInfoImpl;
    private UserInfo userInfo;


    /**
     * Accepts only a non-empty run of CJK ideographs (U+4E00 to U+9FA5), ASCII letters and digits,
     * so "Acme01" passes while "Acme 01" or an empty string fails.
     */
    private boolean checkCompany(String company) {

        String regEx = "^[\u4e00-\u9fa5a-zA-Z0-9]+$";

        Pattern p = Pattern.compile(regEx);

        return p.matcher(company).matches();
    }


    /**
     * Must run after initView and initdata because it uses the views found there; state comes from
     * StoragePaths.pendingIndex in onCreate.
     */
    private void initLisener() {

        bind_vdi_ok.setOnClickListener(this);

        // In both the Bluetooth and USB cases the two choice layouts are disabled, so the user
        // cannot switch; any other state value leaves the layout as inflated.
        if (state == 2) {// 蓝牙
            usbLayout.setEnabled(false);
            usbLayout.setClickable(false);
            blueLayout.setEnabled(false);
            blueLayout.setClickable(false);

            blueImageView.setBackground(getResources().getDrawable(R.drawable.icon32_radio_active));
            bind_vdi_blue.setVisibility(View.VISIBLE);
            bind_vdi_usb.setVisibility(View.GONE);

            // The jump button is enabled only while the serial or the id is missing; for example,
            // a set name with a null code enables it, and with both known the user stays here to
            // bind.
            if (StoragePaths.selectedEcuName == null || StoragePaths.selectedEcuCode == null) {

                bluetooth_start.setEnabled(true);
            } else {
                bluetooth_start.setEnabled(false);
            }

        } if (state == 3) {// USB
            usbLayout.setEnabled(false);
            usbLayout.setClickable(false);
            blueLayout.setEnabled(false);
            blueLayout.setClickable(false);
            usbImageView.setBackground(getResources().getDrawable(R.drawable.icon32_radio_active));
            bind_vdi_usb.setVisibility(View.VISIBLE);
            bind_vdi_blue.setVisibility(View.GONE);
            if (StoragePaths.selectedEcuName == null || StoragePaths.selectedEcuCode == null) {

                bluetooth_start.setEnabled(true);
            } else {
                bluetooth_start.setEnabled(false);
            }


        }
        // Runs last so that the live connection status reported by the application overrides what
        // was set above from the pending state.
        updateVDIStates();
    }


    private void initView() {

        initTitleBarLeftButton();

        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(getResources().getString(R.string.bind_vdi));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_title);
        linearLayout.setVisibility(View.INVISIBLE);

        vdi_notice = (TextView) findViewById(R.id.vdi_notice);//VDI
        bind_vdi_ok = (Button) findViewById(R.id.bind_vdi_ok);//认证
        reg_company_edit = (EditText) findViewById(R.id.reg_company_edit);//公司

        //获取到布局控件
        usbLayout = (LinearLayout) findViewById(R.id.usb_layout);
        blueLayout = (LinearLayout) findViewById(R.id.blue_layout);
        xpid_notice = (TextView) findViewById(R.id.xpid_notice);
        usbImageView = (ImageView) findViewById(R.id.usb_image);
        blueImageView = (ImageView) findViewById(R.id.blue_image);

        bind_vdi_usb = (LinearLayout) findViewById(R.id.bind_vdi_usb);
        bind_vdi_usb_state = (TextView) findViewById(R.id.bind_vdi_usb_state);
        bind_vdi_blue = (LinearLayout) findViewById(R.id.bind_vdi_blue);
        bind_vdi_blue_state = (TextView) findViewById(R.id.bind_vdi_blue_state);

        bluetooth_start = (Button) findViewById(R.id.bluetooth_start);
        bluetooth_start.setOnClickListener(this);
        bind_vdi_usb.setOnClickListener(this);

    }

    private void initdata() {
        vdi_notice.setText(vdisn);
        xpid_notice.setText(softhardid);
        // Opens the user database only long enough to read the records, then closes it; at least
        // one record must exist because the first one is read and later sent with the binding.
        userInfoImpl = new UserInfoImpl(this);
        userInfo = userInfoImpl.findAll().get(0);
        userInfoImpl.closeDB();

        String companyName = userInfo.getCOMPANY();
        // A stored company name is shown read-only so that the binding uses the saved value; with
        // null or empty the user must type one.
        if (companyName != null && !"".equals(companyName)) {
            reg_company_edit.setText(companyName);
            reg_company_edit.setEnabled(false);
        } else {
            reg_company_edit.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bind_vdi_ok) {

            // The checks run in order and stop at the first failure with a toast: serial, id,
            // network, non-empty company, then company characters; the company text is trimmed, so
            // whitespace alone counts as empty.
            if (vdisn == null) {
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.no_get_vdi_sn), Toast.LENGTH_SHORT).show();
                return;
            } else if (softhardid == null) {
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.no_get_vdi_id), Toast.LENGTH_SHORT).show();
                return;
            } else if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, getResources()
                        .getString(R.string.network_no_connected), Toast.LENGTH_SHORT).show();
                return;
            } else if ("".equals(reg_company_edit.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.company_not_null), Toast.LENGTH_SHORT).show();
                return;
            } else if (!checkCompany(reg_company_edit.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.company_type_error), Toast.LENGTH_SHORT).show();
                return;
            }

            // The waiting dialog opens before the request and is closed in both callback paths.
            DlgUtils.showWritDlg(BindVdiActivity.this);
            BindVDIEngine bindVDIEngine = new BindVDIEngine();
            bindVDIEngine.bindVDI(reg_company_edit.getText().toString().trim(),
                    vdisn, softhardid, userInfo, new OnBindVDICallBack() {

                        @Override
                        public void OnBindSuccess(BindVdiResultBean resultBean) {
                            DlgUtils.disMissDlg();
                            Toast.makeText(getApplicationContext(), getResources()
                                    .getString(R.string.bind_vdi_success), Toast.LENGTH_SHORT).show();
                            // Saves that the binding succeeded under KEY_BIND_VDI before closing
                            // the screen.
                            UserPrefs.writeUserBoolean(BindVdiActivity.this, UserPrefs.KEY_BIND_VDI, true);
                            BindVdiActivity.this.finish();
                        }

                        @Override
                        public void onBindFailure(String message) {
                            DlgUtils.disMissDlg();
                            // A null message is replaced by an empty string so the dialog still
                            // opens.
                            DlgUtils.showInformationDlg(BindVdiActivity.this, message == null ? "" : message);
                        }
                    });

        } else if (id == R.id.bluetooth_start) {
            Intent mIntent = new Intent();
            // Hands off to the application's Bluetooth settings screen with an empty intent and
            // closes this one, so going back does not return here.
            YxApplication.getACInstance().startMainSetBluetoothActivity(this, mIntent);
            finish();
        } else if (id == R.id.bind_vdi_usb) {
        } else if (id == R.id.bind_vdi_blue) {
        }
        // Reached for every click except the confirm button when one of its checks returns early.
        AppContextHolder.onViewClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindvdi_layout);
        baseApplication = (YxApplication) getApplicationContext();
        getIntent().getExtras();

        // Null fields leave vdisn and softhardid null, which the confirm checks then report.
        if (StoragePaths.selectedEcuName != null) {
            vdisn = StoragePaths.selectedEcuName;
        }
        if (StoragePaths.selectedEcuCode != null) {
            softhardid = StoragePaths.selectedEcuCode;
        }
        state = StoragePaths.pendingIndex;

        // The receiver lives as long as the activity and is paired with the unregister call in
        // onDestroy.
        linkReceiver = new LinkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.UPDATE_UI");
        registerReceiver(linkReceiver, filter);

        initView();
        initdata();
        initLisener();
        //记录操作日志
        if (YxApplication.getDataService().diagnosisLogHandler != null) {

            YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger
                    .getMessage(50, CreateActLogUtils
                            .createActLog("1012", getResources().getString(R.string.bind_vdi))));
        }

    }


    @Override
    protected void onDestroy() {

        unregisterReceiver(linkReceiver);
        super.onDestroy();
    }

    class LinkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each UPDATE_UI broadcast refreshes the connection display; nothing in the intent is
            // read.
            updateVDIStates();
        }
    }


    /**
     * Checks Bluetooth first, then USB, so if both report connected the Bluetooth layout wins;
     * with neither, only the status texts and the jump button change and the current serial and id
     * are kept.
     */
    public void updateVDIStates() {

        if (baseApplication.isBluetoothConn()) {

            bind_vdi_blue_state.setText(getResources().getString(R.string.set_usb_connect));
            if (StoragePaths.selectedEcuName == null || StoragePaths.selectedEcuCode == null) {

                bluetooth_start.setEnabled(true);
            } else {
                bluetooth_start.setEnabled(false);
            }
            usbImageView.setBackground(getResources().getDrawable(R.drawable.icon32_radio_normal));
            blueImageView.setBackground(getResources().getDrawable(R.drawable.icon32_radio_active));

            bind_vdi_usb.setVisibility(View.GONE);
            bind_vdi_blue.setVisibility(View.VISIBLE);

            // Re-reads the static fields on each refresh, so a serial or id that was cleared
            // elsewhere also clears the value the confirm button sends.
            if (StoragePaths.selectedEcuName != null) {
                vdisn = StoragePaths.selectedEcuName;
            } else {
                vdisn = null;
            }
            if (StoragePaths.selectedEcuCode != null) {
                softhardid = StoragePaths.selectedEcuCode;
            } else {
                softhardid = null;
            }

            vdi_notice.setText(vdisn);
            xpid_notice.setText(softhardid);

        } else if (baseApplication.isUsbConn()) {

            bind_vdi_usb_state.setText(getResources().getString(R.string.set_usb_connect));
            usbImageView.setBackground(getResources().getDrawable(R.drawable.icon32_radio_active));
            blueImageView.setBackground(getResources().getDrawable(R.drawable.icon32_radio_normal));
            bind_vdi_usb.setVisibility(View.VISIBLE);
            bind_vdi_blue.setVisibility(View.GONE);

            // Same refresh of serial and id as in the Bluetooth branch; the jump button's enabled
            // state is not changed here.
            if (StoragePaths.selectedEcuName != null) {
                vdisn = StoragePaths.selectedEcuName;
            } else {
                vdisn = null;
            }
            if (StoragePaths.selectedEcuCode != null) {
                softhardid = StoragePaths.selectedEcuCode;
            } else {
                softhardid = null;
            }

            vdi_notice.setText(vdisn);
            xpid_notice.setText(softhardid);
        } else {

            // Both status texts show not connected, while the radio images and the visible section
            // stay as last set.
            bind_vdi_usb_state.setText(getResources().getString(R.string.set_usb_no_connect));
            bind_vdi_blue_state.setText(getResources().getString(R.string.set_usb_no_connect));

            if (StoragePaths.selectedEcuName == null || StoragePaths.selectedEcuCode == null) {

                bluetooth_start.setEnabled(true);
            } else {
                bluetooth_start.setEnabled(false);
            }

        }

    }

}
