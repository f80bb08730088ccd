/*
 * Shows a dialog built from this step's fields and turns the user's answer into a result code. The
 * setters normalise the configured values by trimming, upper-casing or filling defaults. process
 * packs them into a UIShowData whose slot order is fixed, and posts it to the handler as what 1.
 * For dialog types 1 to 3 it then takes one reply from the UIDataQueue and maps it to a code. Type
 * 4 also installs a progress listener that forwards progress and tip updates to the same handler.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.core.ProgressTipListener;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.model.ModelRegistry;

import java.util.Vector;

/**
 * 显示对话框
 */
public class DlgStep extends StepInfo implements FunctionStep {

    /**
     * Dialog kind. 1 is yes/no and yields code 1 or 2. 2 is confirm-only and yields 0. 3 is
     * OK/cancel and yields code 3 or 4. 4 adds progress updates. Type 4 and any other value post
     * the dialog and return 0 without reading a reply.
     */
    private int nDlgType;

    private String strNote;

    /**
     * Set to "center" when configuration gives null or empty.
     */
    private String strNoteAlign;

    private String strCaption;

    private String strYesJump;

    private String strNoJump;

    private String strYesBtnCaption;

    private String strNoBtnCaption;

    /**
     * setIsShowOkBtn stores this upper-cased, or as "FALSE" when null or empty.
     */
    private String strIsShowOkBtn;

    private String strClickOkBtnGoStep;

    // 是否显示等待对话框按钮
    private String strIsShowWaitdlgBtn = null;

    private String strWaitdlgBtnCaption = null;
    
    /**
     * Sent in slot 7 of the dialog vector, the slot JudgeTipJumpStep fills with a timing value.
     */
    private String strTimes;
    
    private String strImagePath;

    public String getCaption() {
        return strCaption;
    }

    public String getClickOkBtnGoStep() {
        return strClickOkBtnGoStep;
    }

    public int getDlgType() {
        return nDlgType;
    }

    public String getIsShowOkBtn() {
        return strIsShowOkBtn;
    }

    public String getIsShowWaitdlgBtn() {
        return strIsShowWaitdlgBtn;
    }

    public String getNoJump() {
        return strNoJump;
    }

    public String getNote() {
        return strNote;
    }

    public String getStrImagePath() {
        return strImagePath;
    }

    public String getStrNoBtnCaption() {
        return strNoBtnCaption;
    }

    public String getStrNoteAlign() {
        return strNoteAlign;
    }

    public String getStrWaitdlgBtnCaption() {
        return strWaitdlgBtnCaption;
    }

    public String getStrYesBtnCaption() {
        return strYesBtnCaption;
    }

    public String getTimes() {
        return strTimes;
    }

    public String getYesJump() {
        return strYesJump;
    }

    /*
     * 显示提示信息，等待用户操作
     */

    @Override
    public int process(final Handler handler, UIDataQueue dataQueue) {
        // Stays 0 unless a matching reply maps it, so a missing, mismatched or unrecognised reply
        // returns 0.
        int nResult = 0;
        // 如果需要更新进度条的步骤
        if (this.nDlgType == 4) {
            // 设置进度条显示数值的监听器
            BaseApplication.getDataService().setProgressUpdateListener(new ProgressTipListener() {

                @Override
                public void onUpdateProgress(int v) {
                    Message message;
                    message = Message.obtain();
                    message.what = 12;
                    message.arg1 = v;
                    handler.sendMessage(message);
                }

                @Override
                public void onUpdateTip(String strTip) {
                    strTip = ParseUtils.resolveStrings(strTip, ModelRegistry.getStrTables());

                    UIShowData uiShowData = new UIShowData();
                    uiShowData.setLabel(strTip);

                    Message message;
                    message = Message.obtain();
                    message.what = 13;
                    message.obj = uiShowData;
                    handler.sendMessage(message);

                }
            });
        }

        UIShowData uiShowData = new UIShowData();
        // Keep this slot order. JudgeTipJumpStep fills the same positions with the same meanings:
        // note, caption, yes jump, no jump, yes caption, no caption, alignment, times, show-OK
        // flag, OK jump, show-wait flag, wait caption, image path. Null fields go in as null
        // elements.
        Vector<String> vData = new Vector<String>();
        uiShowData.setType(this.nDlgType);
        uiShowData.setLabel(this.strLabel);
        vData.add(this.strNote);
        vData.add(this.strCaption);
        vData.add(this.strYesJump);
        vData.add(this.strNoJump);
        vData.add(this.strYesBtnCaption);
        vData.add(this.strNoBtnCaption);
        vData.add(this.strNoteAlign);
        vData.add(this.strTimes);
        vData.add(this.strIsShowOkBtn);
        vData.add(this.strClickOkBtnGoStep);
        vData.add(this.strIsShowWaitdlgBtn);
        vData.add(this.strWaitdlgBtnCaption);

        vData.add(this.strImagePath);

        uiShowData.setVectorValue(vData);

        Message message;
        message = Message.obtain();
        message.what = 1;
        message.obj = uiShowData;
        handler.sendMessage(message);

        // 获取返回值
        UIReturnData uiReturnData = null;
        switch (this.nDlgType) {
        case 1:
            // The reply counts only if its type and label match this step and it holds at least
            // one value. Slot 0 "YES" gives 0x01 and "NO" gives 0x02.
            uiReturnData = dataQueue.take();
            if (uiReturnData != null && this.nDlgType == uiReturnData.getType()
                    && strLabel.equals(uiReturnData.getLabel())
                    && uiReturnData.getVectorValue().size() > 0) {
                String strReturnValue = uiReturnData.getVectorValue().get(0);
                if (strReturnValue.equals("YES")) {
                    nResult = 0x01;
                } else if (strReturnValue.equals("NO")) {
                    nResult = 0x02;
                }
            }
            break;
        case 2:
            // The reply is taken off the queue, but nothing here changes nResult, so a confirm
            // dialog always yields 0.
            uiReturnData = dataQueue.take();
            if (uiReturnData != null && this.nDlgType == uiReturnData.getType()
                    && strLabel.equals(uiReturnData.getLabel())
                    && uiReturnData.getVectorValue().size() > 0) {
                String strReturnValue = uiReturnData.getVectorValue().get(0);
                if (strReturnValue.equals("OK")) {
                    // 确认按钮不改变返回值
                }
            }
            break;
        case 3:
            // Unlike case 1, type and label are not compared here. Slot 0 "OK" gives 0x03 and
            // "CANCEL" gives 0x04.
            uiReturnData = dataQueue.take();
            if (uiReturnData != null && uiReturnData.getVectorValue().size() > 0) {
                String strReturnValue = uiReturnData.getVectorValue().get(0);
                if (strReturnValue.equals("OK")) {
                    nResult = 0x03;
                } else if (strReturnValue.equals("CANCEL")) {
                    nResult = 0x04;
                }

            }
            break;
        // Type 4 and unknown types return right after posting, leaving any reply in the queue for
        // a later step.
        default:
            break;
        }

        return nResult;
    }

    public void setCaption(String strCaption) {
        // Trimmed before storing, and null stays null; the other trimming setters below follow the
        // same rule.
        strCaption = (strCaption != null) ? strCaption.trim() : strCaption;
        this.strCaption = strCaption;
    }

    public void setClickOkBtnGoStep(String strClickOkBtnGoStep) {
        this.strClickOkBtnGoStep = strClickOkBtnGoStep;
    }

    public void setDlgType(int nDlgType) {
        this.nDlgType = nDlgType;
    }

    public void setIsShowOkBtn(String strIsShowOkBtn) {
        // Null or empty becomes "FALSE"; anything else is upper-cased, so "true" is stored as
        // "TRUE".
        if (strIsShowOkBtn == null || strIsShowOkBtn.isEmpty()) {
            this.strIsShowOkBtn = new String("FALSE");
        } else {
            this.strIsShowOkBtn = strIsShowOkBtn.toUpperCase();
        }
    }

    /**
     * Same normalisation as setIsShowOkBtn.
     */
    public void setIsShowWaitdlgBtn(String strIsShowWaitdlgBtn) {
        if (strIsShowWaitdlgBtn == null || strIsShowWaitdlgBtn.isEmpty()) {
            this.strIsShowWaitdlgBtn = new String("FALSE");
        } else {
            this.strIsShowWaitdlgBtn = strIsShowWaitdlgBtn.toUpperCase();
        }
    }

    public void setNoJump(String strNoJump) {
        strNoJump = (strNoJump != null) ? strNoJump.trim() : strNoJump;
        this.strNoJump = strNoJump;
    }

    /**
     * Stored as given, without the trimming the caption and jump setters apply.
     */
    public void setNote(String strNote) {
        this.strNote = strNote;
    }
    
    public void setStrImagePath(String strImagePath) {
        this.strImagePath = strImagePath;
    }

    public void setStrNoBtnCaption(String strNoBtnCaption) {
        strNoBtnCaption = (strNoBtnCaption != null) ? strNoBtnCaption.trim() : strNoBtnCaption;
        this.strNoBtnCaption = strNoBtnCaption;
    }

    public void setStrNoteAlign(String strNoteAlign) {
        // Only null or empty falls back to "center"; a blank such as " " is kept as given.
        if (strNoteAlign == null || strNoteAlign.isEmpty()) {
            strNoteAlign = new String("center");
        }
        this.strNoteAlign = strNoteAlign;
    }

    public void setStrWaitdlgBtnCaption(String strWaitdlgBtnCaption) {
        strWaitdlgBtnCaption = (strWaitdlgBtnCaption != null) ? strWaitdlgBtnCaption.trim()
                : strWaitdlgBtnCaption;
        this.strWaitdlgBtnCaption = strWaitdlgBtnCaption;
    }

    public void setStrYesBtnCaption(String strYesBtnCaption) {
        strYesBtnCaption = (strYesBtnCaption != null) ? strYesBtnCaption.trim() : strYesBtnCaption;
        this.strYesBtnCaption = strYesBtnCaption;
    }

    public void setTimes(String strTimes) {
        strTimes = (strTimes != null) ? strTimes.trim() : strTimes;
        this.strTimes = strTimes;
    }

    public void setYesJump(String strYesJump) {
        strYesJump = (strYesJump != null) ? strYesJump.trim() : strYesJump;
        this.strYesJump = strYesJump;
    }
}
