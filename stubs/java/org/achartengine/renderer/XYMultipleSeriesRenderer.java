// Stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer (the library is not
// on Maven Central). It keeps the series renderers, the visible axis ranges of each scale, and the
// colours, margins and legend flag that GraphicalView draws with; the other style settings are
// accepted and not kept.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer implements Serializable {
    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private final double[] xAxisMin;
    private final double[] xAxisMax;
    private final double[] yAxisMin;
    private final double[] yAxisMax;
    private boolean applyBackgroundColor;
    private int backgroundColor = Color.BLACK;
    private int marginsColor = Color.TRANSPARENT;
    private int[] margins = { 20, 30, 10, 20 };
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private float labelsTextSize = 10;
    private boolean showLegend = true;

    public XYMultipleSeriesRenderer() {
        this(1);
    }

    /**
     * Every bound of every scale starts at 0, which GraphicalView reads as unset. The library
     * tracks each bound as set or not, but here setting only one bound, such as setXAxisMin(5)
     * with the max left at 0, still leaves that whole axis to the points.
     */
    public XYMultipleSeriesRenderer(int scaleNumber) {
        xAxisMin = new double[scaleNumber];
        xAxisMax = new double[scaleNumber];
        yAxisMin = new double[scaleNumber];
        yAxisMax = new double[scaleNumber];
    }

    public int getScalesCount() {
        return xAxisMin.length;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public double getXAxisMin() {
        return getXAxisMin(0);
    }

    public double getXAxisMin(int scale) {
        return xAxisMin[scale];
    }

    public void setXAxisMin(double min) {
        setXAxisMin(min, 0);
    }

    public void setXAxisMin(double min, int scale) {
        xAxisMin[scale] = min;
    }

    public double getXAxisMax() {
        return getXAxisMax(0);
    }

    public double getXAxisMax(int scale) {
        return xAxisMax[scale];
    }

    public void setXAxisMax(double max) {
        setXAxisMax(max, 0);
    }

    public void setXAxisMax(double max, int scale) {
        xAxisMax[scale] = max;
    }

    public double getYAxisMin() {
        return getYAxisMin(0);
    }

    public double getYAxisMin(int scale) {
        return yAxisMin[scale];
    }

    public void setYAxisMin(double min) {
        setYAxisMin(min, 0);
    }

    public void setYAxisMin(double min, int scale) {
        yAxisMin[scale] = min;
    }

    public double getYAxisMax() {
        return getYAxisMax(0);
    }

    public double getYAxisMax(int scale) {
        return yAxisMax[scale];
    }

    public void setYAxisMax(double max) {
        setYAxisMax(max, 0);
    }

    public void setYAxisMax(double max, int scale) {
        yAxisMax[scale] = max;
    }

    /**
     * range is { xMin, xMax, yMin, yMax }.
     */
    public void setRange(double[] range) {
        setRange(range, 0);
    }

    public void setRange(double[] range, int scale) {
        xAxisMin[scale] = range[0];
        xAxisMax[scale] = range[1];
        yAxisMin[scale] = range[2];
        yAxisMax[scale] = range[3];
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        this.applyBackgroundColor = apply;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    /**
     * margins is { top, left, bottom, right }, in pixels.
     */
    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int color) {
        this.axesColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    public void setXLabelsColor(int color) {
    }

    public void setYLabelsColor(int scale, int color) {
    }

    /**
     * Grid settings are dropped, so no grid is ever drawn, whereas the library draws grid lines
     * when these are true.
     */
    public void setShowGridX(boolean show) {
    }

    public void setShowGridY(boolean show) {
    }

    public void setGridColor(int color) {
    }

    public void setGridColor(int color, int scale) {
    }

    public void setXLabels(int count) {
    }

    public void setYLabels(int count) {
    }

    public void setXLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsAlign(Paint.Align align, int scale) {
    }

    public void setYAxisAlign(Paint.Align align, int scale) {
    }

    public void setPointSize(float size) {
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean show) {
        this.showLegend = show;
    }

    /**
     * Zoom and pan settings are dropped, and this GraphicalView has no touch handling, whereas the
     * library's view zooms and pans by touch as these settings allow.
     */
    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setZoomRate(float rate) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean x, boolean y) {
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setPanLimits(double[] limits) {
    }

    public void setZoomLimits(double[] limits) {
    }
}
