/*
 * Lets the user pick data streams from the groups held in ModelRegistry, save the checked streams
 * as a named custom group file, and open the screen that displays the live values. onCreate resets
 * the visible-id counter and builds a DataStreamView wired to mHandler. It then reads the intent
 * extras and renders custom groups into mCustomDs and keyed groups into mContent. Views post group
 * events to GroupEventHandler, and remote commands arrive through onSubEvent. Both paths end in
 * the same registry and view updates. Saving turns the checked beans into reference beans and
 * registers them only after the group file is written.
 */
package com.yx.uilib.datastream;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.decode.StringListBuilder;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.model.datastream.DataStreamBean;
import com.yx.corelib.model.datastream.DataStreamGroupBean;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.model.NodeRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.EditTextDialog;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.datastream.engine.DataStreamSelfGroupParse;
import com.yx.uilib.datastream.view.DataStreamView;
import com.yx.uilib.datastream.view.DsGroupItem;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each group key is looked up first in getStreamGroupsByName and then in getStreamGroups, so a key
 * that is in neither is ignored.
 */
public class NewDataStreamSelectDlgold extends BaseActivity implements View.OnClickListener {
    private Dialog dialogInfoDialog;
    /**
     * When true the save button is hidden, so OBD stream lists cannot be saved as custom groups.
     */
    private boolean isObdDataStream;
    /**
     * Filled from the whole UIShowData when a label record with count 0 is met, then handed to
     * DatastreamData.
     */
    private List<String> listObd = new ArrayList<>();

    private Button save_datastream_group;
    private String strFunctionID;
    private String strLabel;
    /**
     * Selects whether OBD data is handed to handleObdSelectGroupData or to handleObdSelectData.
     */
    private boolean isreturngroup;

    private LinearLayout mCustomDs;
    private LinearLayout mContent;
    private Button btnShowData;
    private static String SHOW_MODE;

    Dialog delDialog;

    /**
     * Directory for custom group files; each file is named after its group, so the group name
     * doubles as the file name.
     */
    String currPath = StoragePaths.userDataPath + "dataStreamGroups/";
    /**
     * Ids of the streams in the pending save, rebuilt on each save request and read by
     * SaveGroupListener when the name is confirmed. The name dialog and this list must stay in
     * step.
     */
    ArrayList<String> lists = new ArrayList<String>();

    /**
     * Ids gathered by showDataStream for the display screen; cleared on each call so earlier
     * selections do not leak into a later launch.
     */
    private ArrayList<String> list_hs = new ArrayList<String>();

    DataStreamView mDataStreamView;
    DatastreamData mDatastreamData;

    /**
     * Created at field initialisation so it already exists when onCreate passes it to
     * DataStreamView.
     */
    Handler mHandler = new GroupEventHandler();

    /**
     * Flips the collapse flag of the group, checking name-keyed groups before custom groups. For
     * example, a collapsed group (true) becomes expanded (false).
     */
    protected void setGroupCollapse(String key) {
        DataStreamGroupBean bean = ModelRegistry.getStreamGroupsByName().get(key);

        if (bean != null) {
            bean.setCollap(bean.isCollap() ? false : true);
        } else {
            bean = ModelRegistry.getStreamGroups().get(key);
            if (bean != null) {
                bean.setCollap(bean.isCollap() ? false : true);
            }
        }
    }

    /**
     * Removes the saved file for a custom group; the path is currPath plus the group key, matching
     * the name used when the group was saved.
     */
    private void deleteGroupFile(String key) {
        String filePath = currPath + key;
        File f = new File(filePath);
        if (f.exists()) {
            FileUtils.deleteFile(filePath);
        }
    }

    /**
     * Reports whether a proposed group name equals any node's group name or any custom group
     * caption. The match is exact and case-sensitive, and every entry is scanned even after a
     * match.
     */
    final boolean handleRenameIsexit(String newStr) {
        boolean isExit = false;
        Map<String, NodeRecord> mDataStreamList = ModelRegistry.getNodes();
        for (Map.Entry<String, NodeRecord> entry : mDataStreamList.entrySet()) {
            String captionName = entry.getValue().getGroupName();
            if (captionName.equals(newStr)) {
                isExit = true;
            }
        }
        Map<String, DataStreamGroupBean> mGroupEntries = ModelRegistry
                .getStreamGroups();
        for (Map.Entry<String, DataStreamGroupBean> entry : mGroupEntries
                .entrySet()) {
            String captionName = entry.getValue().getCaption();
            if (captionName.equals(newStr)) {
                isExit = true;
            }
        }
        return isExit;
    }

    /**
     * Applies the check state to the group's direct child streams and direct subgroups, both in
     * the beans and in the view. It goes only one level deep: streams inside nested subgroups are
     * not visited here.
     */
    private void handleSubSelect(DataStreamGroupBean bean, boolean check) {
        Map<Integer, DataStreamBean> subDs = bean.getSubDataStrea();
        Map<String, DataStreamGroupBean> subGroup = bean.getSubGroup();

        if (subDs != null && subDs.size() > 0) {
            for (Map.Entry<Integer, DataStreamBean> en : subDs.entrySet()) {
                DataStreamBean sbean = en.getValue();
                String id = sbean.getId();
                sbean.setChecked(check);
                mDataStreamView.setDataStreamCheck(id, check);
            }
        }
        if (subGroup != null && subGroup.size() > 0) {
            for (Map.Entry<String, DataStreamGroupBean> en : subGroup.entrySet()) {
                DataStreamGroupBean sbean = en.getValue();
                String id = en.getKey();
                sbean.setChecked(check);
                mDataStreamView.setGroupCheck(id, check);
            }
        }
    }


    /**
     * 初始化呈现数据
     */
    final void initOldAndSelfGroup() {
        // Custom groups go into mCustomDs and keyed groups into mContent; this runs again after a
        // save so the new group shows up.
        mDataStreamView.createDataStreamSelectView(
                ModelRegistry.getStreamGroups(), mCustomDs);
        mDataStreamView.createDataStreamSelectView(
                ModelRegistry.getStreamGroupsByKey(), mContent);
    }

    /**
     * The title path is shown only when reportPath is non-null, e.g. "<reportPath>><list label>";
     * otherwise the title row keeps its default visibility.
     */
    private void initSystemPath() {
        if (StoragePaths.reportPath != null) {
            initTitle(StoragePaths.reportPath
                    + ">"
                    + getResources().getString(R.string.Ds_choose_list));
            titleLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        initTitleBarLeftButton();
        initTitleBarRightButton();
        initSystemPath();
        ((TextView) findViewById(R.id.title_text)).setText(getResources()
                .getString(R.string.Ds_choose_list));
    }

    /**
     * Must run before initdata, which changes the visibility of save_datastream_group.
     */
    private void initView() {
        save_datastream_group = (Button) findViewById(R.id.save_datastream_group);
        btnShowData = (Button) findViewById(R.id.btn_datastream_data);
        mCustomDs = (LinearLayout) findViewById(R.id.ds_custom_groups);
        mContent = (LinearLayout) findViewById(R.id.ds_key_groups);
        save_datastream_group.setOnClickListener(this);
        btnShowData.setOnClickListener(this);
    }

    /**
     * Each label record's count chooses what it carries: 1 gives the function id, 2 the label, 5
     * the show mode, and 0 triggers the OBD list handling. The groups are rendered only after all
     * records are processed, so the OBD handlers' results are in place first.
     */
    private void initdata() {
        Intent intent = getIntent();
        isreturngroup = intent.getBooleanExtra("isreturngroup", false);
        isObdDataStream = intent.getBooleanExtra("isObdDatastream", false);
        if (isObdDataStream) {
            save_datastream_group.setVisibility(View.INVISIBLE);
        } else {
            save_datastream_group.setVisibility(View.VISIBLE);
        }
        UIShowData mUIShowData = (UIShowData) intent.getSerializableExtra("UIShowData");
        if (mUIShowData != null) {
            // A record that parseTriple returns as null is skipped.
            for (int i = 0; i < mUIShowData.getVectorValue().size(); i++) {
                LabelRecord mLabelRecord = (LabelRecord) ParseUtils
                        .parseTriple(mUIShowData.getVectorValue().get(i));
                if (mLabelRecord != null) {
                    if (mLabelRecord.getCount() == 1) {
                        strFunctionID = mLabelRecord.getUnit();
                    } else if (mLabelRecord.getCount() == 2) {
                        strLabel = mLabelRecord.getTitle();
                    } else if (mLabelRecord.getCount() == 0) {
                        StringListBuilder.fillStringList(mUIShowData, listObd);
                        if (isreturngroup) {
                            DatastreamData.handleObdSelectGroupData(listObd);
                        } else {
                            DatastreamData.handleObdSelectData(listObd);
                        }
                    }else if (mLabelRecord.getCount() == 5){
                        SHOW_MODE = mLabelRecord.getUnit();
                    }
                }
            }
        }
        initOldAndSelfGroup();
    }

    /**
     * Tells the user the chosen group name is already used. It is not cancelable, and its OK
     * button only dismisses it, leaving the name dialog open for another try.
     */
    final void isExitpopupWindows() {
        final InformationDlg.Builder builder = new InformationDlg.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(getResources().getString(R.string.isexit_datastream));
        builder.setNegativeButton(getResources().getString(R.string.str_information_ok),
                new NameTakenOkListener());
        dialogInfoDialog = builder.create();
        dialogInfoDialog.setOwnerActivity(NewDataStreamSelectDlgold.this);
        dialogInfoDialog.setCancelable(false);
        dialogInfoDialog.show();
    }

    private void sendMsgToHandler(int msgId, String key, boolean check) {
        Message msg = Message.obtain();
        msg.what = msgId;
        DsGroupItem.MsgEntry dsEntry = new DsGroupItem.MsgEntry();
        dsEntry.setCheck(check);
        dsEntry.setKey(key);
        msg.obj = dsEntry;
        mHandler.sendMessage(msg);
    }

    /**
     * Collects the distinct ids of all checked stream beans and, if there are any, starts the
     * display screen with them. A reference bean contributes the id it points to, so a
     * custom-group copy and its original count once. For example, a checked bean "3" and a checked
     * copy "100" referring to "3" give ["3"]. Returns false when nothing is checked.
     */
    final boolean showDataStream() {
        list_hs.clear();
        boolean flag = false;

        Map<Integer, DataStreamBean> mDataStreamList = ModelRegistry
                .getStreamBeans();

        if (mDataStreamList != null && mDataStreamList.size() > 0) {
            DataStreamBean bean;
            for (Map.Entry<Integer, DataStreamBean> entry : mDataStreamList
                    .entrySet()) {
                bean = entry.getValue();
                if (bean.isChecked()) {
                    String id = "";
                    if (bean.isReferenceType()) {
                        id = bean.getReferenceId();
                    } else {
                        id = bean.getId();
                    }
                    if (!list_hs.contains(id)) {
                        list_hs.add(id);
                    }
                }
            }
        }

        if (list_hs.size() > 0) {
            // The extras are added to this activity's own intent, which is then passed on to the
            // display screen.
            Intent intent = getIntent();
            intent.putStringArrayListExtra("DataStream", list_hs);
            intent.putExtra("UseLabel", strLabel);
            intent.putExtra("FunctionID", strFunctionID);
            intent.putExtra("ShowDataItem", "DataStreamSelectDlg");
            YxApplication.getACInstance().startShowDataStreamDataDlg(
                    NewDataStreamSelectDlgold.this, intent);
            flag = true;
        }
        return flag;
    }

    /**
     * Asks before deleting a custom group; only the yes button hides the group and removes it from
     * the registry and disk.
     */
    final void showDeleteGroupDialog(final String key) {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setTitle(R.string.str_information);
        builder.setMessage(getResources().getString(R.string.is_del_group))
                .setYesButton(
                        getResources().getString(R.string.alert_yes),
                        new DeleteConfirmListener(key)).setNoButton(
                        getResources().getString(R.string.alert_no),
                        new DeleteCancelListener());
        delDialog = builder.create();
        delDialog.setOwnerActivity(NewDataStreamSelectDlgold.this);
        delDialog.setCancelable(false);

        delDialog.show();
    }

    /**
     * Builds, but does not yet register, a new group of reference beans, one per distinct checked
     * id. Each bean is keyed by the id that DatastreamData.getVisiableId returns. With no checked
     * stream a toast is shown and no name dialog opens.
     */
    private void showSaveStreamGroupDialog() {

        lists.clear();
        Map<Integer, DataStreamBean> mDataStreamList = ModelRegistry
                .getStreamBeans();
        final DataStreamGroupBean newGroupBean = new DataStreamGroupBean();
        final Map<Integer, DataStreamBean> streamList = new LinkedHashMap<Integer, DataStreamBean>();
        newGroupBean.setSubDataStrea(streamList);
        if (mDataStreamList != null && mDataStreamList.size() > 0) {
            for (Map.Entry<Integer, DataStreamBean> entry : mDataStreamList
                    .entrySet()) {
                DataStreamBean bean = entry.getValue();
                if (bean.isChecked()) {
                    String id = "";
                    if (bean.isReferenceType()) {
                        id = bean.getReferenceId();
                    } else {
                        id = bean.getId();
                    }
                    // Dedupe by the referenced id, so checking an original and its custom copy
                    // adds only one bean.
                    if (!lists.contains(id)) {
                        DataStreamBean newBean = new DataStreamBean();
                        int visibleid = DatastreamData.getVisiableId();
                        newBean.setId(visibleid + "");
                        newBean.setReferenceType(true);
                        newBean.setCaption(bean.getCaption());
                        newBean.setReferenceId(id);
                        streamList.put(visibleid, newBean);
                        lists.add(id);
                    }
                }
            }
        }
        if (lists.size() > 0) {
            final EditTextDialog.Builder builder = new EditTextDialog.Builder(
                    this);
            builder.setTitle(getResources().getString(
                    R.string.input_datastream_name));
            builder.setMessage("");
            builder.setYesButton(
                    R.string.find_password_ok,
                    new SaveGroupListener(builder, streamList, newGroupBean));
            builder.setNoButton(getResources().getString(R.string.cancel),
                    new SaveCancelListener());
            EditTextDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            Toast.makeText(NewDataStreamSelectDlgold.this,
                    getResources().getString(R.string.check_datastream_null),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the group's child beans from getStreamBeans by their keys, which are the visible ids
     * assigned when the group was saved. Then it drops the group and deletes its file. An unknown
     * key does nothing.
     */
    public void deleteCustomGroup(String key) {
        Map<String, DataStreamGroupBean> groups = ModelRegistry
                .getStreamGroups();
        DataStreamGroupBean bean = groups.get(key);

        if (bean != null) {
            Map<Integer, DataStreamBean> streams = ModelRegistry
                    .getStreamBeans();
            Set<Integer> keys = bean.getSubDataStrea().keySet();
            for (Integer i : keys) {
                if (streams.containsKey(i)) {
                    streams.remove(i);
                }
            }
            groups.remove(key);
            deleteGroupFile(key);
        }
    }

    /**
     * Sets the check on the group and its direct children, trying name-keyed groups before custom
     * groups.
     */
    protected void handleGroupSelect(String key, boolean check) {
        DataStreamGroupBean bean = ModelRegistry.getStreamGroupsByName()
                .get(key);
        if (bean != null) {
            bean.setChecked(check);
            handleSubSelect(bean, check);
        } else {
            bean = ModelRegistry.getStreamGroups().get(key);
            if (bean != null) {
                bean.setChecked(check);
                handleSubSelect(bean, check);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Saving is blocked while remote control is active; showing data is allowed and is
        // mirrored to the remote side by InDataStreamTask.
        if (id == R.id.save_datastream_group) {
            if (RemoteMessage.isControl()) {
                notSupportRemoteDiagnostic();
            } else {
                showSaveStreamGroupDialog();
            }
        } else if (id == R.id.btn_datastream_data) {
            new InDataStreamTask().execute();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_ds_choose);

        mDataStreamView = new DataStreamView(this, mHandler);
        // The visible-id counter is reset before any group is built, so ids handed out during a
        // later save start from that point.
        DatastreamData.setVisibleStart();
        initTitle();
        initView();
        initdata();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onSubEvent(RemoteBean bean) {
        // Remote commands: 14 presses the show button, 77 sets a group's collapse state, 53 sets a
        // group's check state, and 54 clicks the stream whose integer id is in arg4. For 54, a
        // non-numeric arg4 makes parseInt throw.
        int command = bean.getCommand();
        String key = null;
        boolean selected = false;
        boolean collap = false;

        switch (command) {
        case 14:
            btnShowData.callOnClick();
            break;
        case 77:
            key = bean.getArg4();
            collap = bean.isArg2();
            mDataStreamView.setGroupCollapse(key, collap);
            break;
        case 53:
            key = bean.getArg4();
            selected = bean.isArg2();
            mDataStreamView.setGroupCheck(key, selected);
            break;
        case 54:
            String keyId = bean.getArg4();
            int id = Integer.parseInt(keyId);
            DataStreamBean dbean = ModelRegistry.getStreamBeans().get(id);
            mDataStreamView.onClickDataStreamItem(dbean);
            break;
        default:
            break;
        }
    }

    /**
     * Message codes from the views: 0 asks to delete a group, 1 toggles collapse, and 2 changes
     * the check state. msg.obj must be a DsGroupItem.MsgEntry.
     */
    private class GroupEventHandler extends Handler {

        public void handleMessage(Message msg) {
            DsGroupItem.MsgEntry en = (DsGroupItem.MsgEntry) msg.obj;
            String key = en.getKey();
            switch (msg.what) {
                case 0:
                    NewDataStreamSelectDlgold.this.showDeleteGroupDialog(key);
                    break;
                case 1:
                    NewDataStreamSelectDlgold.this.setGroupCollapse(key);
                    break;
                case 2:
                    // Under remote control the check change is first sent as command 53 with the
                    // key and state, which onSubEvent applies on the receiving side.
                    if (RemoteMessage.isControl()) {
                        RemoteMessage remoteMsg = new RemoteMessage(53);
                        remoteMsg.setArg0(msg.what);
                        remoteMsg.setArg4(key);
                        remoteMsg.setArg2(en.isCheck());
                        remoteMsg.sendMsg();
                    }
                    // Case 2 has no break, but the empty default after it does nothing.
                    NewDataStreamSelectDlgold.this.handleGroupSelect(key, en.isCheck());
                default:
            }
        }

    }

    private class DeleteCancelListener implements DialogInterface.OnClickListener {

        /**
         * Uses the delDialog field rather than the dialog argument, then clears it so the next
         * delete builds a fresh dialog.
         */
        public void onClick(DialogInterface dialog, int which) {
            delDialog.dismiss();
            delDialog = null;
        }

    }

    private class DeleteConfirmListener implements DialogInterface.OnClickListener {

        final String key;

        DeleteConfirmListener(String key) {
            this.key = key;
        }

        /**
         * The group's view is hidden before its beans and file are removed.
         */
        public void onClick(DialogInterface dialog, int which) {
            delDialog.dismiss();
            delDialog = null;
            mDataStreamView.setGroupVisible(this.key, false);
            deleteCustomGroup(this.key);
        }

    }

    /**
     * Finishes a save once the user confirms a name. It writes the file with the ids in lists,
     * then registers the prepared beans and group.
     */
    private class SaveGroupListener implements DialogInterface.OnClickListener {

        final EditTextDialog.Builder builder;

        final Map streamList;

        final DataStreamGroupBean groupBean;

        SaveGroupListener(EditTextDialog.Builder builder, Map streamList,
                DataStreamGroupBean groupBean) {
            this.builder = builder;
            this.streamList = streamList;
            this.groupBean = groupBean;
        }

        public void onClick(DialogInterface dialog, int whichButton) {
            String dstreamgroupName = this.builder.getContent();

            // An empty name only shows a toast and does not dismiss the name dialog.
            if ("".equals(dstreamgroupName)) {
                Toast.makeText(NewDataStreamSelectDlgold.this, getResources().getString(R.string.file_name_null), Toast.LENGTH_SHORT).show();
            } else if (currPath != null) {
                boolean flag = false;
                File dir = new File(currPath);
                // Creates the group directory on first save so saveGroup can write into it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // A name that is already taken shows the notice and keeps this dialog open.
                if (handleRenameIsexit(dstreamgroupName)) {
                    isExitpopupWindows();
                } else {
                    // Beans and the group enter ModelRegistry only when saveGroup reports success. A
                    // thrown exception shows a toast and keeps the dialog open; otherwise it closes.
                    try {
                        flag = DataStreamSelfGroupParse.saveGroup(currPath, dstreamgroupName, lists);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(NewDataStreamSelectDlgold.this, e.toString(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (flag) {
                        // The reference beans are added under their visible ids, which
                        // deleteCustomGroup later uses to remove them.
                        ModelRegistry.getStreamBeans().putAll(streamList);
                        groupBean.setId(dstreamgroupName);
                        groupBean.setCaption(dstreamgroupName);
                        // Type 1 and collapsed state are set on the new group before it is shown.
                        groupBean.setType(1);
                        groupBean.setCollap(true);
                        ModelRegistry.getStreamGroups().put(dstreamgroupName, groupBean);
                        initOldAndSelfGroup();
                    }
                    // Dismissed whether or not saveGroup reported success; only a thrown exception
                    // keeps it open.
                    dialog.dismiss();
                }
            }
        }

    }

    /**
     * Cancel just closes the name dialog; the prepared beans are discarded because they were never
     * registered.
     */
    private static class SaveCancelListener implements DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
        }

    }

    private static class NameTakenOkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }


    }

    /**
     * Shows a non-cancelable wait dialog while the checked streams are gathered and the display
     * screen is launched. A toast follows if nothing was checked.
     */
    private class InDataStreamTask extends AsyncTask<Void, Void, Boolean> {

        private Dialog waitDialog;

        /**
         * A false result means showDataStream found no checked stream, so no screen was started.
         */
        protected void onPostExecute(Boolean result) {
            this.waitDialog.dismiss();
            if (!result.booleanValue()) {
                ToastUtils.showToast(NewDataStreamSelectDlgold.this, R.string.check_datastream_null);
            }
            super.onPostExecute(result);
        }

        public void onPreExecute() {
            WaitDlg.Builder w = new WaitDlg.Builder(NewDataStreamSelectDlgold.this);
            w.setTitle(R.string.str_information).setMessage(R.string.in_datastream_wait);
            this.waitDialog = w.create();
            this.waitDialog.setOwnerActivity(NewDataStreamSelectDlgold.this);
            this.waitDialog.setCancelable(false);
            this.waitDialog.show();
            super.onPreExecute();
        }

        /**
         * Under remote control, command 14 is sent first so the other side presses its own show
         * button, and then the selection is gathered here.
         */
        protected Boolean doInBackground(Void[] params) {
            if (RemoteMessage.isControl()) {
                RemoteMessage msg = new RemoteMessage(14);
                msg.sendMsg();
            }
            return Boolean.valueOf(NewDataStreamSelectDlgold.this.showDataStream());
        }

    }
}
