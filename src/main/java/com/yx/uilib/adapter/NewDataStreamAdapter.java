/*
 * Binds DataStreamInfo items to rows that show a caption, a value, a unit, a check box, range or
 * condition text, an out-of-range icon and a collapsible wave chart. What a row shows depends on
 * the tag passed to the constructor and on flags that callers set: wave mode, data-stream-control
 * mode, filter mode and compare visibility. Each newly inflated row builds a DataStreamHolder,
 * which creates an AutoRegulateWave chart. bindView then runs on every getView call. Check and
 * wave state are kept in the DataStreamInfo objects, so they survive view recycling. Clicking a
 * row toggles the check flag, and the chart button toggles the wave panel.
 */
package com.yx.uilib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.customview.ToggleButton;
import com.yx.uilib.datastream.view.AutoRegulateWave;

import org.achartengine.GraphicalView;

import java.util.List;

@SuppressLint("NewApi")
public class NewDataStreamAdapter extends BaseAdapter {
    Context context;
    private List<DataStreamInfo> listItems;
    private LayoutInflater inflater;
    private ListView listView;
    private boolean selfLearningFlag = false;
    private boolean isWave = false;
    private boolean isDataStreamCtrl = false;   //是否为数据流控件进入
    private boolean mIsShowCompare = false;  //是否显示自主比较值
    /**
     * This is the same flag that setisDTCFilter writes. It affects the red value colour and the
     * compare text.
     */
    public boolean isdsFileter ;//是否是筛选的数据流
    /**
     * Compared with "DataStreamSelectDlg" and "ShowDSWithFilterDlg" to decide whether the chart
     * button, the wave panel and the filter texts appear.
     */
    private String tag;

    public NewDataStreamAdapter(Context context, List<DataStreamInfo> listItems,String tag) {
        this.context = context;
        this.listItems = listItems;
        this.tag = tag;
        inflater = LayoutInflater.from(context);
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
        // Every row reports id 0.
        return 0;
    }

    public List<DataStreamInfo> getListItems() {
        return listItems;
    }

    public ListView getListView() {
        return listView;
    }

    public boolean getSelfLearningFlag() {
        return selfLearningFlag;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        DataStreamHolder mHolder;
        // The item is fetched before the holder is built, because a new holder initialises its
        // chart with this item.
        final DataStreamInfo info = listItems.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_datastream, null);
            // The chart is created once per inflated view, using this first item. For a recycled
            // view, bindView supplies the current item's dataset whenever its wave is shown.
            mHolder = new DataStreamHolder(this,view, info);
            view.setTag(mHolder);
        } else {
            mHolder = (DataStreamHolder) view.getTag();
        }

        // When StoragePaths.searchPath equals one of these three fixed values, a 1-based order
        // number is shown, so position 0 displays "1".
        if ("D60-BAIC-Android".equals(StoragePaths.searchPath)
                || "D60-BAICEN-Android".equals(StoragePaths.searchPath)
                || "D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {
            TextView txtOrder = (TextView) view.findViewById(R.id.datastream_order);
            txtOrder.setVisibility(View.VISIBLE);
            txtOrder.setText(position+1+"");
        }

        if(mHolder != null){
            bindView(mHolder, info,position);//绑定数据
        }
        return view;
    }

    private void bindView(final DataStreamHolder holder, final DataStreamInfo info ,final int position) {

        final DataStreamInfo info_ = info;
        // The warning icon is hidden first so that a recycled row does not keep an earlier item's
        // icon. Only the range check below shows it again.
        holder.exceed_warn.setVisibility(View.GONE);
        // In wave mode, every item that gets bound is marked to show its wave, and that mark stays
        // in the item.
        if(isWave()){
            info_.setShowWave(true);
        }

        // The chart button shows only for numeric items under the "DataStreamSelectDlg" tag. Wave
        // mode then hides it in every case.
        if(info_ != null && info_.isBNumericTypes() && "DataStreamSelectDlg".equals(tag))  //如果是数字型就要显示曲线图
        	holder.btnChartWave.setVisibility(View.VISIBLE);
        else
        	holder.btnChartWave.setVisibility(View.INVISIBLE);
        
        if(isWave()) // 传来的点击波形列表
        	holder.btnChartWave.setVisibility(View.INVISIBLE);
       
        if ("ShowDSWithFilterDlg".equals(tag)) {  //如果是故障诊断下的数据流，不显示波形
            holder.layoutWave.setVisibility(View.GONE);
        } else {
            // Outside the filter dialog, the panel follows the item's own isShowWave flag.
            if (info_.isShowWave()) {
                holder.layoutWave.setVisibility(View.VISIBLE);
            } else {
                holder.layoutWave.setVisibility(View.GONE);
            }
        }

        // INVISIBLE keeps the check box's space in the layout. Its checked state is still bound
        // below.
        if(isDataStreamCtrl){
            holder.checkBox.setVisibility(View.INVISIBLE);
        }else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        holder.checkBox.setChecked(info_.getBCheck());
        holder.textCaption.setText(info_.getStrCaption());
        holder.textUnit.setText(info_.getShowUnit());
        holder.textValue.setText(info_.getStrValue());

        //判断是否为数字型并有最大最小值
        if(info_.isBNumericTypes() &&  !"".equals(info_.getStrValue()) && !"".equals(info_.getStrMaxValue()) && !"".equals(info_.getStrMinValue())){
        	  // The range check runs only for numeric items whose value, max and min are all
        	  // non-empty. Max and min are parsed outside the try. A value that fails to parse
        	  // stays NaN, so no warning icon is shown.
        	  double maxNum = Double.parseDouble((info_.getStrMaxValue()));
              double minNum = Double.parseDouble(info_.getStrMinValue());
              double value = Double.NaN;
              //对有小数点的数字处理
              try {
                  value = Double.parseDouble(info_.getStrValue());
              } catch (Exception e) {
                  e.printStackTrace();
              }
              // For example, with min "0" and max "100", a value of "120" shows the max icon, "-5"
              // shows the min icon, and "50" hides the icon.
              if (value > maxNum) {
                  holder.exceed_warn.setVisibility(View.VISIBLE);
                  holder.exceed_warn.setImageResource(R.drawable.max_num_warn);

              } else if (value < minNum) {
                  holder.exceed_warn.setVisibility(View.VISIBLE);
                  holder.exceed_warn.setImageResource(R.drawable.min_num_warn);
              } else {
                  holder.exceed_warn.setVisibility(View.GONE);
              }
        }else{	
    		// Items without a full range get the default colour here. The block below then sets
    		// the colour for every item.
    		holder.textValue.setTextColor(context.getResources().getColor(R.color.content_color));
        }
     
        // The value turns red only when the item is flagged red and filter mode is on. Otherwise
        // it uses the default colour.
        if(info_.isShowRedState){   //异常数字
        	if(isdsFileter){  //故障诊断
        		if(info_.isShowRedState){
        			holder.textValue.setTextColor(Color.RED); 		
        			//显示最大最小的过滤值
    				if(info_.getStrikeValue() != null) holder.textCompareValue.setText(info_.getStrikeValue());
        			
        		}else{
        			holder.textValue.setTextColor(context.getResources().getColor(R.color.content_color)); 	
        		}
        	}else{
        		holder.textValue.setTextColor(context.getResources().getColor(R.color.content_color)); 	
        	}
        }else{
        	holder.textValue.setTextColor(context.getResources().getColor(R.color.content_color)); 		
        }
       
        // In the filter dialog with filter mode on, a red item shows its strike value, any other
        // item shows its condition text, and an item with no condition shows an empty string.
        // Every other case shows "min - max", such as "0 - 100".
        if ("ShowDSWithFilterDlg".equals(tag)) {  //故障诊断下的数据流

            if (isdsFileter) { //数据流过滤下的数据，不显示普通的范围值，直接显示过滤的条件值

                if (info_.getDsConditition() != null) {
                	
                	 if(info_.isShowRedState){ //异常
                		 if(info_.getStrikeValue() != null) holder.textCompareValue.setText(info_.getStrikeValue());
                	 }else{
                		 //如果按住显示的过滤条件不为空,则显示自主比较值的过滤条件的阈值
                		 holder.textCompareValue.setText(info_.getDsConditition().strConditition);
                	 }
                    
                } else {    //不显示按住显示栏
                    holder.textCompareValue.setText("");
                }
            } else {
                holder.textCompareValue.setText(info_.getStrMinValue() + " - " + info_.getStrMaxValue());
            }
        } else {
            holder.textCompareValue.setText(info_.getStrMinValue() + " - " + info_.getStrMaxValue());
        }

        // 显示自主最值
        if (mIsShowCompare) {
            holder.textCompareValue.setVisibility(View.VISIBLE);
        } else {
            holder.textCompareValue.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind so that it captures this row's item and position.
        // A click flips the model flag and the box together.
        holder.linearLayout.setClickable(true);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info_.getBCheck()){
                    holder.checkBox.setChecked(false);
                    info_.setBCheck(false);
                }else{
                    holder.checkBox.setChecked(true);
                    info_.setBCheck(true);
                }
                // In remote-control mode, message 54 carries the row position as a string.
                if(RemoteMessage.isControl()){
                    RemoteMessage remoteMessage = new RemoteMessage(54);
                    remoteMessage.setArg4(String.valueOf(position));
                    remoteMessage.sendMsg();
                }
            }
        });

        // The wave toggles on ACTION_DOWN instead of on click. Returning false leaves the rest of
        // the touch to the button's normal handling, and the other actions only log.
        holder.btnChartWave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Logger.debug("btnChartWave", "ACTION_DOWN");
                        if (info_.isShowWave()) {
                            info_.setShowWave(false);
                            holder.layoutWave.setVisibility(View.GONE);
                        } else {
                            // Before the panel is shown, the chart is wired to the item's
                            // listener, auto state, dataset and renderer, and then redrawn.
                            info_.setShowWave(true);
                            holder.togglebutton.setOnSwitchStateUpdateListener(info_.listener);
                            holder.togglebutton.setSwitchState(info_.isAUTO);
                            holder.chartView.setAutoState(info_.isAUTO);
                            holder.chartView.setDatasetRenderer(info_.getmDataset(), info_.getmRenderer());
                            holder.chartView.invalidate();
                            holder.layoutWave.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        Logger.debug("btnChartWave", "ACTION_UP");
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        Logger.debug("btnChartWave", "ACTION_MOVE");
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        Logger.debug("btnChartWave", "ACTION_CANCEL");
                        break;
                    }
                }
                return false;
            }
        });
        holder.btnBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.btnSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The same wiring runs on every bind while the wave is shown, so a recycled row's chart
        // and switch display this item's data.
        if (info_.isShowWave()) {
        	 holder.togglebutton.setOnSwitchStateUpdateListener(info_.listener);
     	 	holder.togglebutton.setSwitchState(info_.isAUTO);
     	 	holder.chartView.setAutoState(info_.isAUTO);
     	 	holder.chartView.setDatasetRenderer(info_.getmDataset(), info_.getmRenderer());
     	 	holder.chartView.invalidate();
        }
    }

    public boolean isWave() {
        return isWave;
    }

    public void setDataStreamCtrl(boolean dsCtrl) {
        this.isDataStreamCtrl = dsCtrl;
    }

    public void setListItems(List<DataStreamInfo> listItems) {
        this.listItems = listItems;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setSelfLearningFlag(boolean flag) {
        this.selfLearningFlag = flag;
    }

    /**
     * Like the other setters here, this does not refresh the list. Visible rows change only after
     * notifyDataSetChanged.
     */
    public void setWave(boolean wave) {
        isWave = wave;
    }

    public void setisDTCFilter(boolean ds) {
        this.isdsFileter = ds;
    }

    public void updateIshowCompare(boolean isShow) {
        this.mIsShowCompare = isShow;
    }

    /**
     * 数据流Item的ViewHolder
     *
     */
    static class DataStreamHolder {
        private LinearLayout layout;
        LinearLayout layoutWave;
        LinearLayout linearLayout;
        CheckBox checkBox;
        Button btnChartWave;
        TextView textCaption,textUnit,textValue;
        TextView textCompareValue;
        Button btnBig,btnSmall,btnAll;
        private TextView txtName;
        ImageView exceed_warn;

        private View view;
        ToggleButton togglebutton;
        GraphicalView chartView;

        private AutoRegulateWave autoRegulateWave;
        /**
         * Held so the constructor can pass the adapter's context to the chart.
         */
        final NewDataStreamAdapter adapter;

        /**
         * Looks up the row's views, then builds an AutoRegulateWave for the given item and adds
         * its root view to fill layout_wave_show.
         */
        public DataStreamHolder(final NewDataStreamAdapter adapter, View view,DataStreamInfo info) {

            this.adapter = adapter;
            linearLayout = (LinearLayout)view.findViewById(R.id.stream_layout);
            layoutWave = (LinearLayout)view.findViewById(R.id.layout_wave);
            checkBox = (CheckBox) view.findViewById(R.id.childCheckBox);
            btnChartWave = (Button) view.findViewById(R.id.chart);
            textCaption = (TextView) view.findViewById(R.id.datastream_caption);
            textUnit = (TextView) view.findViewById(R.id.datastream_unit);
            textValue = (TextView) view.findViewById(R.id.datastream_value);

            textCompareValue= (TextView) view.findViewById(R.id.datastream_compare_value);

            btnBig = (Button)view.findViewById(R.id.btn_big);
            btnSmall = (Button)view.findViewById(R.id.btn_small);
            btnAll = (Button)view.findViewById(R.id.btn_all);
            exceed_warn = (ImageView)view.findViewById(R.id.exceed_warn);

            layout = (LinearLayout) view.findViewById(R.id.layout_wave_show);
            autoRegulateWave = new AutoRegulateWave();
            autoRegulateWave.init(adapter.context, info);
            this.view = autoRegulateWave.getRootView();
            chartView = autoRegulateWave.getChatView();
            togglebutton = autoRegulateWave.getToggleButtonView();
            // The chart view is added once, when the holder is built. Later binds only change its
            // data.
            layout.addView(this.view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
        }
    }
}
