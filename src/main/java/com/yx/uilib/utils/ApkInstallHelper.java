/*
 * Offers to install a bundled APK. showIsinstallDialog asks the user, and on Yes install starts a
 * CopyPackageTask. That task copies the asset named fileName to StoragePaths.appDataRoot +
 * fileName with copyApkFromAssets and then installs it. isPkgInstalled checks by package name
 * whether the package is already present. The task reads context, tip, fileName and destPath
 * straight from this object.
 */
package com.yx.uilib.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.customview.QuestionDlg;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * pdf阅读器安装相关工具类。
 */
public class ApkInstallHelper {
	Context context;
	int tip;

	String fileName;
	String destPath;
	private String packageName;
	
	/**
	 * tip is a string resource id appended to each user message; context must be an Activity
	 * because the copy task casts it to one.
	 */
	public ApkInstallHelper(Context context, String packageName, String fileName, int  tip){
		this.context = context;
		this.packageName = packageName;
		this.fileName = fileName;
		this.destPath = StoragePaths.appDataRoot + fileName;
		this.tip = tip;
	}
	
	final void install(){
		// AsyncTask.execute must be called on the main thread; doInBackground does not read the
		// argument.
		new CopyPackageTask(this).execute(new String[] { "" });
	}

	@SuppressWarnings("ResultOfMethodCallIgnored")
	public boolean copyApkFromAssets(String fileName, String path) {
		boolean copyIsFinish = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(fileName);
			File file = new File(path);
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i;
			// read returns -1 at end of stream, ending the loop; a missing asset or any write
			// error lands in the catch and leaves the result false.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			copyIsFinish = true;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fos);
			closeQuietly(is);
		}
		return copyIsFinish;

	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查在手机中是否已经安装了特定的软件
	 * 
	 * @return 安装了true 没有安装 false
	 */
	public boolean isPkgInstalled() {
		// 获取packagemanager
		PackageInfo packageInfo = null;
		try {
			// Throws NameNotFoundException when the package is absent, leaving packageInfo null
			// and the result false.
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;
	}
   
	public void showIsinstallDialog(){
		Resources res = context.getResources();
		String installInfo = res.getString(R.string.sure_pdf)
				+ res.getString(tip) +"?";
		QuestionDlg.Builder builder = new QuestionDlg.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.str_information));
		builder.setMessage(installInfo)
				.setYesButton(context.getResources().getString(R.string.str_information_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
											 int which) {
								dialog.dismiss();
								install();
							}
						}).setNoButton(context.getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
					

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		QuestionDlg q = builder.create();
		// Not cancelable, so the dialog closes only through Yes or No.
		q.setCancelable(false);
		q.show();
	}
	
}
