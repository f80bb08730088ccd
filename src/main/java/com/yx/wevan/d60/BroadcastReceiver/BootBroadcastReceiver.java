/*
 * On a received broadcast, which its log text calls the boot broadcast, it starts UploadLogService
 * and logs the receipt time. It then launches the named package's launch activity if that package
 * has one.
 */
package com.yx.wevan.d60.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.corelib.util.Logger;
import com.yx.uilib.log.UploadLogService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BootBroadcastReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//开机启动服务
		context.startService(new Intent(context, UploadLogService.class));
		
		
		Logger.info("devuser","接受到开机的广播");
		// The time is formatted as yyyy-MM-dd HH:mm:ss only for the log entry.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date=sdf.format(new Date());
		Logger.info("devuser00","接收到开机广播时间"+date);
		
		//开机自动跳转
		Intent intent1 = context.getPackageManager().getLaunchIntentForPackage("com.yx.baic.d60");
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity, and in that case no launch is attempted.
		if (intent1 != null) {
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent1);
		}
	}

}
