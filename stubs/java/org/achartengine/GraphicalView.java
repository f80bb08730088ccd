// Stand-in for AChartEngine's org.achartengine.GraphicalView (the library is not on Maven Central),
// as this app's screens use it, including its setAutoState and setDatasetRenderer. It draws each
// series of the dataset as a plain polyline in its renderer's colour and width, inside the axis
// range of the series' scale, with the axes, the range of scale 0 and an optional legend.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
    private XYMultipleSeriesDataset dataset;
    private XYMultipleSeriesRenderer renderer;
    private boolean autoState;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The library's GraphicalView is built from a chart object that ChartFactory makes; this one
     * takes the dataset and renderer directly and draws them itself.
     */
    public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void setAutoState(boolean autoState) {
        this.autoState = autoState;
    }

    public void setDatasetRenderer(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataset == null || renderer == null) {
            return;
        }
        int[] m = renderer.getMargins();
        float left = m[1];
        float top = m[0];
        float right = getWidth() - m[3];
        float bottom = getHeight() - m[2];
        if (right <= left || bottom <= top) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getMarginsColor());
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (renderer.isApplyBackgroundColor()) {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }

        XYSeries[] series = dataset.getSeries();
        double[] range0 = null;
        for (int i = 0; i < series.length; i++) {
            double[] range = range(series[i]);
            if (range == null) {
                continue;
            }
            if (series[i].getScaleNumber() == 0 && range0 == null) {
                range0 = range;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLUE);
            paint.setStrokeWidth(1);
            if (i < renderer.getSeriesRendererCount()) {
                XYSeriesRenderer r = renderer.getSeriesRendererAt(i);
                paint.setColor(r.getColor());
                paint.setStrokeWidth(r.getLineWidth());
            }
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            float px = 0;
            float py = 0;
            int count = series[i].getItemCount();
            for (int j = 0; j < count; j++) {
                float x = (float) (left + (series[i].getX(j) - range[0]) / (range[1] - range[0]) * (right - left));
                float y = (float) (bottom - (series[i].getY(j) - range[2]) / (range[3] - range[2]) * (bottom - top));
                if (j > 0) {
                    canvas.drawLine(px, py, x, y, paint);
                } else if (count == 1) {
                    canvas.drawPoint(x, y, paint);
                }
                px = x;
                py = y;
            }
            canvas.restore();
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(renderer.getLabelsTextSize());
        // Only the two ends of each axis of scale 0 are labelled, whereas the library draws a row
        // of tick labels on each axis.
        if (range0 != null) {
            paint.setColor(renderer.getLabelsColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label(range0[3]), left - 2, top + paint.getTextSize(), paint);
            canvas.drawText(label(range0[2]), left - 2, bottom, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label(range0[0]), left, bottom + paint.getTextSize(), paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label(range0[1]), right, bottom + paint.getTextSize(), paint);
        }
        // The legend is written in one row across the top of the plot area, whereas the library
        // puts it below the chart.
        if (renderer.isShowLegend()) {
            paint.setTextAlign(Paint.Align.LEFT);
            float x = left + 4;
            for (int i = 0; i < series.length; i++) {
                paint.setColor(i < renderer.getSeriesRendererCount()
                        ? renderer.getSeriesRendererAt(i).getColor() : Color.BLUE);
                String title = series[i].getTitle() == null ? "" : series[i].getTitle();
                canvas.drawText(title, x, top + paint.getTextSize(), paint);
                x += paint.measureText(title) + 2 * paint.getTextSize();
            }
        }
    }

    /**
     * The { xMin, xMax, yMin, yMax } a series is drawn in: its scale's axis range, where an axis
     * with no span set takes the span of the series' own points. Null for an empty series.
     */
    private double[] range(XYSeries s) {
        int count = s.getItemCount();
        if (count == 0) {
            return null;
        }
        int scale = Math.min(s.getScaleNumber(), renderer.getScalesCount() - 1);
        double[] r = { renderer.getXAxisMin(scale), renderer.getXAxisMax(scale),
                renderer.getYAxisMin(scale), renderer.getYAxisMax(scale) };
        // An axis counts as unset when its max is not above its min, and then it spans only this
        // series' own points, whereas the library spans all series of the scale together, so two
        // series here can be drawn against different spans.
        if (r[1] <= r[0]) {
            r[0] = s.getX(0);
            r[1] = s.getX(count - 1);
        }
        if (r[3] <= r[2]) {
            r[2] = Double.MAX_VALUE;
            r[3] = -Double.MAX_VALUE;
            for (int j = 0; j < count; j++) {
                r[2] = Math.min(r[2], s.getY(j));
                r[3] = Math.max(r[3], s.getY(j));
            }
        }
        // A flat line or a single point still gets a span to be drawn in.
        if (r[1] <= r[0]) {
            r[1] = r[0] + 1;
        }
        if (r[3] <= r[2]) {
            r[2] -= 1;
            r[3] += 1;
        }
        return r;
    }

    private static String label(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.2f", value);
    }
}
