/*
 * Turns a cached protocol result's body into a display string held in listIDS and sets showDlgtype
 * to 1. Both are read back through getters. The step posts nothing to the handler and always
 * returns 0.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;

import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.decode.ProtocolBodyDecoder;
import com.yx.corelib.model.ProtocolData;

/**
 * 获取诊断功能菜单
 */
public class ReturnMenuIDStep extends StepInfo implements FunctionStep {

    private String strUseLabel;

    /**
     * Static, so all instances share one value. The last process or setListIDS call on any
     * instance wins.
     */
    public static String listIDS;

    public int showDlgtype;

    public String strFilepath;

    public String getListIDS() {
        return listIDS;
    }

    public int getShowDlgtype() {
        return showDlgtype;
    }

    public String getStrFilepath() {
        return strFilepath;
    }

    public String getUseLabel() {
        return strUseLabel;
    }

    /*
     * 获取诊断功能菜单
     */
    @Override
    public int process(Handler handler, UIDataQueue dataQueue) {
        int nResult = 0;

        // 查找返回值
        ProtocolData diagMenu = ProtocolDataCache.getProtocolData(strUseLabel);
        // With nothing cached, listIDS and showDlgtype keep their earlier values.
        if (diagMenu == null) {
            return nResult;
        }

        listIDS = ProtocolBodyDecoder.toDisplayString(diagMenu.getBody());

        setShowDlgtype(1);
        return nResult;
    }

    public void setListIDS(String listIDS) {
        ReturnMenuIDStep.listIDS = listIDS;
    }

    public void setShowDlgtype(int showDlgtype) {
        this.showDlgtype = showDlgtype;
    }

    public void setStrFilepath(String strFilepath) {
        strFilepath = (strFilepath != null) ? strFilepath.trim() : strFilepath;
        this.strFilepath = strFilepath;
    }

    public void setUseLabel(String strUseLabel) {
        strUseLabel = (strUseLabel != null) ? strUseLabel.trim() : strUseLabel;
        this.strUseLabel = strUseLabel;
    }

}
