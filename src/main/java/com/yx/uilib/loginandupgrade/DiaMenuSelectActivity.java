/*
 * Lets the signed-in user pick a menu from a server-supplied grid and bind it to their account. A
 * LoadingPager hosted in fl_menu_select delegates to loadServices, which fetches the root menu
 * list through MenuBindSelectEngine and keeps it in result, and to createSuccessView, which wraps
 * that list in a MenuGridSelectView. Picking a menu in the grid leads to a confirmation in
 * popBindDialog, and BindMenuAsynTask then binds it through the same engine instance. Back
 * navigation first unwinds the grid's menu levels and offers to quit only when no higher level
 * remains.
 */
package com.yx.uilib.loginandupgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.jsonbean.login.MENURESINFOS;
import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.chat.chatui.video.util.AsyncTask;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.ecudownload.customview.LoadingPager;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单选择界面
 */
public class DiaMenuSelectActivity extends BaseActivity {

    /**
     * Null until createSuccessView runs; back handling treats null as having no menu levels to
     * unwind.
     */
    public MenuGridSelectView menuGridSelectView;

    /**
     * Top-level menus from the last loadServices call; null when the request or parsing failed.
     */
    public List<MENURESINFOS> result;
    /**
     * Created in loadServices and shared with the grid view and BindMenuAsynTask, so binding needs
     * loadServices to have run first.
     */
    public MenuBindSelectEngine menuBindSelectEngine;

    public FrameLayout fl_menu_select;
    public MenuBindAdapter adapter;
    public LoadingPager loadingPager;

    /**
     * Wires the title back button to the same navigation rule as onKeyDown, sets the title text,
     * then hides layout_title.
     */
    private void initTitleView() {
        back = (ImageView) this.findViewById(R.id.titlebar_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no grid yet, or at the grid's top level, back offers to quit; otherwise it
                // steps back one menu level.
                if (menuGridSelectView == null) {
                    popExitConfirmDialog();
                } else {
                    if (menuGridSelectView != null) {
                        if (menuGridSelectView.hasTopMenu()) {
                            menuGridSelectView.RollbackNavigation();
                        } else {
                            popExitConfirmDialog();
                        }
                    } else {
                        popExitConfirmDialog();
                    }
                }

            }
        });

        TextView titleText = (TextView) this.findViewById(R.id.title_text);
        titleText.setText(AppContextHolder
                .getString(R.string.vechle_choose));
        
        LinearLayout layout_title = (LinearLayout) this
        		.findViewById(R.id.layout_title);        
        layout_title.setVisibility(View.GONE);
    }

    private void initView() {
        fl_menu_select = (FrameLayout) findViewById(R.id.fl_menu_select);
        // The anonymous subclass forwards both LoadingPager hooks to this activity, so loading and
        // view building live here.
        loadingPager = new LoadingPager(this) {
            @Override
            public View createSuccessView() {
                return DiaMenuSelectActivity.this.createSuccessView();
            }

            @Override
            public LoadingPager.LoadResult loadServices() {
                return DiaMenuSelectActivity.this.loadServices();
            }
        };
        fl_menu_select.addView(loadingPager);
        loadingPager.show();
    }

    /**
     * The menu caption is appended to the prompt, and only the confirm button starts
     * BindMenuAsynTask with menuId. The dialog is not cancelable, so the user must press one of
     * the two buttons.
     */
    final void popBindDialog(final String menuId, String menuName) {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(DiaMenuSelectActivity.this);
        builder.setTitle(this.getResources().getString(R.string.str_information));
        builder.setMessage(AppContextHolder.getString(R.string.is_bind_vechle)
                + menuName).setYesButton(this.getResources().getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        new BindMenuAsynTask(menuId).execute();
                    }
                }).setNoButton(this.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        QuestionDlg dialog = builder.create();
        dialog.setOwnerActivity(DiaMenuSelectActivity.this);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Confirming closes this activity and then sends a broadcast with a fixed action; cancel only
     * dismisses the dialog.
     */
    final void popExitConfirmDialog() {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(DiaMenuSelectActivity.this);
        builder.setTitle(this.getResources().getString(R.string.str_information));
        builder.setMessage(this.getResources().getString(R.string.quit_app))
                .setYesButton(this.getResources().getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                                Intent intent = new Intent("com.jpt.oneupgradeskip");
                                sendBroadcast(intent);
                            }
                        }).setNoButton(this.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
        QuestionDlg dialog = builder.create();
        dialog.setOwnerActivity(DiaMenuSelectActivity.this);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Wraps result as the child list of a fresh MENURESINFOS so the grid gets a single root node;
     * the cast needs result to be an ArrayList or null. Bind requests from the grid return through
     * onBindCallback into popBindDialog.
     */
    public View createSuccessView() {
        MENURESINFOS menuInfo = new MENURESINFOS();
        menuInfo.setMENURESINFOS((ArrayList<MENURESINFOS>) result);
        menuGridSelectView = new MenuGridSelectView(this, menuInfo, menuBindSelectEngine,
                new onBindCallback() {

                    @Override
                    public void onBind(String menuID, String menuCaption) {
                        popBindDialog(menuID, menuCaption);
                    }

                });

        return menuGridSelectView.createSuccessView();
    }

    /**
     * Requests the root menu (ID "0") and maps the list to a pager state: null gives error, an
     * empty list gives empty, one or more entries give success. Each call replaces the engine that
     * BindMenuAsynTask will use.
     */
    public LoadingPager.LoadResult loadServices() {
        menuBindSelectEngine = new MenuBindSelectEngine();
        result = menuBindSelectEngine.loadServicer("0");
        return menuBindSelectEngine.handerLoadingResult(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diamenu_select_layout);
        initTitleView();
        initView();
    }

    /**
     * Any key, not only back, follows the back-button rule, and flag stays true so the event is
     * reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (menuGridSelectView == null) {
            popExitConfirmDialog();
        } else {
            if (menuGridSelectView != null) {
                if (menuGridSelectView.hasTopMenu()) {
                    menuGridSelectView.RollbackNavigation();
                } else {
                    popExitConfirmDialog();
                }
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        }

        return flag;
    }

    /**
     * Binds one menu through the activity's engine: onPreExecute shows a wait dialog,
     * doInBackground stores the raw server reply in jsonresult, and onPostExecute interprets it.
     */
    private class BindMenuAsynTask extends AsyncTask<Void, Void, Void> {

        public String menuID;
        public String jsonresult;

        public BindMenuAsynTask(String menuID) {
            super();
            this.menuID = menuID;
        }

        @Override
        protected void onPreExecute() {
            DlgUtils.showWritDlg(DiaMenuSelectActivity.this);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            jsonresult = DiaMenuSelectActivity.this.menuBindSelectEngine.bindUserMenu(menuID);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // On success a broadcast with a fixed action is sent and the activity closes; any
            // failure, including a null reply, shows a toast. The wait dialog is dismissed in both
            // cases.
            if (DiaMenuSelectActivity.this.menuBindSelectEngine.handlerBindMenu(jsonresult)) {
                Intent intent=new Intent("com.jpt.bindmenuskip");
                DiaMenuSelectActivity.this.sendBroadcast(intent);
                DiaMenuSelectActivity.this.finish();
                
            } else {
                ToastUtils.showToast(AppContextHolder.getContext(), AppContextHolder.getString(R.string.bind_filed));
            }
            DlgUtils.disMissDlg();
            super.onPostExecute(result);
        }
    }

    /**
     * Lets MenuGridSelectView pass a chosen menu's ID and caption back to the activity.
     */
    public interface onBindCallback {
        public void onBind(String menuID, String menuCaption);

    }
}
