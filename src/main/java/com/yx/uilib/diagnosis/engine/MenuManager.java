/*
 * Turns taps on a diagnosis menu into the next step, and handles remote-session events for the
 * host screen. The constructor sorts the menu's children, and handleMenuClick looks up the tapped
 * entry in that sorted list. It then passes the entry to handleMenu, which picks a branch by the
 * entry's child list, flags, type or the files under its path. Branches either start another
 * screen through YxApplication or configure the shared ActiveSystem and activate it. Remote
 * commands arrive through onSubEvent and close the waiting dialog that handleMenu opens while
 * under remote control; lifecycle calls are forwarded to ActiveSystem.
 */
package com.yx.uilib.diagnosis.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.MenuParser;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.io.XmlConfigParser;
import com.yx.corelib.xml.model.Menu;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.StrTable;
import com.yx.uilib.R;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.utils.CheckPermissionUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MenuManager {
    private Context mContext;
    private ActiveSystem mActiveSystem;
    private Menu mMenu;
    /**
     * Base directory of the current menu; relative menu paths are appended to it for repair
     * guides, circuit lists and Menu.xml/VCICfg.xml lookups.
     */
    private String mCurrentPath;
    private Handler mHandler;
    private List<Menu> menuList;
    /**
     * Waiting dialog shown while a remote-controlled activation is pending; null when none is
     * showing.
     */
    private WaitDlg activeDlg;
    /**
     * Slash-joined caption IDs of the parent levels, set from outside; handleMenu appends the
     * tapped entry's ID to it.
     */
    private String mCaptionID;
    /**
     * Breadcrumb caption of the parent levels joined by "> ", set from outside; null or empty
     * means the top level.
     */
    private String mCaption;
    /**
     * The order shown to the user; click positions index this list, not the raw child list.
     */
    private List<Menu> sortMenuList;

    public MenuManager(Context context, Menu menu, String path, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        this.mMenu = menu;
        this.menuList = mMenu.getChilds();
        this.mCurrentPath = path;
        this.mActiveSystem = new ActiveSystem(mContext, mHandler);
        //排序方式
        String className = mContext.getClass().getSimpleName();
        // The sort rule depends on the host activity's simple class name: the two named screens
        // use sortByPermission, and every other host uses sortByDiaPermission.
        if (className.equals("BaicVehicleDiaActivity")||className.equals("GridMenuActivity")){//一级目录下"车辆诊断"默认排序
            sortMenuList = CheckPermissionUtil.sortByPermission(menuList);
            
        }else {//"系统诊断"目录下,默认排序
            sortMenuList = CheckPermissionUtil.sortByDiaPermission(menuList);
        }
    }

    /**
     * Shows a non-cancelable activation-failure dialog; mContext must be an Activity because it is
     * cast to set the owner. Under remote control, pressing OK also sends command 24, the value
     * onSubEvent handles by closing the activation-failure dialog.
     */
    @SuppressLint("NewApi")
    private void activeFieldDlg() {
        InformationDlg.Builder builder = new InformationDlg.Builder(mContext);
        builder.setTitle(R.string.str_information);
        builder.setMessage(R.string.active_error);
        builder.setNegativeButton(R.string.str_information_ok,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (RemoteMessage.isControl()) {
                            RemoteMessage remoteMessage = new RemoteMessage(24);
                            remoteMessage.sendMsg();
                        }
                        dialog.dismiss();
                    }
                });
        InformationDlg dlg = builder.create();
        dlg.setOwnerActivity((Activity) mContext);
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * Clearing the field after dismissal makes a repeated call, as from both remote commands 43
     * and 44, do nothing.
     */
    private void dismissActivingDialog() {
        if (activeDlg != null) {
            activeDlg.dismiss();
            activeDlg = null;
        }
    }

    /**
     * Replaces any reference already held in activeDlg without dismissing it, so the caller should
     * not pop it twice.
     */
    private void popActivingDialog() {
        WaitDlg.Builder builder = new WaitDlg.Builder(mContext);
        builder.setTitle(R.string.str_information).setMessage(
                R.string.sys_activeing);
        activeDlg = builder.create();
        activeDlg.setOwnerActivity((Activity) mContext);
        activeDlg.setCancelable(false);
        activeDlg.show();
    }

    /**
     * Chooses the menu screen from the entry's style, compared ignoring case: "grid_type" opens
     * the grid screen, "letter_index_type" the index screen, and an empty or any other style the
     * list screen. Each branch passes the same four extras, with captionId stored under the
     * sysResPath key.
     */
    private void startNextActivity(Menu menu, String path, String caption,
                                   String captionId) {
        String style = menu.getStyle();
        if (TextUtils.isEmpty(style)) {
            style = "menu_list_type";
        }

        if (style.equalsIgnoreCase("grid_type")) {
            Intent intent = new Intent();
            intent.putExtra("menu", menu);
            intent.putExtra(StoragePaths.diagnosisPathKey, path);
            intent.putExtra(StoragePaths.diagnosisCaptionKey, caption);
            intent.putExtra(StoragePaths.sysResPath, captionId);
            YxApplication.getACInstance().startGridMenuActivity(mContext,
                    intent);
        } else if (style.equalsIgnoreCase("letter_index_type")) {
            Intent intent = new Intent();
            intent.putExtra("menu", menu);
            intent.putExtra(StoragePaths.diagnosisPathKey, path);
            intent.putExtra(StoragePaths.diagnosisCaptionKey, caption);
            intent.putExtra(StoragePaths.sysResPath, captionId);
            YxApplication.getACInstance().startIndexMenuActivity(mContext,
                    intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("menu", menu);
            intent.putExtra(StoragePaths.diagnosisPathKey, path);
            intent.putExtra(StoragePaths.diagnosisCaptionKey, caption);
            intent.putExtra(StoragePaths.sysResPath, captionId);
            YxApplication.getACInstance().startListMenuActivity(mContext,
                    intent);
        }
    }

    /**
     * Takes mCaption from 7 characters past its first ">", turns every ">" into "-" and removes
     * spaces. With no ">" the start is -1 + 7 = 6, so "ABCDEFGH" gives "GH"; a start equal to the
     * length also yields "".
     */
    private String captionSuffix() {
        if (mCaption == null) {
            return "";
        }
        int start = mCaption.indexOf(">") + 7;
        if (start > mCaption.length()) {
            return "";
        }
        return mCaption.substring(start, mCaption.length()).replace(
                ">", "-").replace(" ", "");
    }

    public String getmCaption() {
        return mCaption;
    }

    public String getmCaptionID() {
        return mCaptionID;
    }

    /**
     * Dispatches one menu entry. The checks run in a fixed order: child entries first, then the
     * self-diagnosis and report flags, then the types "repair_guide", "circuit_diagram",
     * "show_file_list" and "diagnosis_report", and last the file lookup. An entry with children
     * therefore always opens a submenu, whatever its type.
     */
    public void handleMenu(Menu menu) {
        String nextCaptionID;
        String nextCaption;
        // Builds the next breadcrumb. For example, mCaption "Vehicle" with ID "1" and an entry
        // "Engine" with ID "5" gives "Vehicle> Engine" and "1/5"; at the top level only the
        // entry's own caption and ID are used.
        if (TextUtils.isEmpty(mCaption)) {
            nextCaptionID = menu.getCaptionId();
            nextCaption = menu.getCaption();
        } else {
            nextCaptionID = mCaptionID + "/" + menu.getCaptionId();
            nextCaption = mCaption + "> " + menu.getCaption();
        }

        // Set before dispatch, so ActiveSystem carries this caption even when the branch starts
        // another screen instead of activating.
        mActiveSystem.setTitle(nextCaption);
        if (menu.getChilds() != null && menu.getChilds().size() > 0) {
            // 执行嵌套直接启动菜单页面
            startNextActivity(menu, mCurrentPath, nextCaption, nextCaptionID);
        } else if (menu.isSelfDiagnosis()) {// 系统诊断
            // Diagnosis branches require StrTable.txt in the entry's folder under the diagnostic
            // resource root; without it only a toast is shown and nothing is configured.
            File file = new File(StoragePaths.getDiagnosticSysResPath()
                    + menu.getPath() + "/" + "StrTable.txt");
            if (!file.exists()) {
                Toast.makeText(mContext, R.string.no_diaresource,
                        Toast.LENGTH_SHORT).show();

            } else {
                // The part of mCaption from 7 characters past its first ">" is used; a null or
                // shorter caption gives an empty part. For "X> ABCDEFG> H" the result is "FG-H_"
                // plus the entry caption.
                StoragePaths.emptyPathP = captionSuffix()
                        + "_" + menu.getCaption();
                // The two flags are set as a pair, so a flag left over from an earlier activation
                // on the same ActiveSystem cannot carry into this one.
                mActiveSystem.setSelfDiagnosis(true);
                mActiveSystem.setDiaReport(false);
                mActiveSystem.setmPath(StoragePaths.getDiagnosticSysResPath()
                        + menu.getPath() + "/");
                mActiveSystem.setmPathID(nextCaptionID);
                mActiveSystem.active();// 进入系统诊断
            }
        } else if (menu.isDiagnosisReport()) {// 生成诊断报告
            File file = new File(StoragePaths.getDiagnosticSysResPath()
                    + menu.getPath() + "/" + "StrTable.txt");
            if (!file.exists()) {
                Toast.makeText(mContext, R.string.no_diaresource,
                        Toast.LENGTH_SHORT).show();

            } else {
                StoragePaths.emptyPathP = captionSuffix()
                        + "_" + menu.getCaption();
                mActiveSystem.setSelfDiagnosis(false);
                mActiveSystem.setDiaReport(true);
                mActiveSystem.setmPath(StoragePaths.getDiagnosticSysResPath()
                        + menu.getPath() + "/");
                mActiveSystem.setmPathID(nextCaptionID);
                mActiveSystem.active();// 进入系统诊断
            }

        } else if ("repair_guide".equals(menu.getType())) {
            // The repair-guide screen receives the parent breadcrumb (mCaption, mCaptionID), not
            // the one extended with this entry.
            boolean isSystem = menu.isSystem();
            boolean hasFunction = menu.hasFunction();
            String guidep = mCurrentPath + menu.getPath();
            Intent intent = new Intent();
            intent.putExtra("guide", guidep);
            intent.putExtra("isSystem", isSystem);
            intent.putExtra("hasFunction", hasFunction);
            intent.putExtra(StoragePaths.diagnosisCaptionKey, mCaption);
            intent.putExtra(StoragePaths.sysResPath, mCaptionID);
            YxApplication.getACInstance().startRepairGuideActivity(mContext,
                    intent);
        } else if ("circuit_diagram".equals(menu.getType())) {
            // Circuit lists resolve relative to mCurrentPath and are not opened at all under
            // remote control.
            if (!RemoteMessage.isControl()) {
                String textPath = mCurrentPath + menu.getPath();
                Intent intent = new Intent();
                intent.putExtra("PATH", textPath);
                intent.putExtra("title", menu.getCaption());
                YxApplication.getACInstance().startShowCircuitList(mContext,
                        intent);
            }
        } else if ("show_file_list".equals(menu.getType())) {
            // Reuses the circuit-list screen, but resolves the folder under the diagnostic
            // resource root instead of mCurrentPath.
            if (!RemoteMessage.isControl()) {
                String fileListPath = StoragePaths.getDiagnosticSysResPath()
                        + menu.getPath() + File.separator;
                Intent intent = new Intent();
                intent.putExtra("PATH", fileListPath);
                intent.putExtra("title", menu.getCaption());
                YxApplication.getACInstance().startShowCircuitList(mContext,
                        intent);
            }
        } else if ("diagnosis_report".equals(menu.getType())) {//诊断报告
            // Under remote control only a toast is shown, and while a remote request is active
            // nothing happens; otherwise this runs the same report setup as the isDiagnosisReport
            // branch.
            if (RemoteMessage.isControl()) {
                Toast.makeText(mContext, R.string.no_support_remotedia, Toast.LENGTH_SHORT).show();
            } else {
                if (!RemoteMessage.isRequest()) {
                    File file = new File(StoragePaths.getDiagnosticSysResPath()
                            + menu.getPath() + "/" + "StrTable.txt");
                    if (!file.exists()) {
                        Toast.makeText(mContext, R.string.no_diaresource,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Logger.debug("baicPrint", "开始生成诊断报告1");
                        StoragePaths.emptyPathP = captionSuffix()
                                + "_" + menu.getCaption();
                        mActiveSystem.setSelfDiagnosis(false);
                        mActiveSystem.setDiaReport(true);
                        mActiveSystem.setmPath(StoragePaths.getDiagnosticSysResPath()
                                + menu.getPath() + "/");
                        mActiveSystem.setmPathID(nextCaptionID);
                        mActiveSystem.active();// 进入系统诊断
                    }
                }
            }
        } else {
            // Backslashes become forward slashes and a trailing "/" is added, so "A\B" under
            // mCurrentPath "/r/" becomes "/r/A/B/".
            String systemPath = (mCurrentPath + menu.getPath()).replaceAll(
                    "\\\\", "/")
                    + "/";
            // A folder with Menu.xml is another menu level; otherwise it is treated as a system to
            // activate through VCICfg.xml.
            File menuFile = new File(systemPath + "Menu.xml");
            if (menuFile.exists()) {
                // 如果Menu.xml文件存在
                Map<String, StrTable> strTables = StringTableLoader
                        .loadStringTable(systemPath + "StrTable.txt");
                MenuParser menuParser = new MenuParser(strTables);
                // 备份Menu.xml文档中的临时文件
                String menuTempPath = FileUtils.backupXmlToTemp(systemPath
                        + "Menu.xml");
                // Parsing reads a temporary copy of Menu.xml, and the copy is deleted afterwards
                // only if its path differs from the original's.
                Menu nextMenu = menuParser.parse(menuTempPath);
                // 删除临时文件
                FileUtils.deleteIfDifferent(menuTempPath, systemPath
                        + "Menu.xml");

               // Carries a VIN already read on this entry into the parsed menu so the next level
               // keeps it.
               if (menu.getReadVIN()!=null)
				{
					//当前菜单获取车辆识别码成功后需要重新传入进行缓存
					nextMenu.setReadVIN(menu.getReadVIN());
				}
				
                // systemPath becomes the next level's base directory.
                startNextActivity(nextMenu, systemPath, nextCaption,
                        nextCaptionID);
            } else {

                // Starts with the current path; it is switched to the resource root only when
                // VCICfg.xml is absent here, and the StrTable.txt file object built from it is not
                // read.
                String sysresPath = systemPath;
                File strFile = new File(sysresPath + "StrTable.txt");

                File f = new File(systemPath + "VCICfg.xml");
                if (!f.exists()) {// 如果VCICfg.xml文件不存在
                    // 去系统资源中查找
                    sysresPath = (StoragePaths.getDiagnosticSysResPath()
                            + menu.getPath()).replaceAll("\\\\", "/") + "/";
                    f = new File(sysresPath + "VCICfg.xml");

                    // Set only in the fallback, and to the raw menu path rather than the
                    // caption-derived name the diagnosis branches use.
                    StoragePaths.emptyPathP = menu.getPath();
                }

                if (f.exists()) {// 如果文件存在
                    // A resolved path containing "DEMO", or an entry without isSystemActive, takes
                    // the demo activation path; everything else calls active().
                    if (sysresPath.indexOf("DEMO") < 0
                            && menu.isSystemActive()) {// 是否激活
                        // Under remote control both branches only show the waiting dialog; the
                        // activation result comes back later as command 43 or 44 in onSubEvent.
                        if (RemoteMessage.isControl()) {
                            popActivingDialog();
                        } else {
                            mActiveSystem.setmPath(sysresPath);
                            mActiveSystem.setmPathID(nextCaptionID);
                            mActiveSystem.setCurrMenu(menu);
                            mActiveSystem.active();
                        }
                    } else {
                        if (RemoteMessage.isControl()) {
                            popActivingDialog();
                        } else {
                            mActiveSystem.setmPath(sysresPath);
                            mActiveSystem.setmPathID(nextCaptionID);
                            mActiveSystem.setCurrMenu(menu);
                            mActiveSystem.handleDemoActive();
                        }
                    }
                } else {// 文件不存在
                    Toast.makeText(mContext, R.string.no_diaresource,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Any exception from the lookup or from handleMenu, including an out-of-range position, is
     * caught and dropped, so a failing tap has no visible effect.
     */
    public void handleMenuClick(int position) {
        try {
            Menu menu = sortMenuList.get(position);
            if (menu != null) {
                // The entry's ID is stored globally before handling, so code run by handleMenu can
                // read it.
                StoragePaths.vehicleSeries = menu.getId();
            }
            handleMenu(menu);
        } catch (Exception e) {

        }
    }

    public void onResume() {
        mActiveSystem.onResume();
    }

    public void onStop() {
        mActiveSystem.onStop();
    }

    /**
     * Reacts to remote commands by their number: 24 closes ActiveSystem's activation-failure
     * dialog, 43 loads the system named in arg1 and opens its function list, and 44 replaces the
     * waiting dialog with the failure dialog.
     */
    public void onSubEvent(RemoteBean bean) {
        int opt = bean.getCommand();// 操作命令
        bean.getArg0();
        switch (opt) {
            case 24:
                mActiveSystem.closeActiveFailDlg();
                break;
            case 43: {
                String sysResPath = bean.getArg1();
                File f = new File(bean.getArg1());
                // A path that does not exist locally is rebuilt from its "Diagnostics" segment on,
                // so "/x/Diagnostics/S/A" becomes appDataRoot + "Diagnostics/S/A".
                if (!f.exists()) {
                    String tempPath = bean.getArg1().substring(
                            bean.getArg1().indexOf("Diagnostics"),
                            bean.getArg1().length());
                    sysResPath = StoragePaths.appDataRoot + tempPath;
                }

                // The registry is cleared before the string table and project are loaded, so the
                // function list sees only this system's data.
                ModelRegistry.reset();
                Map<String, StrTable> strTables = StringTableLoader
                        .loadStringTable(sysResPath + "/StrTable.txt");
                ModelRegistry.setStrTables(strTables);

                XmlConfigParser xmlConfigParse = new XmlConfigParser(strTables);
                xmlConfigParse.loadProject(sysResPath);
                dismissActivingDialog();
                Intent intent = new Intent();
                // The function list receives the path as sent in arg1, not the local path rebuilt
                // above.
                intent.putExtra("SystemPath", bean.getArg1());
                intent.putExtra("SystemCaption", bean.getArg4());
                intent.putExtra(StoragePaths.menuTypeKey, "parent");
                intent.putExtra("QuitFuntion", bean.getArg5());
                YxApplication.getACInstance().startFunctionListActivity(mContext,
                        intent);
                // Assigned after the function-list screen is requested.
                StoragePaths.userDataPath = bean.getArg6();
            }
            break;
            case 44:
                dismissActivingDialog();
                activeFieldDlg();
                break;
            default:
                break;
        }
    }

    public void setmCaption(String caption) {
        this.mCaption = caption;
    }

    public void setmCaptionID(String captionID) {
        this.mCaptionID = captionID;
    }

}
