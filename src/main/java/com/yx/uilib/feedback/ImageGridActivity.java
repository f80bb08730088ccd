/*
 * Shows a gallery grid of the images saved under the history-data Picture folder and lets the user
 * add chosen ones to the shared Bimp list. onCreate must run initView, then initData, then create
 * the adapter. The adapter needs the already-filled datas list, and its count callback writes to
 * the button that initView finds. The adapter talks back through mHandler to show a limit hint or
 * open a full preview. The finish button copies the adapter's mMap values into Bimp.mDrrs, up to
 * 10 entries, and then closes the screen.
 */
package com.yx.uilib.feedback;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.feedback.adapter.ImageGridAdapter;
import com.yx.uilib.feedback.adapter.ImageGridAdapter.TextCallback;
import com.yx.uilib.feedback.engine.Bimp;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 这个是进入相册显示所有图片的界面
 */
public class ImageGridActivity extends BaseActivity {


    /**
     * Grid column counts for landscape and portrait; initView picks one from the orientation seen
     * at creation.
     */
    public static final int LAND_NUM = 4;
    public static final int PROT_NUM = 3;
    public  ArrayList<FileBean> datas = new ArrayList<FileBean>();
    public String path = StoragePaths.getHistoryDataPath()+"Picture/";
    public ImageGridAdapter adapter;
    private int mColumns = PROT_NUM;

    public GridView gridview;
    public Button bt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectimg_grid_activity);
        initView();
        //获取照片
        initData();
        //将照片放到adapter里
        adapter = new ImageGridAdapter(ImageGridActivity.this, mHandler, datas);
        gridview.setAdapter(adapter);
        adapter.setTextCallback(new TextCallback() {
            public void onListen(int count) {
                // The button label shows the current selection count, for example the finish text
                // followed by (3) after three picks.
                bt.setText(AppContextHolder.getAppContext().getString(R.string.select_photo_finish) + "(" + count + ")");
            }
        });
        // The usage log entry is sent only when the data service has a log handler.
        if (YxApplication.getDataService().diagnosisLogHandler!=null){
            YxApplication.getDataService().diagnosisLogHandler.sendMessage(
                    DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1080",
                            getResources().getString(R.string.feedback_selectpic))));
        }
    }


    /**
     * 初始化view视图
     */
    private void initView() {
        initTitleBarLeftButton();
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(getResources().getString(R.string.datamanager_head));
        LinearLayout rightlayout = (LinearLayout) findViewById(R.id.layout_title);
        rightlayout.setVisibility(View.GONE);

        int orientation = getResources().getConfiguration().orientation;
        mColumns = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? LAND_NUM : PROT_NUM;
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setNumColumns(mColumns);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); //清除GridView 默认选中状态。
        bt = (Button) findViewById(R.id.bt);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }

        });
        bt.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ArrayList<Object> list = new ArrayList<Object>();
                for (Object value : adapter.mMap.values()) {
                    list.add(value);
                }
                // Adds entries in the map's iteration order and stops adding once Bimp.mDrrs holds
                // 10. With 8 already there and 4 selected, only 2 are added and Bimp.mMax grows by
                // 2.
                for (int i = 0; i < list.size(); i++) {
                    if (Bimp.mDrrs.size() < 10) {
                        ((List) Bimp.mDrrs).add(list.get(i));
                        ++Bimp.mMax;
                    }
                }
                finish();
            }

        });
    }

    /**
     * Messages from the adapter: what 0 shows how many slots remain, for example 10 - 7 = 3 when
     * seven images are already chosen; what 1 opens the preview at position arg1, passing the
     * whole datas list.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showToast(AppContextHolder.getContext(),getResources().getString(R.string.select_photo_hint)
                            + (10 - Bimp.mDrrs.size()) + getResources().getString(R.string.select_photo_hint1));
                    break;
                case 1:
                    int position = msg.arg1;
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("data",datas);
                    YxApplication.getACInstance().startDataManagerPictureShow(ImageGridActivity.this,intent);
                    break;
                default:
                    break;
            }

        }

    };



    private void initData(){
        File file = new File(path);
        // If the path is missing or is not a directory, datas stays empty and the grid shows
        // nothing.
        if (file.isDirectory()){
            String[] file_path = file.list();
            for (int i = 0;i<file_path.length;i++){
                // The extension match is case-sensitive: both .png and .PNG are accepted, but only
                // lowercase .jpg and .jpeg.
                if (file_path[i].endsWith(".jpg") || file_path[i].endsWith(".jpeg") || file_path[i].endsWith(".png")||file_path[i].endsWith(".PNG")){
                    FileBean bean = new FileBean();
                    bean.setFileName(file_path[i]);
                    bean.setFilePath(path + "/" + file_path[i]);
                    datas.add(bean);
                }
            }
            // Sorts in the reverse of FileBean's natural ordering, which requires FileBean to be
            // Comparable.
            Collections.sort(datas, Collections.reverseOrder());
        }
    }


}
