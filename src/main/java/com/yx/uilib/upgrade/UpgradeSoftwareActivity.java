/*
 * Upgrade menu with three entries: one-key online update, all-versions management and upgrade
 * notes. onClick dispatches on the view id. The version management and online update entries send
 * the user to the login screen when StoragePaths.currentUser is null. The online update entry
 * first requires a network connection. onCreate makes sure a DataService intent is stored in the
 * application, and logs the screen opening with action code "1056".
 */
package com.yx.uilib.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

public class UpgradeSoftwareActivity extends BaseActivity implements OnClickListener {
    protected static final String TAG = "UpgradeSoftwareActivity";
    private TextView titleTextView;
    private RelativeLayout one_update,all_version_mng,upgrade_notes;
    private ImageView back;
    /**
     * Filled in at the start of onCreate from the application context and used there for the
     * service intent and logging.
     */
    private YxApplication appContext = null;

    private void initTitleView() {
        back = (ImageView) findViewById(R.id.titlebar_back);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(getResources().getString(R.string.update));
        LinearLayout ll = (LinearLayout) findViewById(R.id.layout_title);
        ll.setVisibility(View.INVISIBLE);
        tipScreenRecorder();
        back.setOnClickListener(this);
    }

    private void initView() {

        one_update = (RelativeLayout) findViewById(R.id.one_update);
        all_version_mng = (RelativeLayout) findViewById(R.id.all_version_mng);
        upgrade_notes = (RelativeLayout) findViewById(R.id.upgrade_notes);
        one_update.setOnClickListener(this);
        all_version_mng.setOnClickListener(this);
        upgrade_notes.setOnClickListener(this);
        // Runs after the three rows are wired, and also registers this activity as the back
        // button's listener.
        initTitleView();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() ==  R.id.all_version_mng) {
            // With no current user, the login screen opens instead. "type" 2 is passed to
            // whichever screen opens.
            if (StoragePaths.currentUser == null) {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                YxApplication.getACInstance().startLoginActivity(UpgradeSoftwareActivity.this, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                YxApplication.getACInstance().startAllRESVersionActivity(UpgradeSoftwareActivity.this, intent);
            }
        }else if (v.getId() ==  R.id.one_update){
            // The network is checked before the user, so an offline user without a login still
            // gets the no-connection toast rather than the login screen.
            if (!NetworkUtils.isNetworkAvailable(UpgradeSoftwareActivity.this)) {
                Toast.makeText(UpgradeSoftwareActivity.this, getResources().getString(R.string.network_no_connected), Toast.LENGTH_SHORT).show();
            }else if (StoragePaths.currentUser == null) {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                YxApplication.getACInstance().startLoginActivity(UpgradeSoftwareActivity.this, intent);
            } else {
                Intent intent = new Intent();
                // The "clickupgrade" extra set to "fromUpgradeOnline" tells the update screen
                // where it was opened from.
                intent.putExtra("clickupgrade", "fromUpgradeOnline");
                YxApplication.getACInstance().startUpgradeVehicleActivity(UpgradeSoftwareActivity.this, intent);
            }
        }else if (v.getId() ==  R.id.upgrade_notes){
            // Upgrade notes open without any login or network check.
            Intent intent = new Intent();
            YxApplication.getACInstance().startUpgradeNotesActivity(UpgradeSoftwareActivity.this, intent);
        }else if (v.getId() ==  R.id.titlebar_back){
            finish();
        }
    }

    /** 当activity第一次被创建的时候会调用onCreate方法 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application object is fetched before super.onCreate. A DataService intent is stored
        // only if none exists yet, so later creations keep the first intent.
        appContext = (YxApplication) getApplicationContext();
        if (appContext.getDataServiceIntent() == null) {
            Intent serviceIntent = new Intent(UpgradeSoftwareActivity.this, DataService.class);
            appContext.setDataServiceIntent(serviceIntent);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_software);
        initView();
        // This log message is sent only when the data service has a handler. It uses message code
        // 50 and action code "1056" with the update title as text.
        if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext.getDataService().diagnosisLogHandler
                    .sendMessage(DiagnosisLogger.getMessage(50,
                            CreateActLogUtils.createActLog("1056", getResources().getString(R.string.update))));
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // A back key press closes the screen and reports the event as consumed. Every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            handled = true;
        }else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
