/*
 * Reads a cached protocol result by strUseLabel and folds its flags into a bit mask. It shows a
 * dialog chosen by the result's tip flag and lets the user's button pick the jump target. Bit 0
 * marks success, bit 1 a jump with strJumpLabel set, bit 2 that a tip branch ran, bit 3 a timeout
 * and bit 4 a system quit. Dialogs go to the handler as what 1, using the UIShowData slot layout
 * DlgStep uses. Each reply is taken from the UIDataQueue before the method goes on, so
 * getJumpLabel reflects a button choice only after process returns.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolData.ProtocolBtn;
import com.yx.corelib.model.ProtocolData.ProtocolNote;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.model.ModelRegistry;

import java.util.Vector;

/**
 * 判断对话框
 */
public class JudgeTipJumpStep extends StepInfo implements FunctionStep {

    /**
     * Cache key passed to ProtocolDataCache.getProtocolData.
     */
    private String strUseLabel;

    /**
     * Output of process. It is first set from the protocol's own jump, then replaced by the chosen
     * button's label when a tip dialog returns a choice.
     */
    private String strJumpLabel;

    /*
     * 判断对话框
     */

    @Override
    public int process(Handler handler, UIDataQueue dataQueue) {
        int nResult = 0;

        ProtocolData protocolData = ProtocolDataCache.getProtocolData(strUseLabel);
        // 没有找到命令返回值，直接返回
        if (protocolData == null) {
            // With nothing cached the result is 0: no bits are set and no dialog is shown.
            return nResult;
        }

        // 判断协议是否成功
        if (protocolData.isSucess()) {
            nResult |= (1 << 0);
        }
        // 判断是否发了跳转命令
        if (protocolData.isJump()) {
            // Bit 1 may be set again by a button below, and that button's label then replaces this
            // one.
            nResult |= (1 << 1);
            this.strJumpLabel = protocolData.getStrJump();
        }
        // 提示标志为3时，按按钮个数显示对话框
        int tempFlag = protocolData.GetTipFlag();
        // Checked in the order 3, then 4, then any value from 1 up, so 1, 2 and 5 or more share
        // the last branch. A value of 0 or below shows nothing and sets no tip bit.
        if (tempFlag == 3) {
            // Bit 2 is set even when the button count is neither 1 nor 2 and so no dialog is
            // posted.
            nResult |= (1 << 2);
            String strNoTe = "";
            if (protocolData.notes.size() != 0) {
                // Adds one line per non-empty note: the trimmed value resolved through the string
                // tables, plus ":" and the resolved key when the key is not blank. For example,
                // value "A" with key "B" gives "A:B\n" if both resolve to themselves.
                for (ProtocolNote note : protocolData.notes) {
                    if (!TextUtils.isEmpty(note.getNoteValue())) {
                        String curText = note.getNoteValue().trim();
                        curText = ParseUtils.resolveStrings(curText, ModelRegistry.getStrTables());

                        if (!"".equals(note.getNotekKey().trim())) {

                            String strNote_Key = note.getNotekKey().trim();
                            strNote_Key = ParseUtils.resolveStrings(strNote_Key,
                                    ModelRegistry.getStrTables());
                            strNote_Key = strNote_Key.trim();
                            curText += (":" + strNote_Key);
                        }

                        strNoTe += curText + "\n";
                    }
                }
            }

            if (protocolData.btns.size() != 0) {
                for (ProtocolBtn btn : protocolData.btns) {
                    // Resolves each caption in place on the ProtocolBtn objects held by this
                    // ProtocolData.
                    if (!TextUtils.isEmpty(btn.getStrBtNote())) {
                        btn.setStrBtNote(ParseUtils.resolveStrings(btn.getStrBtNote().trim(),
                                ModelRegistry.getStrTables()));
                    }
                }

            }

            if (protocolData.btns.size() == 1) {

                Logger.debug("hxwDlg", "DlgType.DT_OK");
                UIShowData uiShowData = new UIShowData();
                // Type 2 is the confirm-only dialog. Only five slots are filled, the last being
                // button 0's caption.
                uiShowData.setType(2);
                uiShowData.setLabel(this.strLabel);
                Vector<String> vDlgData = new Vector<String>();
                vDlgData.add(strNoTe);// 提示信息
                vDlgData.add("提示");// 对话框标题
                vDlgData.add("");// 确认按钮跳转标签

                vDlgData.add("");// 取消按钮跳转标签
                vDlgData.add(protocolData.btns.get(0).getStrBtNote());// 确认按钮上的文字
                uiShowData.setVectorValue(vDlgData);

                // 发送消息到UI
                Message msg;
                msg = Message.obtain();
                msg.what = 1;
                msg.obj = uiShowData;
                msg.arg1 = 0;
                handler.sendMessage(msg);
                // 等待获取返回值
                UIReturnData replay = dataQueue.take();
                // Only a type 2 reply with "OK" in slot 0 sets bit 1 and takes button 0's label as
                // the jump. An empty reply returns at once, so bits 3 and 4 are never added.
                if (replay != null) {
                    if (replay.getType() == 2) {
                        // 获取返回信息
                        if (replay.getVectorValue().size() <= 0) {
                            return nResult;
                        }

                        String strMessageResult = replay.getVectorValue().get(0);
                        if (strMessageResult.equals("OK")) {
                            nResult |= (1 << 1);
                            this.strJumpLabel = protocolData.btns.get(0).getStrlable();

                        }

                    }
                }
            }
            if (protocolData.btns.size() == 2) {
                UIShowData uiShowData = new UIShowData();
                // Type 1 is the yes/no dialog. All thirteen slots are filled to match DlgStep's
                // full vector, with captions taken from buttons 0 and 1.
                uiShowData.setType(1);
                uiShowData.setLabel(this.strLabel);
                Vector<String> vDlgData = new Vector<String>();
                vDlgData.add(strNoTe);// 提示信息
                vDlgData.add("");// 对话框标题
                vDlgData.add("");// 确认按钮跳转标签
                vDlgData.add("");// 取消按钮跳转标签

                vDlgData.add(protocolData.btns.get(0).getStrBtNote());// 确认按钮上的文字
                vDlgData.add(protocolData.btns.get(1).getStrBtNote());// 取消按钮上的文字
                vDlgData.add("");// 提示信息对齐方式
                vDlgData.add("");// 重复次数
                vDlgData.add("");// 是否显示确认按钮
                vDlgData.add("");// 点击确认跳转标签
                vDlgData.add("");// 是否显示等待对话框按钮
                vDlgData.add("");// 等待对话框按钮上的文字
                vDlgData.add("");// 图片路径
                uiShowData.setVectorValue(vDlgData);
                // 发送消息到UI
                Message msg;
                msg = Message.obtain();
                msg.what = 1;
                msg.obj = uiShowData;
                msg.arg1 = 0;
                handler.sendMessage(msg);
                // 等待获取返回值
                UIReturnData replay = dataQueue.take();
                if (replay != null) {
                    // "YES" jumps to button 0's label and "NO" to button 1's, and both set bit 1.
                    // Any other reply keeps the jump state found earlier.
                    if (replay.getType() == 1) {
                        // 获取返回信息
                        if (replay.getVectorValue().size() <= 0) {
                            return nResult;
                        }

                        String strMessageResult = replay.getVectorValue().get(0);
                        if (strMessageResult.equals("YES")) {
                            nResult |= (1 << 1);
                            this.strJumpLabel = protocolData.btns.get(0).getStrlable();

                        } else if (strMessageResult.equals("NO")) {
                            nResult |= (1 << 1);
                            this.strJumpLabel = protocolData.btns.get(1).getStrlable();
                        }

                    }
                }

            }

        } else if (tempFlag == 4) {
            Logger.debug("hxwDlg", "DT_TIMING");
            nResult |= (1 << 2);
            String strTipValue = protocolData.getStrTip();
            Logger.debug("hxwDlg", "strTipValue +++ " + strTipValue);
            // 按:分割，第一项是提示信息，第二项附加在提示信息后，第三项是计时时间
            String[] strTipValueList = strTipValue.split(":");
            // 解析出内容
            String strNoTe = strTipValueList[0];
            strNoTe = ParseUtils.resolveStrings(strNoTe, ModelRegistry.getStrTables());
            if (strTipValueList.length > 1) {
                strNoTe += (" : " + strTipValueList[1]);
            }
            String strtimeout = "5";
            if (strTipValueList.length > 2) {
                strtimeout = strTipValueList[2];
            }
            UIShowData uiShowData = new UIShowData();
            // Type 3 dialog with the timeout in slot 7, the slot DlgStep fills with strTimes.
            uiShowData.setType(3);
            uiShowData.setLabel(this.strLabel);
            Vector<String> vDlgData = new Vector<String>();
            vDlgData.add(strNoTe);// 提示信息
            vDlgData.add("");// 对话框标题
            vDlgData.add("");// 确认按钮跳转标签

            vDlgData.add("");// 取消按钮跳转标签
            vDlgData.add("");// 确认按钮上的文字
            vDlgData.add("");// 取消按钮上的文字
            vDlgData.add("");// 提示信息对齐方式
            vDlgData.add(strtimeout);// 计时时间
            vDlgData.add("");// 是否显示确认按钮
            uiShowData.setVectorValue(vDlgData);

            // 发送消息到UI
            Message msg;
            msg = Message.obtain();
            msg.what = 1;
            msg.obj = uiShowData;
            msg.arg1 = 0;
            handler.sendMessage(msg);
            // 等待获取返回值
            UIReturnData replay = dataQueue.take();
            if (replay != null) {
                // Acts only on a type 2 reply with "OK" in slot 0. If successIsThan6 then holds,
                // the handler gets what 26 with no payload. Other replies leave the result
                // unchanged.
                if (replay.getType() == 2) {
                    // 获取返回信息
                    if (replay.getVectorValue().size() <= 0) {
                        return nResult;
                    }

                    String strMessageResult = replay.getVectorValue().get(0);
                    if (strMessageResult.equals("OK")) {
                        if (protocolData.successIsThan6()) {
                            Message message;

                            message = Message.obtain();
                            message.what = 26;
                            handler.sendMessage(message);
                        }

                    }

                }
            }

        } else if (tempFlag >= 1) {
            Logger.debug("hxwDlg", "DlgType.DT_OK 111");
            // Shared by flags 1, 2 and 5 or more. It shows a confirm-only dialog titled "提示", with
            // text built from the tip as in flag 4. Any third part of the tip is ignored.
            nResult |= (1 << 2);
            String strTipValue = protocolData.getStrTip();

            // 按:分割，第一项是提示信息，第二项附加在提示信息后
            String[] strTipValueList = strTipValue.split(":");
            // 解析出内容
            String strNoTe = strTipValueList[0];
            strNoTe = ParseUtils.resolveStrings(strNoTe, ModelRegistry.getStrTables());
            if (strTipValueList.length > 1) {
                strNoTe += (" : " + strTipValueList[1]);
            }
            UIShowData uiShowData = new UIShowData();
            uiShowData.setType(2);
            uiShowData.setLabel(this.strLabel);
            Vector<String> vDlgData = new Vector<String>();
            vDlgData.add(strNoTe);// 提示信息
            vDlgData.add("提示");// 对话框标题
            vDlgData.add("");// 确认按钮跳转标签

            vDlgData.add("");// 取消按钮跳转标签

            uiShowData.setVectorValue(vDlgData);
            // 发送消息到UI
            Message msg;
            msg = Message.obtain();
            msg.what = 1;
            msg.obj = uiShowData;
            msg.arg1 = 0;
            handler.sendMessage(msg);
            // 等待获取返回值
            UIReturnData replay = dataQueue.take();
            if (replay != null) {
                // Same reply handling as the flag 4 branch, including the what 26 message.
                if (replay.getType() == 2) {
                    // 获取返回信息
                    if (replay.getVectorValue().size() <= 0) {
                        return nResult;
                    }

                    String strMessageResult = replay.getVectorValue().get(0);
                    if (strMessageResult.equals("OK")) {
                        if (protocolData.successIsThan6()) {
                            Message message;

                            message = Message.obtain();
                            message.what = 26;
                            handler.sendMessage(message);
                        }

                    }

                }
            }
        }
        // Reached only when no early return on an empty reply happened.
        if (protocolData.isTimeOut()) {
            nResult |= (1 << 3);
        }
        if (protocolData.isSystemQuit()) {
            nResult |= (1 << 4);
        }

        return nResult;
    }

    public String getJumpLabel() {
        return strJumpLabel;
    }

    public String getUseLabel() {
        return strUseLabel;
    }

    /**
     * Trims before storing; process overwrites this whenever it finds a jump.
     */
    public void setJumpLabelLabel(String strJumpLabel) {
        strJumpLabel = (strJumpLabel != null) ? strJumpLabel.trim() : strJumpLabel;
        this.strJumpLabel = strJumpLabel;
    }

    public void setUseLabel(String strUseLabel) {
        strUseLabel = (strUseLabel != null) ? strUseLabel.trim() : strUseLabel;
        this.strUseLabel = strUseLabel;
    }

}
