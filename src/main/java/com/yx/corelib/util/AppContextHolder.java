package com.yx.corelib.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yx.corelib.BaseApplication;

/**
 * Static access to the application's context, resources and main thread, over the state that
 * BaseApplication keeps.
 */
public class AppContextHolder {

	public static Context getContext() {
		return BaseApplication.getContext();
	}

	public static Context getAppContext() {
		return getContext().getApplicationContext();
	}

	public static void setContext(Context context) {
		((BaseApplication) getAppContext()).setContext(context);
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static String getString(int id) {
		return getResources().getString(id);
	}

	public static String[] getStringArray(int id) {
		return getResources().getStringArray(id);
	}

	public static Drawable getDrawable(int id) {
		return getResources().getDrawable(id);
	}

	public static View inflate(int layoutId) {
		return LayoutInflater.from(getContext()).inflate(layoutId, null);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Runs the task at once on the main thread, else posts it to the main handler. */
	public static void runOnUiThread(Runnable task) {
		if (Process.myTid() == BaseApplication.getMainTid()) {
			task.run();
		} else {
			BaseApplication.getMainHandler().post(task);
		}
	}

	public static void hideSoftInput(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Notes each handled click in the log. */
	public static void onViewClick(View view) {
		if (view != null) {
			Logger.debug("click", Integer.toHexString(view.getId()));
		}
	}

	/** Numeric version codes read as major.minor.build; other text is kept as it is. */
	public static String formatVersion(String version) {
		if (!TextUtils.isEmpty(version) && TextUtils.isDigitsOnly(version)) {
			return FileUtils.formatVersionCode(version);
		}
		return version;
	}

	/** The application version of the VDI box last read on connecting. */
	public static String getLocalVdiVersion() {
		return StoragePaths.vdiBean.getXAPP();
	}
}
