/*
 * Lists every installed diagnosis resource with its current version and opens a per-item version
 * screen when a row is tapped. onCreate builds the views, the database helper and the adapter.
 * onResume then reloads srcList from that helper. The adapter and the row click listener both read
 * that same srcList by position, so a row index is always a list index. When the data service has
 * a log handler, opening the screen is logged with action code "1061".
 */
package com.yx.uilib.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.db.bean.VersionUsingBean;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.PrefsStore;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

import java.util.ArrayList;
import java.util.List;

public class AllRESVersionActivity extends BaseActivity implements OnClickListener {
    private VersionManagerHelper mOpenHelper;
    private Allversionmngadapter allversionmngadapter;
    private ListView all_res_mng_list;
    /**
     * Shared state for the adapter and the click listener. It is emptied and refilled on every
     * onResume, and the ListView row at position N shows element N.
     */
    List<VersionUsingBean> srcList = new ArrayList<VersionUsingBean>();

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id is ignored.
        if (v.getId() == R.id.titlebar_back) {
            finish();

        }
    }

    /** 当activity第一次被创建的时候会调用onCreate方法 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_res_lists_layout);
        initTitleBarLeftButton();
        back = (ImageView) findViewById(R.id.titlebar_back);
        TextView tv = (TextView) findViewById(R.id.title_text);
        tv.setText(getResources().getString(R.string.update_btn_version));
        LinearLayout ll = (LinearLayout) findViewById(R.id.layout_title);
        // INVISIBLE hides the title layout but keeps the space it takes in the layout.
        ll.setVisibility(View.INVISIBLE);
        tipScreenRecorder();
        back.setOnClickListener(this);
        all_res_mng_list = (ListView) findViewById(R.id.all_res_mng_list);
        // Needed by onResume, which the lifecycle always runs after onCreate, so the helper exists
        // before the first reload.
        mOpenHelper = VersionManagerHelper.getVersionManagerHelper(this);
        allversionmngadapter = new Allversionmngadapter(this);
        all_res_mng_list.setAdapter(allversionmngadapter);

        // 设置item的点击事件
        all_res_mng_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // Indexing srcList directly is valid because the adapter reports srcList.size() as
                // its count, so every clickable position exists in the list.
                VersionUsingBean bean = srcList.get(position);
                Intent intent = new Intent();
                // The diagnosis ID and current version travel under the keys "item_id" and
                // "curr_version". A screen reading them must use these exact names.
                intent.putExtra("item_id", bean.getDiagnosisID());
                intent.putExtra("curr_version", bean.getCurrVersion());
                YxApplication.getACInstance().startVersionMngActivity(AllRESVersionActivity.this, intent);
            }
        });
    // The log message is sent only when the data service has a handler. It uses message code 50
    // and action code "1061" with the screen title as text.
    if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext
                    .getDataService()
                    .diagnosisLogHandler
                    .sendMessage(
                            DiagnosisLogger
                                    .getMessage(
                                            50,
                                            CreateActLogUtils
                                                    .createActLog(
                                                            "1061",
                                                            getResources()
                                                                    .getString(
                                                                            R.string.update_btn_version))));
        }
    }

    @Override
    protected void onResume() {

        // Clearing first keeps entries from being duplicated each time the user returns from the
        // version screen.
        srcList.clear();
        // The type constant from UpgradeVehicleService limits the query to diagnosis entries.
        ArrayList<VersionUsingBean> list = mOpenHelper.getAllDiagnosisVersion(UpgradeVehicleService.DIAGNOSISTYPE);
        srcList.addAll(list);
        // Makes the ListView ask for getCount and getView again so the reloaded entries appear.
        allversionmngadapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * A non-static inner class, so it reads the activity's srcList directly instead of holding its
     * own copy.
     */
    public class Allversionmngadapter extends BaseAdapter {

        /**
         * 上下文对象
         */
        private Context context;


        /**
         * 视图容器
         */
        private LayoutInflater inflater = null;

        public Allversionmngadapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return srcList.size();
        }

        public Object getItem(int position) {
            return srcList.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list is reloaded in a
            // different order.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row view and fills it from the bean at this position.
            View v = inflater.inflate(R.layout.all_res_list_item, null);
            TextView allres_item_tv = (TextView) v.findViewById(R.id.allres_item_tv);
            TextView tv_current_version = (TextView) v.findViewById(R.id.curr_version);

            VersionUsingBean bean = srcList.get(position);

            // Only the stored value "en" selects the English name, and only when that name is
            // non-null. For example, "en" with a null English name falls back to
            // getDiagnosisName(), and any other value, including the empty default, always uses
            // getDiagnosisName().
            String language = PrefsStore.getString("language", "");
            if ("en".equals(language)) {
                if (bean.getEnDiagnosisName() == null) {
                    allres_item_tv.setText(bean.getDiagnosisName());
                } else {
                    allres_item_tv.setText(bean.getEnDiagnosisName());
                }
            } else {
                allres_item_tv.setText(bean.getDiagnosisName());
            }
            // The version is shown as "V" followed by whatever AppContextHolder.formatVersion
            // returns for the stored value.
            tv_current_version.setText("V" + AppContextHolder.formatVersion(bean.getCurrVersion()));
            return v;
        }

    }
}
