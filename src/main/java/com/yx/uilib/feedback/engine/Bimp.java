package com.yx.uilib.feedback.engine;

import com.yx.corelib.model.FileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures chosen for the feedback being written, shared by the feedback, picture-grid and photo
 * screens. mMax counts the pictures added.
 */
public class Bimp {

    public static int mMax = 0;

    public static List<FileBean> mDrrs = new ArrayList<FileBean>();
}
