/*
 * Shows a repair guide stored as HTML under the directory given in the "guide" extra. The
 * directory's last path segment serves as the screen title and is also stored in
 * StoragePaths.repairGuideName. The page is loaded from <guide>/chinese/index.html, and a red
 * placeholder message is shown when that file does not exist. When the "isSystem" and
 * "hasFunction" extras are both true, a button is shown that opens the data-stream screen for the
 * same guide. Under remote control the side receiving message 73 opens that screen and sends 74,
 * and the side receiving 74 closes its wait dialog and opens it too.
 */
package com.yx.uilib.repairguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.MyWebView;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.File;

public class RepairGuideActivity extends BaseActivity implements View.OnClickListener {

    private MyWebView repair_guide;
    private Button read_datastream;
    /**
     * Guide directory from the "guide" extra, forwarded unchanged to the data-stream screen.
     */
    private String proPath;
    /**
     * Breadcrumb formed from the caller's caption plus the guide name, forwarded as the diagnosis
     * path.
     */
    private String currentPath;
    private String titleString;
    private TextView tital;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_guide);
        Bundle bundle = this.getIntent().getExtras();
        proPath = bundle.getString("guide");
        // Example: ".../guides/Brake" splits so that the last element, and therefore the title, is
        // "Brake". String.split drops trailing empty strings, so ".../guides/Brake/" also gives
        // "Brake".
        String[] guideString = proPath.split("/");
        titleString = guideString[guideString.length - 1];
        StoragePaths.repairGuideName = titleString;
        // The caption received under diagnosisCaptionKey is extended with ">" and the guide name,
        // so "Engine" becomes "Engine>Brake".
        currentPath = bundle.getString(StoragePaths.diagnosisCaptionKey) + ">" + titleString;
        String path = proPath + "/chinese/index.html";

        boolean isSystem = bundle.getBoolean("isSystem");
        boolean hasFunction = bundle.getBoolean("hasFunction");

        initTitleBar();

        read_datastream = (Button) findViewById(R.id.read_datastream);
        read_datastream.setOnClickListener(this);

        // Both branches load the same page. Only the button's visibility depends on the two flags;
        // when they are not both true, its visibility is left as the layout set it.
        if (isSystem && hasFunction) {
            initView(path);
            read_datastream.setVisibility(View.VISIBLE);
        } else {
            initView(path);
        }
        // The log message is sent only when the data service has a handler. Code 50 and action id
        // "1066" are passed through as given.
        if(null != appContext.getDataService().diagnosisLogHandler){
            appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1066", titleString)));
        }
    }
    private void initTitleBar(){
        // The base-class title setup receives the breadcrumb, and then title_text is set to the
        // bare guide name, so the guide name is what that view ends up showing.
        initTitle(currentPath);
        initTitleBarLeftButton();
        initTitleBarRightButton();
        tital = (TextView) this.findViewById(R.id.title_text);
        tital.setText(titleString);
    }

    private void initView(String path) {
        // webview
        File file = new File(path);
        repair_guide = (MyWebView) findViewById(R.id.repair_guide);
        if (file.exists()) {
            path = "file://" + path;
            repair_guide.loadUrl(path);
            WebSettings webSettings = repair_guide.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        } else {
            String html = "<html><body><div  align=center>" + "<font color='red'>暂无维修数据!</font>" + "</div></body></html>";
            // The placeholder is inline HTML with no base URL, and single-column layout keeps the
            // centred message within the screen width.
            repair_guide.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            repair_guide.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.read_datastream) {
            // 到维修指导界面并传参
            if (RemoteMessage.isControl()) {
                DlgUtils.showWritDlg(this);// 开启等待界面
                RemoteMessage msg = new RemoteMessage(73);
                msg.sendMsg();
            } else {
                Intent intent = new Intent();
                intent.putExtra("guide", proPath);
                intent.putExtra(StoragePaths.diagnosisPathKey, currentPath);
                YxApplication.getACInstance().startRepairGuideStreamActivity(RepairGuideActivity.this, intent);
            }
        }
    }

    @Override
    protected void onSubEvent(RemoteBean remoteBean) {
        // 73 opens the stream screen and answers 74. 74 closes the wait dialog opened in onClick
        // and then opens the same screen, so both sides end on it.
        switch (remoteBean.getCommand()) {
            case 73:
            {
                Intent intent = new Intent();
                intent.putExtra("guide", proPath);
                intent.putExtra(StoragePaths.diagnosisPathKey, currentPath);
                YxApplication.getACInstance().startRepairGuideStreamActivity(RepairGuideActivity.this, intent);
                RemoteMessage msg = new RemoteMessage(74);
                msg.sendMsg();
                break;
            }

            case 74:
            {
                // 取消显示等待界面
                DlgUtils.disMissDlg();
                // 跳转
                Intent intent = new Intent();
                intent.putExtra("guide", proPath);
                intent.putExtra(StoragePaths.diagnosisPathKey, currentPath);
                YxApplication.getACInstance().startRepairGuideStreamActivity(RepairGuideActivity.this, intent);
                break;
            }
        }
    }
}
