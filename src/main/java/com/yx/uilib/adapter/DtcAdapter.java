/*
 * Builds list rows for diagnostic trouble codes, each showing its order number, fault code,
 * description and status. The `clazz` passed in (the hosting screen class) decides the row's
 * behaviour. For `DTCDlg` and `FreezeFrameDTCDlg`, an empty description becomes a tappable search
 * link when the system resource root exists. For `DataManagerDTCItem`, it shows plain text. Icon
 * taps send `Message`s to the optional `handler`: what 1 (guide info) and what 2 (arrow) carry the
 * row position in arg1, and what 3 carries the fault code in obj. The search icon instead starts a
 * freeze-frame search through the application instance.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.diagnosis.activity.DTCDlg;
import com.yx.uilib.diagnosis.activity.FreezeFrameDTCDlg;
import com.yx.uilib.history.DataManagerDTCItem;

import java.io.File;
import java.util.List;

/**
 * Needed because `clazz` is a raw `Class`.
 */
@SuppressWarnings("rawtypes")
public class DtcAdapter extends BaseAdapter {
    Context context;
    /**
     * Typed as Object, but `getView` casts every element to `Dtc`, so any other element type
     * throws `ClassCastException` when its row is drawn.
     */
    private List<Object> listItems;
    private LayoutInflater inflater;
    /**
     * Starts at -1 for "no row checked"; here it is only stored and returned through the two
     * accessors.
     */
    private int CheckedItem = -1;
    /**
     * May be null, in which case the guide, arrow and search-link taps do nothing.
     */
    Handler handler;
    /**
     * Compared only by equality against `DTCDlg`, `FreezeFrameDTCDlg` and `DataManagerDTCItem`.
     */
    private Class clazz;

    public DtcAdapter(Context context, List<Object> listItems, Handler handler,
                      Class clazz) {
        this.context = context;
        this.listItems = listItems;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.clazz = clazz;
    }

    public int getCheckedItem() {
        return CheckedItem;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so every listener and visibility set below overwrites state left
            // by an earlier position.
            convertView = inflater.inflate(R.layout.list_item_dtc, null);
        }
        final Dtc dtc = (Dtc) listItems.get(position);

        TextView tv_dtcCode = (TextView) convertView.findViewById(R.id.text2);
        TextView tv_dtcDescription = (TextView) convertView
                .findViewById(R.id.text3);
        TextView tv_dtcStatus = (TextView) convertView.findViewById(R.id.text4);
        LinearLayout ll_text3 = (LinearLayout) convertView
                .findViewById(R.id.ll_text3);
        ImageView guide_info = (ImageView) convertView.findViewById(R.id.guide_info);
        TextView tv_number = (TextView) convertView.findViewById(R.id.text_order);
        // The order number is one-based: position 0 shows "1".
        tv_number.setText(position + 1 + "");
        ImageView iv_guide_search = (ImageView) convertView.findViewById(R.id.guide_search);
        iv_guide_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time and may be null, in which case the "NAME" extra
                // is null.
                String name = dtc.getFaultCode();
                Intent intent = new Intent();
                intent.putExtra("NAME", name);
                YxApplication.getACInstance().startSearchFreezeFrameDTC(context, intent);
            }
        });
        ImageView img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
        img_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (handler != null) {
                    Message msg = Message.obtain();
                    // what 2 with arg1 = position tells the handler which row's arrow was tapped.
                    msg.what = 2;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
            }
        });

        guide_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (handler != null) {
                    Message msg = Message.obtain();
                    // what 1 with arg1 = position asks the handler to show the repair guide for
                    // that row.
                    msg.what = 1;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
            }
        });
        ImageView img_arrowright = (ImageView) convertView.findViewById(R.id.img_arrow);
        // A null fault code shows as empty text rather than "null".
        tv_dtcCode.setText((dtc.getFaultCode() == null ? ""
                : dtc.getFaultCode().trim()));
        if (DTCDlg.class.equals(clazz)
                || FreezeFrameDTCDlg.class.equals(clazz)) {
            // Link-styled text with an empty href, used only for its look; the tap itself is
            // handled by the `ll_text3` listener below.
            Spanned sp = Html.fromHtml("<a href=''>"
                    + AppContextHolder.getContext().getString(R.string.ecu_Dtc_srearch) + "</a>");
            if (TextUtils.isEmpty(dtc.getDescription())) {
                File file = new File(StoragePaths.getSystemResourceRootPath());
                if (file.exists()) {
                    tv_dtcDescription.setText(sp);
                } else {
                    tv_dtcDescription.setText(AppContextHolder.getString(R.string.no_dingyi_dtc));
                }
            } else {
                tv_dtcDescription.setText(dtc.getDescription().trim());
            }
            // Clearing first matters because a recycled view may still hold the search listener
            // from a row whose description was empty.
            ll_text3.setOnClickListener(null);
            ll_text3.setClickable(false);
            if (TextUtils.isEmpty(dtc.getDescription())) {
                File file = new File(StoragePaths.getSystemResourceRootPath());
                if (file.exists()) {
                    // Tapping an undefined description asks the handler to search for the code
                    ll_text3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (handler != null && dtc.getFaultCode() != null) {
                                Message msg = Message.obtain();
                                msg.what = 3;
                                msg.obj = dtc.getFaultCode();
                                handler.sendMessage(msg);
                            }

                        }
                    });
                }

            }
        }
        // History rows never offer the search link; an empty description shows the "no definition"
        // text.
        if (DataManagerDTCItem.class.equals(clazz)) {
            tv_dtcDescription
                    .setText(TextUtils
                            .isEmpty(dtc.getDescription()) ? AppContextHolder.getString(R.string.no_dingyi_dtc)
                            : (dtc.getDescription().trim()));
        }
        tv_dtcStatus.setText(dtc.getStatus() == null ? "" : dtc.getStatus()
                .trim());
        img_arrowright.setVisibility(View.VISIBLE);
        // The arrow is hidden for `DTCDlg` and history rows, and shown for every other `clazz`,
        // including `FreezeFrameDTCDlg`.
        if (DTCDlg.class.equals(clazz)
                || DataManagerDTCItem.class.equals(clazz)) {
            img_arrow.setVisibility(View.INVISIBLE);
        } else {
            img_arrow.setVisibility(View.VISIBLE);
        }
        String tag;
        // The Chinese label is the default, and only an "en" locale language switches to the
        // English label.
        tag = StoragePaths.chineseLabel;

        if ((context.getResources().getConfiguration()).locale.getLanguage().equals("en")) {
            tag = StoragePaths.englishLabel;
        }
        // Guide info shows only when the guide file exists. History rows (opened with no system's
        // DTC library loaded) never set it and keep whatever the inflated or recycled view had.
        if (!DataManagerDTCItem.class.equals(clazz)) {
            // Primary guide location, e.g. `diagnosticsRoot` + "/" + `dtcRepairGuideDir` + label +
            // "/" + repair guide path + "/" + code + ".html".
            String guideDir = StoragePaths.diagnosticsRoot + "/" + StoragePaths.dtcRepairGuideDir + tag + "/" + ModelRegistry.getDtcLib().getRepairguidepath() + "/";
            String file_path = guideDir + dtc.getFaultCode() + ".html";

            // Used only when the loaded DTC library has no repair guide path: the same label
            // folder under the active CAN type path.
            String fallbackGuideDir = BaseApplication.getCANActiveType_path() + "/" + StoragePaths.dtcRepairGuideDir + tag + "/";
            String file_path1 = fallbackGuideDir + dtc.getFaultCode() + ".html";
            if (ModelRegistry.getDtcLib().getRepairguidepath() != null) {
                File file = new File(file_path);
                if (file.exists()) {
                    guide_info.setVisibility(View.VISIBLE);
                } else {
                    guide_info.setVisibility(View.INVISIBLE);
                }
            } else {
                File file = new File(file_path1);
                if (file.exists()) {
                    guide_info.setVisibility(View.VISIBLE);
                } else {
                    guide_info.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    public void setCheckedItem(int checkedItem) {
        this.CheckedItem = checkedItem;
    }

}
