/*
 * Installs a bundled archive. install() starts a background task that first shows a non-cancelable
 * wait dialog and then copies the named asset to the external storage root. Back on the UI thread,
 * the task unzips the archive into that root, deletes it and sends message code 8 to the caller's
 * handler; if the copy failed, it shows a toast instead. The asset name doubles as the destination
 * file name.
 */
package com.yx.uilib.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.customview.WaitDlg;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyAppResourceHelper {

	Context context;

	String zipFileName;

	String destPath;

	Handler mhandler;

	public CopyAppResourceHelper(Context context, String zipName, Handler mHandler) {
		this.context = context;
		zipFileName = zipName;
		// For example, an asset named "res.zip" is copied to the storage root plus "/res.zip".
		destPath = "" + StoragePaths.externalStorageRoot + "/" + zipName;
		mhandler = mHandler;
	}

	public boolean copyApkFromAssets(String fileName, String place) {
		boolean copyIsFinish = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(fileName);
			File file = new File(place);
			// createNewFile leaves an existing file in place, and the FileOutputStream then
			// truncates it before writing.
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			// The finally block closes these again, covering the paths where an exception skips
			// these lines.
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

	/**
	 * Tolerates null and logs instead of throwing, so a failure closing one stream does not stop
	 * the other from closing.
	 */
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

	public void install() {
		new CopyPackageTask().execute("");
	}

	/**
	 * Copy the PDF resource in background
	 * */
	class CopyPackageTask extends AsyncTask<String, String, String> {

		private boolean copyIsFinish;

		private Dialog dialog = null;

		private WaitDlg.Builder waitDlgBuilder;

		@Override
		protected String doInBackground(String... params) {
			// The result is kept in a field because onPostExecute, which reads it, runs after this
			// on the UI thread.
			copyIsFinish = copyApkFromAssets(zipFileName, destPath);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (null != dialog) {
				dialog.dismiss();
				dialog = null;
			}

			// update UI: copy the PDF resource success
			if (copyIsFinish) {
				// decompress the copied file, then remove the archive
				if (destPath != null) {
					// The archive is deleted and the handler notified only if unzipping succeeds;
					// a failed unzip shows nothing to the user.
					if (FileUtils.unzipFileSafely(destPath, StoragePaths.externalStorageRoot + "/")) {
						File scanfile = new File(destPath);
						if (scanfile.exists()) {
							scanfile.delete();
						}

						Message msg = new Message();
						msg.what = 8;
						mhandler.sendMessage(msg);
					}
				}
			} else {
				// copy the PDF resource failed
				Resources resources = context.getResources();
				String toasttString = resources.getString(R.string.no_pdf) + resources.getString(R.string.resource_file);
				Toast.makeText(context, toasttString, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			Resources resources = context.getResources();
			String contentString = resources.getString(R.string.is_installing) + resources.getString(R.string.resource_file) + "," + resources.getString(R.string.wait);
			// show wait dialog
			waitDlgBuilder = new WaitDlg.Builder(context);
			waitDlgBuilder.setTitle(R.string.str_information).setMessage(contentString);
			dialog = waitDlgBuilder.create();
			waitDlgBuilder.showProgressbar();
			// Not cancelable, so the dialog stays until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.show();
		}
	}
}
