/*
 * Drive record screen with a trigger. initData looks up the chosen stream IDs and fills listItems.
 * handleSendDSData hands the same IDs back for reading. Each read's values come back to
 * showDataStreamState, and type-1 trouble codes come back to UpdateDTCUI. A met stream condition,
 * a matching code and the record button all go through trigger, which sets the inherited
 * filterCondition flag only once. listItems is shared by the adapter, the ID request, the
 * condition checks and createMode, so its order is the row order and the order of the mode data.
 */
package com.yx.uilib.datastream;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.decode.DtcListBuilder;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.units.UnitConverter;
import com.yx.corelib.units.UnitValue;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.adapter.NewDataStreamAdapter;
import com.yx.uilib.datastream.bean.DataStreamModeBean;
import com.yx.uilib.datastream.bean.DsModeBean;
import com.yx.uilib.datastream.bean.DsModePathBean;
import com.yx.uilib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Drive record with a trigger: shows the chosen data streams while BaseDriverRecord keeps the last
 * 20 s of them. Type 0 triggers when a stream meets the condition set on it, type 1 when one of
 * the chosen trouble codes is read, and the record button triggers by hand. 20 s after the
 * trigger the record is saved.
 */
public class ShowDSWithFilterDlg extends BaseDriverRecord implements View.OnClickListener {
    private ListView listDataStream;
    private Button btnRecord;
    private NewDataStreamAdapter adapter;
    /**
     * Filled once in initData; its order is kept in the ID request and in the mode data.
     */
    private List<DataStreamInfo> listItems = new ArrayList<DataStreamInfo>();
    /**
     * Scratch value reused for every unit conversion, holding the unit name and value of one
     * stream at a time.
     */
    private UnitValue mUnitData = new UnitValue();
    private UnitConverter mUnitConvert;

    @Override
    protected void initview() {
        setContentView(R.layout.data_stream);
        listDataStream = (ListView) findViewById(R.id.listview_data_stream);
        btnRecord = (Button) findViewById(R.id.btn_data_stream_record);
        btnRecord.setText(R.string.ds_filter_record_now);
        btnRecord.setOnClickListener(this);
        // Wave, compare, report and progress controls of the shared layout are not used on this
        // screen.
        findViewById(R.id.btn_data_stream_wave).setVisibility(View.GONE);
        findViewById(R.id.btn_data_stream_compare_value).setVisibility(View.GONE);
        findViewById(R.id.btn_data_stream_select_report).setVisibility(View.GONE);
        findViewById(R.id.ll_progressbar).setVisibility(View.GONE);
        mUnitConvert = new UnitConverter(this);
    }

    @Override
    protected void inittitle() {
        initTitleBarLeftButton();
        initTitleBarRightButton();
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.ds_drive_record);
        // The menu path goes in the title bar only when a report path is set.
        if (StoragePaths.reportPath != null) {
            initTitle(StoragePaths.reportPath + ">" + sysPath);
            titleLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        Map<Integer, DataStreamInfo> infos = ModelRegistry.getStreamInfoByIndex();
        if (dsIDS != null) {
            for (String id : dsIDS) {
                // IDs are parsed as integers for the lookup; an ID that is not in the map is
                // skipped, and a non-numeric ID throws NumberFormatException.
                DataStreamInfo info = infos.get(Integer.parseInt(id));
                if (info != null) {
                    // The infos come from the registry map and are not created here, so any red
                    // state and struck value left on them are cleared. That lets the condition
                    // fire fresh in this record.
                    info.clearShowRedState();
                    info.setStrikeValue(null);
                    listItems.add(info);
                }
            }
        }
        adapter = new NewDataStreamAdapter(this, listItems, "ShowDSWithFilterDlg");
        // With stream conditions the compare column shows each condition, and the value that met it.
        adapter.setisDTCFilter(filterType == 0);
        adapter.updateIshowCompare(filterType == 0);
        // The compare column header shows only for type 0, to match the adapter's compare column.
        findViewById(R.id.tv_datastream_compare_value).setVisibility(filterType == 0 ? View.VISIBLE : View.GONE);
        listDataStream.setAdapter(adapter);
    }

    @Override
    protected void changemanualrecordState(boolean isfilterRecord) {
        // Enabled only while isfilterRecord is true and nothing has triggered yet; after a trigger
        // it stays disabled.
        btnRecord.setEnabled(isfilterRecord && !filterCondition);
        if (!isfilterRecord) {
            // A false flag also shows the saved caption.
            btnRecord.setText(R.string.ds_filter_saved);
        }
    }

    /**
     * Starts the 20 s that are still recorded after the trigger. Later triggers change nothing.
     */
    private void trigger() {
        // The guard makes the button change, and the switch of the flag, happen only once.
        if (!filterCondition) {
            filterCondition = true;
            btnRecord.setEnabled(false);
            btnRecord.setText(R.string.ds_filter_triggered);
        }
    }

    @Override
    protected void UpdateDTCUI(UIShowData uiData) {
        // Only type 1 with a code list checks trouble codes; every other case ignores this update.
        if (filterType != 1 || dtcIDS == null) {
            return;
        }
        List<Object> dtcs = new ArrayList<Object>();
        DtcListBuilder.fillDtcList(uiData, dtcs, this);
        for (Object item : dtcs) {
            Dtc dtc = (Dtc) item;
            for (String code : dtcIDS) {
                // Codes match ignoring case, so "p0101" matches "P0101". Once trigger has set
                // filterCondition, later matches show no toast, so only the first match is
                // announced.
                if (code.equalsIgnoreCase(dtc.getId()) && !filterCondition) {
                    ToastUtils.showToast(this, getResources().getString(R.string.ds_filter_dtc_found, dtc.getFaultCode()));
                    trigger();
                }
            }
        }
    }

    @Override
    protected Vector<String> handleSendDSData() {
        // IDs go out in list order as strings, as the info holds them.
        Vector<String> ids = new Vector<String>();
        for (DataStreamInfo info : listItems) {
            ids.add(info.getStrID());
        }
        return ids;
    }

    @Override
    protected void showDataStreamState(List<IDAndValue> vIDAndValue) {
        if (vIDAndValue == null) {
            return;
        }
        for (IDAndValue idValue : vIDAndValue) {
            // The raw value is resolved against the model's string tables before it is matched to
            // a stream.
            String value = ParseUtils.resolveStrings(idValue.getStrValue(), ModelRegistry.getStrTables());
            for (DataStreamInfo info : listItems) {
                // A value whose ID is not in listItems is ignored.
                if (!info.getStrID().equals(idValue.getStrID())) {
                    continue;
                }
                // Only numeric streams with a non-empty unit are converted. The unit the converter
                // returns becomes the shown unit.
                if (info.isBNumericTypes() && info.getStrUnit() != null && !"".equals(info.getStrUnit())) {
                    mUnitData.setUnitName(info.getStrUnit());
                    mUnitData.setValue(value);
                    mUnitConvert.convert(mUnitData);
                    value = mUnitData.getValue();
                    info.setShowUnit(mUnitData.getUnitName());
                }
                info.setStrValue(value);
                // The condition is tested on the converted value. isShowRedState limits this to
                // the first value that meets it, so the struck value keeps that first value and
                // later reads leave it.
                if (filterType == 0 && info.getDsConditition() != null && !info.isShowRedState
                        && info.getDsConditition().reachConditition(value)) {
                    info.setShowRedTrue();
                    info.setStrikeValue(value);
                    trigger();
                }
            }
        }
        // The list is refreshed once per batch, not once per value.
        adapter.notifyDataSetChanged();
    }

    /**
     * The recording's mode data. Values are buffered as read, before unit conversion, so each
     * stream keeps its own unit here.
     */
    @Override
    protected String createMode() {
        DsModePathBean path = new DsModePathBean();
        // Null paths are written as empty strings.
        path.setEcuname(StoragePaths.helpPath == null ? "" : StoragePaths.helpPath);
        path.setMenupath(StoragePaths.reportPath == null ? "" : StoragePaths.reportPath);
        List<DataStreamModeBean> dsinfo = new ArrayList<DataStreamModeBean>();
        for (DataStreamInfo info : listItems) {
            DataStreamModeBean bean = new DataStreamModeBean();
            // The string ID is stored as an int, so a non-numeric ID throws here too.
            bean.setStrDsid(Integer.parseInt(info.getStrID()));
            bean.setStrCaption(info.getStrCaption());
            bean.setStrUnit(info.getStrUnit());
            bean.setStrMaxValue(info.getStrMaxValue());
            bean.setStrMinValue(info.getStrMinValue());
            // The numeric flag is stored as the text "true" or "false", not as a boolean.
            bean.setIsBNumericTypes(info.isBNumericTypes() ? "true" : "false");
            dsinfo.add(bean);
        }
        DsModeBean mode = new DsModeBean();
        mode.setSysinfo(path);
        mode.setDsinfo(dsinfo);
        return JsonUtils.toJson(mode);
    }

    @Override
    public void onClick(View v) {
        // Only the record button acts; other clicks routed here are ignored.
        if (v.getId() == R.id.btn_data_stream_record) {
            trigger();
        }
    }
}
