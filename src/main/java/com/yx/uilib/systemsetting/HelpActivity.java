/*
 * Presents a help menu of seven tappable rows and routes each tap, through one shared click
 * handler, either to another screen or to a local PDF. onCreate inflates the layout, sets up the
 * title bar, and binds every row to this activity as its listener. When the data service has a
 * diagnosis log handler, onCreate also posts a visit entry. The manual and product-introduction
 * rows build a file path from a string resource and open the file only if it exists. The
 * common-questions row checks its own file and passes the path on as the "path" extra.
 */
package com.yx.uilib.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.upgrade.engine.InstallUtil;
import com.yx.uilib.utils.ApkInstallHelper;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;

/**
 * @description:帮助页面
 */

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout button_about;//关于页面
    private RelativeLayout button_book;//用户手册
    private RelativeLayout button_question;//常见问题
    private RelativeLayout qrcode;
    private RelativeLayout log_uploadlog;//日志上传
    private RelativeLayout app_introduce;
    private RelativeLayout issue_invoice; //发票

    private TextView titleTextView;
    private ApkInstallHelper pdfHelper;//PDF安装

    private String readerPackageName = "com.adobe.reader";
    private String fileName = "com.adobe.reader.apk";

    /** 初始化标题栏信息 */
    private void initTitleView() {
        // 初始化首页左上按钮
        initTitleBarLeftButton();
        LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
        // Only the layout_title container is hidden; title_text below still receives the help
        // string.
        layout_title.setVisibility(View.GONE);
        // 录屏的时候，显示悬浮窗
        tipScreenRecorder();
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(getResources().getString(R.string.help));
    }

    /**
     * 查看PDF文件
     */
    private void showpdfFile(String path) {
        // The file is handed to InstallUtil only when it is already on disk. A missing file shows
        // the down_app_instructions toast, and nothing else opens.
        File file = new File(path);
        if (file.exists()) {
            InstallUtil.viewFile(this, file);
        } else {
            Toast.makeText(appContext, R.string.down_app_instructions, Toast.LENGTH_SHORT).show();
        }
    }


    /** 帮助页面中几个按钮的点击跳转 */
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped row. An id matching none of the branches does
        // nothing.
        int i = v.getId();
        if (i == R.id.button_about) {
            // 关于
            Intent intent = new Intent();
            YxApplication.getACInstance().startAboutActivity(this, intent);
        } else if (i == R.id.button_book) {
            // 使用手册通过pdf文件浏览
            String fileName = getResources().getString(R.string.app_instructions);
            // The file name comes from a string resource, so the resulting path (help path plus
            // name) can differ by locale.
            String pdfPath = StoragePaths.getHelpPath() + fileName;
            // 查看pdf文件
            showpdfFile(pdfPath);


        } else if (i == R.id.button_question) {
            // 常见问题
            String fileName = getResources().getString(R.string.app_commquestions);
            String pdfPath = StoragePaths.getSystemResourcePath() + fileName;
            // Unlike the manual, this file is not opened here. Its full path goes to the
            // common-questions screen, which starts only when the file exists.
            File file = new File(pdfPath);
            if (file.exists()) {

                Intent intent = new Intent();
                intent.putExtra("path", pdfPath);
                YxApplication.getACInstance().startCommonQuestionActivity(this, intent);
            } else {
                Toast.makeText(appContext, R.string.down_comm_question, Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.log_uploadlog) {
            // 上传日志
            if (StoragePaths.debugMode) {
                // Only in debug mode is an extra log message posted. The null check skips it when
                // the data service has no log handler.
                if (appContext.getDataService().diagnosisLogHandler != null) {
                    appContext.getDataService().diagnosisLogHandler.sendMessage(
                            DiagnosisLogger.getMessage(24, ""));
                }
            }
            // The upload screen opens whether or not that message was posted.
            Intent intent = new Intent();
            YxApplication.getACInstance().startUploadLogActivity(this, intent);
        } else if (i == R.id.app_introduce) {
            //产品介绍
            String fileName = getResources().getString(R.string.app_introduce_file);
            String pdfPath = StoragePaths.getHelpPath() + fileName;
            // 查看pdf文件
            showpdfFile(pdfPath);

        } else if (i == R.id.issue_invoice) {
            // 发票（开票）
            startActivity(new Intent(this, IssueInvoiceActivity.class));
        } else if (i == R.id.qrcode) {
            // 二维码
            startActivity(new Intent(this, TwoDimensioncodeActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleView and the findViewById calls, because those
        // lookups search this content view.
        setContentView(R.layout.activity_help);

        initTitleView();

        button_about = (RelativeLayout) findViewById(R.id.button_about);
        button_book = (RelativeLayout) findViewById(R.id.button_book);
        button_question = (RelativeLayout) findViewById(R.id.button_question);
        qrcode = (RelativeLayout) findViewById(R.id.qrcode);
        log_uploadlog = (RelativeLayout) findViewById(R.id.log_uploadlog);
        app_introduce = (RelativeLayout) findViewById(R.id.app_introduce);
        issue_invoice = (RelativeLayout) findViewById(R.id.issue_invoice);


        // All seven rows share this activity as their listener, so onClick tells them apart by
        // view id.
        log_uploadlog.setOnClickListener(this);
        button_about.setOnClickListener(this);
        button_book.setOnClickListener(this);
        button_question.setOnClickListener(this);
        qrcode.setOnClickListener(this);
        app_introduce.setOnClickListener(this);
        issue_invoice.setOnClickListener(this);
        // Posts an activity-log entry built from the fixed code "1071" and the localized help
        // title. It is skipped when no handler is set.
        if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext.getDataService().diagnosisLogHandler.sendMessage(
                    DiagnosisLogger.getMessage(50
                            , CreateActLogUtils.createActLog("1071", getResources().getString(R.string.help))));
        }
    }

}
