// Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer (the library is not on Maven
// Central). It keeps the line colour and width that GraphicalView draws with; the point settings
// are accepted and not kept.
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer implements Serializable {
    private int color = Color.BLUE;
    private float lineWidth = 1;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setPointStyle(PointStyle style) {
    }

    public void setFillPoints(boolean fill) {
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }
}
