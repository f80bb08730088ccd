/*
 * Shows the upgrade notes for the current major version in a scrollable text view. initView builds
 * the notes path from StoragePaths.appDataRoot, StoragePaths.versionInfoDir and the big_version
 * string resource. If that file exists, its text is read with ReadTxtFile. If it does not, a toast
 * is shown instead and the view stays empty.
 */
package com.yx.uilib.upgrade;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UpgradeNotesActivity extends BaseActivity {
    private TextView show_notes;

    /** 当activity第一次被创建的时候会调用onCreate方法 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_notes);
        initTitleView();
        initView();
    }

    /**
     * Reads the whole file as GBK text, adding "\n" after every line, so a file with lines "a" and
     * "b" gives "a\nb\n". A directory or an unopenable path returns "". A read error partway
     * through returns the lines gathered so far.
     */
    public static String ReadTxtFile(String strFilePath)
    {
        String path = strFilePath;
        String content = ""; //文件内容字符串
        //打开文件
        File file = new File(path);
        //如果path是传递过来的参数，可以做一个非目录的判断
        if (file.isDirectory())
        {
            Logger.debug("TestFile", "The File doesn't not exist.");
        }
        else
        {
            try {
                InputStream instream = new FileInputStream(file);
                if (instream != null)
                {
                    // The file is decoded as GBK. Notes saved in another encoding will show
                    // garbled text.
                    InputStreamReader inputreader = new InputStreamReader(instream,"gbk");
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    //分行读取
                    while (( line = buffreader.readLine()) != null) {
                        // Line breaks are rebuilt as "\n" whatever the file used, because readLine
                        // strips the original terminators.
                        content += line + "\n";
                    }
                    instream.close();//关闭输入流
                }
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                Logger.debug("TestFile", "The File doesn't not exist.");
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Logger.debug("TestFile", e.getMessage());
            }
        }
        return content;
    }

    private void initTitleView() {
        initTitleBarLeftButton();
        LinearLayout ll = (LinearLayout) findViewById(R.id.layout_title);
        ll.setVisibility(View.INVISIBLE);
        tipScreenRecorder();
    }

    private void initView() {
        show_notes = (TextView) findViewById(R.id.show_notes);
        // Lets the TextView scroll notes longer than its visible height.
        show_notes.setMovementMethod(new ScrollingMovementMethod());
        String bigVersion = getResources().getString(R.string.big_version);
        // The three parts are joined with no separator added, so appDataRoot and versionInfoDir
        // must end with a path separator themselves.
        String path = StoragePaths.appDataRoot + StoragePaths.versionInfoDir + bigVersion;
        File file = new File(path);
        // Checking existence first means a missing file shows the toast instead of an empty text
        // view.
        if (file.exists()) {
            show_notes.setText(ReadTxtFile(path));
        } else {
            ToastUtils.showToast(UpgradeNotesActivity.this, R.string.no_upgrade_note);
        }
    }
}
