/*
 * Shows self-diagnosis items as numbered rows, each with a caption, a state icon and a state text
 * picked from the SelfDiaBean's integer state. getView inflates or recycles a row and caches its
 * views in a Holder, and then bindView styles the row. States 0 to 3 use black text, and state 1
 * shows a looping icon animation. States 4 and 5 use a gray color, and state 5 hides the icon and
 * shows dashes. Before styling, bindView makes the icon visible again and stops any animation it
 * still holds, undoing whatever a recycled row last showed.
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

import com.yx.corelib.model.SelfDiaBean;
import com.yx.uilib.R;

import java.util.List;

/**
 * 自诊断列表适配器
 */
public class SelfDiagnosisListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SelfDiaBean> lists;

    public SelfDiagnosisListAdapter(Context context, List<SelfDiaBean> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reads the bean through getItem and casts it, so every element of the list must be a
     * SelfDiaBean.
     */
    private void bindView(int position, Holder holder) {
        SelfDiaBean selfDiaBean = (SelfDiaBean) getItem(position);
        // The displayed number counts from one: position 0 shows "1" and position 9 shows "10".
        holder.index.setText("" + (position + 1));
        holder.caption.setText(selfDiaBean.getCaption());

        // A row that last showed state 5 had its icon set to GONE, so visibility is restored
        // before the switch decides again.
        holder.stateIcon.setVisibility(View.VISIBLE);
        // A recycled row may still be running the state-1 animation; stopping it keeps the
        // animation from running behind a different image.
        Drawable drawable = holder.stateIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // A state outside 0 to 5 reaches the empty default branch and changes no colors, icon or
        // text, so the row keeps what its recycled view last showed.
        switch (selfDiaBean.getState()) {
            case 0:
                holder.index.setTextColor(context.getResources().getColor(R.color.black));
                holder.caption.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateIcon.setImageResource(R.drawable.dia_no_diag);
                holder.stateText.setText(context.getResources().getString(R.string.not_detected));
                break;
            case 1:
                holder.index.setTextColor(context.getResources().getColor(R.color.black));
                holder.caption.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.black));
                // The animation is read back from the ImageView after setImageResource, because
                // that call creates the drawable that has to be started.
                holder.stateIcon.setImageResource(R.drawable.diagnose_anim);
                AnimationDrawable anim = (AnimationDrawable) holder.stateIcon.getDrawable();
                // Setting one-shot to false makes the animation loop until the next bind stops it.
                anim.setOneShot(false);
                anim.start();
                holder.stateText.setText(context.getResources().getString(R.string.diagnosisss));
                break;
            case 2:
                holder.index.setTextColor(context.getResources().getColor(R.color.black));
                holder.caption.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateIcon.setImageResource(R.drawable.dia_normal);
                holder.stateText.setText(context.getResources().getString(R.string.normal));
                break;
            case 3:
                holder.index.setTextColor(context.getResources().getColor(R.color.black));
                holder.caption.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.black));
                holder.stateIcon.setImageResource(R.drawable.dia_fault);
                // The text is the fault_code string with the DTC number appended, so a count of 3
                // shows the fault_code text followed by "3".
                holder.stateText.setText(context.getResources().getString(R.string.fault_code) + selfDiaBean.getDTCNumber());
                break;
            case 4:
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
                // GONE removes the icon from the layout, so the state text takes its place in the
                // row.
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
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        // On the first pass the row is inflated before the holder is made, and its four views are
        // looked up once and stored in the tag.
        Holder holder = null;
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.self_diagonsis_item, null, false);
            holder = new Holder();
            holder.index = (TextView) convertview.findViewById(R.id.self_diagonsis_index);
            holder.caption = (TextView) convertview.findViewById(R.id.self_diagonsis_caption);
            holder.stateIcon = (ImageView) convertview.findViewById(R.id.self_diagnosis_state_icon);
            holder.stateText = (TextView) convertview.findViewById(R.id.self_diagnosis_state_text);
            convertview.setTag(holder);
        } else {
            holder = (Holder) convertview.getTag();
        }
        bindView(position, holder);
        return convertview;
    }

    /**
     * Caches the four child views of one row for bindView.
     */
    class Holder {
        TextView index;
        TextView caption;
        ImageView stateIcon;
        TextView stateText;
    }
}
