/*
 * Unpacks downloaded resource packages recorded in the version database, then offers the app's own
 * APK for installation. An optional or a mandatory prompt calls unzipDiagnosis, which reads the
 * pending records and hands them to an InstallTask. The task shows a progress dialog and runs one
 * unzip job per record on a single background thread, and each job reports back through a Handler.
 * When the Handler has counted one completion per record, afterInstall closes the dialog, calls
 * installApp to install a newer APK if one is pending, and records the update date. Finished
 * non-APP records are removed from the pending table and written to the version tables, with the
 * VDI type going to its own table.
 */
package com.yx.uilib.upgrade.engine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.db.bean.VersionMngBean;
import com.yx.corelib.db.bean.VersionUsingBean;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.PrefsStore;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.R;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.upgrade.UpgradeVehicleService;

import java.io.File;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UnzipDiagnosisResUtils {

    Context context;
    VersionManagerHelper dbhelper;
    /**
     * Progress dialog created by InstallTask and dismissed in afterInstall.
     */
    Dialog progressDialog;
    /**
     * Both prompts are kept in fields so that closeInstallDialog can dismiss them from outside.
     */
    private QuestionDlg installDialog;
    private InformationDlg mustInstallDialog;

    public UnzipDiagnosisResUtils(Context context) {
        this.context = context;
        dbhelper = VersionManagerHelper.getVersionManagerHelper(context);
    }

    /**
     * Returns the installed app's versionName, or an empty string if the package lookup throws.
     */
    private String getCurrentAppVersion(Context context) {

        String strVer = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;

        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            strVer = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return strVer;
    }

    /**
     * Compares dotted versions part by part, with missing parts counting as "0". All-digit parts
     * compare as BigInteger, so their length does not matter; other parts compare as text ignoring
     * case. "1.10" vs "1.9" compares 10 to 9 and is positive, "1.2" vs "1.2.0" gives 0, and "1.2a"
     * vs "1.2b" is negative.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = new BigInteger(x).compareTo(new BigInteger(y));
            } else {
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Looks for an APK named from the version: version 2.0.1 gives 2.0.1_10001ATS.apk in the
     * download folder. Nothing happens if that file is absent.
     */
    private void installAPK(String newVersion) {

        File installFile = new File(StoragePaths.appDataRoot + "//DownLoad/", newVersion + "_10001ATS.apk");

        if (installFile.exists()) {

            InstallUtil util = new InstallUtil();
            util.installAPK(context, installFile, true);

        }

    }

    /**
     * 安装APP
     */

    final void installApp(List<DiagnosisBean> list) {
        // Only a record with id 10001 and the APP type is treated as the app package; all other
        // records are passed over here.
        for (DiagnosisBean bean : list) {

            String resId = bean.getId();
            int type = bean.getType();

            if ("10001".equals(resId) && type == UpgradeVehicleService.APPTYPE) {

                String verString = bean.getCurrentVerion(); // 资源包里面的版本号

                // If the installed version cannot be read it is empty, which splits into one empty
                // part. Any non-empty first part of the package version, such as "1" from "1.0",
                // then compares greater, so the install starts.
                String currentVerIon = getCurrentAppVersion(context); // 当前已安装APP的版本号

                // Versions are compared part by part, numerically for digit parts and otherwise as
                // text ignoring case. Only a strictly greater version starts an install. An equal
                // or smaller one just drops the pending record.
                if (compareVersions(verString, currentVerIon) > 0) {

                    installAPK(verString);

                } else { // 不是新版本

                    dbhelper.delUnzipCmpInfo(resId, UpgradeVehicleService.APPTYPE);
                }
            }
        }
        // Both broadcasts are sent after the loop, whether or not any APK was found.
        context.sendBroadcast(new Intent("com.jpt.oneupgradesuccess"));// 广播一键升级完成

        context.sendBroadcast(new Intent("com.jpt.oneupgradefinish"));// 升级完毕
    }

    /**
     * 弹出ATSMain Activity之外的所有Activity
     */
    private void popActivityExceptAtsmain() {
        // Finds the main activity class as the package name plus .ATSMainActivity, then asks the
        // stack manager to pop activities until it reaches a listed one. The list entry is the
        // Class string form, "class " followed by the name.
        ActivityStackManager aManager = ActivityStackManager.getInstance();
        Class<?> mainActivity = null;
        String packageName = AppContextHolder.getPackageName(context);
        try {
            mainActivity = Class.forName(packageName + ".ATSMainActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        List<String> classList = new ArrayList<String>();
        classList.add(mainActivity.toString());

        aManager.popUntilListed(classList);
    }

    /**
     * 记录更新时间
     */

    final void recodeUpdateTime() {

        // 记录在线时间,并修为未更新
        SimpleDateFormat date = new SimpleDateFormat("yyyy.MM.dd");
        // The date is stored as year.month.day text. The update-pending flag is then cleared, and
        // a broadcast tells listeners that the state and time changed.
        String strDate = date.format(new Date());
        /** 保存在线升级时间 */
        UserPrefs.writeUserString(context, UserPrefs.KEY_UPDATE_DATE, strDate);
        UserPrefs.putConfigBoolean(AppContextHolder.getAppContext(), UserPrefs.KEY_UPDATE_STATE, false);
        Intent intent = new Intent();
        intent.setAction("baic.update.state.time");
        AppContextHolder.getAppContext().sendBroadcast(intent);
    }

    /**
     * Dismisses whichever prompt is open and clears its field, so a repeated call does nothing.
     */
    public void closeInstallDialog() {
        if (installDialog != null) {
            installDialog.dismiss();
            installDialog = null;
        }
        if (mustInstallDialog != null) {
            mustInstallDialog.dismiss();
            mustInstallDialog = null;
        }
    }

    /**
     * 获取待解压的数据列表
     */
    public List<DiagnosisBean> getUNZIPres() {

        List<DiagnosisBean> list = dbhelper.getAllResData();

        return list;
    }

    /**
     * 弹出是否安装新版本的提示框
     */
    public void showInstallDialog() {
        // Optional prompt: yes starts unzipping and records the time, no only dismisses.
        // recodeUpdateTime runs as soon as unzipDiagnosis returns, before the background work
        // ends, and afterInstall records the time again when the work is done.
        QuestionDlg.Builder builder = new QuestionDlg.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.update_btn_one_key));
        builder.setMessage(context.getResources().getString(R.string.is_setup_newversion))
                .setYesButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unzipDiagnosis();
                        recodeUpdateTime();
                    }
                }).setNoButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        installDialog = builder.create();
        // Not cancelable, so only the buttons close it.
        installDialog.setCancelable(false);
        installDialog.show();
    }

    /**
     * 弹出必须安装新版本的提示框
     */
    public void showMustInstallDialog() {

        // Mandatory prompt with a single confirm button, which starts the same unzip and time
        // record as the optional prompt.
        InformationDlg.Builder builder = new InformationDlg.Builder(context).setMessage(
                context.getResources().getString(R.string.must_setup_newversion)).setTitle(
                context.getResources().getString(R.string.update_btn_one_key));

        // 点确认按钮时开始安装并记录更新时间
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                unzipDiagnosis();
                recodeUpdateTime();
            }
        });
        mustInstallDialog = builder.create();
        mustInstallDialog.setCancelable(false);
        mustInstallDialog.show();

    }

    /**
     * 解压诊断模板文件
     */
    public void unzipDiagnosis() {

        List<DiagnosisBean> list = getUNZIPres();
        // With no pending records, no task or progress dialog is created, so afterInstall and
        // installApp do not run.
        if (list.size() > 0) {
            InstallTask task = new InstallTask(list);
            task.startInstall();
        }
    }

    /**
     * Runs one install batch. Jobs run on a single worker thread, and their results come back
     * through unzipHandler on the thread that created the task. There installLength counts
     * completions until it equals the batch size.
     */
    class InstallTask {

        /**
         * One thread makes the jobs run one at a time in list order, so the shared verString field
         * is never written by two jobs at once.
         */
        private static final int THREAD_NUM = 1;
        List<DiagnosisBean> mBeanList;
        String verString;
        /**
         * Read and changed only inside unzipHandler, so a single thread updates it.
         */
        int installLength;
        private ExecutorService executorService;
        private WaitDlg.Builder waitDlgBuilder;
        private static final int MSG_UPDATE = 0;
        private static final int MSG_INSTALL_CMP = 1;

        public InstallTask(List mBeanList) {
            installLength = 0;
            this.mBeanList = mBeanList;
            executorService = Executors.newFixedThreadPool(THREAD_NUM);
        }

        private void doInstallWork() {
            for (int i = 0; i < mBeanList.size(); i++) {
                DiagnosisBean bean = mBeanList.get(i);
                unzipPartDiagnosis(bean);
            }
        }

        /**
         * A Handler built without a Looper argument binds to the creating thread's looper, here
         * the thread that calls unzipDiagnosis. That thread must have a looper.
         */
        private Handler unzipHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String srcPath;
                switch (msg.what) {

                    case MSG_UPDATE:

                        srcPath = (String) msg.obj;
                        Logger.debug("install", "update " + srcPath);
                        updateInstallMsg(srcPath);
                        break;

                    case MSG_INSTALL_CMP:

                        installLength++;

                        Logger.debug("install", "install over " + installLength + " all list size:"
                                + mBeanList.size());
                        // Every job ends by sending MSG_INSTALL_CMP, including APP-type jobs that
                        // skip the unzip, so the count reaches the list size after the last job.
                        if (installLength == mBeanList.size()) {
                            afterInstall();
                        }
                        break;
                }
            }

            ;
        };

        final void sendMsg(int mgs, String arg) {
            Message msg = Message.obtain();
            msg.what = mgs;
            msg.obj = arg;
            unzipHandler.sendMessage(msg);
        }

        /**
         * Creates the progress dialog that updateInstallMsg writes to; it has to exist before any
         * MSG_UPDATE is handled.
         */
        private void showInstallDialog() {
            waitDlgBuilder = new WaitDlg.Builder(context);
            waitDlgBuilder.setTitle(R.string.update_txt_title).setMessage(R.string.dlg_is_installing);
            progressDialog = waitDlgBuilder.create();
            waitDlgBuilder.showProgressbar();
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * 解压部分数据
         *
         * @param bean
         */
        private void unzipPartDiagnosis(final DiagnosisBean bean) {

            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String resId = bean.getId();
                    int type = bean.getType();
                    // APP-type records are left for installApp; their jobs only report completion.
                    if (type != UpgradeVehicleService.APPTYPE) {
                        if ("en".equals(PrefsStore.getString("language", ""))) {
                            sendMsg(MSG_UPDATE, bean.getEnCaption());
                        } else {
                            sendMsg(MSG_UPDATE, bean.getCaption());
                        }
                        // The download path is built from the version, id and type: version 2.1,
                        // id 20003 and type 3 give DownLoad/2.1_20003_3.dat under the app data
                        // root.
                        verString = bean.getCurrentVerion();
                        // 升级包下载存放路径
                        String srcPath = StoragePaths.appDataRoot + "DownLoad/" + verString + "_" + resId + "_"
                                + type + ".dat";
                        // 资源包解压路径
                        String targetDir = bean.getUnzipPath();

                        Logger.debug("install", "unzip file " + bean.getCaption() + "thread:" + this.toString());

                        // A delete flag of 1 clears the target folder, except its menu XML, before
                        // the new files are unpacked.
                        if (bean.getDeleteFlag() == 1) {
                            FileUtils.deleteExceptMenuXml(targetDir);
                        }

                        // Unpacks into the bean's unzip path; the pending record for this id and
                        // type is removed right after.
                        FileUtils.unzipFileSafely(srcPath, targetDir);

                        // 安装完成后删除信息
                        dbhelper.delUnzipCmpInfo(resId, type);// 删除待下载表中的记录

                        // 安装完成后保存信息，显示在版本管理的界面

                        if (type != UpgradeVehicleService.APPTYPE) {

                            DiagnosisBean bean1 = new DiagnosisBean();
                            bean1.setCaption(bean.getCaption());
                            bean1.setEnCaption(bean.getEnCaption());
                            bean1.setIcon(-1); // icon从资源文件中获取
                            bean1.setId(bean.getId());
                            bean1.setDescription(bean.getDescription());
                            bean1.setEnDescription(bean.getEnDescription());
                            bean1.setSize(bean.getSize());
                            bean1.setCurrentVerion(bean.getCurrentVerion());
                            bean1.setSrcPath(srcPath);
                            bean1.setUnzipPath(bean.getUnzipPath());
                            bean1.setVersionState(bean.getVersionState());
                            bean1.setNewVerion(bean.getNewVerion());
                            bean1.setDeleteFlag(bean.getDeleteFlag());

                            // Builds the record that the version tables store for this package.
                            VersionMngBean mngBean = new VersionMngBean(bean.getCaption(), bean.getEnCaption(),
                                    bean.getId(), bean.getUnzipPath(), bean.getCurrentVerion(),
                                    bean.getDescription(), bean.getEnDescription(), bean.getSize(), bean.getMd5(),
                                    bean.getType(), bean.getDeleteFlag(), bean.getUpdateType(), bean.getNumber());

                            // VDI packages update their own table. Every other type updates the
                            // version management table and the in-use table, and both version
                            // fields of the in-use record get the package version.
                            if (type != UpgradeVehicleService.VDITYPE) {
                                Logger.debug("install", "insert xxxxxxxxx" + bean.getCaption());

                                dbhelper.initVersionMngInfo(mngBean);

                                // 更新一遍版本表，数据未更新过
                                Logger.debug("install", "insert usingtable " + bean.getCaption());
                                VersionUsingBean useBean = new VersionUsingBean(bean.getCaption(), bean
                                        .getEnCaption(), bean.getCurrentVerion(), bean.getType(), bean
                                        .getCurrentVerion(), bean.getId());
                                dbhelper.updateUsingTbInfo(useBean);

                            } else {
                                dbhelper.updateVDIInfo(mngBean);
                            }
                        }
                    }

                    // Sent for every record whatever its type, so the Handler's count covers the
                    // whole list.
                    sendMsg(MSG_INSTALL_CMP, "");

                }
            });

        }

        /**
         * 跟新安装进度显示
         *
         * @param sourcePath
         */
        final void updateInstallMsg(String sourcePath) {
            // Shows the localized installing text followed by the caption sent with MSG_UPDATE.
            String message = context.getResources().getString(R.string.is_installing);
            waitDlgBuilder.updateMessage(message + " " + sourcePath);

        }

        /**
         * Runs once per batch, on the Handler's thread after the last completion. It refreshes the
         * diagnosis version info, closes the progress dialog, then tries the APK install and
         * records the date.
         */
        protected void afterInstall() {

            Logger.debug("install", "after install");

            DiagnosisLogger.getInstances(context).getDiagVersion(StoragePaths.diagnosisMap);

            // 隐藏Dialog
            progressDialog.dismiss();
            // 安装APP
            installApp(mBeanList);

            // 记录更新时间
            recodeUpdateTime();
        }

        public void startInstall() {
            Logger.debug("install", "show install dialog ");
            showInstallDialog();
            // doInstallWork only queues the jobs and returns. shutdown then refuses new jobs while
            // the queued ones still run, so the worker thread ends after the last one.
            doInstallWork();
            executorService.shutdown();

        }
    }

}
