/*
 * Builds a vertical panel with a row holding a label and a ToggleButton, above a line chart drawn
 * from the dataset and renderer of a DataStreamInfo. The toggle reports its switch changes to the
 * listener carried by that same DataStreamInfo. init must run before the getters, which return
 * null until then.
 */
package com.yx.uilib.datastream.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.uilib.R;
import com.yx.uilib.customview.ToggleButton;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

/***
 * 自动调谐界面
 */
public class AutoRegulateWave {
	public LinearLayout rootView;
	public Context context;
	public GraphicalView chartView;
	public ToggleButton toggleButton;
	public boolean autoRegulate = false;
	/**
	 * Returns null until init has run.
	 */
	public GraphicalView getChatView() {
		return chartView;
	}

	public View getRootView() {
		return rootView;
	}
	
	public ToggleButton getToggleButtonView() {
		return toggleButton;
	}
	/**
	 * Each call creates new rootView, toggleButton and chartView instances, so views fetched from
	 * the getters before a later call stay attached to the old tree.
	 */
	public void init(Context context, DataStreamInfo dataStreamInfo) {
		rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout bt = new LinearLayout(context);
		bt.setGravity(Gravity.CENTER_VERTICAL);
		bt.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView tv = new TextView(context);
		tv.setText(context.getResources().getString(R.string.auto_auto));
		bt.addView(tv);
		
		toggleButton = new ToggleButton(context);
		// Switch changes go to the listener stored on dataStreamInfo, so whoever built that info
		// decides what the toggle does.
		toggleButton.setOnSwitchStateUpdateListener(dataStreamInfo.listener);
		bt.addView(toggleButton);
		rootView.addView(bt, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		/** 构造图形对象 **/
		chartView = ChartFactory.getLineChartView(context, dataStreamInfo.getmDataset(),
				dataStreamInfo.getmRenderer());
		
		// MATCH_PARENT height lets the chart take the space left in the vertical layout below the
		// toggle row.
		rootView.addView(chartView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}


}
