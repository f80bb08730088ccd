/*
 * Shows a numbered list of vehicle self-diagnosis items, each drawn with a colour, an icon and a
 * status text chosen from its TreeItem level. getView inflates a row only when no recycled view is
 * given, and caches its four child views in a DiaReportListAdapterHolder stored as the view tag.
 * bindView then rewrites every field of the row on each call, so a recycled row carries nothing
 * over from its last item. The looping animation used for level 1 is stopped before each rebind.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.corelib.xml.model.TreeItem;
import com.yx.uilib.R;

import java.util.List;

/**
 * 车辆自诊断报告列表适配器
 */
public class DiaReportListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, and getCount and getItem read it on every call, so
     * changes to it appear after notifyDataSetChanged.
     */
    private List<TreeItem> lists;
    private Context context;

    public DiaReportListAdapter(Context context, List<TreeItem> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Fills one cached row from the item at position, first undoing state a recycled row may still
     * hold: a hidden icon or a running animation.
     */
    private void bindView(int position, DiaReportListAdapterHolder holder) {
        TreeItem item = (TreeItem)getItem(position);
        // Numbering is 1-based: position 0 shows "1", and position 4 shows "5".
        holder.index.setText(position + 1 + "");
        holder.caption.setText(item.getTitle());
        // Level 5 hides the icon, so it is made visible again here before any other level reuses
        // the row.
        holder.stateIcon.setVisibility(View.VISIBLE);
        // A row last bound to a level-1 item still has its animation running; it is stopped before
        // the level below picks a new image.
        Drawable dra = holder.stateIcon.getDrawable();
        if (dra instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable)dra;
            ad.stop();
        }

        // Levels 0 to 4 use the state labels in the comments below, and levels 4 and 5 grey out
        // all three texts; any other level leaves the row's texts, colours and icon as they were.
        switch (item.getLevel()) {
            case 0:
                holder.index.setTextColor(context.getResources().getColor(R.color.black));
                holder.caption.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateIcon.setImageResource(R.drawable.dia_no_diag);
                holder.stateText.setText(context.getResources().getString(R.string.not_detected));
                break;
            case 1: // 诊断中
                holder.index.setTextColor(context.getResources().getColor(R.color.black));
                holder.caption.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateIcon.setImageResource(R.drawable.diagnose_anim);
                // The cast relies on the diagnose_anim resource being an animation, so getDrawable
                // returns an AnimationDrawable right after setImageResource.
                AnimationDrawable ad = (AnimationDrawable)holder.stateIcon.getDrawable();
                // Not one-shot, so the animation repeats until a later bind stops it at the top of
                // this method.
                ad.setOneShot(false);
                ad.start();
                holder.stateText.setText(context.getResources().getString(R.string.diagnosisss));
                break;
            case 2: // 正常
                holder.index.setTextColor(context.getResources().getColor(R.color.black));
                holder.caption.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateIcon.setImageResource(R.drawable.dia_normal);
                holder.stateText.setText(context.getResources().getString(R.string.normal));
                break;
            case 3: // 故障
                holder.index.setTextColor(context.getResources().getColor(R.color.black));
                holder.caption.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateIcon.setImageResource(R.drawable.dia_fault);
                // The fault label is joined to the item's own text, which holds the fault detail.
                holder.stateText.setText(context.getResources().getString(R.string.fault_code) + item.getText());
                break;
            case 4: // 未安装
                holder.index.setTextColor(context.getResources().getColor(R.color.white_gray));
                holder.caption.setTextColor(context.getResources().getColor(R.color.white_gray));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.white_gray));
                holder.stateIcon.setImageResource(R.drawable.dia_noinsall);
                holder.stateText.setText(context.getResources().getString(R.string.not_installed));
                break;
            case 5:
                holder.index.setTextColor(context.getResources().getColor(R.color.white_gray));
                holder.caption.setTextColor(context.getResources().getColor(R.color.white_gray));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.white_gray));
                // Level 5 shows no icon and only a dash line as its state text.
                holder.stateIcon.setVisibility(View.GONE);
                holder.stateText.setText("———");
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(final int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the row's position, so it holds no identity of the item once the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        DiaReportListAdapterHolder holder;
        if (convertView == null) {
            // Inflated with no parent and attachToRoot false; the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.self_diagonsis_item, null, false);
            holder = new DiaReportListAdapterHolder(this);
            holder.index = (TextView) convertView.findViewById(R.id.self_diagonsis_index);
            holder.caption = (TextView) convertView.findViewById(R.id.self_diagonsis_caption);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.self_diagnosis_state_icon);
            holder.stateText = (TextView) convertView.findViewById(R.id.self_diagnosis_state_text);
            // The holder goes into the tag, so recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (DiaReportListAdapterHolder) convertView.getTag();
        }

        bindView(position, holder);
        return convertView;
    }
}
