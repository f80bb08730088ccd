/*
 * Lists repair-guide items as rows, each showing a caption with a checkbox that mirrors the item's
 * check flag. getView inflates or recycles a row and hands it to bindView, which sets the text and
 * the check state, picks a red or gray text color, and attaches a click listener to the whole row.
 * A click does one of two things. In remote-control mode it opens a waiting dialog and sends a
 * RemoteMessage carrying the row index, and leaves the check state alone. Otherwise it flips the
 * checkbox and the bean's flag together.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;
import com.yx.uilib.repairguide.RepairGuideBean;
import com.yx.uilib.repairguide.RepairGuideStreamActivity;
import com.yx.uilib.utils.DlgUtils;

import java.util.List;

public class RepairGuideStreamAdapter extends BaseAdapter {
    private List<RepairGuideBean> lists;
    private LayoutInflater inflater;
    /**
     * Needed for resources and for the dialog the click listener shows; the constructor only
     * accepts a RepairGuideStreamActivity.
     */
    Context context;

    public RepairGuideStreamAdapter(RepairGuideStreamActivity context,
                                    List<RepairGuideBean> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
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

    /**
     * The parameters are final because the anonymous click listener captures them.
     */
    private void bindView(final int i, final ViewHolder holder) {
        final RepairGuideBean bean = lists.get(i);
        holder.text.setText(bean.getCaption());
        holder.checkbox.setChecked(bean.isIscheck());
        // The listener is set again on every bind so that a recycled row acts on the current
        // position and bean, not on the ones it was first built for.
        holder.stream_list_id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // While under remote control the local check state is not changed; the message
			    // sends only the row index as arg0, for example 2 for the third row.
			    if (RemoteMessage.isControl()) {
                    DlgUtils.showWritDlg(context);
                    RemoteMessage msg = new RemoteMessage(75);
                    msg.setArg0(i);
                    msg.sendMsg();
                }else{
                    // The view and the bean are updated together, so the bean stays the source of
                    // truth when the row is rebound later.
                    if (bean.isIscheck()) {
                        holder.checkbox.setChecked(false);
                        bean.setIscheck(false);
                    } else {
                        holder.checkbox.setChecked(true);
                        bean.setIscheck(true);
                    }
                }
			}
		});

        // Both branches set a color so a recycled row never keeps red text from an earlier bean.
        if (bean.isTextColorChange()) {
            holder.text.setTextColor(context.getResources().getColor(
                    R.color.red_color));
        } else {
            holder.text.setTextColor(context.getResources().getColor(
                    R.color.gray_normal));
        }
    }

    @Override
    public View getView(final int i, View convertview, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = inflater.inflate(R.layout.list_item_stream, null,
                    false);
            holder.text = (TextView) convertview
                    .findViewById(R.id.text_stream);
            holder.checkbox = (CheckBox) convertview
                    .findViewById(R.id.stream_checkbox);
            holder.stream_list_id = (RelativeLayout) convertview
                    .findViewById(R.id.stream_list_id);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        bindView(i, holder);
        return convertview;
    }

    static class ViewHolder {
        TextView text;
        CheckBox checkbox;
        RelativeLayout stream_list_id;
    }
}
