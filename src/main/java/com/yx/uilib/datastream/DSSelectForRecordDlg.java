/*
 * Lets the user pick which data stream items to record from a list of ids passed in the launching
 * intent, then returns or forwards the ids that are checked. onCreate reads the intent extras and
 * clears the record-check flag on each listed item in the shared ModelRegistry stream map. It then
 * gives the grid an adapter together with a Handler that takes the selected count as message 100.
 * The confirm button collects the ids whose flag is set. In "DataStream" mode it returns them as
 * result code 4; in "DSWave" mode it adds them to the launching intent and starts the wave
 * display. The select-all toggle refuses lists longer than twenty items.
 */
package com.yx.uilib.datastream;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DataStreamTooMuchAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DSSelectForRecordDlg extends BaseActivity implements OnClickListener{
    private GridView gridview_datastream;
    /**
     * Set to the full list size in onCreate, then replaced by the handler with the current
     * selected count.
     */
    int datastreamcounts = 0;
    private List<String> list;
    private DataStreamTooMuchAdapter adapter;
    private Handler handler;
    private Button datastream_sure;
    TextView datastream_count;
    private TextView datastream_prompt;
    LinearLayout ll_selectsure;
    /**
     * True only after a select-all has gone through; it decides whether the next toggle tap checks
     * everything or clears everything.
     */
    boolean select_all = false;
    private TextView datastream_select_change;
    private String strtitle;
    private String strSetLabel;
    private String strFunctionID;
    private String dsandWave;
    /**
     * Built on each confirm tap and cast to ArrayList when put into extras; the cast holds because
     * onCreate creates it as an ArrayList.
     */
    private List<String> dataIdList;
    
    private void initTitleBar()
    {
        initTitle(strtitle);
        initTitleBarLeftButton();
        initTitleBarRightButton();
    }

    private void initView() {
        // Message 100 carries the selected count as an Integer in obj; the same handler is handed
        // to the adapter, and the toggle below also posts to it.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        int count = (Integer) msg.obj;
                        datastreamcounts = count;
                        datastream_count.setText(datastreamcounts + "");
                        // the confirm bar is only shown for 1 to 20 selected items
                        if (datastreamcounts > 0 && datastreamcounts < 21) {
                            ll_selectsure.setVisibility(View.VISIBLE);
                        } else {
                            ll_selectsure.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
        adapter = new DataStreamTooMuchAdapter(DSSelectForRecordDlg.this, handler, list);
        gridview_datastream.setAdapter(adapter);
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.datastream_sure) {
            	// Cleared first so a second tap does not add the same ids twice; in DSWave mode
            	// the activity stays open, so the button can be pressed again.
            	dataIdList.clear();
                Map<Integer, DataStreamInfo> streamInfos = ModelRegistry.getStreamInfoByIndex();
                Intent intent = new Intent();              
                for(String id:list)
                {
                    // The selection is read back from the registry entry's record-check flag, the
                    // same flag onCreate resets, so each id must parse as an integer key of that
                    // map.
                    if(streamInfos.get(Integer.parseInt(id)).isForRecodIsCheck())
                    {
                        dataIdList.add(id);
                    }
                }
            	if ("DataStream".equals(dsandWave)) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("datalist",(ArrayList<String>) dataIdList);
                    intent.putExtras(bundle);
                    // Result code 4 plus the "datalist" bundle goes back to the caller, and the
                    // screen closes.
                    setResult(4, intent);
                    finish();
				} else if ("DSWave".equals(dsandWave))
				{
					// Reuses the launching intent so its other extras travel on to the wave
					// screen; this activity is not finished here.
					Intent intent2 = getIntent();
					intent2.putStringArrayListExtra("DataStream", (ArrayList<String>)dataIdList);
					intent2.putExtra("UseLabel", strSetLabel);
					intent2.putExtra("FunctionID", strFunctionID);
					YxApplication.getACInstance().startShowDataStreamWaveDlg(this, intent2);
				}
        } else if (viewId == R.id.datastream_select_change) {
                Message msg = new Message();
                msg.what = 100;
                // When everything is already checked, the tap unchecks all items and posts a count
                // of 0, which makes the handler hide the confirm bar.
                if (select_all) {
                    datastream_select_change.setText(R.string.datastream_select_all);
                    select_all = false;
                    adapter.cancleAllChecked();
                    datastream_count.setText("0");
                    msg.obj = 0;
                    handler.sendMessage(msg);
                } else {
                    // Example: 25 ids only shows a toast and leaves the state unchanged; 12 ids
                    // checks all of them, shows 12 and, because 12 is in 1..20, shows the confirm
                    // bar.
                    if (list.size() > 20) {
                        ToastUtils.showToast(context, R.string.most_twenty);
                    } else {
                        datastream_select_change.setText(R.string.cancle_datastream_select_all);
                        select_all = true;
                        adapter.setAllChecked();
                        datastream_count.setText(list.size() + "");
                        msg.obj = list.size();
                        handler.sendMessage(msg);
                    }

                }
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.too_much_datastream);
        gridview_datastream = (GridView) this.findViewById(R.id.gridview_datastream);
        ll_selectsure = (LinearLayout) this.findViewById(R.id.ll_selectsure);
        datastream_sure = (Button) this.findViewById(R.id.datastream_sure);
        datastream_count = (TextView) this.findViewById(R.id.datastream_counts);
        datastream_select_change = (TextView) this.findViewById(R.id.datastream_select_change);
        datastream_prompt = (TextView) this.findViewById(R.id.datastream_prompt);
        datastream_sure.setOnClickListener(this);
        datastream_select_change.setOnClickListener(this);
        LayoutParams linearParams = (LayoutParams) gridview_datastream.getLayoutParams(); // 取控件当前的布局参数
        // The grid height comes from a per-orientation dimension; any other orientation value
        // keeps the height set in the layout.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            linearParams.height = (int) getResources().getDimension(R.dimen.gridview_height_landscape);
            gridview_datastream.setLayoutParams(linearParams);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            linearParams.height = (int) getResources().getDimension(R.dimen.gridview_height_portrait);
            gridview_datastream.setLayoutParams(linearParams);
        }
        // The layout's own title text is hidden; initTitleBar shows the title instead.
        TextView strtitleView=(TextView)findViewById(R.id.title_text);
        strtitleView.setVisibility(View.GONE);
        Intent intent = getIntent();
        strtitle=intent.getStringExtra("datatitle");
        dsandWave = intent.getStringExtra("DSandWave");
        list = intent.getStringArrayListExtra("dataIdlist");
        strSetLabel = intent.getStringExtra("UseLabel");
        strFunctionID = intent.getStringExtra("FunctionID");
        // Resets each listed item's flag so earlier selections start unchecked; this expects the
        // "dataIdlist" extra to be present.
        for(String id:list)
        {
            ModelRegistry.getStreamInfoByIndex().get(Integer.parseInt(id)).setForRecodIsCheck(false);
        }
        dataIdList=new ArrayList<String>();
        initTitleBar();
        datastreamcounts = list.size();
        // The label starts at 0 even though datastreamcounts holds the list size, because nothing
        // is checked yet.
        datastream_count.setText("0");
        datastream_count.setTextColor(getResources().getColor(R.color.red_color));
        // Only the two known modes set a prompt; any other mode keeps the layout's default text.
        if ("DataStream".equals(dsandWave)) {
        	datastream_prompt.setText(getResources().getString(R.string.datastream_toomuch));
		} else if ("DSWave".equals(dsandWave))
		{
			datastream_prompt.setText(getResources().getString(R.string.datastream_toomuch_wave));
		}

        initView();
        // The action log entry (message type 50, code "1063") is sent only when the data service
        // has a log handler.
        if(appContext.getDataService().diagnosisLogHandler != null){
            appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage
                    (50,
                            CreateActLogUtils.createActLog(
                                    "1063",
                                    this.getResources().getString(
                                            R.string.Ds_choose_list))));
        }
    }
}
