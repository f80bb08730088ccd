// Stand-in for XCL-Charts' org.xclcharts.renderer.plot.Pointer (the XCL-Charts library is not
// used here): a straight dial pointer with a small circle at its base.
package org.xclcharts.renderer.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Pointer {

	private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint baseCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float length = 1f;
	private float baseRadius = 10f;
	private float percentage;

	public Pointer() {
		pointerPaint.setColor(Color.BLACK);
		pointerPaint.setStrokeWidth(3f);
		baseCirclePaint.setColor(Color.BLACK);
	}

	public Paint getBaseCirclePaint() {
		return baseCirclePaint;
	}

	public Paint getPointerPaint() {
		return pointerPaint;
	}

	/**
	 * Radius of the circle at the pointer's base, in pixels.
	 */
	public void setBaseRadius(float baseRadius) {
		this.baseRadius = baseRadius;
	}

	/**
	 * Pointer length as a fraction of the dial radius.
	 */
	public void setLength(float length) {
		this.length = length;
	}

	/**
	 * Position as a fraction of the dial's sweep: 0 at the start angle, 1 at its end.
	 */
	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public void render(Canvas canvas, float cx, float cy, float radius, float startAngle, float totalAngle) {
		double angle = Math.toRadians(startAngle + totalAngle * percentage);
		float r = radius * length;
		canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), pointerPaint);
		canvas.drawCircle(cx, cy, baseRadius, baseCirclePaint);
	}
}
