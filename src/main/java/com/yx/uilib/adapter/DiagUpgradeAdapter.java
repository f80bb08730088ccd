/*
 * Lists diagnosis packages that can be upgraded, showing name, version, size and a download,
 * install or fail state for each DiagnosisBean. getView binds a row from its bean, reusing views
 * cached in a DiagUpgradeAdapterHolder, and picks the English or the local caption from the
 * "language" preference. Rows fold and unfold like an accordion: a click on a folded row folds
 * every bean in mList, unfolds that one, and calls notifyDataSetChanged so every visible row
 * redraws. Download progress is read from the bean's size and downloaded-count strings on each
 * bind, so callers refresh it by updating beans and notifying.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FormatUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.PrefsStore;
import com.yx.uilib.R;

import java.util.List;

public class DiagUpgradeAdapter extends BaseAdapter {
    private static final String TAG = "DiagUpgradeAdapter";
    private Context mContext;
    private List<DiagnosisBean> mList;
    private Handler activityHandler;

    public DiagUpgradeAdapter(Context context, List<DiagnosisBean> list, Handler handler) {
        this.mContext = context;
        Logger.debug("devlog", "constructor setmList");
        this.mList = list;
        this.activityHandler = handler;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        Logger.debug("devlog", "getCount:" + mList.size());
        return mList.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiagUpgradeAdapterHolder holder;
        // First use of a row view: inflate the layout and cache all child views in a holder tag
        // for later reuse.
        if (convertView == null) {
            holder = new DiagUpgradeAdapterHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.diagnosis_upgrade_item, null);
            holder.upgradeItem = (LinearLayout) convertView.findViewById(R.id.upgrade_item);
            holder.folderArea = (LinearLayout) convertView.findViewById(R.id.folder_area);
            holder.caption = (TextView) convertView.findViewById(R.id.caption);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.currentVerion = (TextView) convertView.findViewById(R.id.version);
            holder.size = (TextView) convertView.findViewById(R.id.size);
            holder.updateArea = (LinearLayout) convertView.findViewById(R.id.update_area);
            holder.updateAreaIcon = (ImageView) convertView.findViewById(R.id.update_area_icon);
            holder.updateAreaText = (TextView) convertView.findViewById(R.id.update_area_text);
            holder.arrow = (ImageView) convertView.findViewById(R.id.update_arrow);
            holder.versionSizeArea = (LinearLayout) convertView.findViewById(R.id.frame_version);
            holder.progressArea = (RelativeLayout) convertView.findViewById(R.id.frame_progress);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            holder.downloadState = (TextView) convertView.findViewById(R.id.download_state);
            holder.tip = (ImageView) convertView.findViewById(R.id.update_tip);
            holder.description = (TextView) convertView.findViewById(R.id.folder_description);
            holder.downloadSize = (TextView) convertView.findViewById(R.id.download_size);
            holder.historyVersion = (Button) convertView.findViewById(R.id.folder_history);
            convertView.setTag(holder);
        } else {
            holder = (DiagUpgradeAdapterHolder) convertView.getTag();
        }

        // All state comes from the bean, so a redraw after notifyDataSetChanged shows its latest
        // fold, status and byte counts.
        DiagnosisBean bean = mList.get(position);
        String caption = bean.getCaption();
        String enCaption = bean.getEnCaption();
        int icon = bean.getIcon();
        String currentVerion = bean.getCurrentVerion();
        String newVerion = bean.getNewVerion();
        String size = bean.getSize();
        String count = bean.getDownLoadSize();
        String des = bean.getDescription();
        String enDes = bean.getEnDescription();
        int status = bean.getState();
        boolean isFold = bean.isFold();


        // Only the stored value "en" picks the English caption and description; any other value,
        // or none, uses the local ones.
        if ("en".equals(PrefsStore.getString("language", ""))) {
            holder.caption.setText(enCaption);
            // A null description clears the text, so a recycled row does not keep the previous
            // bean's description.
            if (enDes != null) {
                holder.description.setText(FormatUtils.format(enDes));
            } else {
                holder.description.setText("");
            }

        } else {
            holder.caption.setText(caption);
            if (des != null) {
                holder.description.setText(FormatUtils.format(des));
            } else {
                holder.description.setText("");
            }

        }
        // A folded bean shows arrow_up and hides its description area; an unfolded one shows
        // arrow_down and the area.
        if (isFold) {
            holder.arrow.setBackgroundResource(R.drawable.arrow_up);
            holder.folderArea.setVisibility(View.GONE);
        } else {
            holder.arrow.setBackgroundResource(R.drawable.arrow_down);
            holder.folderArea.setVisibility(View.VISIBLE);
        }


        // An icon value of -1 means no icon and hides the view; otherwise it is used as a drawable
        // resource id.
        if (icon != -1) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // The versions are compared as strings, ignoring case: with current "V1.1" and new "V1.2",
        // the row shows "V1.1 -> V1.2" after formatting, and otherwise only the current version;
        // if either is null the text is left unchanged.
        if (currentVerion != null && newVerion != null) {
            if (newVerion.compareToIgnoreCase(currentVerion) > 0) {
                currentVerion = AppContextHolder.formatVersion(currentVerion);
                newVerion = AppContextHolder.formatVersion(newVerion);
                holder.currentVerion.setText(currentVerion + " -> " + newVerion);
            } else {
                currentVerion = AppContextHolder.formatVersion(currentVerion);
                holder.currentVerion.setText(currentVerion);
            }
        }

        // Size is a decimal byte count in a string: 500 shows "500B", and 2048 shows "2KB";
        // integer division truncates, so 1500 shows "1KB".
        if (size != null) {
            int sizeInt = Integer.parseInt(size);
            if (sizeInt < 1024) {
                holder.size.setText(sizeInt + "B");
            } else {
                holder.size.setText(sizeInt / 1024 + "KB");
            }
        }

        // With a maximum of 1000, progress is kept in tenths of a percent.
        holder.progressBar.setMax(1000);

        // A final copy lets the click listener reach the bean this row was bound to.
        final DiagnosisBean clickBean = bean;

        // The listener is set again on every bind, so a recycled row always toggles the bean it
        // currently shows.
        holder.upgradeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isFold = clickBean.isFold();
                // Opening a folded row first folds every bean, so at most one row stays unfolded;
                // a click on an open row just folds it.
                if (isFold) { // fold ->unfold , need fold all item
                    updateAllFolderArea();
                }
                clickBean.setFold(!isFold);
                // Folding changes several beans, so the whole list is redrawn instead of only this
                // row.
                notifyDataSetChanged();
            }
        });


        // Status values follow the case comments: 0 not updated, 1 downloading, 2 unzipping and
        // installing, 3 installed, 4 updating, 5 download failed; states 1, 2 and 4 swap the
        // version area for the progress area and turn the button into cancel.
        switch (status) {
            case 0:// not update
                holder.versionSizeArea.setVisibility(View.VISIBLE);
                holder.progressArea.setVisibility(View.GONE);
                holder.updateAreaIcon.setBackgroundResource(R.drawable.ic_update_normal);
                holder.updateAreaText.setText(mContext.getResources().getString(R.string.update_apps));
                break;
            case 3: // installed
                holder.versionSizeArea.setVisibility(View.VISIBLE);
                holder.progressArea.setVisibility(View.GONE);
                holder.updateAreaIcon.setBackgroundResource(R.drawable.ic_update_disable);
                holder.updateAreaText.setText(mContext.getResources().getString(R.string.new_version_now));
                break;
            case 1:// download ing
            case 4:// update ing
                holder.versionSizeArea.setVisibility(View.GONE);
                holder.progressArea.setVisibility(View.VISIBLE);
                // Example: 256 bytes downloaded of 1024 gives 0.25 × 1000 = 250 on the bar, and
                // the text reads "0KB/1KB" because both counts are divided by 1024 and truncated.
                if (size != null && count != null) {
                    int downloadCount = Integer.parseInt(count);
                    int sizeInte = Integer.parseInt(size);
                    int progressCount = (int) (((float) downloadCount / sizeInte) * 1000);
                    Logger.debug(TAG, "count:" + downloadCount + " total:" + sizeInte + " rate:" + progressCount);
                    holder.progressBar.setProgress(progressCount);
                    String downSize = null;
                    if (sizeInte < 1024) {
                        downSize = downloadCount + "B/" + sizeInte + "B";
                    } else {
                        // From 1024 bytes of total size up, both numbers are shown in whole
                        // kilobytes; below that, both are shown in bytes.
                        downSize = (downloadCount / 1024) + "KB/" + (sizeInte / 1024) + "KB";
                    }
                    holder.downloadSize.setText(downSize);
                }
                holder.downloadState.setText(mContext.getResources().getString(R.string.download_ing));
                holder.updateAreaIcon.setBackgroundResource(R.drawable.ic_cancel_normal);
                holder.updateAreaText.setText(mContext.getResources().getString(R.string.cancel));
                break;
            // While unzipping and installing, the download is complete, so the size divided by
            // itself fills the bar to 1000 and both numbers show the full size, e.g. 4096 gives
            // "4KB/4KB".
            case 2: // unzip and install ing

                holder.versionSizeArea.setVisibility(View.GONE);
                holder.progressArea.setVisibility(View.VISIBLE);
                if (size != null) {
                    int sizeInte = Integer.parseInt(size);
                    int progressCount = (int) (((float) sizeInte / sizeInte) * 1000);
                    holder.progressBar.setProgress(progressCount);
                    String downSize = null;
                    if (sizeInte < 1024) {
                        downSize = sizeInte + "B/" + sizeInte + "B";
                    } else {
                        downSize = (sizeInte / 1024) + "KB/" + (sizeInte / 1024) + "KB";
                    }
                    holder.downloadSize.setText(downSize);
                }
                holder.downloadState.setText(mContext.getResources().getString(R.string.unzip_install));
                holder.updateAreaIcon.setBackgroundResource(R.drawable.ic_cancel_normal);
                holder.updateAreaText.setText(mContext.getResources().getString(R.string.cancel));
                break;

            // A failed download only changes the state text; visibility and progress keep the
            // values from this view's last bind.
            case 5: // download fail
                Logger.debug("devlog_upgrade", "set down load fail text");
                holder.downloadState.setText(R.string.down_load_fail);
                break;
            default:
                break;
        }

        return convertView;
    }

    public List<DiagnosisBean> getmList() {
        return mList;
    }

    /**
     * The new list replaces mList without a redraw; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setmList(List<DiagnosisBean> mList) {
        Logger.debug("devlog", "setmList");
        this.mList = mList;
    }

    /**
     * Sets every bean to folded; the click handler then unfolds the clicked one, which gives the
     * accordion behaviour.
     */
    protected void updateAllFolderArea() {
        for (int i = 0; i < mList.size(); i++) {
            DiagnosisBean bean = mList.get(i);
            if (!bean.isFold()) {
                bean.setFold(true);
            }
        }
    }
}
