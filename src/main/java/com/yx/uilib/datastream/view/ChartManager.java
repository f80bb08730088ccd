package com.yx.uilib.datastream.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;

/**
 * Live line chart with one series per title. Each updateChart adds one point to every series;
 * the X axis shows the last maxXX units and the Y axis grows to hold every value.
 */
public class ChartManager {
	private static final int[] COLORS = { Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA,
			Color.CYAN, Color.DKGRAY };

	private Context context;
	private List<String> titles;
	private int maxXX = 60;
	private boolean mIsShowLegand;
	private XYMultipleSeriesDataset mDataset;
	private XYMultipleSeriesRenderer mRenderer;
	private GraphicalView chart;

	public ChartManager(Context context, List<String> titles) {
		this.context = context;
		this.titles = titles;
	}

	/**
	 * Width of the visible X window. Must be set before init.
	 */
	public void setMaxXX(int maxXX) {
		this.maxXX = maxXX;
	}

	public void setmIsShowLegand(boolean mIsShowLegand) {
		this.mIsShowLegand = mIsShowLegand;
	}

	/**
	 * Builds the series and the chart view; getChart returns null until this has run.
	 */
	public void init() {
		mDataset = new XYMultipleSeriesDataset();
		mRenderer = new XYMultipleSeriesRenderer();
		for (int i = 0; i < titles.size(); i++) {
			mDataset.addSeries(new XYSeries(titles.get(i)));
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(COLORS[i % COLORS.length]);
			r.setLineWidth(3f);
			mRenderer.addSeriesRenderer(r);
		}
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.WHITE);
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setAxesColor(Color.BLACK);
		mRenderer.setLabelsColor(Color.BLACK);
		mRenderer.setLabelsTextSize(20);
		mRenderer.setMargins(new int[] { 30, 60, 30, 30 });
		mRenderer.setShowLegend(mIsShowLegand);
		mRenderer.setXAxisMin(0);
		mRenderer.setXAxisMax(maxXX);
		chart = ChartFactory.getLineChartView(context, mDataset, mRenderer);
	}

	public View getChart() {
		return chart;
	}

	/**
	 * Adds values.get(i) to series i at x. Values past the last series are ignored. May be called
	 * off the UI thread.
	 */
	public void updateChart(double x, List<Double> values) {
		XYSeries[] series = mDataset.getSeries();
		// The first value sets the Y range; later ones only widen it.
		boolean first = series.length > 0 && series[0].getItemCount() == 0;
		for (int i = 0; i < values.size() && i < series.length; i++) {
			double y = values.get(i);
			if (first || y < mRenderer.getYAxisMin()) {
				mRenderer.setYAxisMin(y);
			}
			if (first || y > mRenderer.getYAxisMax()) {
				mRenderer.setYAxisMax(y);
			}
			first = false;
			series[i].add(x, y);
		}
		if (x > mRenderer.getXAxisMax()) {
			mRenderer.setXAxisMin(x - maxXX);
			mRenderer.setXAxisMax(x);
		}
		chart.postInvalidate();
	}
}
