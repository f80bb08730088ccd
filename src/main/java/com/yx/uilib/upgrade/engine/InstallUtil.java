package com.yx.uilib.upgrade.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/** Hands a downloaded package to the system installer, and a document to a viewer. */
public class InstallUtil {

	/** replace: the package is a new version of one already installed (the app's own upgrade). */
	public void installAPK(Context context, File apk, boolean replace) {
		Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.putExtra(Intent.EXTRA_ALLOW_REPLACE, replace);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the file in whatever viewer takes its type, chosen by the file's extension. */
	public static void viewFile(Context context, File file) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
