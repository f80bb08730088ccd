/*
 * Caches the child views of one upgrade row so that getView finds them once, at inflation, and a
 * recycled row binds through this holder taken from the view tag instead of searching the view
 * tree.
 */
package com.yx.uilib.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DiagUpgradeAdapterHolder {

    ImageView arrow;
    LinearLayout upgradeItem;
    LinearLayout folderArea;
    TextView      description,downloadSize;
    ImageView tip;
    TextView caption;
    ImageView icon;
    TextView currentVerion;
    TextView size;
    LinearLayout updateArea;
    ImageView updateAreaIcon;
    TextView updateAreaText;
    LinearLayout versionSizeArea;
    RelativeLayout progressArea;
    ProgressBar progressBar;
    TextView downloadState;
    Button historyVersion;

}
