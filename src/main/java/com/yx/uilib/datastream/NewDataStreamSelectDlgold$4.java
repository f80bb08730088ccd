package com.yx.uilib.datastream;

import android.content.DialogInterface;
import android.widget.Toast;

import com.yx.corelib.model.datastream.DataStreamGroupBean;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.customview.EditTextDialog;
import com.yx.uilib.datastream.engine.DataStreamSelfGroupParse;

import java.io.File;
import java.util.Map;

/**
 * Yes button of the group-name dialog. An empty name shows a toast, and a taken name shows a
 * notice. In both cases the dialog stays open for another try.
 */
class NewDataStreamSelectDlgold$4 implements DialogInterface.OnClickListener {

    final NewDataStreamSelectDlgold owner;

    final EditTextDialog.Builder builder;

    final Map streamList;

    final DataStreamGroupBean groupBean;

    NewDataStreamSelectDlgold$4(NewDataStreamSelectDlgold activity, EditTextDialog.Builder builder,
            Map streamList, DataStreamGroupBean groupBean) {
        this.owner = activity;
        this.builder = builder;
        this.streamList = streamList;
        this.groupBean = groupBean;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        String dstreamgroupName = this.builder.getContent();

        if ("".equals(dstreamgroupName)) {
            Toast.makeText(owner, owner.getResources().getString(R.string.file_name_null), Toast.LENGTH_SHORT).show();
        } else if (owner.currPath != null) {
            boolean flag = false;
            File dir = new File(owner.currPath);
            if (!dir.exists()) {
                // The group folder is created on the first save.
                dir.mkdirs();
            }

            if (owner.handleRenameIsexit(dstreamgroupName)) {
                owner.isExitpopupWindows();
            } else {
                // Beans and the group enter ModelRegistry only when saveGroup reports success. A
                // thrown exception shows a toast and keeps the dialog open; otherwise it closes.
                try {
                    flag = DataStreamSelfGroupParse.saveGroup(owner.currPath, dstreamgroupName, owner.lists);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(owner, e.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (flag) {
                    ModelRegistry.getStreamBeans().putAll(streamList);
                    groupBean.setId(dstreamgroupName);
                    groupBean.setCaption(dstreamgroupName);
                    groupBean.setType(1);
                    groupBean.setCollap(true);
                    // The name serves as id, caption and map key, and later as the file name for
                    // deletion.
                    ModelRegistry.getStreamGroups().put(dstreamgroupName, groupBean);
                    owner.initOldAndSelfGroup();
                }
                dialog.dismiss();
            }
        }
    }

}
