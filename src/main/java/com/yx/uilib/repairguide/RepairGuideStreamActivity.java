/*
 * Lists recommended data streams for a repair guide and pre-checks the ones whose captions match
 * the guide's keyword expressions, then opens the data-stream reading dialog with the checked
 * stream IDs. The left list shows the first value of each pair parsed from
 * <guide>/chinese/DSRecommend.xml, and each pair's second value is a keyword expression. The right
 * list holds one RepairGuideBean per stream of every displayable node in ModelRegistry. onCreate
 * fills leftList, keyList and rightList first, then marks matches, then binds both lists to
 * adapters. Under remote control, messages 73/74 mirror the open action and 75/76 mirror checkbox
 * toggles by row position.
 */
package com.yx.uilib.repairguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.GroupInfo;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.xml.io.DsRecommendParser;
import com.yx.corelib.xml.model.PairRecord;
import com.yx.corelib.xml.model.NodeRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.adapter.RepairGuideAdapter;
import com.yx.uilib.adapter.RepairGuideStreamAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class RepairGuideStreamActivity extends BaseActivity implements View.OnClickListener {
    private ListView left_stream;
    private ListView right_stream;
    private Button read_select;
    private List<String> leftList;
    private List<RepairGuideBean> rightList;
    private RepairGuideAdapter adapterLeft;
    private RepairGuideStreamAdapter adapterRight;
    /**
     * Checked stream IDs as strings. It is rebuilt from the beans each time the read action or
     * message 73/74 runs, so it always reflects the current checks.
     */
    private ArrayList<String> list_hs;
    /**
     * Result of the AND test for the current caption. It is set by every fragment test, and the
     * loop stops at the first false.
     */
    private boolean isInclude;
    /**
     * Captions matched by any key so far, stored without duplicates. It is never cleared, so each
     * call to dealWithKeyWord re-applies the matches of earlier keys as well.
     */
    private List<String> includeList;
    private List<String> keyList;
    private List<String> strList1;
    private List<String> strList2;

    ArrayList<String> listObd = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stream_repairguide);
        left_stream = (ListView) findViewById(R.id.left_stream);
        right_stream = (ListView) findViewById(R.id.right_stream);
        read_select = (Button) findViewById(R.id.read_select);
        read_select.setOnClickListener(this);
        leftList = new ArrayList<String>();
        rightList = new ArrayList<RepairGuideBean>();
        includeList = new ArrayList<String>();
        keyList = new ArrayList<String>();
        strList1 = new ArrayList<String>();
        strList2 = new ArrayList<String>();

        Bundle bundle = this.getIntent().getExtras();
        String proPath = bundle.getString("guide");
        String currentPath = bundle.getString(StoragePaths.diagnosisPathKey);
        String DSRecommendUri = proPath + "/chinese/DSRecommend.xml";
        // Only the existence check uses the original path. The parser reads the path returned
        // here, and deleteIfDifferent is then given both paths.
        String backUrl = FileUtils.backupXmlToTemp(DSRecommendUri);

        File file = new File(DSRecommendUri);
        if (file.exists()) {
            DsRecommendParser parser = new DsRecommendParser();
            List<PairRecord> pairRecords = parser.parse(backUrl);
            // Each pair contributes a label to leftList and a keyword expression to keyList at the
            // same index. If the file is absent, both lists stay empty and nothing gets
            // pre-checked.
            for (int i = 0; i < pairRecords.size(); i++) {
                leftList.add(pairRecords.get(i).getFirst());
                keyList.add(pairRecords.get(i).getSecond());
            }
        }
        FileUtils.deleteIfDifferent(backUrl, DSRecommendUri);
        initTitleBar();
        initTitle(currentPath);
        // Order matters: rightList must hold every bean before getIncludeStream marks matches, and
        // both lists must be filled before initview hands them to the adapters.
        initRightView();
        getIncludeStream();
        initview();
        if(null != appContext.getDataService().diagnosisLogHandler){
            appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1065", getResources().getString(R.string.repair_title))));
        }

    }

    private void initTitleBar() {
        initTitleBarLeftButton();
        initTitleBarRightButton();
        TextView tital = (TextView) this.findViewById(R.id.title_text);
        tital.setText(getResources().getString(R.string.repair_title));
    }

    private void initview() {
        adapterLeft = new RepairGuideAdapter(this, leftList);
        left_stream.setAdapter(adapterLeft);
        adapterRight = new RepairGuideStreamAdapter(this, rightList);
        right_stream.setAdapter(adapterRight);

    }

    private void initRightView() {

        Map<String, NodeRecord> map = ModelRegistry.getNodes();
        Iterator<Entry<String, NodeRecord>> it = map.entrySet().iterator();
        NodeRecord noderecord;
        while (it.hasNext()) {
            Entry<String, NodeRecord> pain = it.next();
            noderecord = pain.getValue();
            // A node is listed unless its display name is exactly "false"; a null display name
            // counts as listed.
            if (null == noderecord.getDisplayName() || !"false".equals(noderecord.getDisplayName())) {
                GroupInfo info = new GroupInfo();
                info.setStrID(noderecord.getKeyName());
                info.setStrCaption(noderecord.getGroupName());
                info.setbChecked(false);
                List<DataStreamInfo> items = new ArrayList<DataStreamInfo>();
                Map<Integer, DataStreamInfo> stream = noderecord.getStreamInfos();
                Iterator<Entry<Integer, DataStreamInfo>> ite = stream.entrySet().iterator();
                while (ite.hasNext()) {
                    Entry<Integer, DataStreamInfo> painn = ite.next();
                    DataStreamInfo datainfo = painn.getValue();
                    RepairGuideBean bean = new RepairGuideBean();
                    bean.setCaption(datainfo.getStrCaption());
                    // Stream IDs must be decimal integer strings, such as "12", which becomes 12.
                    // Anything else makes Integer.parseInt throw NumberFormatException and abort
                    // onCreate.
                    bean.setDatastreamid(Integer.parseInt(datainfo.getStrID()));
                    rightList.add(bean);
                }

            }
        }

    }

    /**
     * A key containing "|" is an OR list, a key containing "&" and no "|" is an AND list, and any
     * other key is a single fragment treated as a one-item OR list. Example: "rpm|speed" puts rpm
     * and speed in strList1, while "rpm&temp" puts them in strList2. A key with both signs is
     * split on "|" only, so "a&b|c" yields the OR fragments "a&b" and "c".
     */
    private void getIncludeStream() {
        for (int i = 0; i < keyList.size(); i++) {
            String str = keyList.get(i);
            strList1.clear();
            strList2.clear();
            // ||
            if (str.contains("|")) {
                String[] arr = str.split("\\|");
                for (int j = 0; j < arr.length; j++) {
                    strList1.add(arr[j]);
                }
            }
            // &&
            else if (str.contains("&")) {
                String[] arr = str.split("&");
                for (int j = 0; j < arr.length; j++) {
                    strList2.add(arr[j]);
                }
            }
            // 一条数据流
            else {
                strList1.add(keyList.get(i));
            }
            // strList1 and strList2 are cleared for each key, so each call checks only this key's
            // fragments. After keys "A&B" and "C&D", a caption matches if it contains A and B, or
            // C and D.
            dealWithKeyWord();
        }
    }

    /**
     * A caption matches an OR list if it contains any fragment, and matches an AND list only if it
     * contains every fragment. The test is a case-sensitive substring check. Example: with AND
     * fragments rpm and temp, "engine rpm temp" matches but "engine rpm" does not.
     */
    private void dealWithKeyWord() {
        for (int k = 0; k < rightList.size(); k++) {
            if (!strList1.isEmpty()) {
                for (int h = 0; h < strList1.size(); h++) {
                    if (rightList.get(k).getCaption().contains(strList1.get(h))) {
                        if (!includeList.contains(rightList.get(k).getCaption())) {
                            includeList.add(rightList.get(k).getCaption());
                        }
                    }
                }
            }
            // strList2 is non-empty here, so the loop runs at least once and isInclude is always
            // set for this caption before it is read below.
            if (!strList2.isEmpty()) {
                for (int l = 0; l < strList2.size(); l++) {
                    if (rightList.get(k).getCaption().contains(strList2.get(l))) {
                        isInclude = true;
                    }
                    else {
                        isInclude = false;
                        break;
                    }
                }
                if (isInclude) {
                    if (!includeList.contains(rightList.get(k).getCaption())) {
                        includeList.add(rightList.get(k).getCaption());
                    }
                }
            }
        }
        // Every bean whose caption is in includeList is coloured and checked. Beans that share one
        // caption are therefore all checked together, even if only their text matched.
        for (String caption : includeList) {
            for (RepairGuideBean bean : rightList) {
                if (caption.equals(bean.getCaption())) {
                    bean.setTextColorChange(true);
                    bean.setIscheck(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.read_select) {
            // Reusing this activity's own intent means its incoming extras, such as "guide" and
            // the diagnosis path, travel with the stream extras added below.
            Intent intent = this.getIntent();
            list_hs = new ArrayList<String>();
            for (RepairGuideBean b : rightList) {
                if (b.isIscheck()) {
                    list_hs.add(String.valueOf(b.getDatastreamid()));
                }
            }
            // With nothing checked, only a toast is shown and neither the dialog nor a remote
            // message is sent.
            if (list_hs.size() == 0) {
                Toast.makeText(this, getResources().getString(R.string.no_select_datastream), Toast.LENGTH_SHORT).show();
            } else {

                // 到读数据流界面
                if (RemoteMessage.isControl()) {
                    // The actual opening is deferred to onSubEvent, which runs when 73 or 74
                    // arrives.
                    DlgUtils.showWritDlg(this);// 开启等待界面
                    RemoteMessage msg = new RemoteMessage(73);
                    msg.sendMsg();
                } else {
                    intent.putStringArrayListExtra("DataStream", list_hs);
                    intent.putExtra("UseLabel", "data_stream_id");
                    intent.putExtra("ShowDataItem", "DataStreamSelectDlg");
                    intent.putExtra("FunctionID", "ID_FUNCTION_READ_DATASTREAM");
                    YxApplication.getACInstance().startShowDataStreamDataDlg(RepairGuideStreamActivity.this, intent);
                }
            }
        }
    }

    @Override
    protected void onSubEvent(RemoteBean remoteBean) {
        // 73 builds the selection from this side's checked beans, opens the dialog and answers 74.
        // 74 closes the wait dialog and opens the dialog with its own selection. Unlike onClick,
        // these paths use a fresh Intent without the incoming extras, and they do not check for an
        // empty selection.
        switch (remoteBean.getCommand()) {
            case 73:
            {
                Intent intent = new Intent();
                list_hs = new ArrayList<String>();
                for (RepairGuideBean b : rightList) {
                    if (b.isIscheck()) {
                        list_hs.add(String.valueOf(b.getDatastreamid()));
                    }
                }
                intent.putStringArrayListExtra("DataStream", list_hs);
                intent.putExtra("UseLabel", "data_stream_id");
                intent.putExtra("ShowDataItem", "DataStreamSelectDlg");
                intent.putExtra("FunctionID", "ID_FUNCTION_READ_DATASTREAM");
                YxApplication.getACInstance().startShowDataStreamDataDlg(RepairGuideStreamActivity.this, intent);
                RemoteMessage msg = new RemoteMessage(74);
                msg.sendMsg();
                break;
            }

            case 74:
            {
                // 取消显示等待界面
                DlgUtils.disMissDlg();
                // 跳转
                list_hs = new ArrayList<String>();
                for (RepairGuideBean b : rightList) {
                    if (b.isIscheck()) {
                        list_hs.add(String.valueOf(b.getDatastreamid()));
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("DataStream", list_hs);
                intent.putExtra("UseLabel", "data_stream_id");
                intent.putExtra("ShowDataItem", "DataStreamSelectDlg");
                intent.putExtra("FunctionID", "ID_FUNCTION_READ_DATASTREAM");
                YxApplication.getACInstance().startShowDataStreamDataDlg(RepairGuideStreamActivity.this, intent);
                break;
            }
            // 点击checkbox时数据同步
            case 75:
            {
                // arg0 is a row index into rightList; an index outside the list throws
                // IndexOutOfBoundsException. The row's check is flipped, so a checked row becomes
                // unchecked. The 76 reply carries the same index so that the other side flips the
                // same row.
                int position = remoteBean.getArg0();
                RepairGuideBean bt = rightList.get(position);
                if (bt.isIscheck()) {
                    bt.setIscheck(false);
                } else {
                    bt.setIscheck(true);
                }
                adapterRight.notifyDataSetChanged();
                // 通知接收方可以进行选择操作
                RemoteMessage msg = new RemoteMessage(76);
                msg.setArg0(position);
                msg.sendMsg();
                break;
            }
            case 76: {
                // This side's own toggle request ends here. It closes the wait dialog, flips the
                // row named in the reply and redraws the list.
                DlgUtils.disMissDlg();
                int position = remoteBean.getArg0();
                RepairGuideBean bt = rightList.get(position);
                if (bt.isIscheck()) {
                    bt.setIscheck(false);
                } else {
                    bt.setIscheck(true);
                }
                adapterRight.notifyDataSetChanged();
                break;
            }
        }
        // Every command, whether handled above or not, is also passed to the base class.
        super.onSubEvent(remoteBean);
    }

}
