/*
 * Shows a checkable tree of data-stream items and acts on the selection: it starts the live data
 * screen with the chosen item IDs, saves them as a named user group, or deletes a user group.
 * onCreate runs initTitle, initView and then initdata. initdata builds adapterDataList from the
 * user and native groups in ModelRegistry, reads the launching intent's UIShowData, and binds a
 * MyTreeListViewAdapter. Button clicks go through onClick, and remote commands go through
 * onSubEvent, which replays clicks and check changes. Saving and deleting update
 * ModelRegistry.getGroupsByName(), rebuild adapterDataList and refresh the adapter. list_hs is the
 * shared buffer of collected IDs.
 */
package com.yx.uilib.datastream;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.decode.StringListBuilder;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.xml.model.ItemGroup;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.StatusRecord;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.EditTextDialog;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.datastream.engine.DataStreamSelfGroupParse;
import com.yx.uilib.datastream.tree.MyTreeListViewAdapter;
import com.yx.uilib.datastream.tree.Node;
import com.yx.uilib.datastream.tree.TreeHelper;
import com.yx.uilib.datastream.tree.TreeListViewAdapter;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class NewDataStreamSelectDlg extends BaseActivity implements OnClickListener {

    public ListView ds_select_lv;

    public Button save_datastream_group;
    public Button btnShowData;
    public Button datastream_recorder;
    public MyTreeListViewAdapter adapter;
    /**
     * Filled by StringListBuilder only when the intent carries a label record of count 0, then
     * handed to DatastreamData.
     */
    public List<String> listObd = new ArrayList<>();  //存放OBD传递来的数据流选择列表
    public String strLabel;
    public String strFunctionID;
    public String strDTCFunctionID;
    public boolean isreturngroup;
    public boolean isObdDataStream;

    /**
     * Built once at field initialisation from StoragePaths.currentUser, so a user must be set
     * before this activity is created. It is used both as the save directory and as the prefix of
     * a group's file path on delete.
     */
    public String currPath = StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/" + StoragePaths.emptyPathP + "/DSUserGroup/";
    /**
     * Cleared and refilled by showDataStream and showSaveStreamGroupDialog. The save dialog's yes
     * button reads it only when the user confirms, so it saves whatever the most recent collection
     * left in it.
     */
    public ArrayList<String> list_hs = new ArrayList<String>();//存放ID数据的集合（选中的）
    public Dialog delDialog;
    /**
     * Static, so the value from a count-5 label record is shared across instances and survives
     * this activity.
     */
    public static String SHOW_MODE;

    //最终的数据源---原始的个人分组，以及数据
    public ArrayList<ItemGroup> adapterDataList = new ArrayList<>();

    /**
     * initView must run before initdata, because initdata changes the save button's visibility and
     * sets the adapter on ds_select_lv, which initView looks up. The log message with action code
     * "1075" is sent only when the data service has a log handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_ds_choose);
        DatastreamData.setVisibleStart();
        initTitle();
        initView();
        initdata();
        if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1075", getResources().getString(R.string.Ds_choose_list))));
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    protected void onSubEvent(RemoteBean msgBean) {
        // Remote commands mirror local actions. Command 14 replays the show-data click, the same
        // command InDataStreamTask sends when this side is controlled. Command 53 sets the checked
        // state of the node whose ID is in arg1. Command 54 sets the checked state of one entry
        // inside that node, picked by arg3. A non-numeric arg1 makes Integer.parseInt throw.
        switch (msgBean.getCommand()) {
            case 14:
                btnShowData.callOnClick();
                break;
            case 53:
                //对单个节点的操作

                Node mNode = filterNode(adapter.mAllNodes, Integer.parseInt(msgBean.getArg1()));
                if (null != mNode) {

                    // Applies arg2 as the node's check state; the list is redrawn afterwards so
                    // the tree shows it.
                    TreeHelper.setNodeChecked(mNode, msgBean.isArg2());

                    adapter.notifyDataSetChanged();
                }

                break;

            case 54:
                Node mTreeNode = filterNode(adapter.mAllNodes, Integer.parseInt(msgBean.getArg1()));
                if (null != mTreeNode) {
                    boolean isCheck = msgBean.isArg2();
                    int visibleId = msgBean.getArg3();

                    // Narrower than case 53: only the entry matching visibleId under mTreeNode
                    // changes, not the whole node.
                    TreeHelper.setNodeDSChecked(mTreeNode, visibleId, isCheck);
                    adapter.notifyDataSetChanged();
                }

                break;


        }

    }

    /**
     * Depth-first search returning the first node whose ID matches, testing a node before its
     * children. For example, with roots [A(1), B(2)] and A having child C(7), searching for 7
     * checks A, recurses into A's children, finds C and breaks. The result is null for a null
     * list, for no match, or when an exception is caught during the walk.
     */
    public Node filterNode(List<Node> mAllNodes, int id) {
        Node mNote = null;
        if (mAllNodes != null) {
            try {
                for (Node mNode : mAllNodes) {
                    if (id == mNode.getId()) {
                        mNote = mNode;
                        break;
                    } else if (mNode.getChildrenNodes() != null && mNode.getChildrenNodes().size() > 0) {
                        mNote = filterNode(mNode.getChildrenNodes(), id);
                        if (mNote != null) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mNote;
    }


    private void initSystemPath() {
        // The breadcrumb "reportPath>dtcPath" and its bar appear only when a report path is set;
        // otherwise the title bar keeps its layout visibility.
        if (StoragePaths.reportPath != null) {
            initTitle(StoragePaths.reportPath + ">" + StoragePaths.dtcPath);
            titleLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        // 返回按键处理
        initTitleBarLeftButton();
        // 菜单
        initTitleBarRightButton();

        // The breadcrumb is set before the fixed screen title is written into title_text.
        initSystemPath();
        TextView text = findViewById(R.id.title_text);
        text.setText(getResources().getString(R.string.Ds_choose_list));
    }

    private void initView() {
        save_datastream_group = findViewById(R.id.save_datastream_group);
        btnShowData = findViewById(R.id.btn_datastream_data);
        datastream_recorder = findViewById(R.id.datastream_recorder);
        save_datastream_group.setOnClickListener(this);
        btnShowData.setOnClickListener(this);
        datastream_recorder.setOnClickListener(this);
        ds_select_lv = findViewById(R.id.ds_select_lv);
        // The recorder button is made visible only for these three search paths; for any other
        // path it keeps the visibility given by the layout.
        if ("D60-BAIC-Android".equals(StoragePaths.searchPath) || "D60-BAICEN-Android".equals(StoragePaths.searchPath) || "D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {
            datastream_recorder.setVisibility(View.VISIBLE);
        }


    }


    /***
     * 初始化数据源
     */

    /**
     * 原生的节点关系，包括父子级关系
     */
    final void initOldAndSelfNodeBean() {
        // Clearing first matters because this runs again after every save and delete; without it
        // the groups would be appended twice.
        adapterDataList.clear();
        ArrayList<ItemGroup> mDatas_One = ModelRegistry.getGroups();//原生的
        Map<String, ArrayList<ItemGroup>> itemGroupsMap = ModelRegistry.getGroupsByName();
        // User groups are appended before the native ones, so they head the list the adapter turns
        // into nodes, in the map's iteration order. A null or empty map leaves only the native
        // groups.
        if (null != itemGroupsMap) {
            if (itemGroupsMap.size() > 0) {
                Set<Entry<String, ArrayList<ItemGroup>>> mTwoSet = itemGroupsMap.entrySet();
                Iterator<Entry<String, ArrayList<ItemGroup>>> itty = mTwoSet.iterator();
                while (itty.hasNext()) {
                    Entry<String, ArrayList<ItemGroup>> entry = itty.next();
                    ArrayList<ItemGroup> enCh = entry.getValue();
                    adapterDataList.addAll(enCh);
                }
            }
        }

        // Native groups from ModelRegistry.getGroups() always follow the user groups.
        adapterDataList.addAll(mDatas_One);


    }

    private void initdata() {

        /**
         * 原生的已经进行包裹的节点关系，包括父子级关系
         */
        initOldAndSelfNodeBean();

        Intent intent = getIntent();
        isreturngroup = intent.getBooleanExtra("isreturngroup", false);
        isObdDataStream = intent.getBooleanExtra("isObdDatastream", false);
        // In OBD mode the save button becomes INVISIBLE, so it keeps its space in the layout but
        // cannot be pressed.
        if (isObdDataStream) {

            save_datastream_group.setVisibility(View.INVISIBLE);
        } else {

            save_datastream_group.setVisibility(View.VISIBLE);
        }

        UIShowData showData = (UIShowData) intent.getSerializableExtra("UIShowData");
        if (showData != null) {

            // Each vector value is parsed into a LabelRecord whose count selects its meaning: 1
            // gives the function ID from the unit, 2 the label from the title, 0 the selection
            // list, 5 the show mode, and 15 the DTC function ID. Null parses and other counts are
            // ignored.
            for (int i = 0; i < showData.getVectorValue().size(); i++) {
                LabelRecord labelRecord = (LabelRecord) ParseUtils.parseTriple(showData.getVectorValue().get(i));
                if (labelRecord != null) {
                    if (labelRecord.getCount() == 1) {
                        //主菜单功能ID
                        strFunctionID = labelRecord.getUnit();
                    } else if (labelRecord.getCount() == 2) {
                        //使用版本入口
                        strLabel = labelRecord.getTitle();
                    } else if (labelRecord.getCount() == 0) {
                        //选择列表
                        StringListBuilder.fillStringList(showData, listObd);
                        // isreturngroup decides which DatastreamData handler consumes the OBD
                        // list.
                        if (isreturngroup) {
                            DatastreamData.handleObdSelectGroupData(listObd);
                        } else {
                            DatastreamData.handleObdSelectData(listObd);
                        }
                        //取原生的
                        adapterDataList.clear();
                        ArrayList<ItemGroup> mDatas_One = ModelRegistry.getGroups();
                        adapterDataList.addAll(mDatas_One);

                    } else if (labelRecord.getCount() == 5) {
                        SHOW_MODE = labelRecord.getUnit();
                    } else if (labelRecord.getCount() == 15) {
                        strDTCFunctionID = labelRecord.getUnit();
                    }
                }
            }
        }

        try {
            // The adapter is created after the intent is parsed, so it sees the final
            // adapterDataList. If its constructor throws IllegalAccessException, the list view is
            // left without an adapter.
            adapter = new MyTreeListViewAdapter(ds_select_lv, NewDataStreamSelectDlg.this,adapterDataList, 10, false);
            // The tree's delete callback passes the node's name, which is the group name used as
            // the key in getGroupsByName and as the file name.
            adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onSelfDataStreamDel(Node arg0) {
                    //进行删除的
                    showDeleteGroupDialog(arg0.getName());
                }
            });
            ds_select_lv.setAdapter(adapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    private Dialog dialogInfoDialog;

    /**
     * Tells the user the entered group name already exists; its single button only dismisses it.
     * The dialog is not cancelable, so that button is the only way to close it.
     */
    final void isExitpopupWindows() {

        InformationDlg.Builder mBuilder = new InformationDlg.Builder(NewDataStreamSelectDlg.this);
        mBuilder.setTitle(getResources().getString(R.string.str_information))
                .setMessage(getResources().getString(R.string.isexit_datastream));
        mBuilder.setNegativeButton(getResources().getString(R.string.str_information_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialogInfoDialog = mBuilder.create();
        dialogInfoDialog.setOwnerActivity(this);
        dialogInfoDialog.setCancelable(false);
        dialogInfoDialog.show();
    }

    /***
     * 最後选择诊断的list--数据流
     */

    final boolean showDataStream() {
        //通过点击回调接口我们侧面获取所有暂时为选中的数据节点
        list_hs.clear();
        // Collects selected item IDs from the nodes of type 1. Each active StatusRecord
        // contributes its remark when hidden, or its key otherwise, and IDs already in the list
        // are skipped. For example, an active hidden record with remark "12" and an active visible
        // record with key "30" give ["12","30"]. This loop does not descend into child nodes
        // itself.
        List<Node> mAllNodes = adapter.getmAllNodes();
        for (Node mNode : mAllNodes) {
            if (mNode.getType() == 1) {
                if (null != mNode.getDSdatas()) {
                    List<StatusRecord> mStatusRecords = mNode.getDSdatas();
                    if (null != mStatusRecords) {
                        for (StatusRecord mStatus : mStatusRecords) {
                            //判断是否点击选中的
                            if (mStatus.isActive()) {
                                if (mStatus.isHidden()) {
                                    //表示的可是的数据流
                                    if (!list_hs.contains(mStatus.getRemark())) {
                                        list_hs.add(mStatus.getRemark());
                                    }
                                } else {
                                    //表示中文的数据流
                                    if (!list_hs.contains(mStatus.getKey())) {
                                        list_hs.add(mStatus.getKey());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The activity's own launch intent is reused, so its original extras, such as UIShowData,
        // travel along with the new ones. Returning false lets the caller show the "nothing
        // selected" toast.
        if (list_hs.size() > 0) {
            Intent intent = getIntent();
            intent.putStringArrayListExtra("DataStream", list_hs);
            intent.putExtra("UseLabel", strLabel);
            intent.putExtra("FunctionID", strFunctionID);
            intent.putExtra("ShowDataItem", "DataStreamSelectDlg");
            appContext.getACInstance().startShowDataStreamDataDlg(NewDataStreamSelectDlg.this, intent);

            return true;
        } else {

            return false;
        }
    }

    /**
     * 删除个人分组的操作内容
     */
    final void showDeleteGroupDialog(final String titleName) {
        // delDialog is kept in a field so both button handlers can dismiss it. The yes handler
        // dismisses before deleting, and the dialog is not cancelable, so the user must answer.
        QuestionDlg.Builder delBuilder = new QuestionDlg.Builder(NewDataStreamSelectDlg.this);
        delBuilder.setTitle(R.string.str_information).setMessage(getResources().getString(R.string.is_del_group)).setYesButton(getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {

            @Override


            public void onClick(DialogInterface dialog, int which) {
                delDialog.dismiss();
                delDialog = null;
                deleteCustomGroup(titleName);

            }
        }).setNoButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                delDialog.dismiss();
                delDialog = null;
            }
        });
        delDialog = delBuilder.create();

        delDialog.setOwnerActivity(this);
        delDialog.setCancelable(false);
        delDialog.show();
    }

    private void showRecorderPopupWindow(View anchor) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View botroot = inflater.inflate(R.layout.recorder_select_menu, null);
        Button dtc_strike = botroot.findViewById(R.id.dtc_strike);
        // Caps the popup width at 350: an anchor 200 wide gives 200, and one 500 wide gives 350.
        int width = anchor.getWidth();
        if (width < 350) {
            width = anchor.getWidth();
        } else {
            width = 350;
        }
        // The last argument makes the window focusable, so it takes input while shown.
        final PopupWindow window = new PopupWindow(botroot, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dtc_strike.setOnClickListener(new OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // Each menu button closes the popup before starting
                                              // its screen; only the DTC screen also receives
                                              // DtcFunctionID.
                                              window.dismiss();
                                              Intent intent = new Intent();
                                              intent.putExtra("UseLabel", strLabel);
                                              intent.putExtra("FunctionID", strFunctionID);
                                              intent.putExtra("DtcFunctionID", strDTCFunctionID);
                                              appContext.getACInstance().startActivityDTCSelectStrikeDlg(NewDataStreamSelectDlg.this, intent);
                                          }
                                      }
        );
        Button datastream_strike = botroot.findViewById(R.id.datastream_strike);
        datastream_strike.setOnClickListener(new OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     window.dismiss();
                                                     Intent intent = new Intent();
                                                     intent.putExtra("UseLabel", strLabel);
                                                     intent.putExtra("FunctionID", strFunctionID);
                                                     appContext.getACInstance().startActivityDSselectStrikeDlg(NewDataStreamSelectDlg.this, intent);
                                                 }
                                             }

        );
        window.setTouchable(true);
        window.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_bg_selector));
        //获取需要显示的位置
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        //显示
        int wheight = window.getHeight();
        int wwidth = window.getWidth();
        // The content is measured so its height is known before showing. A y offset of -(content
        // height + anchor height) puts the popup above the anchor instead of below it. For
        // example, with content 120 and anchor 60 the offset is -180, so the popup's bottom edge
        // lines up with the anchor's top.
        window.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window.showAsDropDown(anchor, 0, -window.getContentView().getMeasuredHeight() - anchor.getMeasuredHeight());
    }

    /***
     * 保存诊断分组内容
     * 1、需要分开的处理操作数据流--循环读取树包含的节点
     * 2、进行保存诊断分组内容 --- key:表示分组的名称，以及对应的数据内容
     */
    private void showSaveStreamGroupDialog() {

        // Same collection rule as showDataStream: hidden active records give their remark, visible
        // ones their key, with no duplicates.
        list_hs.clear();//清空原始的选择数据
        List<Node> mAllNodes = adapter.getmAllNodes();
        for (Node mNode : mAllNodes) {
            if (mNode.getType() == 1) {
                if (null != mNode.getDSdatas()) {
                    List<StatusRecord> mStatusRecords = mNode.getDSdatas();
                    if (null != mStatusRecords) {
                        for (StatusRecord mStatus : mStatusRecords) {
                            //判断是否点击选中的
                            if (mStatus.isActive()) {
                                if (mStatus.isHidden()) {
                                    //表示的可是的数据流
                                    if (!list_hs.contains(mStatus.getRemark())) {
                                        list_hs.add(mStatus.getRemark());
                                    }
                                } else {
                                    //表示的可是的数据流
                                    if (!list_hs.contains(mStatus.getKey())) {
                                        list_hs.add(mStatus.getKey());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (list_hs.size() > 0) {//非空判断

            //弹出对话框
            final EditTextDialog.Builder builder = new EditTextDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.input_datastream_name));
            builder.setMessage("");
            builder.setYesButton(R.string.find_password_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An empty name shows a toast and does not dismiss the dialog, so the user can
                    // retype. Whitespace-only names pass this check.
                    String groupname = builder.getContent();
                    if ("".equals(groupname)) {
                        Toast.makeText(NewDataStreamSelectDlg.this, getResources().getString(R.string.file_name_null), Toast.LENGTH_SHORT).show();
                    } else {
                        // The group directory is created, if missing, before the duplicate check,
                        // so it can exist even when nothing is saved.
                        if (null != currPath) {
                            File mFile = new File(currPath);
                            if (!mFile.exists()) {
                                mFile.mkdirs();
                            }
                            boolean isSucess = false;
                            // A name that already exists as a user group or a native node opens
                            // the information dialog and saves nothing; the input dialog is still
                            // dismissed below.
                            boolean isExitFileName = handleRenameIsexit(groupname);
                            if (isExitFileName) {
                                isExitpopupWindows();
                            } else {
                                try {
                                    // Memory is updated only after the disk save reports success;
                                    // on failure or an exception, ModelRegistry and the tree stay
                                    // as they were.
                                    isSucess = DataStreamSelfGroupParse.saveGroup(currPath, groupname, list_hs);
                                } catch (Exception e) {
                                    isSucess = false;
                                    e.printStackTrace();
                                }

                                if (isSucess) {
                                    /**
                                     * 先进行保存，然后进行内存中集合的更新
                                     */

                                    ArrayList<ItemGroup> mItemGroups = new ArrayList<>();//最顶级的Pager
                                    //1、定义最顶级的pager grp  itm
                                    //先自增加顶级的pager
                                    DatastreamData.setSelfPosition(DatastreamData.getSelfPosition() + 1);
                                    ItemGroup mPagerItemGroup = new ItemGroup(DatastreamData.getSelfPosition(), 0, groupname);
                                    mPagerItemGroup.setSelected(true);
                                    int topGid = DatastreamData.getSelfPosition();
                                    mPagerItemGroup.setIndex(0);
                                    mItemGroups.add(mPagerItemGroup);

                                    //2、定义数据流的 每行俩个 -- 表示子项
                                    ItemGroup mItemGroup = null;
                                    int size = list_hs.size();
                                    for (int i = 0; i < size; i++) {
                                        StatusRecord mStatusRecord = new StatusRecord();
                                        // New entries are hidden and carry the item ID in their
                                        // remark, so a later showDataStream or save reads the ID
                                        // back from the remark. The caption lookup requires each
                                        // ID to parse as an int present in getStreamInfoByIndex().
                                        mStatusRecord.setKey(DatastreamData.getVisiableId() + "");
                                        mStatusRecord.setHidden(true);
                                        mStatusRecord.setRemark(list_hs.get(i));
                                        mStatusRecord.setValue(ModelRegistry.getStreamInfoByIndex().get(Integer.parseInt(list_hs.get(i))).getStrCaption());

                                        // A new row starts at every even index, giving two entries
                                        // per row. Each row stores the page's position in its
                                        // height field and its own new position in its width
                                        // field.
                                        int mod = i % 2;
                                        if (0 == mod) {
                                            mItemGroup = new ItemGroup();
                                            mItemGroup.setIndex(1);
                                            mItemGroup.setHeight(topGid);
                                            DatastreamData.setSelfPosition(DatastreamData.getSelfPosition() + 1);
                                            mItemGroup.setWidth(DatastreamData.getSelfPosition());
                                            mItemGroup.setLabel("");

                                            mItemGroups.add(mItemGroup);

                                            mItemGroup.setEntries(new ArrayList<StatusRecord>());

                                        }
                                        mItemGroup.getEntries().add(mStatusRecord);

                                    }
                                    // Registering the group under its name makes
                                    // initOldAndSelfNodeBean include it when the list is rebuilt;
                                    // updateNode then refreshes the tree.
                                    ModelRegistry.getGroupsByName().put(groupname, mItemGroups);
                                    /**
                                     * 更新内存的数据源
                                     */
                                    initOldAndSelfNodeBean();
                                    adapter.updateNode();

                                }
                            }

                            dialog.dismiss();
                        }
                    }
                }
            });
            builder.setNoButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final EditTextDialog dynamicsMaintenance = builder.create();
            dynamicsMaintenance.setCancelable(false);
            dynamicsMaintenance.show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_datastream_null), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the name is already a key of either the user group map or the native node
     * map.
     */
    final boolean handleRenameIsexit(String nodetName) {
        //1、从内存中的默认和新增的集合中是否存在
        //表示新增的内容存在
        boolean isExit = ModelRegistry.getGroupsByName().containsKey(nodetName);
        if (ModelRegistry.getNodes().containsKey(nodetName)) {
            //默认的是否存在
            isExit = true;

        }
        return isExit;
    }

    /***
     * 首先删除内存中的集合
     * 从磁盘中删除
     *
     * @param selectitemgroup : 分组的名称，即键值对的Key
     */
    public void deleteCustomGroup(String selectitemgroup) {

        //判断Key 是否存在
        if (ModelRegistry.getGroupsByName().containsKey(selectitemgroup)) {
            //删除键值对的集合
            ModelRegistry.getGroupsByName().remove(selectitemgroup);
        }
        /**
         * 更新内存的数据源
         */
        initOldAndSelfNodeBean();
        // The tree is refreshed from the rebuilt list before the file is removed. The file
        // deletion runs even when the name was not in memory.
        adapter.updateNode();
        deleteGroupFile(selectitemgroup);
    }


    // 从磁盘中删除指定的分组内容
    private void deleteGroupFile(String as) {
        // Looks for a file named exactly as the group directly under currPath; if none exists,
        // nothing happens on disk.
        String filepath = currPath + as;
        File file = new File(filepath);
        if (file.exists()) {//文件存在
            //删除
            FileUtils.deleteFile(filepath);
        }
    }

    /**
     * Saving is refused while this device is remotely controlled. Show-data goes through
     * InDataStreamTask, and the recorder menu is anchored on the pressed button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_datastream_group) {
            if (RemoteMessage.isControl()) {
                notSupportRemoteDiagnostic();
            } else {
                //弹出对话框
                showSaveStreamGroupDialog();

            }
        } else if (id == R.id.btn_datastream_data) {
            new InDataStreamTask(this).execute();
        } else if (id == R.id.datastream_recorder) {
            showRecorderPopupWindow(v);
        }
    }

    /**
     * Static task holding its activity explicitly. When this side is controlled it sends command
     * 14, which the other side handles in onSubEvent by clicking its own show-data button. It then
     * runs the local selection on the UI thread.
     */
    static class InDataStreamTask extends AsyncTask<Void, Void, Boolean> {
        private Dialog waitDialog;
        private final NewDataStreamSelectDlg owner;

        InDataStreamTask(NewDataStreamSelectDlg owner) {
            this.owner = owner;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

          if (RemoteMessage.isControl()) {//被控
              // The remote message is sent off the UI thread.
              RemoteMessage msg = new RemoteMessage(14);
              msg.sendMsg();
          }

            // showDataStream runs in onPostExecute, on the UI thread.
            return true;

        }

        @Override
        protected void onPreExecute() {
            // The wait dialog is built and shown on the UI thread before the background step
            // starts, and it cannot be cancelled by the user.
            WaitDlg.Builder waitBuilder = new WaitDlg.Builder(owner);
            waitBuilder.setTitle(R.string.str_information)
                    .setMessage(R.string.in_datastream_wait);
            waitDialog = waitBuilder.create();
            waitDialog.setOwnerActivity(owner);
            waitDialog.setCancelable(false);
            waitDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The background result is always true and is replaced here by showDataStream's
            // outcome, which runs on the UI thread because it reads the adapter and starts an
            // activity.
            result = owner.showDataStream();
            // The wait dialog is closed before any toast, so the message is not hidden behind it.
            waitDialog.dismiss();
            if (!result) {
                Toast.makeText(owner, owner.getResources().getString(R.string.check_datastream_null), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

}
