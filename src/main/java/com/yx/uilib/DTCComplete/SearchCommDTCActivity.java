/*
 * Shows the list of generic fault-code records passed in the starting intent, titled with the
 * searched code. onCreate reads the serialized list "dtcs" and the string "dtccode" from the
 * extras, attaches an inner adapter to the list view and, if the data service has a log handler,
 * posts an activity log entry for the code. Each adapter row shows a bean's ECU model, engine, and
 * formatted description, cause and solution, plus a praise toggle. The toggle's state lives in the
 * adapter, and selecting it writes the bean's UUID with the report path to the local SQLite store.
 */
package com.yx.uilib.DTCComplete;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.corelib.dao.CommDTCBean;
import com.yx.corelib.dao.SqliteDecodeUtils;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FormatUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.ecudownload.customview.BaseListView;
import com.yx.uilib.utils.CreateActLogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 通用码搜索结果
 */
public class SearchCommDTCActivity extends BaseActivity {

    public BaseListView lv;
    
    public ArrayList<CommDTCBean> datas;
    
    public String dtccode;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_commdtc_layout);
        
        initTitleBarLeftButton();
        initTitleBarRightButton();

        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        
        // 获取数据
        Bundle bundle = getIntent().getExtras();
        
        // The adapter reads this same list directly for its size and items, so it must be assigned
        // before the adapter is attached.
        datas = (ArrayList<CommDTCBean>) bundle.getSerializable("dtcs");
        
        dtccode = bundle.getString("dtccode");
        
        // A missing code leaves the layout's default title text.
        if (dtccode != null) {
            titleTextView.setText(dtccode);
        }
        
        lv = (BaseListView) findViewById(R.id.commdtc_lv);
        
        lv.setAdapter(new CommDtcAdapter());
        
        // Logging is skipped when no handler is set, so the screen still opens without a log
        // service.
        if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext.getDataService().diagnosisLogHandler.sendMessage(
                    DiagnosisLogger.getMessage(50, 
                    CreateActLogUtils.createActLog("1081", dtccode)));
        }
    }
    
    public class CommDtcAdapter extends BaseAdapter {

        /**
         * Holds the beans praised while this adapter lives; membership uses CommDTCBean's equals
         * and hashCode. The set is rebuilt empty whenever onCreate creates a new adapter.
         */
        private final Set<CommDTCBean> praisedBeans = new HashSet<CommDTCBean>();

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then recycled; the holder stored as the view tag avoids
            // repeated findViewById lookups.
            if ( convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AppContextHolder.getAppContext()).inflate(R.layout.comm_dtc_item, null);
                holder.tv_ecu_model = (TextView) convertView.findViewById(R.id.tv_ecu_model);
                holder.tv_ecu_engine = (TextView) convertView.findViewById(R.id.tv_ecu_engine);
                holder.tv_ecu_DtcDescription = (TextView) convertView.findViewById(R.id.tv_ecu_DtcDescription);
                holder.tv_ecu_DtcCauseError = (TextView) convertView.findViewById(R.id.tv_ecu_DtcCauseError);
                holder.tv_ecu_DtcSolution = (TextView) convertView.findViewById(R.id.tv_ecu_DtcSolution);
                holder.iv_dtc_good = (ImageView) convertView.findViewById(R.id.iv_dtc_good);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            bindView(holder, datas.get(position));
            return convertView;
        }
        

        public void bindView(ViewHolder holder,
                final CommDTCBean bean) {
            holder.tv_ecu_model.setText(bean.getEcuModel());// 车系
            holder.tv_ecu_engine.setText(bean.getEngineBrand());// 发动机型号
            String dtcDescId = bean.getDtcDescription();// 定义描述ID
            String dtcCauseErrorId = bean.getDtcCauseError();// 可能故障原因ID
            String dtcSolutionId = bean.getDtcSolution();// 解决办法ID
            // Each of the three texts goes through FormatUtils.format before it is displayed.
            dtcDescId = FormatUtils.format(dtcDescId);
            dtcCauseErrorId = FormatUtils.format(dtcCauseErrorId);
            dtcSolutionId = FormatUtils.format(dtcSolutionId);
            holder.tv_ecu_DtcDescription.setText(dtcDescId); // 定义描述
            holder.tv_ecu_DtcCauseError.setText(dtcCauseErrorId); // 可能故障原因
            holder.tv_ecu_DtcSolution.setText(dtcSolutionId); // 解决办法
            
            // The praised state is kept per bean in the adapter and copied to the ImageView's
            // selected flag, so a reused view shows the state of the bean it now holds.
            holder.iv_dtc_good.setSelected(praisedBeans.contains(bean));
            if(holder.iv_dtc_good.isSelected()){
                holder.iv_dtc_good.setImageResource(R.drawable.praised);
            }else{
                holder.iv_dtc_good.setImageResource(R.drawable.praise);
            }

            // A new listener is set on every bind, so a recycled row's button acts on the bean it
            // currently shows, not the one it was first built for.
            holder.iv_dtc_good.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unpraising only removes the bean from the in-memory set; this branch makes
                    // no database call.
                    if (holder.iv_dtc_good.isSelected()) {
                        holder.iv_dtc_good.setSelected(false);
                        praisedBeans.remove(bean);
                    } else {
                        // 设置为喜爱
                        holder.iv_dtc_good.setSelected(true);
                        praisedBeans.add(bean);
                        // 点击喜爱这把数据保存到本地Sql
                        SqliteDecodeUtils mSqliteDecodeUtil = new SqliteDecodeUtils();
                        // The database write happens only when a report path is known; the
                        // in-memory praise is kept either way.
                        if (StoragePaths.reportPath != null) {
                            String strTemp= StoragePaths.reportPath;
                            StringBuffer temp = new StringBuffer();
                            // The path's '>'-separated parts are trimmed and each is followed by
                            // '/', so "A > B" becomes "A/B/".
                            String[] strings = strTemp.split(">");
                            for (String string : strings) {
                                temp.append(string.trim()).append("/");
                            }
                            mSqliteDecodeUtil.updateDTCGOOD(bean.getUUID(),temp.toString());
                        }
                    }
                    // Rebinding redraws the icon from the set, switching between the praise and
                    // praised drawables.
                    notifyDataSetChanged();
                }
            });
            
        }

        /**
         * 通用码搜索结果 ListView adapter item
         */
        public class ViewHolder {

            public TextView tv_ecu_model;
            public TextView tv_ecu_engine;
            public TextView tv_ecu_DtcDescription;
            public TextView tv_ecu_DtcCauseError;
            public TextView tv_ecu_DtcSolution;
            
            public ImageView iv_dtc_good;
        }

    }
    
}
