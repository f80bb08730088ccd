/*
 * Copies the jump string of a cached protocol result, found by strUseLabel, into activeSystem_ID
 * for later reading. It posts nothing and always returns 0.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;

import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.ProtocolData;

/**
 * 获取激活系统ID
 */
public class ReturnActiveSystemIDStep extends StepInfo implements FunctionStep {

    private String strUseLabel;

    /**
     * Stays null, or keeps the previous run's value, when nothing is cached under strUseLabel.
     */
    String activeSystem_ID = null;

    @Override
    public int process(Handler handler, UIDataQueue dataQueue) {
        int nResult = 0;

        // 查找返回值
        ProtocolData activeProFunData = ProtocolDataCache.getProtocolData(strUseLabel);
        // 没有找到命令返回值，直接返回
        if (activeProFunData == null) {
            return nResult;
        }
        // 保存系统ID
        activeSystem_ID = activeProFunData.getStrJump();
        return nResult;
    }

    public String getActiveSystem_ID() {
        return activeSystem_ID;
    }

    public String getUseLabel() {
        return strUseLabel;
    }

    public void setUseLabel(String strUseLabel) {
        strUseLabel = (strUseLabel != null) ? strUseLabel.trim() : strUseLabel;
        this.strUseLabel = strUseLabel;
    }
}
