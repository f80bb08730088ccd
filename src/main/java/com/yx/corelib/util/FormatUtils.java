package com.yx.corelib.util;

import java.io.File;
import java.io.IOException;

/**
 * Text helpers for what the screens show from files, the server and the menu configuration.
 */
public class FormatUtils {

	/**
	 * Turns the escaped line breaks that stored descriptions carry ("\n" written as a backslash
	 * and an n) into real ones. Null gives "".
	 */
	public static String format(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("\\r\\n", "\n").replace("\\n", "\n");
	}

	/**
	 * The version text kept in a version file such as BigVersion.txt, trimmed; "" when the file is
	 * missing or cannot be read.
	 */
	public static String formatVersion(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return "";
		}
		try {
			return FileUtils.readFileToString(file).trim();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Folder name carried by a step label, relative to the diagnostics root. Null gives "".
	 */
	public static String getFolderName(String label) {
		return label == null ? "" : label.trim();
	}

	/**
	 * True when the comma-separated list names item, e.g. a menu's project_hide list naming the
	 * running product. A null list names nothing.
	 */
	public static boolean containsItem(String item, String list) {
		if (item == null || list == null) {
			return false;
		}
		for (String entry : list.split(",")) {
			if (item.equals(entry.trim())) {
				return true;
			}
		}
		return false;
	}
}
