/*
 * Builds an Android screen at run time from the row, column and control description in the
 * launching intent, and keeps those widgets in step with a bound AnalyseService. initView turns
 * each described control into a widget and stores it by control ID in the static viewMap. Value
 * updates, read-back, remote replay and config saving all look widgets up there. Once the service
 * connects, its callbacks reach updateUI, which sets values, enables or disables controls,
 * refreshes data-stream lists and charts, or opens a function list. Data-stream and wave controls
 * are polled by a Timer that the bUpdate flag holds until each reply arrives. Local user actions
 * and data updates go to a remote peer as RemoteMessage codes, and onSubEvent replays the same
 * codes when they come back.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.UITextListener;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.decode.IdValueDecoder;
import com.yx.corelib.decode.MenuListBuilder;
import com.yx.corelib.decode.ProtocolBodyDecoder;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.EcuSaveConfigBean;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UiReturnJson;
import com.yx.corelib.xml.control.ButtonCtrl;
import com.yx.corelib.xml.control.CheckBoxCtrl;
import com.yx.corelib.xml.control.ColumnInfo;
import com.yx.corelib.xml.control.ComboBoxCtrl;
import com.yx.corelib.xml.control.CustomCtrl;
import com.yx.corelib.xml.control.DataStreamCtrl;
import com.yx.corelib.xml.control.DataStreamGroupWaveCtrl;
import com.yx.corelib.xml.control.DataStreamWaveCtrl;
import com.yx.corelib.xml.control.ImageCtrl;
import com.yx.corelib.xml.control.LabelCtrl;
import com.yx.corelib.xml.control.ListCtrl;
import com.yx.corelib.xml.control.RadioCtrl;
import com.yx.corelib.xml.control.RowInfo;
import com.yx.corelib.xml.control.TextCtrl;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.io.EcuConfigXml;
import com.yx.corelib.xml.model.ComboBoxItem;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NameRecord;
import com.yx.corelib.xml.model.NodeRecord;
import com.yx.uilib.R;
import com.yx.uilib.adapter.ComboBoxAdapter;
import com.yx.uilib.adapter.NewDataStreamAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.ListControlView;
import com.yx.uilib.customview.ListViewInScroll;
import com.yx.uilib.datastream.engine.ReadDateStreamItems;
import com.yx.uilib.datastream.view.ChartManager;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Activity whose content area is generated from the UIShowData layout. It implements
 * View.OnClickListener only so that a tap on the ll_mds container hides the soft keyboard.
 */
public class MDSListDlg extends BaseActivity implements View.OnClickListener {
    private YxApplication appCtx;

    /**
     * List view of the most recently built data-stream or wave control. The timer passes it to
     * ReadDateStreamItems, which decides whether a new read may be sent.
     */
    ListView mListView;

    /**
     * Adapter over listItems. The data-stream and wave update paths change item values and then
     * call notifyDataSetChanged on it.
     */
    NewDataStreamAdapter adapter;


    /**
     * Row descriptions from the launching intent. They are kept so that getCustomCtrlInfo can map
     * a control ID back to its CustomCtrl and control type.
     */
    private List<RowInfo> rowInfoList;

    private LinearLayout ll_mds, lltop, mLinearLayout, model_title;

    /**
     * 保存控件的容器
     */
    private static Map<String, View> viewMap;

    /**
     * Captions of the ComboBoxCtrl items. The array is rebuilt for every spinner created, so after
     * initView it holds only the last spinner's captions. getPositionInArray searches it.
     */
    private String[] options;

    /**
     * Static so that the static saveConfig, called from the broadcast receiver, can write the file
     * and show toasts. onCreate sets it to the newest instance, and getVirtualBarHeigh also uses
     * it.
     */
    private static Context context;

    /**
     * Gate for the polling timer. True means the previous read has been answered and a new one may
     * be sent. The timer clears it before each send, and updateUI sets it again.
     */
    boolean bUpdate = true;

    /**
     * One row per resolved data-stream ID for the data-stream or wave list. Service replies and
     * remote replays match incoming values to these rows by numeric ID.
     */
    private List<DataStreamInfo> listItems;
    /**
     * Read function parsed from the data-stream type control's function ID. readDataStream
     * enqueues it on each poll, after sending uiReturnData.
     */
    private FunctionUnit funUnit = null;
    private String strFunctionID;
    ReadDateStreamItems readDateStreamItems;
    /**
     * Request payload of type 2, labelled with the control's UI data buffer label. For group-wave
     * controls its vector also carries the resolved data-stream IDs.
     */
    UIReturnData uiReturnData = null;
    /**
     * Function unit ID of the shown screen. saveConfig stores control values under this key, and
     * onResume looks them up again with it.
     */
    private static String showlistid;
    /**
     * Set only when a group-wave control starts polling. It makes the timer skip the
     * ReadDateStreamItems check and send on every free tick.
     */
    boolean isDataStreamGroupWave = false;//是否是数据波流控件


    private TextView header;


    /**
     * Base directory for ImageCtrl paths. onCreate reads it from the application before initView
     * builds the images.
     */
    private static String cANActivepath;

    /**
     * True once any data-stream, group-wave or wave control is built. It triggers the NameRecord
     * label function when the service connects, and the hint function in onDestroy.
     */
    boolean isExitDataStreamCtrl = false;

    /**
     * Replays an event received from the remote peer. The codes match those this class sends: 21
     * from buttons and radios, 22 from text edits, 25 from spinners and 57 from check boxes. The
     * data-stream, group-wave and wave refreshes send 59, 78 and 79.
     */
    @Override
    protected void onSubEvent(RemoteBean bean) {
        switch (bean.getCommand()) {
            // Arg1 is passed as is to the service's remote data queue.
            case 11:
                Logger.debug("mdslist", "callprotocol put msg:" + bean.getCommand());
                msgService.putRemoteData(bean.getArg1());
                break;
            // Arg1 is a function call string, and the parsed unit is enqueued on the service.
            case 21://执行功能任务
                FunctionUnit funUnit = ModelRegistry.parseFunctionCall(bean.getArg1());
                msgService.enqueueFunctionUnit(funUnit);
                break;
            // Arg1 is the spinner's control ID and arg0 the position, as filled by the spinner
            // listener in initView. The view is cast to Spinner, so the ID must belong to a
            // spinner.
            case 25://选中下拉框事件
                String selectedId = bean.getArg1();
                View viewByNoRefresh = viewMap.get(selectedId);
                ((Spinner) viewByNoRefresh).setSelection(bean.getArg0());
                break;
            // Arg1 carries the function call, arg4 the check-box ID and arg2 the checked state.
            // These are the same fields the check-box listener fills before sending.
            case 57://选中复选框事件
                String strCallActiveCmd = bean.getArg1();
                String strCheckedId = bean.getArg4();
                boolean bCheckChange = bean.isArg2();
                View viewNoRefresh = viewMap.get(strCheckedId);
                ((CheckBox) viewNoRefresh).setChecked(bCheckChange);
                FunctionUnit funUnitCheckChange = ModelRegistry.parseFunctionCall(strCallActiveCmd);
                if (funUnitCheckChange != null) {
                    msgService.enqueueFunctionUnit(funUnitCheckChange);
                }
                break;
            // Arg1 is the EditText's control ID and arg4 the full text sent by the local
            // TextWatcher.
            case 22://输入框文本框值改变事件
                String ctrlId = bean.getArg1();
                View textView = viewMap.get(ctrlId);
                ((EditText) textView).setText(bean.getArg4());
                break;
            // Forwarded to the service handler as message 18, with arg0 and arg3 copied into arg1
            // and arg2.
            case 23:
                Message message = Message.obtain();
                message.what = 18;
                message.arg1 = bean.getArg0();
                message.arg2 = bean.getArg3();
                msgService.getHandler().sendMessage(message);
                break;
            // Both codes carry a JSON list of ID/value pairs and update listItems in place, for
            // data-stream and wave lists alike.
            case 59://数据流
            case 79:
                List<IDAndValue> listID = JsonUtils.fromJsonList(bean.getArg1(),
                        new TypeToken<List<IDAndValue>>() {
                        }.getType());

                updateControlDataStreamFromList(listID);
                break;
            // Arg20 is the sender's screen time, so this chart plots the values at the same x
            // value as the sending side.
            case 78://刷新数据流曲线图
                List<IDAndValue> listID1 = JsonUtils.fromJsonList(bean.getArg1(),
                        new TypeToken<List<IDAndValue>>() {
                        }.getType());
                updateDataStreamGroupWaveControl(bean.getArg20(), listID1);
                break;
        }
    }

    /**
     * 被动模式下更新曲线图控件
     *
     * @param idAndValue
     */
    private void updateDataStreamGroupWaveControl(double time, List<IDAndValue> idAndValue) {
        //创建线段
        waveDataList.clear();
        // waveDataList is rebuilt in incoming pair order and passed whole to updateChart together
        // with the received time. Each value is resolved through the string tables and then parsed
        // by Double.parseDouble, which throws if the result is not numeric.
        for (int i = 0; i < idAndValue.size(); i++) {
            int id = Integer.parseInt(idAndValue.get(i).getStrID());
            String value = ParseUtils.resolveStrings(idAndValue.get(i).getStrValue(), ModelRegistry.getStrTables());
            waveDataList.add(Double.parseDouble(value));
        }
        chartManager.updateChart(time, waveDataList);
    }

    /**
     * 被动模式下更新数据流控件
     *
     * @param idAndValue
     */
    private void updateControlDataStreamFromList(List<IDAndValue> idAndValue) {

        // Each incoming value is resolved through the string tables and stored on the first list
        // item with the same numeric ID. Pairs with no matching item are dropped. Example: pair
        // ("12", "3.5") updates the item whose ID parses to 12. An item ID of "012" also matches,
        // because both sides go through Integer.parseInt.
        for (int i = 0; i < idAndValue.size(); i++) {
            int id = Integer.parseInt(idAndValue.get(i).getStrID());
            String value = ParseUtils.resolveStrings(idAndValue.get(i).getStrValue(), ModelRegistry.getStrTables());
            for (int j = 0; j < listItems.size(); j++) {
                DataStreamInfo item = listItems.get(j);
                if (item != null && Integer.parseInt(item.getStrID()) == id) {
                    item.setStrValue(value);
                    break;
                }
            }
        }
        // A single refresh after all pairs. The service-reply path, by contrast, also refreshes
        // after each matched item.
        adapter.notifyDataSetChanged();
    }

    /**
     * 按屏幕尺寸缩放解码图片
     */
    private Bitmap decodeBitmap(final String path) {
        // Two-pass decode. The first pass, with inJustDecodeBounds, fills only outWidth and
        // outHeight. The second pass decodes the pixels with the chosen inSampleSize.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 只解码边界，检索位图大小
        BitmapFactory.decodeFile(path, options);
        int heightRatio = 1;
        int widthRatio = 1;
        // Each ratio is an integer division before Math.ceil. Example: a 5000x4000 image on a
        // 1080x1920 screen gives widthRatio 4 and heightRatio 2.
        widthRatio = (int) Math.ceil(options.outWidth / getResources().getDisplayMetrics().widthPixels);
        heightRatio = (int) Math.ceil(options.outHeight / getResources().getDisplayMetrics().heightPixels);
        // Sampling is applied only when both ratios exceed 1, and then the larger ratio wins, so
        // the example above decodes with inSampleSize 4. Otherwise the default sample size of 1
        // keeps full size.
        if (widthRatio > 1 && heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        // 真正解码位图
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * Returns the index of the last caption in options equal to value, or -1 when none matches.
     * Calling value.equals means value must not be null.
     */
    private int getPositionInArray(String value) {
        int position = -1;
        for (int i = 0; i < options.length; i++) {
            if (value.equals(options[i])) {
                position = i;
            }
        }
        return position;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the internal status_bar_height dimension by reflection. Any exception, such as a
        // missing class or field, is printed and 0 is returned.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            int resId = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 是否包含列表控件
     */
    private boolean hasDataStream(List<RowInfo> rows) {
        // Walks every column of every row and returns true at the first ListCtrl. Empty rows or
        // columns yield false.
        boolean hasList = false;
        for (int i = 0; i < rows.size(); i++) {
            List<ColumnInfo> columnlist = rows.get(i).getColumnInfoList();
            for (int j = 0; j < columnlist.size(); j++) {
                List<CustomCtrl> columbctlr = columnlist.get(j).getVectorCtrl();
                for (int k = 0; k < columbctlr.size(); k++) {
                    if (columbctlr.get(k) instanceof ListCtrl) {
                        return true;
                    }
                }
            }
        }
        return hasList;
    }


    /**
     * Lays out one horizontal LinearLayout per row inside a vertical container, with columns as
     * weighted children and one widget per CustomCtrl. The whole tree is wrapped in a ScrollView
     * added to list_layout. viewMap must exist before this runs, because every widget with a
     * non-empty ID is stored there.
     */
    protected ViewGroup initView() {

        // showlistid comes from the same extra that supplies the rows, and it keys the saved
        // configurations of this screen.
        UIShowData UIShowDataInfo = (UIShowData) getIntent()
                .getSerializableExtra("UIShowData");
        if (UIShowDataInfo != null) {
            showlistid = UIShowDataInfo.getFunctionUnitId();
        }

        rowInfoList = UIShowDataInfo.getRowInfo();
        int nNumofRow = rowInfoList.size();
        ll_mds = (LinearLayout) findViewById(R.id.ll_mds);
        mLinearLayout = (LinearLayout) findViewById(R.id.list_layout);
        ll_mds.setOnClickListener(this);

        // tView holds all rows vertically. It is later placed in the ScrollView with weight 1 so
        // that fillViewport can stretch it.
        LinearLayout tView = new LinearLayout(this);
        LinearLayout.LayoutParams tlayparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        tView.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < nNumofRow; i++) {

            RowInfo rowInfo = rowInfoList.get(i);
            LinearLayout.LayoutParams layparams_top;
            LinearLayout rowLinearLayout = new LinearLayout(this);
            // 行间距使用权重填充
            if (nNumofRow >= 6) {
                // With six or more rows, each row wraps its content and gets 50 px of top padding,
                // so the ScrollView scrolls. With fewer rows, each row gets weight 1 and the rows
                // share the screen height equally.
                layparams_top = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowLinearLayout.setPadding(20, 50, 20, 0);
            } else {
                layparams_top = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                rowLinearLayout.setPadding(20, 0, 20, 0);
            }

            // Row alignment 4 maps to vertical centring and 5 to bottom. Any other value keeps the
            // default gravity.
            if (rowInfo.getAlign() == 4) {
                rowLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
            } else if (rowInfo.getAlign() == 5) {
                rowLinearLayout.setGravity(Gravity.BOTTOM);
            }


            rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Runs after the padding above, so the first row always ends with 20 px on every side.
            if (i == 0) {
                rowLinearLayout.setPadding(20, 20, 20, 20);
            }
            tView.addView(rowLinearLayout, layparams_top);

            List<ColumnInfo> columnInfolist = rowInfo.getColumnInfoList();

            int nNumofColumn = columnInfolist.size();
            LinearLayout columnLinearLayout2 = null;//列容器临时控件，负责容纳列信息中的多个控件
            LinearLayout layout = null;//列容器临时控件，负责容纳列信息中的多个控件,由竖排的行布局构成列内容，通常承载标题和控件分布在同一列的情况
            boolean bAddRowLinearLayout2 = false; //若列中包含多个控件，则新建一个容器承载控件，多用于标签和控件在同一列的情况
            // bAddRowLinearLayout2 is reset only per row. Once it turns true, later columns of the
            // row skip creating a layout, and their controls are appended to the same
            // columnLinearLayout2.
            for (int j = 0; j < nNumofColumn; j++) {
                ColumnInfo classcolumn = columnInfolist.get(j);

                List<CustomCtrl> columnInfovectorCtrl = classcolumn.getVectorCtrl();
                int nNumofInView = columnInfovectorCtrl.size();
                // A column without controls is skipped entirely and gets no layout.
                if (nNumofInView == 0) {
                    continue;
                }
                LinearLayout.LayoutParams layoutpram;
                if (!bAddRowLinearLayout2) {
                    layout = new LinearLayout(this);
                    layoutpram = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);// weight使得长度自适应剩余宽度
                    layoutpram.bottomMargin = 10;// layout column 之间留出10px空位
                    layout.setOrientation(LinearLayout.HORIZONTAL);

                    // Column alignment 0, 1 and 2 maps to left, centre and right gravity. Any
                    // other value keeps the default.
                    if (classcolumn.getAlign() == 0) {
                        layout.setGravity(Gravity.LEFT);
                    } else if (classcolumn.getAlign() == 1) {
                        layout.setGravity(Gravity.CENTER);
                    } else if (classcolumn.getAlign() == 2) {
                        layout.setGravity(Gravity.RIGHT);
                    }

                    rowLinearLayout.addView(layout, layoutpram);
                }

                // Each branch below creates the widget for one control type. It adds the widget to
                // layout, or to columnLinearLayout2 after the stacked switch, and records it in
                // viewMap when the ID is non-empty.
                for (int k = 0; k < columnInfovectorCtrl.size(); k++) {
                    CustomCtrl customCtrl = columnInfovectorCtrl.get(k);


                    if (customCtrl instanceof LabelCtrl) {
                        TextView labelTextView = new TextView(this);
                        //标签控件
                        LabelCtrl labelCtrl = (LabelCtrl) customCtrl;

                        // Converts pixel dimensions to sp for setTextSize: pixels divided by
                        // scaledDensity, rounded by adding 0.5 and truncating. Example: 40 px at
                        // scaledDensity 1.5 gives 26.67 + 0.5, stored as 27.
                        float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
                        int nScaleFontSize = (int) ((int) this.getResources().getDimension(R.dimen.show_list_big_label_size) / fontScale + 0.5f);
                        int nCaptionFontSize = (int) ((int) this.getResources().getDimension(R.dimen.show_list_small_label_size) / fontScale + 0.5f);
                        labelTextView.setText(labelCtrl.getCaption());
                        LinearLayout.LayoutParams lay;
                        // A label that is the only control in the only column spans the full
                        // width. Otherwise it wraps its text.
                        if (nNumofColumn == 1 && nNumofInView == 1) {
                            lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                        } else {
                            lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                        }

                        // Font "TITLE" uses the big label size. Any other value, including null,
                        // uses the small one.
                        if ("TITLE".equals(labelCtrl.getFont())) {
                            labelTextView.setTextSize(nScaleFontSize);

                        } else {
                            labelTextView.setTextSize(nCaptionFontSize);
                        }
                        labelTextView.setTextColor(0xff666666);

                        int nAlign = labelCtrl.getAlign();
                        if (nAlign == 1) {
                            labelTextView.setGravity(Gravity.CENTER);
                        } else if (nAlign == 0) {
                            labelTextView.setGravity(Gravity.LEFT);
                        } else if (nAlign == 2) {
                            labelTextView.setGravity(Gravity.RIGHT);
                        }
                        if (!bAddRowLinearLayout2) {
                            layout.addView(labelTextView, lay);//标签添加到layout
                        } else {
                            //若要添加的标签要被添加到已有的控件中，
                            if (columnLinearLayout2 != null) {
                                columnLinearLayout2.addView(labelTextView, lay);//标签添加到容纳控件的行控件上
                            }
                        }
                        // Stacked rule: the column's first control is a label, and the next
                        // column's first control is a TextCtrl or ComboBoxCtrl. This column then
                        // turns vertical, with the label on top and a horizontal row beneath it.
                        // The next column's control lands in that row instead of in a new column.
                        if (nNumofColumn >= 2) {//列横向分布数目不少于2
                            if (k == 0 && j + 1 < nNumofColumn) {
                                ColumnInfo columnInfoLabel = columnInfolist.get(j + 1);
                                List<CustomCtrl> columnInfovectorCtrl2 = columnInfoLabel.getVectorCtrl();
                                if (!(columnInfovectorCtrl2 == null || columnInfovectorCtrl2.size() <= 0)) {
                                    CustomCtrl customCtrl1 = columnInfovectorCtrl2.get(0);
                                    if (customCtrl1 != null && (customCtrl1 instanceof TextCtrl
                                            || customCtrl1 instanceof ComboBoxCtrl)) {
                                        layout.setOrientation(LinearLayout.VERTICAL);//标签和控件竖排
                                        layout.setGravity(Gravity.LEFT);
                                        bAddRowLinearLayout2 = true;//若后面的下一个控件也是文本控件，则把后面的文本控件放到竖排的标签的下面

                                        // Created only once per row, so further qualifying labels
                                        // in the same row add no second container.
                                        if (columnLinearLayout2 == null) {
                                            columnLinearLayout2 = new LinearLayout(this);//新建一个行布局控件来容纳列数据
                                            LinearLayout.LayoutParams layoutpram2 = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                            columnLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                                            layout.addView(columnLinearLayout2, layoutpram2);
                                        }
                                    }
                                }
                            }
                        }
                        if (customCtrl.getID() != null && !customCtrl.getID().isEmpty()) {
                            viewMap.put(customCtrl.getID(), labelTextView);
                        }

                    } else if (customCtrl instanceof TextCtrl) {
                        // Text fields take weight 1 so they fill the remaining width of the column
                        // or stacked row.
                        EditText textEditView = new EditText(this);
                        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        textEditView.setBackgroundResource(R.drawable.edittext_input_enable_selector);
                        textEditView.setEnabled(customCtrl.getEnable());
                        // While this device is in remote control mode, the watcher sends the full
                        // text on every change as code 22. No local action is taken.
                        textEditView.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                //判断远程模式
                                if (RemoteMessage.isControl()) {
                                    RemoteMessage rMessage = new RemoteMessage(22);
                                    rMessage.setArg1(customCtrl.getID());
                                    rMessage.setArg4(s.toString());
                                    rMessage.sendMsg();
                                }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        TextCtrl textCtrl = (TextCtrl) customCtrl;
                        // Zero means no limit, both for the maximum length and for the width.
                        if (textCtrl.getMaxLength() != 0) {
                            textEditView.setFilters(
                                    new InputFilter[]{new InputFilter.LengthFilter(textCtrl.getMaxLength())});
                        }
                        if (textCtrl.getWidth() != 0) {
                            textEditView.setWidth(textCtrl.getWidth());
                        }
                        if (textCtrl.getDefaultValue() != null) {
                            textEditView.setText(textCtrl.getDefaultValue());

                        }
                        if (!bAddRowLinearLayout2) {
                            layout.addView(textEditView, lay);
                        } else {
                            if (columnLinearLayout2 != null) {
                                columnLinearLayout2.addView(textEditView, lay);//已经被添加了标签的列的title的布局中添加输入框文本控件
                            }
                        }
                        if (customCtrl.getID() != null && !customCtrl.getID().isEmpty()) {
                            viewMap.put(customCtrl.getID(), textEditView);
                        }

                    } else if (customCtrl instanceof ButtonCtrl) {
                        Button btnButton = new Button(this);
                        ButtonCtrl buttonCtrl = (ButtonCtrl) customCtrl;
                        float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
                        // Same pixel-to-sp rounding as for labels, using the button text size
                        // dimension.
                        int nCaptionFontSize = (int) ((int) this.getResources().getDimension(R.dimen.diagnostic_btn_text_size) / fontScale + 0.5f);
                        int nPadding_left = (int) this.getResources().getDimension(R.dimen.diagnostic_btn_padding_left);
                        int nPadding_top = (int) this.getResources().getDimension(R.dimen.diagnostic_btn_padding_top);
                        btnButton.setText(buttonCtrl.getCaption());
                        btnButton.setTextSize(nCaptionFontSize);
                        btnButton.setTextColor(0xffffffff);
                        btnButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_save_press));

                        btnButton.setEnabled(customCtrl.getEnable());

                        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        btnButton.setPadding(nPadding_left, nPadding_top, nPadding_left, nPadding_top);

                        if (!bAddRowLinearLayout2) {
                            layout.addView(btnButton, lay);
                        } else {
                            if (columnLinearLayout2 != null) {
                                columnLinearLayout2.addView(btnButton, lay);
                            }
                        }
                        if (customCtrl.getID() != null && !customCtrl.getID().isEmpty()) {
                            viewMap.put(customCtrl.getID(), btnButton);
                        }

                        // If the function ID does not parse, a click does nothing. Otherwise the
                        // call string goes to the peer as code 21 when in remote control mode. The
                        // unit is then enqueued locally in either case, and in debug mode the
                        // caption is logged.
                        btnButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String strFunID = ((ButtonCtrl) customCtrl).getFunctionID();
                                // action 按钮点击事件
                                FunctionUnit functionUnit = ModelRegistry.parseFunctionCall(strFunID);
                                if (functionUnit != null) {
                                    // 判断远程模式
                                    if (RemoteMessage.isControl()) {
                                        RemoteMessage remoteMessage = new RemoteMessage(21);
                                        remoteMessage.setArg1(strFunID);
                                        remoteMessage.sendMsg();
                                    }
                                    msgService.enqueueFunctionUnit(functionUnit);

                                    if (StoragePaths.debugMode) {
                                        appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(32, btnButton.getText().toString()));
                                    }
                                }
                            }
                        });
                    } else if (customCtrl instanceof RadioCtrl) {
                        RadioButton radioButton = null;
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams radioViewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        RadioCtrl radioCtrl = (RadioCtrl) customCtrl;
                        // The group value names a RadioGroup kept in viewMap. The first radio of a
                        // group creates it, and later radios with the same group join it wherever
                        // it was placed.
                        String radioGroupID = radioCtrl.getGroup();//获取RadioControl的父布局Id

                        float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
                        int nCaptionFontSize = (int) ((int) this.getResources().getDimension(R.dimen.diagnostic_btn_text_size) / fontScale + 0.5f);

                        if (viewMap.containsKey(radioGroupID)) {//已有父容器

                            radioButton = new RadioButton(this);
                            radioButton.setText(radioCtrl.getCaption());
                            radioButton.setTextSize(nCaptionFontSize);
                            radioButton.setEnabled(radioCtrl.getEnable());
                            RadioGroup radioGroup = (RadioGroup) viewMap.get(radioGroupID);
                            radioGroup.addView(radioButton);
                            if (customCtrl.getID() != null && !customCtrl.getID().isEmpty()) {
                                viewMap.put(customCtrl.getID(), radioButton);
                                // The initial selection is applied before the listener below is
                                // attached, so building the screen does not run the radio's
                                // function.
                                radioButton.setChecked(radioCtrl.getSelected());
                            }
                        } else {//没有父布局
                            // A new group is laid out horizontally. It is stored under the group
                            // name only when this radio has a non-empty ID, so only then can later
                            // radios of the group find it.
                            RadioGroup radioGroup = new RadioGroup(this);
                            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                            radioButton = new RadioButton(this);
                            radioButton.setText(radioCtrl.getCaption());
                            radioButton.setEnabled(radioCtrl.getEnable());
                            radioButton.setTextSize(nCaptionFontSize);
                            radioGroup.addView(radioButton);
                            if (!bAddRowLinearLayout2) {
                                layout.addView(radioGroup, radioViewParams);
                            } else {
                                if (columnLinearLayout2 != null) {
                                    columnLinearLayout2.addView(radioGroup, radioViewParams);
                                }
                            }

                            if (customCtrl.getID() != null && !customCtrl.getID().isEmpty()) {
                                viewMap.put(radioGroupID, radioGroup);
                                viewMap.put(customCtrl.getID(), radioButton);
                                radioButton.setChecked(radioCtrl.getSelected());
                            }

                        }
                        // Only a change to checked runs the function, so a radio being unchecked
                        // by its group sends nothing. A null or unparsable function ID also sends
                        // nothing.
                        if (radioButton != null) {
                            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        String strFunID = ((RadioCtrl) customCtrl).getFunctionID();
                                        if (strFunID != null) {
                                            FunctionUnit functionUnit = ModelRegistry.parseFunctionCall(strFunID);
                                            if (functionUnit != null) {
                                                // 判断远程模式
                                                if (RemoteMessage.isControl()) {
                                                    RemoteMessage remoteMessage = new RemoteMessage(21);
                                                    remoteMessage.setArg1(strFunID);
                                                    remoteMessage.sendMsg();
                                                }
                                                msgService.enqueueFunctionUnit(functionUnit);
                                                //增加Debug Log
                                                if (StoragePaths.debugMode) {
                                                    appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(26, ((RadioCtrl) customCtrl).getCaption().toString()));
                                                }
                                            }
                                        }

                                    }
                                }
                            });
                        }
                    } else if (customCtrl instanceof CheckBoxCtrl) {
                        System.out.println("CheckBoxCtrl");
                        CheckBox checkBox = new CheckBox(this);
                        CheckBoxCtrl checkBoxCtrl = (CheckBoxCtrl) customCtrl;
                        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
                        int nCaptionFontSize = (int) ((int) this.getResources().getDimension(R.dimen.diagnostic_btn_text_size) / fontScale + 0.5f);

                        checkBox.setText(checkBoxCtrl.getCaption());
                        checkBox.setTextSize(nCaptionFontSize);
                        // The initial state is set before the listener is attached, so building
                        // the screen neither sends code 57 nor runs the function.
                        checkBox.setChecked(checkBoxCtrl.getSelected());

                        if (!bAddRowLinearLayout2) {
                            layout.addView(checkBox, checkBoxParams);
                        } else {
                            if (columnLinearLayout2 != null) {
                                columnLinearLayout2.addView(checkBox, checkBoxParams);
                            }
                        }
                        if (customCtrl.getID() != null && !customCtrl.getID().isEmpty()) {
                            viewMap.put(customCtrl.getID(), checkBox);
                        }

                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                String strFunID = ((CheckBoxCtrl) customCtrl).getFunctionID();

                                // Code 57 goes to the peer even when the function ID does not
                                // parse, so the peer still mirrors the checked state. The local
                                // enqueue happens only for a parsed unit.
                                FunctionUnit functionUnit = ModelRegistry.parseFunctionCall(strFunID);

                                // 判断远程模式
                                if (RemoteMessage.isControl()) {
                                    RemoteMessage remoteMessage = new RemoteMessage(57);
                                    remoteMessage.setArg1(strFunID);
                                    remoteMessage.setArg2(isChecked);
                                    remoteMessage.setArg4(customCtrl.getID());

                                    remoteMessage.sendMsg();
                                }

                                if (functionUnit != null) {
                                    msgService.enqueueFunctionUnit(functionUnit);

                                    if (StoragePaths.debugMode) {
                                        appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(26, checkBox.getText().toString()));
                                    }
                                }
                            }
                        });
                    } else if (customCtrl instanceof ComboBoxCtrl) {
                        // 下拉列
                        Spinner spinner = new Spinner(this);

                        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1);

                        ComboBoxCtrl comboBoxCtrl = (ComboBoxCtrl) customCtrl;
                        List<ComboBoxItem> vectorComboBoxItems = comboBoxCtrl.getItemList();
                        // The item list is kept as the spinner's tag. getCtrlText reads it back to
                        // turn the selected position into the item's value rather than its
                        // caption.
                        spinner.setTag(vectorComboBoxItems);
                        options = new String[vectorComboBoxItems.size()];
                        int nSelectedOption = -1;
                        // The preselected index is the last item flagged selected whose value is
                        // not "-1". Example: items 0 and 2 are flagged, and item 2's value is
                        // "-1", so index 0 is preselected. With no such item, no selection is
                        // forced.
                        for (int sp = 0; sp < vectorComboBoxItems.size(); sp++) {
                            if (true == vectorComboBoxItems.get(sp).isSelected()
                                    && !"-1".equals(vectorComboBoxItems.get(sp).getValue())) {
                                nSelectedOption = sp;

                            }
                            options[sp] = vectorComboBoxItems.get(sp).getCaption();
                        }

                        spinner.setEnabled(customCtrl.getEnable());

                        ComboBoxAdapter comboBoxAdapter = new ComboBoxAdapter(this, options);
                        spinner.setAdapter(comboBoxAdapter);

                        if (nSelectedOption != -1) {
                            spinner.setSelection(nSelectedOption, true);
                        }

                        if (!bAddRowLinearLayout2) {
                            layout.addView(spinner, spinnerParams);
                        } else {
                            if (columnLinearLayout2 != null) {
                                columnLinearLayout2.addView(spinner, spinnerParams);
                            }
                        }
                        if (customCtrl.getID() != null && !customCtrl.getID().isEmpty()) {
                            viewMap.put(customCtrl.getID(), spinner);
                        }

                        // Selections are only mirrored to the peer as code 25. The spinner runs no
                        // function here; its value is read later through getCtrlText.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                //判断远程模式
                                if (RemoteMessage.isControl()) {
                                    RemoteMessage rMessage = new RemoteMessage(25);
                                    rMessage.setArg1(customCtrl.getID());
                                    rMessage.setArg0(position);
                                    rMessage.sendMsg();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else if (customCtrl instanceof DataStreamCtrl) {
                        isExitDataStreamCtrl = true;
                        //数据流控件
                        listItems = new ArrayList<DataStreamInfo>();

                        DataStreamCtrl dsControl = (DataStreamCtrl) customCtrl;
                        // funUnit, strFunctionID, uiReturnData, listItems and adapter are single
                        // fields. When several data-stream type controls exist, the last one built
                        // is the one polled and updated.
                        strFunctionID = dsControl.getFunctionID();
                        funUnit = ModelRegistry.parseFunctionCall(strFunctionID);

                        // Each comma-separated ID is parsed as an int and looked up in every
                        // node's stream map, in the map's iteration order. The first node that
                        // holds it supplies the group, caption, unit and limits. IDs found in no
                        // node are left out, and a non-numeric ID makes Integer.parseInt throw.
                        String[] dsids = dsControl.getDataStreamID().split(",");
                        Map<String, NodeRecord> nodes = ModelRegistry.getNodes();

                        uiReturnData = new UIReturnData();
                        uiReturnData.setType(2);
                        uiReturnData.setLabel(dsControl.getUIDataBufferLabel());

                        for (int d = 0; d < dsids.length; d++) {
                            for (String key : nodes.keySet()) {
                                NodeRecord node = nodes.get(key);
                                DataStreamInfo dataStream = node.getStreamInfos().get(Integer.parseInt(dsids[d]));
                                if (dataStream != null) {
                                    DataStreamInfo dsinfo = new DataStreamInfo();
                                    dsinfo.setStrID(dsids[d]);
                                    dsinfo.setStrGroup(node.getGroupName());
                                    dsinfo.setStrCaption(dataStream.getStrCaption());
                                    dsinfo.setStrUnit(dataStream.getStrUnit());
                                    dsinfo.setShowUnit(dataStream.getStrUnit());
                                    dsinfo.setStrMaxValue(dataStream.getStrMaxValue());
                                    dsinfo.setStrMinValue(dataStream.getStrMinValue());
                                    dsinfo.setSeriesAndDataset();
                                    listItems.add(dsinfo);
                                    break;
                                }
                            }
                        }
                        adapter = new NewDataStreamAdapter(this, listItems, "DataStreamSelectDlg");
                        adapter.updateIshowCompare(true);
                        adapter.setDataStreamCtrl(true);

                        // ListViewInScroll is used because the list sits inside the outer
                        // ScrollView, and focus is turned off on it.
                        mListView = new ListViewInScroll(this);
                        mListView.setFocusable(false);
                        Logger.debug("mdslist", "density:" + this.getResources().getDisplayMetrics().density);
                        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_mds_list_header, null);
                        mListView.addHeaderView(headerView);
                        mListView.setAdapter(adapter);
                        adapter.setListView(mListView);
                        // The list gets a fixed height: each row is built, measured without
                        // constraints, and summed with the header plus 80 px. Example: five 60 px
                        // rows and a 100 px header give 300 + 100 + 80 = 480 px.
                        int totalHeight = 0;
                        for (int pos = 0; pos < adapter.getCount(); pos++) {
                            View listItem = adapter.getView(pos, null, mListView);
                            listItem.measure(0, 0);
                            totalHeight += listItem.getMeasuredHeight();
                        }
                        headerView.measure(0, 0);
                        totalHeight += headerView.getMeasuredHeight();
                        totalHeight += 80;
                        LinearLayout.LayoutParams layPare = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
                        layout.addView(mListView, layPare);
                        viewMap.put(customCtrl.getID(), mListView);
                        // Polling starts only when this device is not being remotely controlled.
                        // In that mode, values arrive through onSubEvent instead.
                        if (!RemoteMessage.isControl()) {
                            readDateStreamItems = new ReadDateStreamItems();
                            startTimer();//开启定时器，每X秒执行读数据流任务
                        }

                    } else if (customCtrl instanceof ImageCtrl) {
                        ImageView imageView = new ImageView(this);
                        ImageCtrl imageCtrl = (ImageCtrl) customCtrl;
                        int nWidth = imageCtrl.getWidth();
                        LinearLayout.LayoutParams layparams;
                        // An explicit pixel size is used only when both width and height are
                        // positive. Otherwise the image wraps its content. Both cases take weight
                        // 1.
                        if (imageCtrl.getWidth() > 0 && imageCtrl.getHeight() > 0) {
                            layparams = new LinearLayout.LayoutParams(imageCtrl.getWidth(), imageCtrl.getHeight(),1);
                        } else {
                            layparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        }

                        // The path is relative to cANActivepath. A missing file leaves the
                        // ImageView empty, but it is still placed and registered.
                        File file = new File(cANActivepath + File.separator + imageCtrl.getPath());
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            imageView.setImageBitmap(bitmap);
                        }
                        if (!bAddRowLinearLayout2) {
                            layout.addView(imageView, layparams);
                        } else {
                            if (columnLinearLayout2 != null) {

                                columnLinearLayout2.addView(imageView, layparams);
                            }
                        }

                        if (customCtrl.getID() != null && !customCtrl.getID().isEmpty()) {
                            viewMap.put(customCtrl.getID(), imageView);
                        }

                    } else if (customCtrl instanceof ListCtrl) {

                        ListCtrl listCtrlTemp = (ListCtrl) customCtrl;
                        ListControlView listCtrl = new ListControlView(this, listCtrlTemp.getHead());

                        LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (!bAddRowLinearLayout2) {
                            layout.addView(listCtrl, layparams);
                        } else {
                            if (columnLinearLayout2 != null) {
                                columnLinearLayout2.addView(listCtrl, layparams);
                            }
                        }

                        // Starts empty. Rows arrive later through updateListCtrl, which finds this
                        // view by the ID stored below.
                        listCtrl.refreshView(null);
                        if (customCtrl.getID() != null && !customCtrl.getID().isEmpty()) {
                            viewMap.put(customCtrl.getID(), listCtrl);
                        }

                    } else if (customCtrl instanceof DataStreamGroupWaveCtrl) {
                        isExitDataStreamCtrl = true;
                        List<String> dataSeries = new ArrayList<String>();

                        DataStreamGroupWaveCtrl dsControl = (DataStreamGroupWaveCtrl) customCtrl;
                        strFunctionID = dsControl.getFunctionID();
                        funUnit = ModelRegistry.parseFunctionCall(strFunctionID);

                        String[] dsids = dsControl.getDataStreamID().split(",");
                        Map<String, NodeRecord> nodes = ModelRegistry.getNodes();

                        uiReturnData = new UIReturnData();
                        uiReturnData.setType(2);
                        uiReturnData.setLabel(dsControl.getUIDataBufferLabel());
                        // vSendData collects only IDs found in some node, in the same order as
                        // dataSeries. Each chart series therefore lines up with one requested ID.
                        Vector<String> vSendData = new Vector<String>();
                        for (int d = 0; d < dsids.length; d++) {
                            for (String key : nodes.keySet()) {
                                NodeRecord node = nodes.get(key);
                                DataStreamInfo dataStream = node.getStreamInfos().get(Integer.parseInt(dsids[d]));
                                if (dataStream != null) {
                                    dataSeries.add(dataStream.getStrCaption());
                                    vSendData.add(dsids[d]);
                                    break;
                                }
                            }
                        }
                        uiReturnData.setVectorValue(vSendData);
                        // One series per caption. The chart is added at 400 dp: density 2.0 gives
                        // 400 × 2.0 + 0.5, stored as 800 px.
                        chartManager = new ChartManager(this, dataSeries);
                        chartManager.setmIsShowLegand(true);
                        chartManager.init();
                        View v = chartManager.getChart();
                        // waveDataList exists only after a group-wave control is built. Both chart
                        // update paths clear it and refill it.
                        waveDataList = new ArrayList<Double>();
                        layout.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (400 * this.getResources().getDisplayMetrics().density + 0.5f)));
                        viewMap.put(customCtrl.getID(), v);
                        // isDataStreamGroupWave is set only when polling starts, so in remote
                        // control mode the timer's group-wave branch is never chosen.
                        if (!RemoteMessage.isControl()) {
                            isDataStreamGroupWave = true;
                            startTimer();//开启定时器，每X秒执行读数据流任务
                        }


                    } else if (customCtrl instanceof DataStreamWaveCtrl) {

                        isExitDataStreamCtrl = true;
                        mListView = new ListView(this);

                        listItems = new ArrayList<DataStreamInfo>();

                        DataStreamWaveCtrl dsControl = (DataStreamWaveCtrl) customCtrl;
                        strFunctionID = dsControl.getFunctionID();
                        funUnit = ModelRegistry.parseFunctionCall(strFunctionID);

                        String[] dsids = dsControl.getDataStreamID().split(",");
                        Map<String, NodeRecord> nodes = ModelRegistry.getNodes();

                        uiReturnData = new UIReturnData();
                        uiReturnData.setType(2);
                        uiReturnData.setLabel(dsControl.getUIDataBufferLabel());

                        // Same lookup as for the data-stream list, except that each item also
                        // copies the numeric-type flag.
                        for (int d = 0; d < dsids.length; d++) {
                            for (String key : nodes.keySet()) {
                                NodeRecord node = nodes.get(key);
                                DataStreamInfo dataStream = node.getStreamInfos().get(Integer.parseInt(dsids[d]));
                                if (dataStream != null) {
                                    DataStreamInfo dsinfo = new DataStreamInfo();
                                    dsinfo.setSeriesAndDataset();
                                    // 读取初始配置信息
                                    dsinfo.setStrID(dsids[d]);
                                    dsinfo.setStrGroup(node.getGroupName());
                                    dsinfo.setBNumericTypes(dataStream.isBNumericTypes());
                                    dsinfo.setStrCaption(dataStream.getStrCaption());
                                    dsinfo.setStrUnit(dataStream.getStrUnit());
                                    dsinfo.setShowUnit(dataStream.getStrUnit());
                                    dsinfo.setStrMaxValue(dataStream.getStrMaxValue());
                                    dsinfo.setStrMinValue(dataStream.getStrMinValue());
                                    listItems.add(dsinfo);
                                    break;
                                }
                            }
                        }

                        adapter = new NewDataStreamAdapter(this, listItems, "DataStreamSelectDlg");
                        adapter.setWave(true);
                        mListView.setAdapter(adapter);
                        adapter.setListView(mListView);
                        // The height is the sum of the measured rows only, with no header and no
                        // extra margin.
                        int totalHeight = 0;
                        for (int pos = 0; pos < adapter.getCount(); pos++) {
                            View listItem = adapter.getView(pos, null, mListView);
                            listItem.measure(0, 0);
                            totalHeight += listItem.getMeasuredHeight();

                        }
                        LinearLayout.LayoutParams layPare = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
                        layout.addView(mListView, layPare);
                        viewMap.put(customCtrl.getID(), mListView);
                        if (!RemoteMessage.isControl()) {
                            readDateStreamItems = new ReadDateStreamItems();
                            startTimer();//开启定时器，每X秒执行读数据流任务
                        }


                    }
                }
            }
        }
        // The ScrollView is attached to list_layout and then given tView. setFillViewport lets
        // short content stretch to the viewport height.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        scrollView.setFillViewport(true);
        mLinearLayout.addView(scrollView);
        scrollView.addView(tView, tlayparams);

        // Returns list_layout, which now holds the scroll view.
        return mLinearLayout;
    }

    /**
     * 获取虚拟按键的高度
     *
     * @return
     */
    public int getVirtualBarHeigh() {
        // Navigation bar height is the real display height, read through getRealMetrics by
        // reflection, minus the usable display height. Example: 1920 real and 1794 usable pixels
        // give 126. Any exception yields 0.
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Assigned in onServiceConnected. readDataStream checks it for null and reopens bUpdate so
     * that the timer retries until the service is bound.
     */
    AnalyseService msgService;
    /**
     * onServiceConnected is delivered on the main thread after onCreate has run, so initView has
     * already set isExitDataStreamCtrl by the time it is checked here.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AnalyseBinder binder = (AnalyseBinder) service;
            msgService = binder.getService();
            msgService.setContext(MDSListDlg.this);
            msgService.setJListener(updateUIListener);
            msgService.setUITextListener(new UITextListener() {

                @Override
                public void onGetUITextListener(UIShowData UIShowDataInfo) {
                    getUIText(UIShowDataInfo);

                }
            });
            // A UIShowData left in the service before this screen connected is passed to the
            // listener once, then cleared so it is not shown again.
            UIShowData uiShowDataInfo = msgService.getUiShowData();
            if (uiShowDataInfo != null) {
                msgService.getUpdateListener().onUpdateUI(uiShowDataInfo);
                msgService.setUiShowData(null);
            }

            // Each time the service connects, it receives a secondary return whose only value is
            // "onResume".
            UIReturnData returnData = new UIReturnData();
            Vector<String> vResume = new Vector<String>();
            vResume.add("onResume");
            returnData.setVectorValue(vResume);
            msgService.sendSecondaryReturn(returnData);
            // The NameRecord label function is enqueued after the onResume return, and only for
            // screens with a data-stream type control.
            if (isExitDataStreamCtrl) {
                executeEnterFuntionBeforeDataStream();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * 进入数据流前执行进入功能索引
     */
    final void executeEnterFuntionBeforeDataStream() {
        // Parses the label of the registry's NameRecord as a function call and enqueues it. A
        // missing record, an empty label or an unparsable call does nothing.
        NameRecord menu = ModelRegistry.getNameRecord();
        if (menu != null) {
            String callString = menu.getLabel();
            if (callString != null && !callString.isEmpty()) {
                FunctionUnit functionUnit = ModelRegistry.parseFunctionCall(callString);
                if (functionUnit != null) {
                    msgService.enqueueFunctionUnit(functionUnit);
                }
            }
        }
    }

    /**
     * 界面刷新回调
     */
    UIUpdateListener updateUIListener = new UIUpdateListener() {
        // Sends every service UI update to updateUI. onResume installs it again, so this screen
        // gets the callbacks back after another screen has taken them.
        @Override
        public void onUpdateUI(UIShowData uiShowDataInfo) {
            updateUI(uiShowDataInfo);
        }
    };
    @Override
    public void onClick(View v) {
        // Hides the soft keyboard when the ll_mds background is tapped, provided the decor view
        // already has a window token.
        if (v.getId() == R.id.ll_mds) {
            View view = getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The NameRecord hint function is enqueued before unbinding, while msgService is still
        // set. It follows the same null and empty rules as the label in
        // executeEnterFuntionBeforeDataStream.
        if (isExitDataStreamCtrl) {
            NameRecord menu = ModelRegistry.getNameRecord();
            if (menu != null) {
                String hintString = menu.getHint();
                if (hintString != null && !hintString.isEmpty()) {
                    FunctionUnit functionUnit = ModelRegistry.parseFunctionCall(hintString);
                    if (functionUnit != null) {
                        msgService.enqueueFunctionUnit(functionUnit);
                    }
                }
            }
        }
        // After super.onDestroy, the receiver is unregistered, the timer cancelled and the service
        // unbound. Both static config holders are then cleared, so a later screen does not restore
        // these values.
        super.onDestroy();
        unregisterReceiver(myReceiver);
        // 清除定时器任务
        cleanSendTimerTask();
        // 销毁服务
        unbindService(conn);
        StoragePaths.ecuConfigMap = null;
        StoragePaths.currentEcuConfig = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重置本页面监听器和上下文
        if (msgService != null) {
            // Another screen may have set its own context and listener on the shared service.
            // Restoring them here makes updates reach this screen again.
            msgService.setContext(this);
            msgService.setJListener(updateUIListener);
        }

        // Restores controls from ecuConfigMap, using only the entry keyed by showlistid. Text
        // fields, check boxes and radio buttons go through UpdateCtrlValue. Spinners go through
        // UpdateCtrlValue1, which compares the stored text with item captions. The map is then
        // cleared, so the values are applied only once.
        if (StoragePaths.ecuConfigMap != null&& StoragePaths.ecuConfigMap.size()>0) {
            Set<Map.Entry<String, List<EcuSaveConfigBean>>> entrySet = StoragePaths.ecuConfigMap.entrySet();

            for (Map.Entry<String, List<EcuSaveConfigBean>> entry1 : entrySet) {
                String key = entry1.getKey();
                if (showlistid.equals(key)) {
                    List<EcuSaveConfigBean> value = entry1.getValue();
                    for (EcuSaveConfigBean liscB : value) {
                        String key2 = liscB.getControlid();
                        String value2 = liscB.getCcontrotext();

                        Set<Map.Entry<String, View>> entrySet2 = viewMap.entrySet();
                        for (Map.Entry<String, View> entry2 : entrySet2) {
                            String key3 = entry2.getKey();
                            if (key3.equals(key2)) {
                                if (entry2.getValue() instanceof EditText) {
                                    UpdateCtrlValue(key2, liscB.getCcontrotext());
                                }
                                if (entry2.getValue() instanceof Spinner) {
                                    UpdateCtrlValue1(key2, liscB.getCcontrotext());
                                }
                                if (entry2.getValue() instanceof CheckBox) {
                                    UpdateCtrlValue(key2, liscB.getCcontrotext());
                                }
                                if (entry2.getValue() instanceof RadioButton) {
                                    UpdateCtrlValue(key2, liscB.getCcontrotext());
                                }

                            }
                        }
                    }

                }
            }
            StoragePaths.ecuConfigMap=null;

        }

        // A single saved control value in currentEcuConfig is applied once and then cleared.
        if (StoragePaths.currentEcuConfig != null ) {
            UpdateCtrlValue( StoragePaths.currentEcuConfig.getControlid(),StoragePaths.currentEcuConfig.getCcontrotext());
            StoragePaths.currentEcuConfig=null;
        }
    }

    /**
     * 更新控件值
     *
     * @param strID  控件id
     * @param strValue 控件相应显示值
     */
    private void UpdateCtrlValue(String strID, String strValue) {
        // Sets one value on each control in a comma-separated ID list. The type from
        // getCustomCtrlInfo picks the cast: 1 EditText, 2 Button, 3 Spinner, 0 TextView, 6
        // RadioButton, 7 CheckBox. Type 4 and unknown IDs are skipped, and an empty ID string does
        // nothing.
        if (!strID.isEmpty()) {
            String[] arrayID = strID.split(",");
            for (int i = 0; i < arrayID.length; i++) {
                CustomCtrl customCtrl = getCustomCtrlInfo(arrayID[i]);
                if (customCtrl != null) {
                    if (customCtrl.getCtrlType() != 4) {
                        if (customCtrl.getCtrlType() == 1) {
                            EditText v1 = (EditText) getCustomCtrlByID(arrayID[i]);
                            v1.setText(strValue);
                        } else if (customCtrl.getCtrlType() == 2) {
                            Button v1 = (Button) getCustomCtrlByID(arrayID[i]);
                            v1.setText(strValue);
                        } else if (customCtrl.getCtrlType() == 3) {
                            Spinner v1 = (Spinner) getCustomCtrlByID(arrayID[i]);
                            List<ComboBoxItem> items = ((ComboBoxCtrl) customCtrl).getItemList();
                            if (null != items) {
                                boolean bFind = false;
                                // Spinners compare strValue with item values, ignoring case, and
                                // select the first hit, or position 0 when nothing matches.
                                // Example: values "A" and "b" with strValue "B" select index 1.
                                for (int iSize = 0, nItemCount = items.size(); iSize < nItemCount; iSize++) {
                                    if (items.get(iSize).getValue().equalsIgnoreCase(strValue)) {
                                        v1.setSelection(iSize);
                                        bFind = true;
                                        break;
                                    }

                                }

                                if (!bFind) {
                                    v1.setSelection(0);
                                }
                            }
                        } else if (customCtrl.getCtrlType() == 0) {
                            TextView v1 = (TextView) getCustomCtrlByID(arrayID[i]);
                            v1.setText(strValue);
                        } else if (customCtrl.getCtrlType() == 6) {
                            // Radio buttons and check boxes are checked only for "1". Any other
                            // string, including "true", unchecks them.
                            RadioButton v1 = (RadioButton) getCustomCtrlByID(arrayID[i]);
                            if ("1".equals(strValue)) {
                                v1.setChecked(true);
                            } else {
                                v1.setChecked(false);
                            }

                        } else if (customCtrl.getCtrlType() == 7) {
                            CheckBox v1 = (CheckBox) getCustomCtrlByID(arrayID[i]);
                            if ("1".equals(strValue)) {
                                v1.setChecked(true);
                            } else {
                                v1.setChecked(false);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Same as UpdateCtrlValue, except that spinners are matched by item caption instead of value,
     * and radio buttons and check boxes are not handled.
     */
    private void UpdateCtrlValue1(String strID, String strValue) {
        if (!strID.isEmpty()) {
            String[] arrayID = strID.split(",");
            for (int i = 0; i < arrayID.length; i++) {
                CustomCtrl customCtrl = getCustomCtrlInfo(arrayID[i]);
                if (customCtrl != null) {
                    if (customCtrl.getCtrlType() != 4) {
                        if (customCtrl.getCtrlType() == 1) {
                            EditText v1 = (EditText) getCustomCtrlByID(arrayID[i]);
                            v1.setText(strValue);
                        } else if (customCtrl.getCtrlType() == 2) {
                            Button v1 = (Button) getCustomCtrlByID(arrayID[i]);
                            v1.setText(strValue);
                        } else if (customCtrl.getCtrlType() == 3) {
                            Spinner v1 = (Spinner) getCustomCtrlByID(arrayID[i]);
                            List<ComboBoxItem> items = ((ComboBoxCtrl) customCtrl).getItemList();
                            if (null != items) {
                                boolean bFind = false;
                                for (int iSize = 0, nItemCount = items.size(); iSize < nItemCount; iSize++) {
                                    if (items.get(iSize).getCaption().equalsIgnoreCase(strValue)) {
                                        v1.setSelection(iSize);
                                        bFind = true;
                                        break;
                                    }

                                }

                                if (!bFind) {
                                    v1.setSelection(0);
                                }
                            }
                        } else if (customCtrl.getCtrlType() == 0) {
                            TextView v1 = (TextView) getCustomCtrlByID(arrayID[i]);
                            v1.setText(strValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches a service update by its type. Null input and unlisted types are ignored.
     */
    public void updateUI(UIShowData uiShowDataInfo) {
        int iLength;
        if (uiShowDataInfo != null) {
            // The first vector entry names cached protocol data, whose body is decoded into pairs.
            // Each pair's value field serves as the control ID list, and its ID field, resolved
            // through the string tables, as the value to set.
            if (uiShowDataInfo.getType() == MessageCodes.UPDATE_CTRL_VALUES) {

                ProtocolData protocolData = ProtocolDataCache
                        .getProtocolData(uiShowDataInfo.getVectorValue().get(0));
                if (protocolData != null) {
                    ProtocolDataIDAndValue oID = new ProtocolDataIDAndValue();
                    IdValueDecoder.fillIdValues(protocolData.getBody(), oID);
                    List<IDAndValue> listID = oID.GetDatas();

                    for (int i = 0; i < listID.size(); i++) {
                        UpdateCtrlValue(listID.get(i).getStrValue(), ParseUtils.resolveStrings(listID.get(i).getStrID(), ModelRegistry.getStrTables()));
                    }

                }
            } else if (uiShowDataInfo.getType() == MessageCodes.UPDATE_CTRL_STATE) {// 功能按钮启用状态

                List<String> listCtrlID = uiShowDataInfo.getVectorValue();
                iLength = listCtrlID.size();
                // Exactly two comma-separated ID lists are needed: the first is enabled and the
                // second disabled. Any other count is ignored.
                if (iLength == 2) {
                    updateCtrlState(listCtrlID.get(0), true);
                    updateCtrlState(listCtrlID.get(1), false);
                }

            } else if (uiShowDataInfo.getType() == MessageCodes.UPDATE_CTRL_VALUE) {

                List<String> listNameIDS = uiShowDataInfo.getVectorValue();
                // Exactly two entries are needed: the control IDs, then the value, which is
                // resolved through the string tables.
                if (listNameIDS.size() == 2) {
                    UpdateCtrlValue(listNameIDS.get(0), ParseUtils.resolveStrings(listNameIDS.get(1), ModelRegistry.getStrTables()));
                }


            } else if (uiShowDataInfo.getType() == MessageCodes.DATA_STREAM) {// 数据流刷新回调类型
                // listItems is null when no data-stream list was built. The reply is then dropped,
                // but the gate below still reopens.
                if (listItems != null) {
                    showDataStreamState(uiShowDataInfo);
                }
                // Any data-stream, group-wave or wave reply reopens the timer gate, so the next
                // tick may send another read.
                bUpdate = true;

            } else if (uiShowDataInfo.getType() == MessageCodes.DATA_STREAM_GROUP_WAVE) { //波形返回
                showDataStreamGroupWaveState(uiShowDataInfo);
                bUpdate = true;
            } else if (uiShowDataInfo.getType() == MessageCodes.DATA_STREAM_WAVE) {
                showDataStreamWaveState(uiShowDataInfo);
                bUpdate = true;
            } else if (uiShowDataInfo.getType() == MessageCodes.LIST_CTRL) {
                updateListCtrl(uiShowDataInfo);
            } else if (uiShowDataInfo.getType() == 7) {//直接跳转功能列表
                // Type 7 opens a child function list with the first decoded menu as its parent,
                // then closes this screen. Nothing happens when no menu is decoded.
                List<MDSMenu> menus = new ArrayList<>();
                MenuListBuilder.fillMenus(uiShowDataInfo, menus, new MDSMenu());
                if (menus.size() > 0) {
                    String diagnosisCaption = diaPathString + ">" + diaFunctionString;
                    Intent childIntent = new Intent();
                    // 列表类型（parent or child）
                    childIntent.putExtra(StoragePaths.menuTypeKey, "child");
                    // 获取内容
                    MDSMenu parent = menus.get(0);
                    if (parent != null) {
                        // 父节点的文件信息
                        childIntent.putExtra(StoragePaths.parentMenuKey, parent);
                    }
                    childIntent.putExtra(StoragePaths.diagnosisCaptionKey, diagnosisCaption);
                    YxApplication.getACInstance().startFunctionListActivity(MDSListDlg.this, childIntent);
                    finish();
                }
            } else if (uiShowDataInfo.getType() == 10) {
                // Type 10 makes all decoded menus children of a fresh parent and opens the child
                // list without closing this screen.
                List<MDSMenu> menus = new ArrayList<>();
                MDSMenu parent = new MDSMenu();
                MenuListBuilder.fillMenus(uiShowDataInfo, menus, parent);

                if (menus.size() > 0) {
                    String diagnosisCaption = diaPathString + ">" + diaFunctionString;
                    Intent intent = new Intent();

                    // 列表类型（parent or child）
                    intent.putExtra(StoragePaths.menuTypeKey, "child");
                    // 获取内容
                    parent.setChildren(menus);
                    // 父节点的文件信息
                    intent.putExtra(StoragePaths.parentMenuKey, parent);
                    intent.putExtra(StoragePaths.diagnosisCaptionKey, diagnosisCaption);

                    YxApplication.getACInstance().startFunctionListActivity(MDSListDlg.this, intent);
                }

            }
        }
    }

    /**
     * Enables or disables every view in a comma-separated ID list. IDs missing from viewMap are
     * skipped, and an empty string does nothing.
     */
    private void updateCtrlState(String listID, boolean bEnable) {
        if (!listID.isEmpty()) {
            String[] idlist = listID.split(",");
            for (int i = 0; i < idlist.length; i++) {
                View v = viewMap.get(idlist[i]);
                if (v != null) {
                    v.setEnabled(bEnable);
                }
            }
        }
    }

    /**
     * Rounds elapsed seconds to one decimal for chart x values.
     */
    DecimalFormat df = new DecimalFormat("######0.0");
    /**
     * Zero until the first call of getCurrScreenTime, which sets it and returns 0.
     */
    private long firstTime;

    /**
     * 得到当前屏幕时间
     *
     * @return
     */
    public double getCurrScreenTime() {
        if (firstTime == 0) {
            firstTime = System.currentTimeMillis();
            return 0;
        } else {
            long secondTime = System.currentTimeMillis();
            // Later calls return the seconds since that first call, rounded by df. Example: after
            // 2340 ms, 2.34 formats as "2.3" and 2.3 is returned.
            double differTime = (Double.valueOf(df.format((double) (secondTime - firstTime) / (double) 1000)));
            return differTime;
        }
    }

    /**
     * Only looks the widget up. A control without an ID, or one not yet built, gives null.
     */
    public View getCustomCtrlByID(String ctrlID) {
        return viewMap.get(ctrlID);
    }

    /**
     * Scans all rows and columns for a control with the given ID. The break exits only the current
     * column, so if several columns hold the ID, the first match in the last of them is returned.
     * No match gives null.
     */
    public CustomCtrl getCustomCtrlInfo(String ctrlID) {
        CustomCtrl ntrl = null;
        for (int i = 0; i < rowInfoList.size(); i++) {
            RowInfo rowinfo = rowInfoList.get(i);
            List<ColumnInfo> columnlist = rowinfo.getColumnInfoList();
            for (int j = 0; j < columnlist.size(); j++) {
                ColumnInfo classColumn = columnlist.get(j);

                List<CustomCtrl> columbctlr = classColumn.getVectorCtrl();
                for (int k = 0; k < columbctlr.size(); k++) {
                    CustomCtrl customCtrl = columbctlr.get(k);
                    String ctrlid = customCtrl.getID();

                    if (ctrlid != null && ctrlid.equals(ctrlID)) {
                        ntrl = columbctlr.get(k);
                        break;
                    }

                }

            }
        }
        return ntrl;
    }

    public static String ToDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        String returnString = new String(c);

        return returnString;
    }

    /**
     * 获取字符串控件值参数---可能有字符串 组___可能有多个字符串组
     */
    public void getUIText(UIShowData uiShowDataInfo) {
        String strCtrl;
        // Builds the reply to a service request that names controls. Each vector entry yields one
        // returned string, and an empty vector sends nothing.
        if (uiShowDataInfo.getVectorValue().size() > 0) {
            UIReturnData uiReturnData = new UIReturnData();
            Vector<String> vector = new Vector<String>();
            for (int mj = 0; mj < uiShowDataInfo.getVectorValue().size(); mj++) {
                strCtrl = uiShowDataInfo.getVectorValue().get(mj);
                // An entry containing '|' ORs the byte values of several controls. Each control's
                // text is split on commas and turned into bytes, and both arrays are zero-padded
                // to the longer length before the OR. Example: bytes 0x01,0x02 and then 0x10 give
                // 0x11,0x02, returned as "11,2".
                if (strCtrl.indexOf('|') >= 0) {
                    uiReturnData.setType(uiShowDataInfo.getType());
                    uiReturnData.setLabel(uiShowDataInfo.getLabel());
                    String[] arrayID = strCtrl.split("\\|");
                    String str_key1 = "";
                    // The OR-ed bytes are kept, not re-read from str_key1, whose hex is unpadded.
                    byte[] btyearray1 = new byte[0];
                    for (int k = 0; k < arrayID.length; k++) {
                        String str = getCtrlText(
                                arrayID[k]);

                        String[] arrayStr2 = str.split(",");
                        str_key1 = "";
                        byte[] btyearray2 = ParseUtils.hexStringsToBytes(arrayStr2);
                        int b = btyearray1.length >= btyearray2.length ? btyearray1.length : btyearray2.length;
                        btyearray1 = Arrays.copyOf(btyearray1, b);
                        btyearray2 = Arrays.copyOf(btyearray2, b);
                        for (int l = 0; l < b; l++) {
                            btyearray1[l] |= btyearray2[l];
                            String strParam = Integer.toHexString(btyearray1[l] & 0xFF);
                            if (l == 0) {
                                str_key1 += strParam;
                            } else {
                                str_key1 += ",";
                                str_key1 += strParam;
                            }
                        }
                    }
                    // str_key1 is rebuilt on each pass. The string kept is therefore the one from
                    // the last control, which already holds every OR-ed byte.
                    vector.add(str_key1);
                } else {
                    uiReturnData.setType(uiShowDataInfo.getType());
                    uiReturnData.setLabel(uiShowDataInfo.getLabel());
                    // Without '|', the texts of the comma-separated controls are joined with
                    // commas in order. An unknown ID contributes an empty string. Example: "a,b"
                    // with texts "1" and "x" returns "1,x".
                    String[] arrayID = strCtrl.split(",");
                    String str_key1 = "";
                    for (int k = 0; k < arrayID.length; k++) {
                        String str = getCtrlText(
                                arrayID[k]);
                        if (k > 0) {
                            str_key1 += ",";
                        }
                        str_key1 += str;

                    }
                    vector.add(str_key1);
                }

            }
            uiReturnData.setVectorValue(vector);
            // With control type 2, the reply goes to UiReturnJson.toJson. Otherwise it is sent to
            // the service as a primary return.
            if (((YxApplication) this.getApplicationContext()).getControlType() == 2) {
                UiReturnJson.toJson(uiReturnData);
            } else {
                msgService.sendPrimaryReturn(uiReturnData);
            }

        }
    }

    /**
     * 类型 控件名
     */
    public String getCtrlText(String ctrlid) {
        // Reads a control's value as text, chosen by its CustomCtrl type. EditText, Button and
        // TextView give their text, a Spinner gives the selected item's value, and CheckBox and
        // RadioButton give "1" or "0". Type 4, other types and unknown IDs give an empty string.
        CustomCtrl customCtrl = getCustomCtrlInfo(ctrlid);
        String strvalue = "";
        if (customCtrl != null) {
            if (customCtrl.getCtrlType() != 4) {
                if (customCtrl.getCtrlType() == 1) {
                    EditText v1 = (EditText) getCustomCtrlByID(ctrlid);
                    strvalue = v1.getText().toString();
                } else if (customCtrl.getCtrlType() == 2) {
                    Button v1 = (Button) getCustomCtrlByID(ctrlid);
                    strvalue = v1.getText().toString();

                } else if (customCtrl.getCtrlType() == 3) {
                    Spinner v1 = (Spinner) getCustomCtrlByID(ctrlid);
                    int nPos = v1.getSelectedItemPosition();
                    // The tag set in initView maps the selected position to its ComboBoxItem.
                    List<ComboBoxItem> vItem = (List<ComboBoxItem>) v1.getTag();
                    strvalue = vItem.get(nPos).getValue();

                } else if (customCtrl.getCtrlType() == 0) {
                    TextView v1 = (TextView) getCustomCtrlByID(ctrlid);
                    strvalue = v1.getText().toString();


                } else if (customCtrl.getCtrlType() == 7) {
                    CheckBox v1 = (CheckBox) getCustomCtrlByID(ctrlid);
                    boolean chulk = v1.isChecked();
                    strvalue = chulk ? "1" : "0";

                } else if (customCtrl.getCtrlType() == 6) {
                    RadioButton v1 = (RadioButton) getCustomCtrlByID(ctrlid);
                    boolean chulk = v1.isChecked();
                    strvalue = chulk ? "1" : "0";
                }
            }
        }
        return strvalue;
    }

    /**
     * 保存当前控件值到配置文件
     */

    public static void saveConfig() {

        // Collects every EditText, Spinner, RadioButton and CheckBox in viewMap: their trimmed
        // text, selected item, or "1"/"0" checked state. Labels, buttons and other views are not
        // saved. The list is written under showlistid to the file from getSavePath, and a toast
        // reports success or failure. Nothing is written when no such control exists.
        if (viewMap != null && viewMap.size() > 0) {

            Map<String, List<EcuSaveConfigBean>> mapSaveEcuConfigBean = new HashMap<String, List<EcuSaveConfigBean>>();
            List<EcuSaveConfigBean> listEcuSaveConfigBean = new ArrayList<EcuSaveConfigBean>();
            Set<Map.Entry<String, View>> entrySet = viewMap.entrySet();

            for (Map.Entry<String, View> oDataInfoindex : entrySet) {
                String key = oDataInfoindex.getKey();
                View value = oDataInfoindex.getValue();
                if (value instanceof EditText) {
                    String name = ((EditText) value).getText().toString().trim();
                    EcuSaveConfigBean oEcuSaveConfigBean = new EcuSaveConfigBean();
                    oEcuSaveConfigBean.setControlid(key);
                    oEcuSaveConfigBean.setCcontrotext(name);
                    listEcuSaveConfigBean.add(oEcuSaveConfigBean);
                }
                // Stores the trimmed getSelectedItem().toString(). onResume restores spinners
                // through UpdateCtrlValue1, which compares against item captions.
                if (value instanceof Spinner) {
                    String name = ((Spinner) value).getSelectedItem().toString().trim();
                    EcuSaveConfigBean oEcuSaveConfigBean = new EcuSaveConfigBean();
                    oEcuSaveConfigBean.setControlid(key);
                    oEcuSaveConfigBean.setCcontrotext(name);
                    listEcuSaveConfigBean.add(oEcuSaveConfigBean);
                }
                if (value instanceof RadioButton) {
                    boolean chulk = ((RadioButton) value).isChecked();
                    EcuSaveConfigBean oEcuSaveConfigBean = new EcuSaveConfigBean();
                    oEcuSaveConfigBean.setControlid(key);
                    if (chulk) {
                        oEcuSaveConfigBean.setCcontrotext("1");
                    } else {
                        oEcuSaveConfigBean.setCcontrotext("0");
                    }
                    listEcuSaveConfigBean.add(oEcuSaveConfigBean);
                }
                if (value instanceof CheckBox) {
                    boolean chulk = ((CheckBox) value).isChecked();
                    EcuSaveConfigBean oEcuSaveConfigBean = new EcuSaveConfigBean();
                    oEcuSaveConfigBean.setControlid(key);
                    if (chulk) {
                        oEcuSaveConfigBean.setCcontrotext("1");
                    } else {
                        oEcuSaveConfigBean.setCcontrotext("0");
                    }
                    listEcuSaveConfigBean.add(oEcuSaveConfigBean);
                }

            }
            if (listEcuSaveConfigBean.size() > 0) {

                String fucid = MDSListDlg.showlistid;
                String saveFile = MDSListDlg.getSavePath();

                mapSaveEcuConfigBean.put(fucid, listEcuSaveConfigBean);

                try {
                    // Writes and toasts on the caller's thread, using the static context, which is
                    // the most recently created instance.
                    EcuConfigXml.write(context, saveFile, mapSaveEcuConfigBean);
                    ToastUtils.showToast(context, R.string.save_config_success);
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }
        }

    }

    final void loadEcuPath() {


    }

    /**
     * Makes sure the user's ECU config directory exists and returns a path inside it. The file
     * name is reportPath with '>' replaced by '_', then '_' and dtcPath. Example: reportPath "A>B"
     * and dtcPath "C" give the name "A_B_C".
     */
    public static String getSavePath() {
        String xmlname = StoragePaths.reportPath.replace(">", "_");
        File f = new File(StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/" + StoragePaths.emptyPathP + StoragePaths.ecuConfigDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        String path = StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/" + StoragePaths.emptyPathP + StoragePaths.ecuConfigDir + xmlname + "_" + StoragePaths.dtcPath;
        return path;
    }

    /**
     * Path and function name, joined with '>' into the caption passed to child function lists.
     * Both stay null when reportPath is null.
     */
    private String diaPathString;
    private String diaFunctionString;

    /**
     * Sets the title to reportPath > dtcPath and shows the title layout, only when reportPath is
     * set.
     */
    private void initSystemPath() {
        if (StoragePaths.reportPath != null) {
            initTitle(StoragePaths.reportPath + ">" + StoragePaths.dtcPath);
            titleLinearLayout.setVisibility(View.VISIBLE);
            diaPathString = StoragePaths.reportPath;
            diaFunctionString = StoragePaths.dtcPath;
        }
    }

    /**
     * Sends one read request when the data service is in diagnosis and both a read function and a
     * request payload exist. Otherwise nothing is sent.
     */
    final void readDataStream() {

        if (appContext.getDataService().getmInDiagnosis() && (funUnit != null && uiReturnData != null)) {
            // With control type 2, the payload goes to UiReturnJson. Otherwise it is sent as a
            // primary return first, and the read function is enqueued after it.
            if (((YxApplication) this.getApplicationContext()).getControlType() == 2) {
                UiReturnJson.toJson(uiReturnData);
            } else {
                if (msgService != null) {
                    msgService.sendPrimaryReturn(uiReturnData);
                    msgService.enqueueFunctionUnit(funUnit);
                } else {
                    // The service is not bound yet, so the gate is reopened and the next tick
                    // tries again.
                    bUpdate = true;
                }
            }

        }

    }

    //定时器
    private Timer timer;
    /**
     * A java.util.Timer task can be scheduled only once. startTimer therefore keeps one task and
     * one timer until cleanSendTimerTask drops both.
     */
    private TimerTask timerTask;

    /**
     * 开启定时器
     */
    private void startTimer() {
        // Returns at once when a task already exists, so a second data-stream type control does
        // not schedule a second task.
        if (timerTask != null) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                // run executes on the Timer's own thread, not the main thread, so the
                // ReadDateStreamItems check and readDataStream run there too.
                public void run() {
                    // The bUpdate flag allows only one read request at a time. It is cleared just
                    // before a request is sent. updateUI sets it back to true when a data stream,
                    // wave or group-wave reply arrives. Until then, every timer tick does nothing.
                    if (bUpdate) {
                        if (isDataStreamGroupWave) {
                            bUpdate = false;
                            readDataStream();
                        } else {
                            boolean bCanSend = readDateStreamItems.isReadDataStream(mListView, adapter, uiReturnData);
                            if (bCanSend) {
                                bUpdate = false;
                                readDataStream();
                            }
                        }
                    }
                }
            };
        }
        //若判断是远程模式
        if (!RemoteMessage.isControl()) {
            // The first run comes after 1 s, then every 2 s when this device serves remote
            // requests, and every 500 ms otherwise. In remote control mode nothing is scheduled.
            if (RemoteMessage.isRequest()) {
                timer.schedule(timerTask, 1000, 2000);
            } else {
                timer.schedule(timerTask, 1000, 500);
            }
        }
    }

    /**
     * 清除定时器任务
     */
    private void cleanSendTimerTask() {
        // The task is cancelled before the timer, and both are set to null so a later startTimer
        // creates new ones.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    int showViewHeight = 0;

    /**
     * 曲线图控件
     */
    private ChartManager chartManager;
    private List<Double> waveDataList;

    /**
     * Order matters: the receiver and static context come first, then the service bind is started,
     * and viewMap is created before initView fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("start_save_config");
        filter.addAction("select_ecu_file");
        registerReceiver(myReceiver, filter);
        context = this;
        appCtx = (YxApplication) getApplicationContext();
        // Must be read before initView, which resolves ImageCtrl paths against it.
        cANActivepath = appCtx.getCANActiveType_path();
        // 绑定服务
        Intent intent = new Intent(this, AnalyseService.class);
        // Binding is asynchronous, so msgService stays null until onServiceConnected runs.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
        viewMap = new HashMap<String, View>();
        setContentView(R.layout.activity_mds_list);
        lltop = (LinearLayout) findViewById(R.id.header);
        model_title = (LinearLayout) findViewById(R.id.model_title);
        initTitleView();
        initSystemPath();
        initTitleBarRightButton();
        initView();
        if (((YxApplication) this.getApplicationContext()).getControlType() == 2) {
            initTitleBarControl();
        }

        titlebar_feedback.setVisibility(View.VISIBLE);

        //手动打印创建页面日志
        if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext.getDataService().diagnosisLogHandler.sendMessage(
                    DiagnosisLogger.getMessage(50,
                            CreateActLogUtils.createActLog("1021", StoragePaths.dtcPath)));
        }

    }

    /**
     * 初始化TitleView
     */
    private void initTitleView() {
        // Shows dtcPath as the header text.
        initTitleBarLeftButton();
        header = (TextView) findViewById(R.id.title_text);
        header.setText(StoragePaths.dtcPath);
    }

    /**
     * operate message
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "start_save_config" saves the current control values through the static saveConfig.
            if ("start_save_config".equals(action)) {
                // 启动保存操作
                MDSListDlg.saveConfig();
            } else if ("select_ecu_file".equals(action)) {
                loadEcuPath();
            }
        }
    };

    /**
     * Handles a data-stream reply. Each vector entry is either a triple whose unit is the cache
     * key, or the key itself. The cached body is decoded into ID/value pairs, which are matched to
     * listItems by numeric ID.
     */
    public void showDataStreamState(UIShowData uiShowDataInfo) {
        if (uiShowDataInfo != null) {
            String xml_label = "";
            for (int i = 0; i < uiShowDataInfo.getVectorValue().size(); i++) {
                LabelRecord leabel = (LabelRecord) ParseUtils.parseTriple(uiShowDataInfo.getVectorValue().get(i));
                if (leabel == null) {
                    xml_label = uiShowDataInfo.getVectorValue().get(i);
                } else {
                    xml_label = leabel.getUnit();
                }

                ProtocolData protocolData = ProtocolDataCache.getProtocolData(xml_label);
                if (protocolData != null) {
                    ProtocolDataIDAndValue oID = new ProtocolDataIDAndValue();
                    IdValueDecoder.fillIdValues(protocolData.getBody(), oID);
                    List<IDAndValue> listID = oID.GetDatas();
                    //判断远程模式
                    if (RemoteMessage.isRequest()) {
                        String jsonList = JsonUtils.toJsonList(listID);
                        RemoteMessage remoteMessage = new RemoteMessage(59);
                        remoteMessage.setArg1(jsonList);
                        remoteMessage.sendMsg();
                    }

                    // Each matched item triggers an immediate refresh, and one more follows after
                    // all entries. Unmatched IDs are ignored.
                    for (int j = 0; j < listID.size(); j++) {
                        int id = Integer.parseInt(listID.get(j).getStrID());
                        String value = ParseUtils.resolveStrings(listID.get(j).getStrValue(), ModelRegistry.getStrTables());
                        for (int k = 0; k < listItems.size(); k++) {
                            DataStreamInfo item = listItems.get(k);
                            if (item != null && Integer.parseInt(item.getStrID()) == id) {
                                item.setStrValue(value);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles a group-wave reply. One screen time is taken per reply, and the decoded values are
     * plotted at that time.
     */
    public void showDataStreamGroupWaveState(UIShowData uiShowDataInfo) {
        if (uiShowDataInfo != null) {
            /**
             * 波形刷新时间
             */
            double currScreenTime = this.getCurrScreenTime();
            String xml_label = "";
            for (int i = 0; i < uiShowDataInfo.getVectorValue().size(); i++) {
                LabelRecord leabel = (LabelRecord) ParseUtils.parseTriple(uiShowDataInfo.getVectorValue().get(i));
                if (leabel == null) {
                    xml_label = uiShowDataInfo.getVectorValue().get(i);
                } else {
                    xml_label = leabel.getUnit();
                }
                ProtocolData protocolData = ProtocolDataCache.getProtocolData(xml_label);
                if (protocolData != null) {
                    ProtocolDataIDAndValue oID = new ProtocolDataIDAndValue();
                    IdValueDecoder.fillIdValues(protocolData.getBody(), oID);
                    List<IDAndValue> listID = oID.GetDatas();

                    //判断远程模式
                    if (RemoteMessage.isRequest()) {
                        // Code 78 carries the same screen time in arg20, so the peer plots at this
                        // x value.
                        String jsonList = JsonUtils.toJsonList(listID);
                        RemoteMessage remoteMessage = new RemoteMessage(78);
                        remoteMessage.setArg20(currScreenTime);
                        remoteMessage.setArg1(jsonList);
                        remoteMessage.sendMsg();
                    }
                    //创建线段
                    waveDataList.clear();
                    // waveDataList is cleared for each cached entry, so with several entries only
                    // the last one's values are plotted. updateChart runs even if nothing was
                    // decoded.
                    for (int j = 0; j < listID.size(); j++) {
                        int id = Integer.parseInt(listID.get(j).getStrID());
                        String value = ParseUtils.resolveStrings(listID.get(j).getStrValue(), ModelRegistry.getStrTables());
                        waveDataList.add(Double.parseDouble(value));
                    }
                }
            }
            chartManager.updateChart(currScreenTime, waveDataList);
        }

    }

    /**
     * Same flow as showDataStreamState, applied to the wave list, and sent to the peer with code
     * 79.
     */
    public void showDataStreamWaveState(UIShowData uiShowDataInfo) {
        if (uiShowDataInfo != null) {
            String xml_label = "";
            for (int i = 0; i < uiShowDataInfo.getVectorValue().size(); i++) {
                LabelRecord leabel = (LabelRecord) ParseUtils.parseTriple(uiShowDataInfo.getVectorValue().get(i));
                if (leabel == null) {
                    xml_label = uiShowDataInfo.getVectorValue().get(i);
                } else {
                    xml_label = leabel.getUnit();
                }
                ProtocolData protocolData = ProtocolDataCache.getProtocolData(xml_label);
                if (protocolData != null) {
                    ProtocolDataIDAndValue oID = new ProtocolDataIDAndValue();
                    IdValueDecoder.fillIdValues(protocolData.getBody(), oID);
                    List<IDAndValue> listID = oID.GetDatas();
                    //判断远程模式
                    if (RemoteMessage.isRequest()) {
                        String jsonList = JsonUtils.toJsonList(listID);
                        RemoteMessage remoteMessage = new RemoteMessage(79);
                        remoteMessage.setArg1(jsonList);
                        remoteMessage.sendMsg();
                    }
                    for (int j = 0; j < listID.size(); j++) {
                        int id = Integer.parseInt(listID.get(j).getStrID());
                        String value = ParseUtils.resolveStrings(listID.get(j).getStrValue(), ModelRegistry.getStrTables());
                        for (int k = 0; k < listItems.size(); k++) {
                            DataStreamInfo item = listItems.get(k);
                            if (item != null && Integer.parseInt(item.getStrID()) == id) {
                                item.setStrValue(value);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Decodes the cached body named by the first vector entry into strings. The first string is
     * the target list control's ID, and the rest are its rows.
     */
    private void updateListCtrl(UIShowData uiShowDataInfo) {
        ProtocolData protocolData = ProtocolDataCache.getProtocolData(uiShowDataInfo.getVectorValue().get(0));
        List<String> list = new ArrayList<String>();
        if (protocolData != null) {
            ProtocolBodyDecoder.fillStrings(protocolData.getBody(), list);
        }

        if (list.size() > 0) {
            String listCtrlId = list.get(0);
            ListControlView listCtrl = (ListControlView) viewMap.get(listCtrlId);
            // The ID is removed before refreshView, so only row data reaches the list control. An
            // empty decode leaves every list unchanged.
            list.remove(0);
            listCtrl.refreshView(list);
        }
    }


}
