// Stand-in for XCL-Charts' org.xclcharts.chart.DialChart (the XCL-Charts library is not used
// here): draws a plain dial (the background bitmap, or an arc when there is none), its pointer and
// its text rows. Angles are in degrees, clockwise from 3 o'clock, as in Canvas.
package org.xclcharts.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.plot.PlotAttrInfo;
import org.xclcharts.renderer.plot.Pointer;

public class DialChart {

	private final Pointer pointer = new Pointer();
	private final PlotAttrInfo plotAttrInfo = new PlotAttrInfo();
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float left, top, right, bottom;
	private float width, height;
	private boolean applyBackgroundBitmap;
	private Bitmap backgroundBitmap;
	private float startAngle = 0f;
	private float totalAngle = 360f;

	public DialChart() {
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(4f);
		arcPaint.setColor(Color.GRAY);
	}

	/**
	 * Drops the text rows, so they can be added again with new values.
	 */
	public void clearAll() {
		plotAttrInfo.clear();
	}

	public PlotAttrInfo getPlotAttrInfo() {
		return plotAttrInfo;
	}

	public Pointer getPointer() {
		return pointer;
	}

	public void setApplyBackgroundBitmap(boolean apply) {
		applyBackgroundBitmap = apply;
	}

	public void setBackgroundBitmap(Bitmap bitmap) {
		backgroundBitmap = bitmap;
	}

	public void setChartRange(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setPadding(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public void setTotalAngle(float totalAngle) {
		this.totalAngle = totalAngle;
	}

	/**
	 * Draws nothing and returns false until the range is set.
	 */
	public boolean render(Canvas canvas) {
		float w = width - left - right;
		float h = height - top - bottom;
		if (w <= 0 || h <= 0) {
			return false;
		}
		float cx = left + w / 2;
		float cy = top + h / 2;
		float radius = Math.min(w, h) / 2;
		RectF dial = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		if (applyBackgroundBitmap && backgroundBitmap != null) {
			canvas.drawBitmap(backgroundBitmap, null, dial, null);
		} else {
			float inset = arcPaint.getStrokeWidth();
			dial.inset(inset, inset);
			canvas.drawArc(dial, startAngle, totalAngle, false, arcPaint);
		}
		pointer.render(canvas, cx, cy, radius, startAngle, totalAngle);
		plotAttrInfo.render(canvas, cx, cy, radius);
		return true;
	}
}
