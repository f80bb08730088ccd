package com.yx.uilib.diagnosis.picture;

import java.io.Serializable;

/**
 * One picture handed to {@link PictureViewerActivity} in its "picture_viewer_data_source" list.
 */
public class PictureBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** The picture is a file on the device's storage, at path. */
	public static final int FILE_TYPE_SDCARD = 0;

	private final int fileType;
	private final String name;
	private final String path;

	public PictureBean(int fileType, String name, String path) {
		this.fileType = fileType;
		this.name = name;
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
