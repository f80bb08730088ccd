/*
 * Shows an about screen whose only changing content is the app's version name, read from the
 * package manager and passed through FileUtils.formatVersionCode. onCreate inflates the layout,
 * fills in the version text, sets up the title bar, and then posts an operation-log message if the
 * data service's log handler exists.
 */
package com.yx.uilib.systemsetting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.FileUtils;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

public class AboutActivity extends BaseActivity {

    private TextView titleTextView;
    private TextView version;

    /**
     * 获取应用程序版本号
     */
    private String getVersionCode() {
        // Stays empty if the package lookup fails, so the screen then shows a blank version.
        String versionName = "";
        try {
            // 获取软件版本名，对应AndroidManifest.xml下android:versionName
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            versionName = FileUtils.formatVersionCode(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void initTitleView() {
        initTitleBarLeftButton();
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(getResources().getString(R.string.about));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_title);
        // Hides the right-hand title area; INVISIBLE rather than GONE keeps its space, so the
        // title layout does not shift.
        linearLayout.setVisibility(View.INVISIBLE);
        tipScreenRecorder();
    }


    public void initView() {
        version = (TextView) findViewById(R.id.txt_version);

        String softWareVersion = getVersionCode();
        version.setText(softWareVersion);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initView();
        initTitleView();
        //记录操作日志
        if (YxApplication.getDataService().diagnosisLogHandler != null) {

            YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger
                    .getMessage(50, CreateActLogUtils
                            .createActLog("1010", getResources().getString(R.string.about))));
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key's down action closes the screen and reports the key as handled; every
        // other key, including the up action of back, goes to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


}
