/*
 * Terms-of-use screen opened from the registration page. It inflates the using_description layout,
 * sets the title with the right-side title layout hidden, and sends an activity log entry when a
 * log handler exists.
 */
package com.yx.uilib.systemsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

public class RegisterUsingTermsActivity extends BaseActivity {

    private TextView titleTextView;

    private void initTitleView() {
        initTitleBarLeftButton();
        titleTextView = (TextView) findViewById(R.id.title_text);
        // Replaces the title's layout params so it fills its parent in both directions.
        titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        titleTextView.setText(getResources().getString(R.string.str_title_activity_main));
        LinearLayout richButton = (LinearLayout) findViewById(R.id.layout_title);
        richButton.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.using_description);
        initTitleView();
        // Logs only when the data service has a log handler.
        if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
                    50,
                    CreateActLogUtils.createActLog("1007",
                            getResources().getString(R.string.str_title_activity_main))));
        }
    }
}
