/*
 * Orders FileBean entries with directories before files, and within each group by file name using
 * String.compareTo; only the sign of ±1000 matters.
 */
package com.yx.uilib.diagnosis.engine;

import com.yx.corelib.model.FileBean;

import java.util.Comparator;

public class FileComparator implements Comparator<FileBean> {
	@Override
	public int compare(FileBean o1, FileBean o2) {

		if (o1.IsDirectory && !o2.IsDirectory) {
			// 文件夹排在文件前
			return -1000;
		} else if (!o1.IsDirectory && o2.IsDirectory) {
			// 文件排在文件夹后
			return 1000;
		} else {
			// 名称比较
			return o1.getFileName().compareTo(o2.getFileName());
		}

	}



}
