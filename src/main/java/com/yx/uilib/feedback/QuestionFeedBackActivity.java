/*
 * Collects a user's feedback about a diagnosis screen and sends it to a service. The intent's
 * "type" picks a string array that becomes a checklist. The screen also takes an 80-character
 * description, an optional phone number checked by a regex, and photos kept in the shared static
 * Bimp.mDrrs list with its counter Bimp.mMax. On submit, the checked items, text, phone, paths and
 * current user are turned into JSON by sendJsonDataJson and passed to FeedBackEngine together with
 * the log file and photos. onCreate must run initView before initData and setOnListener, since
 * both use the views it binds. The shared photo list is cleared only after a successful send or a
 * confirmed exit.
 */
package com.yx.uilib.feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.ListViewUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.NoScrollGridView;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.feedback.adapter.FeedBackAdapter;
import com.yx.uilib.feedback.adapter.FeedBackDesAdapter;
import com.yx.uilib.feedback.adapter.FeedBackDesInfo;
import com.yx.uilib.feedback.bean.FeedBackInfo;
import com.yx.uilib.feedback.bean.QUESTIONFEEDBACK;
import com.yx.uilib.feedback.callback.FeedBackCallBack;
import com.yx.uilib.feedback.engine.Bimp;
import com.yx.uilib.feedback.engine.FeedBackEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 意见反馈Activity
 *
 */
public class QuestionFeedBackActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Request code passed to startActivityForResult in photo() and matched again in
     * onActivityResult.
     */
    private static final int TAKE_PICTURE = 0x000000;// 拍照

    public Button bt_feedback_commit; // 提交按钮

    public FeedBackEngine feedBackEngine;

    public String jsonData;

    public EditText et_feedback_question_des; //意见描述

    /**
     * Static, so it is shared by every instance; onActivityResult sets it to the full path of the
     * latest captured photo.
     */
    public static String mImagePath; // 反馈照片路径

    public TextView tv_feedback_diagnosis_path; // 反馈诊断保存路径

    public TextView tv_feedback_diagnosis_fun; // 反馈诊断功能

    public TextView tv_feedback_diagnosis_log; // 反馈诊断日志

    // 意见描述中的提示框
    public TextView mHintView;
    // 意见描述的长度标识
    public TextView des_length;

    // 意见描述中最大可输入的长度
    private static final int MAX_INPUT_LENGTH = 80;

    // 反馈时发送的截图
    public FileBean screenShot;
    // 反馈时发送的日志
    public FileBean realtimeData;
    /**
     * Path of the diagnosis log, read from the "loggerpath" intent extra; realtimeData is built
     * from it.
     */
    public String loggerpath;

    public EditText et_feedback_tel; //电话
    public String diagnosisPath; //诊断路径
    public String diagnosisFunc; //诊断功能
    public Dialog sendDLG; //发送等待框

    public NoScrollGridView noscroll_feedback_pic; //照片布局
    public FeedBackAdapter adapter; //照片适配器

    /**
     * Intent extra that chooses which string array fills the checklist in initView.
     */
    public String type;//判断进去的界面
    public String[] datas; //展示数据
    public FeedBackDesAdapter desAdapter; //意见适配器
    /**
     * One entry per string of the chosen array; onClick reads each entry's checked flag when
     * building the selected-item text.
     */
    public List<FeedBackDesInfo> lists = new ArrayList<FeedBackDesInfo>(); //展示数据listview
    public ListView lv_feedback_checkbox; //以下数据获取侧边栏的checkbox的选择信息
    /**
     * Set by photo() before the camera starts, and read back in onActivityResult to locate the
     * file the camera wrote.
     */
    private String mImageFileName; //拍照储存的文件名
    public Dialog exitAppDialog;  //返回键弹框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        // 初始化view
        initView();
        // 初始化数据
        initData();
        // 设置监听事件
        setOnListener();
        // The action log is sent only when the data service has a diagnosis log handler.
        if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext.getDataService().diagnosisLogHandler.sendMessage(
                    DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1078", getResources().getString(R.string.question))));
        }
    }

    /**
     * 初始化view
     */
    private void initView() {

        //以下数据获取侧边栏的checkbox的选择信息
        lv_feedback_checkbox = (ListView) findViewById(R.id.lv_feedback_checkbox);

        // A missing or unknown type leaves datas null, so the checklist adapter gets an empty
        // list.
        type = getIntent().getStringExtra("type");
        if ("ECU_INFO".equals(type)) {//ECU信息
            datas = AppContextHolder.getStringArray(R.array.ECU_INFO);
        } else if ("DTC".equals(type)) {//DTC信息
            datas = AppContextHolder.getStringArray(R.array.DTC);
        } else if ("FREE_DTC".equals(type)) {//自由模式DMS
            datas = AppContextHolder.getStringArray(R.array.FREE_DTC);
        } else if ("FREE_DTC_DS".equals(type)) {//自由模式DMS
            datas = AppContextHolder.getStringArray(R.array.FREE_DTC_DS);
        } else if ("DS".equals(type)) {//数据流
            datas = AppContextHolder.getStringArray(R.array.DS);
        } else if ("DS_WAVE".equals(type)) {//数据流波形图
            datas = AppContextHolder.getStringArray(R.array.DS_WAVE);
        } else if ("SP_FUN".equals(type)) {//特殊功能
            datas = AppContextHolder.getStringArray(R.array.SP_FUN);
        }
        if (datas != null && datas.length > 0) {
            for (String data: datas) {
                FeedBackDesInfo info = new FeedBackDesInfo();
                info.setDes(data);
                lists.add(info);
            }
        }
        desAdapter = new FeedBackDesAdapter(lists);
        lv_feedback_checkbox.setAdapter(desAdapter);
        ListViewUtils.setHeightByChildren(lv_feedback_checkbox);

        et_feedback_question_des = (EditText) findViewById(R.id.et_feedback_question_des);
        mHintView = (TextView) findViewById(R.id.tv_hint);
        // The activity is its own TextWatcher; only onTextChanged does work, updating the length
        // counters.
        et_feedback_question_des.addTextChangedListener(this);
        et_feedback_tel = (EditText) findViewById(R.id.et_feedback_tel);
        tv_feedback_diagnosis_path = (TextView) findViewById(R.id.tv_feedback_diagnosis_path);
        tv_feedback_diagnosis_fun = (TextView) findViewById(R.id.tv_feedback_diagnosis_fun);
        tv_feedback_diagnosis_log = (TextView) findViewById(R.id.tv_feedback_diagnosis_log);
        bt_feedback_commit = (Button) findViewById(R.id.bt_feedback_commit);
        noscroll_feedback_pic = (NoScrollGridView) findViewById(R.id.noscroll_feedback_pic);
        des_length = (TextView) findViewById(R.id.des_length);
        initTitleBarLeftButton();
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(getResources().getString(R.string.question));
        LinearLayout layoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        // The activity's own title layout is hidden after its text is set.
        layoutTitle.setVisibility(View.GONE);
    }

    /**
     * 触发返回时的监听接口
     */
    @Override
    public void initTitleBarLeftButton() {
        // back is inherited from BaseActivity; tapping it shows the same exit confirmation as the
        // hardware back key.
        back = (ImageView) findViewById(R.id.titlebar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitHint();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {

        String filepath = StoragePaths.getFeedbackLogPath();
        boolean temp = FileUtils.createDirectory(filepath);
        // If the feedback directory cannot be created, the rest of setup is skipped, so
        // feedBackEngine and adapter stay null and diagnosisPath/diagnosisFunc stay null.
        if (!temp) {
            Logger.error("jdoe", "创建文件夹FeedBack失败");
        } else {
            feedBackEngine = new FeedBackEngine();
            //获取恢复数据
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                screenShot = (FileBean) bundle.getSerializable("screenShot");
                loggerpath = (String) bundle.getSerializable("loggerpath");
            }
            // The screenshot from the extras becomes an entry of the shared photo list, and mMax
            // is raised with it, whether or not the extra was present.
            Bimp.mDrrs.add(screenShot);
            Bimp.mMax = Bimp.mMax + 1;

            if (null != loggerpath) {
                // The log name is taken between the last "/" and the last "." and given a .log
                // ending, e.g. "/x/logs/run_01.txt" gives "run_01.log".
                String filename = loggerpath.substring(loggerpath.lastIndexOf("/") + 1, loggerpath.lastIndexOf("."));
                realtimeData = new FileBean();
                realtimeData.setFileName(filename + ".log");
                realtimeData.setFilePath(loggerpath);
            }

            // String concatenation turns a null userDataPath into the text "null" instead of null.
            diagnosisPath = "" + StoragePaths.userDataPath;
            if (null != StoragePaths.userDataPath) {
                // Keeps only the part after "Diagnostics", e.g. "/data/Diagnostics/CarA/" gives
                // "/CarA/".
                String paths[] = StoragePaths.userDataPath.split("Diagnostics");
                diagnosisPath = "" + paths[1];
            }
            // Like diagnosisPath, never null once this branch runs, because of the "" +
            // concatenation.
            diagnosisFunc = "" + StoragePaths.dtcPath;

            // The path label shows StoragePaths.reportPath, while diagnosisPath is the value sent
            // in the JSON.
            tv_feedback_diagnosis_path.setText(AppContextHolder.getContext().getString(R.string.diapath_feedback) + StoragePaths.reportPath);
            tv_feedback_diagnosis_fun.setText(AppContextHolder.getContext().getString(R.string.diafun_feedback) + diagnosisFunc);

            if (realtimeData != null) {
                tv_feedback_diagnosis_log.setText(AppContextHolder.getContext().getString(R.string.log_feedback) + realtimeData.getFileName());
            } else {
                tv_feedback_diagnosis_log.setText(AppContextHolder.getContext().getString(R.string.log_feedback));
            }

            // A transparent selector removes the grid's pressed highlight.
            noscroll_feedback_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));
            adapter = new FeedBackAdapter(this);
            noscroll_feedback_pic.setAdapter(adapter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence textS, int start, int before, int count)
    {
        // Reads the whole field instead of the changed span, so the counters always reflect the
        // full text length.
        String textString = et_feedback_question_des.getText().toString();
        int textLength = textString.length();
        mHintView.setVisibility(textLength >= 1 ? View.VISIBLE : View.GONE);
        // The counter turns red past the limit, e.g. 85 characters shows "85/80" in red.
        mHintView.setTextColor(textLength <= MAX_INPUT_LENGTH ? Color.BLACK : Color.RED);
        mHintView.setText(String.valueOf(textLength) + "/" + String.valueOf(MAX_INPUT_LENGTH));

        // des_length is hidden only when the field is empty; otherwise it shows either the
        // over-limit message in red or the maximum-length hint in black.
        if (textLength == 0)
        {
            des_length.setVisibility(View.GONE);
        }
        else
        {
            des_length.setVisibility(View.VISIBLE);
        }

        if (textLength > MAX_INPUT_LENGTH)
        {
            des_length.setTextColor(Color.RED);
            des_length.setText(AppContextHolder.getString(R.string.des_error));
        }
        else
        {
            des_length.setTextColor(Color.BLACK);
            des_length.setText(AppContextHolder.getString(R.string.max_des_error));
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    /**
     * 设置监听事件
     */
    public void setOnListener() {
        // 提交按钮监听事件
        bt_feedback_commit.setOnClickListener(this);
        noscroll_feedback_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equal to the photo count is the slot after the last photo, e.g.
                // with 2 photos positions 0 and 1 open the viewer and position 2 opens the picker.
                if (position == Bimp.mDrrs.size()) {
                    showPopupWindow();
                } else {
                    Intent intent = new Intent();
                    // The clicked index is passed as "ID" so the photo activity can find the same
                    // entry in Bimp.mDrrs.
                    intent.putExtra("ID", position);
                    YxApplication.getACInstance().startPhotoActivity(QuestionFeedBackActivity.this, intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_feedback_commit) {
            String dessel = null;
            // Checked items are joined with "#" after each one, e.g. checked "A" and "C" give
            // "A#C#"; an empty checklist leaves dessel null, which sendJsonDataJson sends as "".
            if (lists != null && lists.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (FeedBackDesInfo info : lists) {
                    if (info.checked) {
                        sb.append(info.getDes());
                        sb.append("#");
                    }
                }
                dessel = sb.toString();
            }
            String desStr = "" + et_feedback_question_des.getText().toString();
            // Submitting is refused while the description is over 80 characters, even though the
            // field accepts longer input.
            if (desStr.length() > MAX_INPUT_LENGTH) {
                ToastUtils.showToast(AppContextHolder.getAppContext(), R.string.question_des_feedback);
            } else {
                String tel = "" + et_feedback_tel.getText().toString();

                // These stay null only when initData skipped setup, which also leaves
                // feedBackEngine null, so returning here avoids using it.
                if ((null == diagnosisPath) || (null == diagnosisFunc)) {
                    return;
                }

                // Accepts an 11-digit mobile number starting 11 to 19 (e.g. "13812345678"), or a
                // landline with a 3- or 4-digit area code, a hyphen and 7 or 8 digits, optionally
                // followed by a hyphen and an extension of 1 to 4 digits (e.g. "021-12345678" or
                // "0571-1234567-12").
                Pattern p = Pattern.compile("((^(11|12|13|14|15|16|17|19|18)[0-9]{9}$)|(^0[12]{1}\\d{1}-\\d{8}$)|(^0[3-9]{1}\\d{2}-\\d{7,8}$)|(^0[12]{1}\\d{1}-\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-\\d{7,8}-(\\d{1,4})$))");

                // An empty phone number is allowed; only a non-empty one has to match.
                if (TextUtils.isEmpty(tel) || p.matcher(tel).matches()) {
                    String diagnosisVersion = DiagnosisLogger.getDigVersion();
                    jsonData = sendJsonDataJson(dessel, desStr, tel, diagnosisPath, diagnosisFunc, diagnosisVersion);
                    // A null result means JSON serialization failed, and then nothing is shown or
                    // sent.
                    if (jsonData != null) {
                        // The wait dialog is shown before the request starts, so it already covers
                        // the screen when a callback dismisses it.
                        showSendFeedBackDLG();
                        feedBackEngine.sendFeedBackToService(new FeedBackCallBack() {
                            @Override
                            public void onFeedBackSuccess() {
                                // Both callbacks post their work to the UI thread before touching
                                // the dialog, toasts or finish().
                                AppContextHolder.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (sendDLG != null) {
                                            sendDLG.dismiss();
                                        }
                                        // 清除已经由编辑存储的数据
                                        Bimp.mDrrs.clear();
                                        Bimp.mMax = 0;
                                        finish();
                                        ToastUtils.showToast(AppContextHolder.getAppContext(), R.string.feed_thanks);
                                    }
                                });

                            }

                            @Override
                            public void onFeedBackField(final String errorMsg) {
                                // On failure the activity and its photos stay, so the user can
                                // submit again after the error toast.
                                AppContextHolder.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (sendDLG != null) {
                                            sendDLG.dismiss();
                                        }
                                        ToastUtils.showToast(AppContextHolder.getAppContext(), errorMsg);
                                    }
                                });
                            }
                        }, jsonData, realtimeData, Bimp.mDrrs);
                    }
                } else {
                    Toast.makeText(QuestionFeedBackActivity.this, getResources().getString(R.string.mobile_nomatch), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void showSendFeedBackDLG() {
        WaitDlg.Builder builder = new WaitDlg.Builder(this);
        builder.setTitle(R.string.str_information).setMessage(R.string.sending_feedback);
        sendDLG = builder.create();
        builder.showProgressbar();
        // Not cancelable, so the back key cannot close the wait dialog while a send is in
        // progress.
        sendDLG.setCancelable(false);
        sendDLG.show();
    }

    /**
     * 获取封装jsonData字符串
     */
    private String sendJsonDataJson(String dessel, String description, String tel, String path, String func, String digVersion) {
        // Returns null if JsonUtils.toJson throws; onClick then sends nothing.
        String value = null;
        QUESTIONFEEDBACK questionBack = new QUESTIONFEEDBACK();
        FeedBackInfo feedbackInfo = new FeedBackInfo();

        if (dessel != null) {
            feedbackInfo.setDESSELECT(dessel);
        } else {
            feedbackInfo.setDESSELECT("");
        }
        feedbackInfo.setDESCRIPTION(description);

        // "" + keeps a null function or path as the text "null" instead of a null field.
        feedbackInfo.setDIAGNOSISFUN("" + func);
        feedbackInfo.setDIAGNOSISPATH("" + path);
        feedbackInfo.setFEEDBACKETEL(tel);
        feedbackInfo.setDIAGNOSISVERSION(digVersion);
        questionBack.setFEEDBACKINFO(feedbackInfo);

        UserInfo userinfo = new UserInfo();
        // StoragePaths.currentUser is dereferenced directly, so a current user must be set before
        // submitting.
        userinfo.setUSERID(StoragePaths.currentUser.getUSERID());
        userinfo.setEMAIL(StoragePaths.currentUser.getEMAIL());
        userinfo.setTELPHONE(StoragePaths.currentUser.getTELPHONE());
        questionBack.setUSERINFO(userinfo);

        try {
            value = JsonUtils.toJson(questionBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK is handled; a cancelled capture adds nothing to the list.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case TAKE_PICTURE:
                        // Once the list holds 10 entries, a new photo is still saved by the camera
                        // but is not added.
                        if (Bimp.mDrrs.size() < 10 && resultCode == RESULT_OK) {
                            mImagePath = new File(StoragePaths.getFeedbackLogPath(), mImageFileName).getPath();
                            FileBean bean = new FileBean();
                            bean.setFileName(mImageFileName);
                            bean.setFilePath(StoragePaths.getFeedbackLogPath() + mImageFileName);
                            // onResume runs after this result and refreshes the grid, so the new
                            // photo appears there.
                            Bimp.mDrrs.add(bean);
                            Bimp.mMax = Bimp.mMax + 1;
                        }
                        break;
                }
                break;
        }
    }

    public void photo() {
        // The timestamped name is generated before the camera starts, so onActivityResult can find
        // the same file again.
        mImageFileName = FileUtils.getTimestampedName(".PNG");
        boolean temp = FileUtils.createDirectory(StoragePaths.getFeedbackLogPath());
        // The camera is started only if the feedback directory exists or can be created;
        // EXTRA_OUTPUT makes the camera write the full image to that file.
        if (temp) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.getFeedbackLogPath(), mImageFileName)));
            startActivityForResult(intent, TAKE_PICTURE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Photos can be added or removed by the camera result, the image grid or the photo viewer
        // through Bimp.mDrrs, so the grid is redrawn each time the activity resumes; adapter is
        // null if initData skipped setup.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    final void showPopupWindow() {
        MypopupWindow mWindow = new MypopupWindow(this);
        String[] texts = {
                getResources().getString(R.string.feedback_photo),
                getResources().getString(R.string.feedback_from_history)
        };
        mWindow.showPopupWindowsFromFooter(texts, new MypopupWindow.PopupWindowCallBack() {
            @Override
            public void callback(String data, int pos) {
                // Option 0 starts the camera and option 1 opens the image picker for earlier
                // pictures; the order matches the texts array.
                switch (pos) {
                    case 0:
                        photo();
                        break;
                    case 1: {
                        Intent intent = new Intent();
                        YxApplication.getACInstance().startImageGridActivity(QuestionFeedBackActivity.this, intent);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 功能:返回箭头触发的函数
     */
    final void exitHint() {
        // Confirming discards everything by clearing the shared photo list and finishing;
        // cancelling only closes the dialog and clears the exitAppDialog reference.
        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(getResources().getString(R.string.quit_activity_giveup_all)).setYesButton(getResources().getString(R.string.sure), new
                android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击确认时Activity消失
                        Bimp.mDrrs.clear();
                        Bimp.mMax = 0;
                        finish();
                    }
                }).setNoButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                exitAppDialog.dismiss();
                exitAppDialog = null;
            }
        });
        exitAppDialog = builder.create();
        exitAppDialog.setOwnerActivity(QuestionFeedBackActivity.this);
        //对话框不可取消
        exitAppDialog.setCancelable(false);
        exitAppDialog.show();
    }

    /**
     * 按键监听事件
     *
     * @param keyCode 键盘返回码
     * @param event   具体点击哪个按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回按键
            // Returning true consumes the back key, so the activity closes only through the
            // dialog's confirm button.
            exitHint();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
