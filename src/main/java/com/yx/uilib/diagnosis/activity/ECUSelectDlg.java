/*
 * Lets the user browse storage folders and pick one file for an ECU write, then stores that file
 * path and a control id in StoragePaths.currentEcuConfig for later use. onCreate reads a folder
 * name and the control id from the UIShowData extra. findFiles and getFiles then refill the shared
 * datas list, which ECUSelectAdapter draws, and _currentPath tracks the folder on screen. In a
 * remote session the controlling side only sends RemoteMessage commands and shows a waiting
 * dialog, while the requesting side does the file work and sends listings back; onSubEvent handles
 * those commands on both sides. onDestroy always queues an "OK" reply for the caller on
 * AnalyseService.
 */
package com.yx.uilib.diagnosis.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.EcuSaveConfigBean;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.FormatUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.diagnosis.engine.FileComparator;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class ECUSelectDlg extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Single list shared by the adapter, the click handlers and the remote handlers; every listing
     * replaces its contents in place so the adapter keeps the same reference.
     */
    ArrayList<FileBean> datas = new ArrayList<FileBean>();
    private ListView ecu_select_lv;
    private Button ecu_select_ok;
    private Button ecu_select_cancle;

    private Button bt_title_sd;
    private Button bt_back;
    private ECUSelectAdapter adapter;
    /**
     * Set only by a successful findFiles, so on the controlling side, which never lists locally,
     * it keeps its initial null.
     */
    String _currentPath = null;
    /**
     * Null until the binding made in onCreate connects; onDestroy checks this to choose how to
     * deliver its reply.
     */
    AnalyseService msgService;
    private UIShowData uiShowData;
    private TextView curr_file_path;

    private String ECU_shuaxie_folder;// 刷写文件的文件夹名字；
    private String control_id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecu_select_layout);

        // Binding is asynchronous, so msgService cannot be used yet at the end of onCreate.
        Intent bindIntent = new Intent(ECUSelectDlg.this, AnalyseService.class);
        bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
        uiShowData = (UIShowData) getIntent().getSerializableExtra("UIShowData");

        if (uiShowData != null) {
            // Each vector entry is parsed as a triple. A record whose count is 5 gives the folder
            // name through FormatUtils, and one whose count is 11 gives the control id. A later
            // matching entry overwrites an earlier one, and entries that parse to null are
            // skipped.
            for (int i = 0; i < uiShowData.getVectorValue().size(); i++) {
                String value = uiShowData.getVectorValue().get(i);
                LabelRecord record = (LabelRecord) ParseUtils.parseTriple(value);
                if (record != null) {
                    if (record.getCount() == 5) {
                        String label = record.getUnit();
                        ECU_shuaxie_folder = FormatUtils.getFolderName(label);
                    } else if (record.getCount() == 11) {
                        control_id = record.getUnit();
                    }
                }
            }
        }
        // initView must run before initdata, because findFiles writes to curr_file_path and
        // initdata hands the list view its adapter.
        initView();
        initListener();
        initdata();

        // Logs entry to this screen only when the data service has a log handler attached.
        if (YxApplication.getDataService().diagnosisLogHandler != null) {
            YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
                    50,
                    CreateActLogUtils.createActLog("1013", this.getResources().getString(R.string.ecu_write))));
        }
    }

    private void initView() {

        ecu_select_lv = (ListView) findViewById(R.id.ecu_select_lv);
        ecu_select_ok = (Button) findViewById(R.id.ecu_select_ok);
        ecu_select_cancle = (Button) findViewById(R.id.ecu_select_cancle);
        curr_file_path = (TextView) findViewById(R.id.curr_file_path);
        bt_title_sd = (Button) findViewById(R.id.bt_title_sd);
        bt_title_sd.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Jumps to the external storage root, and does nothing if that root is already the
                // folder shown.
                if (!StoragePaths.externalStorageRoot.equals(_currentPath))
                    ECUSelectDlg.this.findFiles(StoragePaths.externalStorageRoot, datas);
            }
        });
        bt_back = (Button) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                callbakcforPath();

            }
        });

        initTitleBarLeftButton();
        initTitleBarRightButton();

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(getResources().getString(R.string.ecu_write));

    }

    private void initListener() {
        ecu_select_ok.setOnClickListener(this);
        ecu_select_cancle.setOnClickListener(this);
        ecu_select_lv.setOnItemClickListener(this);
    }

    @SuppressWarnings("unchecked")
    private void initdata() {
        String folder = StoragePaths.diagnosticsRoot + ECU_shuaxie_folder;// 刷写的文件夹
        File filefolder = new File(folder);
        // Creating the folder first lets listFiles return an empty array rather than null, so the
        // first listing succeeds and sets _currentPath.
        if (!filefolder.exists()) {
            filefolder.mkdirs();
        }
        adapter = new ECUSelectAdapter(ECUSelectDlg.this, datas);

        // The controlling side lists nothing itself; it waits behind the dialog for command 61,
        // which carries the other side's listing.
        if (RemoteMessage.isControl()) {
            DlgUtils.showWritDlg(ECUSelectDlg.this);
        } else {
            ECUSelectDlg.this.findFiles(folder, datas);
            if (RemoteMessage.isRequest()) {
                // The requesting side mirrors its first listing to the controller as JSON,
                // together with the folder path.
                String data = JsonUtils.toJsonList(datas);
                RemoteMessage remoteMessage = new RemoteMessage(61);
                remoteMessage.setArg1(data);
                remoteMessage.setArg4(_currentPath);
                remoteMessage.sendMsg();
            }
        }
        ecu_select_lv.setAdapter(adapter);
        ecu_select_lv.setOnItemClickListener(this);

    }

    /**
     * Goes up one folder, or closes the screen when the current path has no parent. On the
     * controlling side it sends command 65 instead, and the requesting side does the navigation in
     * onSubEvent.
     */
    public void callbakcforPath() {
        if (RemoteMessage.isControl()) {
            DlgUtils.showWritDlg(ECUSelectDlg.this);
            RemoteMessage remoteMessage = new RemoteMessage(65);
            remoteMessage.sendMsg();
            return;
        }

        File file = new File(_currentPath);
        String parent = file.getParent();
        if (parent != null) {
            ECUSelectDlg.this.findFiles(parent, datas);
        } else {
            finish();
        }

    }

    // Replaces the list contents with the entries of the given folder, if it can be read
    @SuppressWarnings("unchecked")
    final void findFiles(String path, ArrayList<FileBean> m_datas) {
        ArrayList<FileBean> subFileBeans = getFiles(ECUSelectDlg.this, path);
        if (subFileBeans != null) {
            // The list only changes when the folder could be read, so an unreadable target leaves
            // both the entries and _currentPath as they were.
            m_datas.clear();
            m_datas.addAll(subFileBeans);
            // Clearing the temporary list does not empty m_datas, because addAll already copied
            // the element references.
            subFileBeans.clear();
            _currentPath = path;
            curr_file_path.setText(_currentPath);
            adapter.notifyDataSetChanged();
        }
    }

    public ArrayList<FileBean> getFiles(Activity context, String folderPath) {
        // listFiles yields null when the path is not a readable directory; callers treat a null
        // result as "stay where you are".
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return null;
        }
        ArrayList<FileBean> fileInfos = new ArrayList<FileBean>();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            FileBean fileBean = new FileBean();
            fileBean.setFileName(file.getName());
            fileBean.IsDirectory = file.isDirectory();
            fileBean.setFilePath(file.getPath());
            fileBean.Size = file.length();
            fileInfos.add(fileBean);
        }

        // The display order is whatever FileComparator defines; the adapter shows entries in list
        // order.
        Collections.sort(fileInfos, new FileComparator());
        return fileInfos;
    }

    public void onClick(View v) {
        int id = v.getId();
        String path = null;
        // The OK button uses the first checked entry. Because selection is single, at most one
        // entry is checked, and path stays null when none is.
        if (id == R.id.ecu_select_ok) {
            FileBean b;
            if (datas.size() > 0)
                for (FileBean fileBean : datas) {
                    if (fileBean.getChecked()) {
                        b = fileBean;
                        if (b != null) {
                            path = b.getFilePath();
                        }
                        break;
                    }
                }

            // Control mode sends command 69 with the control id and path. The requesting side
            // still reads the path from its own checked entry when handling 69.
            if (RemoteMessage.isControl()) {
                DlgUtils.showWritDlg(ECUSelectDlg.this);
                RemoteMessage remoteMessage = new RemoteMessage(69);

                remoteMessage.setArg4(control_id);
                remoteMessage.setArg5(path);
                remoteMessage.sendMsg();

            } else {
                // Without a checked file the screen stays open. With one, the choice is stored in
                // the static config before closing.
                if (path != null) {
                    EcuSaveConfigBean ecuSaveConfigBean = new EcuSaveConfigBean();
                    ecuSaveConfigBean.setControlid(control_id);
                    ecuSaveConfigBean.setCcontrotext(path);

                    StoragePaths.currentEcuConfig = ecuSaveConfigBean;

                    this.finish();
                }
            }

        } else if (id == R.id.ecu_select_cancle) {
            // Cancel closes without touching currentEcuConfig. Remotely, it goes through command
            // 67, and the requesting side replies 68 so the controller closes too.
            if (RemoteMessage.isControl()) {
                DlgUtils.showWritDlg(ECUSelectDlg.this);
                RemoteMessage remoteMessage = new RemoteMessage(67);
                remoteMessage.sendMsg();

            } else {
                this.finish();
            }
        }

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The controller forwards only the position. The requesting side applies it through
        // handlerIitemClick and answers with 63 for a folder or 64 for a file.
        if (RemoteMessage.isControl()) {
            RemoteMessage remoteMessage = new RemoteMessage(62);
            remoteMessage.setArg0(position);
            remoteMessage.sendMsg();

            DlgUtils.showWritDlg(ECUSelectDlg.this);

        } else {
            handlerIitemClick(position);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks up one folder and consumes the key. At a path with no parent it falls through
        // to the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (RemoteMessage.isControl()) {

                DlgUtils.showWritDlg(ECUSelectDlg.this);

                RemoteMessage remoteMessage = new RemoteMessage(65);
                remoteMessage.sendMsg();
                return true;

            } else {
                File file = new File(_currentPath);
                String parent = file.getParent();
                if (parent != null) {
                    ECUSelectDlg.this.findFiles(parent, datas);
                    return true;

                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Opens a folder or marks a single file as selected
    private void handlerIitemClick(int position) {
        // Guards against out-of-range positions, which can also arrive through remote command 62.
        if (position < 0 || position >= datas.size()) {
            return;
        }
        FileBean b = datas.get(position);

        // Folders are opened rather than selected, so a folder entry never becomes checked.
        if (b.IsDirectory) {
            ECUSelectDlg.this.findFiles(b.getFilePath(), datas);
            if (RemoteMessage.isRequest()) {
                String data = JsonUtils.toJsonList(datas);
                RemoteMessage remoteMessage = new RemoteMessage(63);
                remoteMessage.setArg1(data);
                remoteMessage.setArg4(_currentPath);
                remoteMessage.sendMsg();
            }
        } else {
            // Keeps exactly one file checked: clicking position 2 in a four-entry list sets index
            // 2 true and indexes 0, 1 and 3 false.
            for (int i = 0; i < datas.size(); i++) {
                if (position == i) {
                    datas.get(i).setChecked(true);
                } else {
                    datas.get(i).setChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
            if (RemoteMessage.isRequest()) {
                RemoteMessage remoteMessage = new RemoteMessage(64);
                remoteMessage.setArg0(position);
                remoteMessage.sendMsg();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The reply has type 0x02, carries the screen's label and a single "OK" value, and is sent
        // whether the user confirmed or cancelled. The chosen file reaches the caller only through
        // StoragePaths.currentEcuConfig.
        final UIReturnData param = new UIReturnData();
        param.setType((byte) 0x02);
        param.setLabel(uiShowData.getLabel());
        Vector<String> v = new Vector<String>();
        v.add("OK");
        param.setVectorValue(v);
        if (msgService != null) {
            msgService.getPrimaryReturnQueue().add(param);
        } else {
            // Not connected yet: deliver through a binding that outlives this screen.
            final Context app = getApplicationContext();
            app.bindService(new Intent(app, AnalyseService.class), new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ((AnalyseBinder) service).getService().getPrimaryReturnQueue().add(param);
                    // Unbinds from inside the callback once the reply is queued, so this extra
                    // binding lasts only as long as that delivery.
                    app.unbindService(this);
                }

                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
        }
        // Releases this activity's own binding, made in onCreate.
        unbindService(conn);
        super.onDestroy();

    }

    /**
     * Draws each entry with a folder or file icon and a checkbox mirroring FileBean's checked
     * flag.
     */
    public class ECUSelectAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mcontext;
        private ArrayList<FileBean> mdatas;

        public ECUSelectAdapter(Context context, ArrayList<FileBean> datas) {
            this.mcontext = context;
            // Keeps a reference, not a copy, so changes made to datas show after
            // notifyDataSetChanged.
            this.mdatas = datas;
            inflater = LayoutInflater.from(mcontext);

        }

        public int getCount() {
            return mdatas.size();
        }

        public Object getItem(int position) {
            return mdatas.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            View view = convertView;
            // Inflates a row only when there is no recycled view. The ViewHolder in the tag avoids
            // repeated findViewById calls on reused rows.
            if (view == null) {
                view = inflater.inflate(R.layout.ecu_selected_item, null);
                holder = new ViewHolder();
                holder.iv = (ImageView) view.findViewById(R.id.iv_ecu_selected);
                holder.tv = (TextView) view.findViewById(R.id.tv_ecu_selected);
                holder.cb = (CheckBox) view.findViewById(R.id.cb_ecu_selected);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Text and checked state come from the outer datas, the icon from mdatas; both name
            // the same list because the adapter is built from datas.
            holder.tv.setText(datas.get(position).getFileName());
            holder.cb.setChecked(datas.get(position).getChecked());
            if (mdatas.get(position).IsDirectory) {
                holder.iv.setImageResource(R.drawable.format_folder);
                // Folders hide their checkbox, matching the rule that only files can be selected.
                holder.cb.setVisibility(View.INVISIBLE);
            } else {
                holder.iv.setImageResource(R.drawable.format_file);
                holder.cb.setVisibility(View.VISIBLE);

            }
            return view;
        }

        public class ViewHolder {
            TextView tv;
            ImageView iv;
            CheckBox cb;
        }
    }

    ServiceConnection conn = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            msgService = ((AnalyseBinder) service).getService();
            // The listener's onUpdateUI is empty, so UI updates the service pushes while this
            // screen is bound are not shown here.
            UIUpdateListener ll = new UIUpdateListener() {

                public void onUpdateUI(UIShowData m_UIShowData) {
                }
            };

            msgService.setJListener(ll);
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    // Handles commands exchanged with the remote side
    @Override
    protected void onSubEvent(RemoteBean data) {
        switch (data.getCommand()) {
            // Requesting side: performs the controller's item click as if it were local.
            case 62: {
                int arg0 = data.getArg0();
                handlerIitemClick(arg0);
            }
            break;
            case 67: {
                // Only the requesting side acts on a cancel. It closes and answers 68, and on
                // receiving 68 the controller drops its dialog and closes.
                if (RemoteMessage.isRequest()) {
                    finish();
                    RemoteMessage remoteMessage = new RemoteMessage(68);
                    remoteMessage.sendMsg();

                }
            }
            break;
            case 68: {
                DlgUtils.disMissDlg();
                finish();
            }
            break;
            // Requesting side: stores its own checked path, which may be null, closes, and answers
            // 70 so the controller stores the same choice.
            case 69: {
                FileBean b;
                String path = null;
                if (datas.size() > 0) {
                    for (FileBean fileBean : datas) {
                        if (fileBean.getChecked()) {
                            b = fileBean;
                            if (b != null) {
                                path = b.getFilePath();
                                break;
                            }
                        }
                    }
                }
                EcuSaveConfigBean ecuSaveConfigBean = new EcuSaveConfigBean();
                ecuSaveConfigBean.setControlid(control_id);
                ecuSaveConfigBean.setCcontrotext(path);

                StoragePaths.currentEcuConfig = ecuSaveConfigBean;
                finish();

                RemoteMessage remoteMessage = new RemoteMessage(70);
                remoteMessage.sendMsg();

            }
            break;
            // Controlling side: its list carries the same checked flag as the requesting side
            // because command 64 mirrors each selection, so both sides store the same path.
            case 70: {
                DlgUtils.disMissDlg();
                FileBean b;
                String path = null;
                if (datas.size() > 0) {
                    for (FileBean fileBean : datas) {
                        if (fileBean.getChecked()) {
                            b = fileBean;
                            if (b != null) {
                                path = b.getFilePath();
                                break;
                            }
                        }
                    }
                }

                EcuSaveConfigBean ecuSaveConfigBean = new EcuSaveConfigBean();
                ecuSaveConfigBean.setControlid(control_id);
                ecuSaveConfigBean.setCcontrotext(path);

                StoragePaths.currentEcuConfig = ecuSaveConfigBean;
                finish();
            }
            break;
            case 65: {
                // Requesting side handling of remote Back: it sends the parent listing as 63, or
                // at a path with no parent sends 66 and closes, and 66 makes the controller close
                // as well.
                File file = new File(_currentPath);
                String parent = file.getParent();
                if (parent != null) {
                    ECUSelectDlg.this.findFiles(parent, datas);

                    if (RemoteMessage.isRequest()) {
                        String data1 = JsonUtils.toJsonList(datas);
                        RemoteMessage remoteMessage = new RemoteMessage(63);
                        remoteMessage.setArg1(data1);
                        remoteMessage.setArg4(_currentPath);
                        remoteMessage.sendMsg();
                    }

                } else {
                    RemoteMessage remoteMessage = new RemoteMessage(66);
                    remoteMessage.sendMsg();
                    finish();

                }
            }
            break;
            case 66: {
                DlgUtils.disMissDlg();
                finish();
            }
            break;
            case 63:
            // Controlling side: replaces its list with the received JSON listing and shows the
            // path text, without changing _currentPath.
            case 61: {
                DlgUtils.disMissDlg();
                String json = data.getArg1();
                String path = data.getArg4();
                curr_file_path.setText(path);
                List<FileBean> list = JsonUtils.fromJsonList(json, new TypeToken<List<FileBean>>() {
                }.getType());
                datas.clear();
                datas.addAll(list);
                adapter.notifyDataSetChanged();

            }
            break;
            case 64: {
                // Controlling side: copies the single selection made on the requesting side, using
                // the same rule as handlerIitemClick.
                DlgUtils.disMissDlg();
                int position = data.getArg0();
                for (int i = 0; i < datas.size(); i++) {
                    if (position == i) {
                        datas.get(i).setChecked(true);
                    } else {
                        datas.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            break;
        }
        // Every command, handled or not, is also passed on to the base activity.
        super.onSubEvent(data);
    }
}
