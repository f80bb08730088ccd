/*
 * Lets the user tick maintenance records loaded from VehicleMaintenance.xml in a caller-supplied
 * directory, then rewrites that file with only the unticked records. onCreate loads the records
 * into a VehicleMaintenanceAdapter. The adapter's isSelected map, from list position to ticked
 * flag, is updated by item clicks and read by the delete button. Pressing delete with at least one
 * tick opens a confirmation dialog. Confirming saves the kept records and finishes with result
 * code 20, while a save failure leaves the screen open with a toast.
 */
package com.yx.uilib.vehiclemanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.xml.io.MaintenanceXmlStore;
import com.yx.corelib.xml.model.VehicleMaintenance;
import com.yx.uilib.R;
import com.yx.uilib.adapter.VehicleMaintenanceAdapter;
import com.yx.uilib.adapter.VehicleMaintenanceAdapter.ViewHolder;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 删除维修保养记录
 * 
 */
public class DelMaintainRecord extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private ListView lv_del_maintain_record;
    private Button bt_del;
    // 维修保养记录的解析器
    MaintenanceXmlStore vehicleMaintenanceParse = new MaintenanceXmlStore();
    // 维修保养记录适配器
    VehicleMaintenanceAdapter adapter;
    // 存储维修保养记录的文件目录
    String path;
    // 显示对话框
    private QuestionDlg dialog;
    // 是否设置选中的对象
    private boolean isSelected = false;
    // 没有选中的记录
    List<VehicleMaintenance> listall, noselected = new ArrayList<VehicleMaintenance>();
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The caller must supply a "path" extra. It is later joined to the file name with no
        // separator added, so it needs a trailing one to point inside the directory.
        path = bundle.getString("path");
        setContentView(R.layout.del_maintain_record);
        lv_del_maintain_record = (ListView) findViewById(R.id.lv_del_maintain_record);
        lv_del_maintain_record.setOnItemClickListener(this);
        bt_del = (Button) findViewById(R.id.bt_del);
        bt_del.setOnClickListener(this);
        initTitleBarLeftButton();
        initTitleView();
        // Runs after the list view is looked up, since initdata attaches the adapter to it.
        initdata();
        // The activity log entry is sent only when the data service has a log handler; without one
        // the screen works the same, just unlogged.
        if (appContext.getDataService().diagnosisLogHandler != null)
        {
            appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1042",getResources().getString(R.string.maintenance_info))));
        }
    }

    private void initTitleView()
    {

        TextView titletextview = (TextView) findViewById(R.id.title_text);
        titletextview.setText(getResources().getString(R.string.maintenance_info));
        LinearLayout lineRight = (LinearLayout) findViewById(R.id.layout_title);
        // The right-hand title area is hidden on this screen.
        lineRight.setVisibility(View.GONE);
    }

    private void initdata()
    {
        // 加载界面显示的数据
        listall = vehicleMaintenanceParse.loadMaintenances(path, "VehicleMaintenance.xml", "MaintenanceInfo");
        // listall keeps load order, so adapter positions double as indexes into it when the kept
        // records are gathered.
        adapter = new VehicleMaintenanceAdapter(this, listall);
        adapter.init();
        lv_del_maintain_record.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.bt_del)
        {
            // Reset on every press so a tick cleared since the last press is not remembered; the
            // loop stops at the first ticked entry.
            isSelected = false;
            for (Map.Entry<Integer, Boolean> entry : adapter.isSelected.entrySet())
            {
                Integer key = entry.getKey();
                Boolean val = entry.getValue();
                if (val)
                {
                    isSelected = true;
                    break;
                }
            }
            if (isSelected)
            {
                showBuilder(getResources().getString(R.string.is_del_maintain));
            }
            else
            {
                // With nothing ticked no dialog appears and the file is left untouched.
                Toast.makeText(appContext, R.string.select_delete_items, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showBuilder(String meg)
    {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(meg);
        builder.setYesButton(getString(R.string.str_information_ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Cleared first so records gathered by an earlier failed attempt are not saved a
                // second time.
                noselected.clear();
                for (Map.Entry<Integer, Boolean> entry : adapter.isSelected.entrySet())
                {
                    Integer key = entry.getKey();
                    Boolean val = entry.getValue();
                    // With three records and isSelected {0:false, 1:true, 2:false}, records 0 and
                    // 2 are kept and the file is rewritten with those two. A position with no
                    // entry in the map is not kept either.
                    if (!val)
                    {
                        noselected.add(listall.get(key));
                    }
                }
                if (noselected.size() >= 0)
                {
                    FileOutputStream out;
                    try
                    {
                        // Opening the stream replaces the existing file's contents, so after
                        // saving it holds only the kept records.
                        out = new FileOutputStream(path + "VehicleMaintenance.xml");
                        MaintenanceXmlStore.save(noselected, out);
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                        // On failure the dialog closes, no result is set, and the user stays on
                        // the list with the exception text shown.
                        dialog.dismiss();
                        Toast.makeText(appContext, e.toString(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(appContext, e.toString(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent data = new Intent();
                // Result code 20 is returned and the screen closes only when saving did not throw.
                setResult(20, data);
                finish();
            }
        });

        builder.setNoButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        // The dialog is stored in the field, while the listeners above act on the dialog passed to
        // them.
        dialog = builder.create();
        dialog.setOwnerActivity(this);
        // Not cancelable, so the back key cannot close it; only the yes or no button does.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Each row view must carry the adapter's ViewHolder as its tag, since its checkbox is
        // toggled directly here.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.cBox.toggle();
        // The checkbox's new state is stored under the row position, which both the delete button
        // and the confirm handler read later.
        adapter.isSelected.put(position, holder.cBox.isChecked());
    }

}
