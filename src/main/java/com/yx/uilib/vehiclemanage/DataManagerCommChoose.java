/*
 * Lets the user select one or more files from the directory given in the "path" extra and returns
 * them to the caller. onCreate reads that path, builds the list adapter from the directory's
 * entries, then wires the title bar buttons. The add button returns the selected FileBeans under
 * "choose" with result code 20, and cancel just finishes. The select-all button toggles between
 * selecting and clearing every row. A diagnosis log entry is posted when a log handler exists.
 */
package com.yx.uilib.vehiclemanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.FileBean;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DataManagerCommAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataManagerCommChoose extends BaseActivity implements
        View.OnClickListener {

    /**
     * True while the select-all button offers to select everything. Each press flips it, so the
     * next press does the opposite.
     */
    private boolean isCheck = true;
    private DataManagerCommAdapter adapter;
    private ListView lv_history;
    private String flag1;
    private String flag2;
    private Button selectall;
    private Button cancleselectall;
    /**
     * Directory path taken from the "path" extra; file paths are built by appending entry names to
     * it directly.
     */
    private String file;
    private Button add_button;
    private Button cancle_button;
    private TextView titleTextView;
    private List<FileBean> liststemp;
    private List<FileBean> filelists;

    private void initAdapter() {
        filelists = new ArrayList<>();

        // A missing directory is created, so an empty list is shown rather than an error.
        File fi = new File(file);
        if (!fi.exists()) {
            fi.mkdirs();
        }

        // listFiles returns null for a non-directory or on an I/O error; that case is treated as
        // an empty folder.
        File[] tempList = fi.listFiles();
        if (tempList == null) {
            tempList = new File[0];
        }

        // Every entry is listed, subdirectories included, with no filtering by type.
        for (int i = 0; i < tempList.length; i++) {
            String filename = tempList[i].getName();
            FileBean exFile = new FileBean();
            exFile.setFileName(filename);
            // No separator is inserted, so the path extra must end with one: "/a/b/" plus "x.log"
            // gives "/a/b/x.log", while "/a/b" would give "/a/bx.log".
            exFile.setFilePath(file + filename);
            filelists.add(exFile);
        }

        Collections.sort(filelists, Collections.reverseOrder());
        adapter = new DataManagerCommAdapter(this, filelists, null);
        adapter.setDelTag(true);
        lv_history.setAdapter(adapter);
    }

    private void initTitleView() {
        initTitleBarLeftButton();

        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(getResources().getString(
                R.string.datamanager_head));
        LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
        layout_title.setVisibility(View.GONE);
        add_button = (Button) findViewById(R.id.button_add);
        add_button.setOnClickListener(this);

        cancle_button = (Button) findViewById(R.id.Button_cancle);
        cancle_button.setOnClickListener(this);

        selectall = (Button) findViewById(R.id.selectall);
        selectall.setOnClickListener(this);
        cancleselectall = (Button) findViewById(R.id.cancleselectall);
        cancleselectall.setOnClickListener(this);
        // Kept hidden. The select-all button toggles its own label instead, and onClick has no
        // branch for this button.
        cancleselectall.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_add) {
            // Checks run in order: first that there are any files at all, then that something is
            // selected, each with its own toast.
            if (filelists == null || filelists.size() <= 0) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.no_input_data),
                        Toast.LENGTH_SHORT).show();
            } else if (adapter.getSelectSet() == null
                    || adapter.getSelectSet().size() <= 0) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.select_one_item),
                        Toast.LENGTH_SHORT).show();
            } else {
                liststemp = new ArrayList<>();
                // The selection is copied into a new ArrayList so it can be put into the intent as
                // a Serializable.
                for (Iterator<?> it = adapter.getSelectSet()
                        .iterator(); it.hasNext(); ) {
                    FileBean fi = (FileBean) it.next();
                    liststemp.add(fi);
                }
                Intent intent = new Intent();
                intent.putExtra("choose", (Serializable) liststemp);
                setResult(20, intent);
                finish();
            }
        } else if (id == R.id.Button_cancle) {
            DataManagerCommChoose.this.finish();
        } else if (id == R.id.selectall) {
            if (isCheck) {
                selectall.setText(getResources().getString(
                        R.string.datastream_select_reverse));
                adapter.setAllChecked();
                isCheck = false;
            } else {
                selectall.setText(getResources().getString(
                        R.string.datastream_select_all));
                adapter.cancleAllChecked();
                isCheck = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datamanager_layout);
        // getExtras returns null when the starting intent has no extras, and this line would then
        // throw, so callers must always pass "path".
        file = getIntent().getExtras().getString("path");
        lv_history = (ListView) findViewById(R.id.lv_history);
        // lv_history must be looked up before initAdapter, which sets the adapter on it.
        initAdapter();
        initTitleView();

        //----Operate diagnosis log
        if(YxApplication.getDataService().diagnosisLogHandler !=null)
        {
            YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
                    50, CreateActLogUtils.createActLog("1039", getResources().getString(R.string.datamanager_head))));
        }
    }
}
