/*
 * A list adapter for the real-time state log. updateSateInfos and updateStateInfo append rows, and
 * each row is shown in one TextView whose color and fake-bold follow the row's codes. Caption text
 * is resolved through the string tables in ModelRegistry, and its line-break escapes become
 * newlines. Every data change, clear included, refreshes the list and asks the ListView to select
 * the position given by the row count.
 */
package com.yx.uilib.ureapump.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.ureapump.RealTimeStateInfo;

import java.util.ArrayList;
import java.util.List;

public class RealTimeStateCtrlAdapter extends BaseAdapter {

    public Context context;
    /**
     * Owned by the adapter. It starts empty, grows only through the update methods and is emptied
     * by clear.
     */
    private List<RealTimeStateInfo> datas;
    public ListView listview;


    public RealTimeStateCtrlAdapter(Context mContext, ListView listview) {
        this.context = mContext;
        this.listview = listview;
        this.datas = new ArrayList<>();
    }

    //处理字符串格式
    public static String handleTextFormat(String strSource) {
        // Null is returned as null. Only the first form found is replaced, so a string holding
        // both a real CR LF and the literal backslash escape has only its CR LF pairs turned into
        // newlines.
        if (strSource == null) {
            return null;
        } else if (strSource.contains("\r\n")) {
            return strSource.replace("\r\n", "\n");
        } else if (strSource.contains("\\r\\n")) {
            return strSource.replace("\\r\\n", "\n");
        } else if (strSource.contains("/r/n")) {
            return strSource.replace("/r/n", "\n");
        }
        return strSource;
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = AppContextHolder.inflate(R.layout.realtime_layout_item);

            //获取控件实例
            holder.tv = (TextView) convertView.findViewById(R.id.tv_real_time);
            //把holder保存到convertView中
            convertView.setTag(holder);
        } else {
            //复用已保存的holder
            holder = (ViewHolder) convertView.getTag();
        }

        final RealTimeStateInfo realTimeStateInfo = datas.get(position);
        // Color and bold are set on every bind, in every branch, because a recycled view keeps the
        // styling of the row it showed before.
        switch (realTimeStateInfo.getColor()) {

            //黑色
            case 0:
                holder.tv.setTextColor(Color.BLACK);
                break;

            //红色
            case 1:
                holder.tv.setTextColor(Color.RED);
                break;

            //绿色
            case 2:
                holder.tv.setTextColor(Color.GREEN);
                break;

            //如果不是以上三种，则统一默认白色
            default:
                holder.tv.setTextColor(Color.WHITE);
                break;
        }

        // setFakeBoldText on this paint changes how this TextView draws its text.
        TextPaint textPaint = holder.tv.getPaint();
        if (realTimeStateInfo.getBold() == 1) {
            textPaint.setFakeBoldText(true);
        } else {
            textPaint.setFakeBoldText(false);
        }

        // resolveStrings runs first, and handleTextFormat then gets whatever it returns, null
        // included.
        String strCaption = ParseUtils.resolveStrings(realTimeStateInfo.getStrCaption(),
                ModelRegistry.getStrTables());
        strCaption = handleTextFormat(strCaption);
        holder.tv.setText(strCaption);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Selecting the position equal to getCount runs after each refresh so the newest rows are
        // scrolled toward.
        listview.setSelection(this.getCount());
    }

    public void updateSateInfos(List<RealTimeStateInfo> realTimeStateInfos) {
        // Rows are added to the end and never replaced, so call clear first to show a fresh set.
        // Each call triggers one full refresh.
        datas.addAll(realTimeStateInfos);
        notifyDataSetChanged();
    }

    public void updateStateInfo(RealTimeStateInfo realTimeStateInfo) {
        datas.add(realTimeStateInfo);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView tv;
    }
}
