package com.yx.uilib.ureapump.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thermometer: a bulb at the bottom and a tube above it, filled red up to the temperature on a
 * scale from MIN_TEMPERATURE to MAX_TEMPERATURE (degrees Celsius). Readings outside the scale fill
 * the tube to its nearer end.
 */
public class TemperatureView extends View {
	private static final float MIN_TEMPERATURE = -40f;
	private static final float MAX_TEMPERATURE = 120f;
	private float temperature;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TemperatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the reading and redraws.
	 */
	public void setTemperature(float temperature) {
		this.temperature = temperature;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float bulbRadius = Math.min(getWidth() / 2f, getHeight() / 6f);
		float tubeHalf = bulbRadius / 2;
		float bulbY = getHeight() - bulbRadius;
		float tubeTop = tubeHalf;
		float tubeBottom = bulbY;

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.LTGRAY);
		canvas.drawRoundRect(new RectF(cx - tubeHalf, tubeTop - tubeHalf, cx + tubeHalf, tubeBottom), tubeHalf, tubeHalf, paint);

		float ratio = (temperature - MIN_TEMPERATURE) / (MAX_TEMPERATURE - MIN_TEMPERATURE);
		ratio = Math.max(0f, Math.min(1f, ratio));
		float level = tubeBottom - (tubeBottom - tubeTop) * ratio;
		paint.setColor(Color.RED);
		canvas.drawRect(cx - tubeHalf / 2, level, cx + tubeHalf / 2, tubeBottom, paint);
		canvas.drawCircle(cx, bulbY, bulbRadius, paint);
	}
}
