/*
 * Offers three interface languages (simplified Chinese, English, traditional Chinese), each as a
 * row with a radio-style image. On creation the saved "language" preference, defaulting to
 * simplified Chinese, picks which image shows as active. Tapping a row or its image updates the
 * images, passes the locale string to StringTableLoader, applies the locale to the app resources,
 * saves it and restarts the main activity in a fresh task so every screen is rebuilt in the new
 * language.
 */
package com.yx.uilib.systemsetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.PrefsStore;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

import java.util.Locale;

@SuppressLint("NewApi")
public class MainSetLanguageActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView textView1;
	private TextView titleTextView;

	private RelativeLayout set_language_samplechs;
	private RelativeLayout set_language_english;
	private RelativeLayout set_language_fanti;
	private ImageView rb_simple_chinese, rb_english, rb_fanti;
	
	private void initTitleView() {

		initTitleBarLeftButton();

		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.set_language_select));
		LinearLayout titlebar=(LinearLayout) findViewById(R.id.layout_title);
		titlebar.setVisibility(View.INVISIBLE);
		tipScreenRecorder();
		}
	 
	private void initView()
	{
		set_language_samplechs = (RelativeLayout) findViewById(R.id.set_language_samplechs);
		set_language_english = (RelativeLayout) findViewById(R.id.set_language_english);
		set_language_fanti = (RelativeLayout) findViewById(R.id.set_language_fanti);
		
		rb_simple_chinese  = (ImageView) findViewById(R.id.simple_chinese);
		rb_english = (ImageView) findViewById(R.id.english);
		rb_fanti = (ImageView) findViewById(R.id.fanti_chinese);
		
		set_language_samplechs.setOnClickListener(this);
		set_language_english.setOnClickListener(this);
		set_language_fanti.setOnClickListener(this);
		rb_simple_chinese.setOnClickListener(this);
		rb_english.setOnClickListener(this);
		rb_fanti.setOnClickListener(this);

		// PrefsStore must be initialised with a context before the getString below reads from it.
		PrefsStore.init(this);
	
		// The stored value is a Locale.toString() string, e.g. "zh_CN", "en" or "zh_TW"; a value
		// matching none of the three leaves every image in its layout default.
		String language = PrefsStore.getString("language", Locale.SIMPLIFIED_CHINESE.toString());
		if(language.equals(Locale.SIMPLIFIED_CHINESE.toString()))
		{
			rb_simple_chinese.setBackground(getResources().getDrawable(R.drawable.icon32_radio_active));
		}
		else if(language.equals(Locale.ENGLISH.toString()))
		{
			rb_english.setBackground(getResources().getDrawable(R.drawable.icon32_radio_active));
		}
		else if (language.equals(Locale.TRADITIONAL_CHINESE.toString())) {
			rb_fanti.setBackground(getResources().getDrawable(R.drawable.icon32_radio_active));
		}
		
		initTitleView();
		      		
	}
	
	 @Override
	public void onClick(View v) {
		 int id = v.getId();
		 // The row and its image both map to one branch, so a tap on either gives the same result.
		 if (id == R.id.set_language_samplechs || id == R.id.simple_chinese) {
			rb_english.setBackground(getResources().getDrawable(R.drawable.icon32_radio_normal));
			rb_simple_chinese.setBackground(getResources().getDrawable(R.drawable.icon32_radio_active));
			rb_fanti.setBackground(getResources().getDrawable(R.drawable.icon32_radio_normal));

			// StringTableLoader is given the locale before switchLanguage restarts the app, so it
			// already holds the new one when screens reload.
			StringTableLoader.setLocale(Locale.SIMPLIFIED_CHINESE.toString());
			switchLanguage(Locale.SIMPLIFIED_CHINESE);
		 } else if (id == R.id.set_language_english || id == R.id.english) {
			rb_simple_chinese.setBackground(getResources().getDrawable(R.drawable.icon32_radio_normal));
			rb_english.setBackground(getResources().getDrawable(R.drawable.icon32_radio_active));
			rb_fanti.setBackground(getResources().getDrawable(R.drawable.icon32_radio_normal));

			StringTableLoader.setLocale(Locale.ENGLISH.toString());
			switchLanguage(Locale.ENGLISH);
		 } else if (id == R.id.set_language_fanti || id == R.id.fanti_chinese) {
			rb_simple_chinese.setBackground(getResources().getDrawable(R.drawable.icon32_radio_normal));
			rb_english.setBackground(getResources().getDrawable(R.drawable.icon32_radio_normal));
			rb_fanti.setBackground(getResources().getDrawable(R.drawable.icon32_radio_active));

			StringTableLoader.setLocale(Locale.TRADITIONAL_CHINESE.toString());
			 switchLanguage(Locale.TRADITIONAL_CHINESE);
		 }
			
	 }
		 
		 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_set_language);
		initView();
		if (this.appContext.getDataService().diagnosisLogHandler != null) {
			this.appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
					50,
					CreateActLogUtils.createActLog(
							"1050",
							getResources().getString(
									R.string.set_language_select))));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置语言
	 * 
	 */
	public void switchLanguage(Locale language) {
		Resources resources = getResources();//获得res资源对象  
	    Configuration config = resources.getConfiguration();//获得设置对象  
	    DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率,像素等。  

		// Mutates the shared Configuration and pushes it to this Resources object together with
		// the current display metrics.
		config.locale = language;
		resources.updateConfiguration(config, dm);

		// Saved in the same toString form that initView compares against, so the choice is shown
		// as selected next time.
		PrefsStore.putString("language", language.toString());

		// Restarts last, after the configuration and preference are both updated.
		restart();
	}
	
	private  void restart()
	{
		 Intent intent = new Intent();
		 intent.addFlags(0x00008000);// FLAG_ACTIVITY_CLEAR_TASK
		 // Combined with the clear-task flag, the main activity starts in a new task and the
		 // existing activities are removed, so none keep strings from the old locale.
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 YxApplication.getACInstance().startATSMainActivity(MainSetLanguageActivity.this, intent);
	}
}
