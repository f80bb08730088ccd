/*
 * Controls screen brightness. A switch turns the system's automatic brightness mode on or off, and
 * a 0–255 seek bar sets the brightness by hand. While the bar is dragged, only this window's
 * brightness changes. On release the value is also written to system settings and saved under
 * lightProcess in the "setting" preferences. bAutoLight mirrors the system mode and keeps the bar
 * disabled while automatic mode is on. onCreate also sends an action log through DataService's
 * diagnosis log handler when one exists.
 */
package com.yx.uilib.systemsetting;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

public class SetLightActivity extends BaseActivity implements OnClickListener {
	public AudioManager audiomanage;
	private ImageView back;
	private ImageView btnAutoSetLight;
	private SeekBar voiceSeekBar;
	private int maxVolume;
	private int currentVolume;
	private TextView titleTextView;
	private boolean bLight;
	boolean bAutoLight;
	SeekBar lightSeekBar;
      
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	
	/**
	 * Writes the system-wide brightness. Any exception is printed and ignored, so a failed write
	 * leaves only the window-level change in effect.
	 */
	final void saveScreenBrightness(int nVal) {  
        try {  
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, nVal);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }  
	/**
	 * Maps 0–255 to 0.0–1.0 for this window only; for example, 128 becomes about 0.502. This
	 * overrides the system value only while the window is shown.
	 */
	final void setScreenBrightness(int brightness)   
    {  
        Window window = getWindow();  
        WindowManager.LayoutParams layoutParams = window.getAttributes();  
        layoutParams.screenBrightness = brightness / 255.0F;  
        window.setAttributes(layoutParams);  
    }  
	//关闭自动调节
    public static void stopAutoBrightness(Activity activity) {
        try {
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
//  判断是否开启了自动亮度调节
    public boolean isAutoBrightness(ContentResolver aContentResolver) {
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(aContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }
    
	//自动调节
	public void startAutoBrightness(Activity activity) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.System.canWrite(context)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + context.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else{
				Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			}
    	}
    }
	private YxApplication appContext;

    @Override
	public void onClick(View view) { 
		int id = view.getId();
		if (id == R.id.titlebar_back) {
			this.finish();
		} else if (id == R.id.auto_set_light) {
			// Turning off updates the flag and the UI before writing manual mode.
			if (bAutoLight) {
				bAutoLight = false;
				btnAutoSetLight.setBackgroundResource(R.drawable.setting_swift_off);
				lightSeekBar.setEnabled(true);
				stopAutoBrightness(SetLightActivity.this);
			} else {
                startAutoBrightness(SetLightActivity.this);
				// After the attempt the real mode is read back, so if the permission page opened
				// instead, the switch stays off and the bar stays enabled.
				bAutoLight = isAutoBrightness(getContentResolver());
				btnAutoSetLight.setBackgroundResource(bAutoLight ? R.drawable.setting_swift_on : R.drawable.setting_swift_off);
				lightSeekBar.setEnabled(!bAutoLight);
			
			}
		} 

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = (YxApplication) getApplicationContext();

		if (appContext.getDataServiceIntent() == null) {
			Intent startIntent = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(startIntent);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_light_and_voice);
		back = (ImageView) findViewById(R.id.titlebar_back);
		
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.title_btn_set_light));
        
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_title);
        layout.setVisibility(View.GONE);
		
		back.setOnClickListener(this);
		SharedPreferences setSP = getSharedPreferences("setting",Activity.MODE_PRIVATE);
		bLight = setSP.getBoolean("setLightSwitch", false);

		bAutoLight = isAutoBrightness(getContentResolver());

		btnAutoSetLight = (ImageView) findViewById(R.id.auto_set_light);
		if (bAutoLight) {
			btnAutoSetLight.setBackgroundResource(R.drawable.setting_swift_on);
		} else {
			btnAutoSetLight.setBackgroundResource(R.drawable.setting_swift_off);
		}
		btnAutoSetLight.setOnClickListener(this);
		// Defaults to 0, so on first run the bar starts at 0 whatever the actual brightness is.
		int lightProcess=setSP.getInt("lightProcess", 0);
		// 初始化进度条
        lightSeekBar = (SeekBar) findViewById(R.id.seekbar_btn_light);
        if(bAutoLight)
        	lightSeekBar.setEnabled(false);
        else
        	lightSeekBar.setEnabled(true);
        // A maximum of 255 matches the divisor in setScreenBrightness and the value written to
        // system settings.
        lightSeekBar.setMax(255); // 最大亮度值
        lightSeekBar.setProgress(lightProcess);//设置最初进度
        
        // Registered after setProgress, so restoring the saved position does not apply any
        // brightness.
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		        
		        /**
		         * 进度条停止拖动时执行
		         */
		        public void onStopTrackingTouch(SeekBar seekBar) {
		        	// Only a released drag is persisted, both to system settings and to
		        	// preferences. commit writes synchronously.
		        	if(bAutoLight)
		            	lightSeekBar.setEnabled(false);
		            else{
		            	lightSeekBar.setEnabled(true);
			        	setScreenBrightness(seekBar.getProgress());
			        	//写入屏幕亮度到SystemSettings
			        	saveScreenBrightness(seekBar.getProgress());
			        	//保存lightSeekBar
			        	SharedPreferences setSP = getSharedPreferences("setting",Activity.MODE_PRIVATE);
			        	SharedPreferences.Editor editor = setSP.edit();
			        	editor.putInt("lightProcess", seekBar.getProgress());
			        	editor.commit();
		            }

		        }
		        
		        /**
		         * 进度条开始拖动时执行
		         */
		        public void onStartTrackingTouch(SeekBar seekBar) {
		        	if(bAutoLight){
		            	lightSeekBar.setEnabled(false);
		            	// A drag that starts while automatic mode is on only shows this notice and
		            	// disables the bar.
		            	Toast.makeText(SetLightActivity.this, getResources().getString(R.string.auto_light), Toast.LENGTH_SHORT).show();
		            }
		            else
		            	lightSeekBar.setEnabled(true);
		   
		        }
		        
		        /**
		         * 滚动条在拖动过程中执行
		         */
		        public void onProgressChanged(SeekBar seekBar, int progress,
		                boolean fromUser) {
		        	// Applies each intermediate position to the window only, so the preview
		        	// follows the finger.
		        	if(bAutoLight)
		            	lightSeekBar.setEnabled(false);
		            else{
		            	lightSeekBar.setEnabled(true);
			        	setScreenBrightness(seekBar.getProgress());
		            }
		        }
		    });
        
        YxApplication.getDataService();
		// The log entry is sent only when DataService already has a diagnosis log handler.
		if (DataService.diagnosisLogHandler != null) {
			YxApplication.getDataService();
			DataService.diagnosisLogHandler
					.sendMessage(DiagnosisLogger
							.getMessage(
									50,
									CreateActLogUtils.createActLog(
											"1029",
											getResources()
													.getString(
															R.string.title_btn_set_light))));
		}

	}
	
	/**
	 * Unlike saveScreenBrightness, this writes through the raw key, notifies observers of that
	 * setting's URI and does not catch exceptions.
	 */
	public void saveBrightness(ContentResolver resolver,int brightness){
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(resolver, "screen_brightness",brightness);
        resolver.notifyChange(uri, null);
    }
}
