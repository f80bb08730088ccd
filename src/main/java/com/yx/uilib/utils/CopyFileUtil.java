/*
 * Copies one file in 1 KB chunks to a target path, creating missing parent directories and
 * reporting success as a boolean instead of throwing.
 */
package com.yx.uilib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CopyFileUtil {

	public static boolean copyFile(String oldPath, String targetPath, boolean isCover) {

		boolean isSuccess = false;
		File oldFile = new File(oldPath);
		File targetFile = new File(targetPath);

		// When isCover is false, an existing target is not deleted, but it is still opened below
		// and overwritten.
		if (targetFile.exists()) {
			if (isCover) {
				new File(targetPath).delete();
			}
		} else {
			// Failing to create the parent directories returns false before any copy is attempted.
			if (!targetFile.getParentFile().exists()) {
				if (!targetFile.getParentFile().mkdirs()) {
					return isSuccess;
				}
			}
		}

		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(oldFile);
			out = new FileOutputStream(targetFile);
			byte[] buffer = new byte[1024];
			int i = 0;
			while (true) {
				i = in.read(buffer);
				if (i != -1) {
					out.write(buffer, 0, i);
				} else {
					// Success is set only when read returns -1 at end of stream, so any exception
					// partway through leaves it false.
					isSuccess = true;
					break;
				}
			}
		} catch (FileNotFoundException e) {
			// copy failed, isSuccess stays false
		} catch (IOException e) {
			// copy failed, isSuccess stays false
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return isSuccess;
	}
}
