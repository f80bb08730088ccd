/*
 * Draws a vertical gauge: a numbered ruler counting down from count_down to 0 in steps of 10, and
 * beside it a bar whose blue fill rises from the bottom in proportion to count_curr / count_down.
 * onMeasure caches the view size in width and height, and every draw method derives its layout
 * from those two fields, so the layout follows the last measured size. onDraw goes through
 * drawData to drawProgress. drawProgress first draws the ruler (ticks, then labels) and then the
 * bar. Every step resets the one shared Paint before setting its own style.
 */
package com.yx.uilib.ureapump.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.yx.uilib.R;

import java.math.BigDecimal;

public class TimerProgressView extends View {
	private Paint paint;
	/**
	 * Full-scale value, at the top of both the ruler and the bar; it is the divisor for every
	 * vertical position.
	 */
	private int count_down = 100;
	/**
	 * Value shown by the blue fill; 10 against 100 fills the bottom tenth of the bar.
	 */
	private int count_curr = 10;
	private int height;
	private int width;
	private float mMaxTextSize = 80;
	private int COLOR_BROWN = Color.parseColor("#A5937B");
	private int COLOR_BLUE = Color.parseColor("#00F5FF");
	private int color_text;


	public TimerProgressView(Context context) {
		this(context, null);
	}

	public TimerProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimerProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.timeprogress, defStyle, 0);
		int n = ta.getIndexCount();
		// getIndexCount visits only attributes actually given, so absent ones leave the field
		// defaults (80 for the size) untouched.
		for (int i = 0; i < n; i++) {
			int attr = ta.getIndex(i);
			if (attr == R.styleable.timeprogress_time_text_size) {
				mMaxTextSize = ta.getDimension(attr, 20);
			} else if (attr == R.styleable.timeprogress_time_text_color) {
				color_text = ta.getColor(attr, 0x1c86ee);
			}
		}
		// Returns the TypedArray to the framework; it must not be read after this.
		ta.recycle();

		init();

	}

	private void drawData(Canvas canvas) {
		drawProgress(canvas);
	}

	private void drawLines(Canvas canvas) {
		paint.reset();
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		// With height 1000: base_height = 50*18 = 900 and ruler_top = 50, so the scale spans y 50
		// to 950; height/20 is integer division, so a height of 990 gives 49*18 = 882.
		int base_height = height / 20 * 18;
		int ruler_left = width / 4 + width / 8;
		int ruler_top = height / 20 * 1;
		float curr_count = count_down;
		while (curr_count >= 0) {
			// curr_count is a float, so this divides in floating point: at 90 of 100 over 900 px
			// the tick sits 90 px below the top.
			float height_count = (count_down - curr_count) / count_down * base_height;
			// A count with a fractional part gets the short tick starting at ruler_left + 15; a
			// whole count gets the full 20 px tick.
			if (curr_count - (int) curr_count > 0){
				canvas.drawLine(ruler_left + 15, ruler_top + height_count, ruler_left + 20, ruler_top + height_count,
						paint);
			}else{
				canvas.drawLine(ruler_left, ruler_top + height_count, ruler_left + 20, ruler_top + height_count,
						paint);
			}
			// Steps down by 10 through BigDecimal on the decimal string form, so each value is the
			// exact decimal difference rather than accumulated float rounding.
			curr_count = new BigDecimal(Float.toString(curr_count)).subtract(new BigDecimal(Float.toString(10)))
					.floatValue();
		}
	}

	private void drawProgress(Canvas canvas) {
		int base_height = height / 20 * 18;
		int base_width = width / 6;
		int ruler_top = height / 20 * 1;

		drawScale(canvas);

		paint.reset();
		paint.setStrokeWidth(4);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		// The bar spans x from width/2 to width/2 + width/6 and the same vertical range as the
		// ruler; each later draw paints over the earlier ones.
		canvas.drawRect(width / 2, ruler_top, width / 2 + base_width, base_height + ruler_top, paint);

		paint.reset();
		paint.setColor(COLOR_BROWN);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(width / 2, ruler_top, width / 2 + base_width, base_height + ruler_top, paint);

		paint.reset();
		paint.setStrokeWidth(2);
		paint.setColor(COLOR_BLUE);
		paint.setStyle(Paint.Style.FILL);
		float percent = (float) count_curr / (float) count_down;
		// The blue fill starts curr_height below the top: count_curr 10 of 100 over 900 px gives
		// (int)(900*0.9) = 810, so blue covers y 860 to 950.
		int curr_height = (int) (base_height * (1 - percent));
		canvas.drawRect(width / 2, ruler_top + curr_height, width / 2 + base_width, base_height + ruler_top, paint);

		paint.reset();
		paint.setStrokeWidth(2);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		// i runs 0..15 inclusive, so 16 lines split the bar into 15 equal bands, whatever
		// count_down is.
		for (int i = 0; i <= 15; i++) {
			canvas.drawLine(width / 2, (float) (ruler_top + base_height * (i / 15.0)), width / 2 + base_width,
					(float) (ruler_top + base_height * (i / 15.0)), paint);
		}
	}

	// 画尺子
	private void drawScale(Canvas canvas) {
		drawLines(canvas);
		drawText(canvas);
	}

	// 画尺子上的文字
	private void drawText(Canvas canvas) {
		paint.reset();
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setTextSize(getResources().getDimension(R.dimen.scale_text_size));
	    Typeface typeFace = Typeface.create(
	    		Typeface.DEFAULT_BOLD,
	            Typeface.BOLD);
	    paint.setTypeface(typeFace);
	    paint.setTextAlign(Paint.Align.CENTER);
	    Paint.FontMetrics fm = paint.getFontMetrics();  
	    float fontHeight = fm.bottom - fm.top;  
		
		int base_height = height / 20 * 18;
		// Labels are centred (Align.CENTER) at x = width/4 - 4, left of the ticks, which start at
		// 3/8 of the width.
		int ruler_left = width / 4 - 4;
		int ruler_top = height / 20 * 1;
		// 标尺的纵向坐标
		int curr_count = count_down;
		while (curr_count >= 0) {
			// The float cast keeps this from truncating to 0 in integer division.
			float height_count = (float) (count_down - curr_count) / count_down * base_height;
			// Adding a third of the font height moves each label's baseline down so the text sits
			// roughly centred on its tick.
			canvas.drawText(String.valueOf(curr_count), ruler_left, height_count + fontHeight / 3 + ruler_top,
					paint);
			curr_count = curr_count - 10;
		}
	}

	public int getCount_curr() {
		return count_curr;
	}

	public int getCount_down() {
		return count_down;
	}

	public void init() {
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawData(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for the draw methods, which read these fields rather than querying the view size.
		height = getMeasuredHeight();
		width = getMeasuredWidth();
	}

	public void setCount_curr(int count_curr) {
		// Takes effect at the next onDraw; the setter itself does not request a redraw.
		this.count_curr = count_curr;
	}

	public void setCount_down(int count_down) {
		this.count_down = count_down;
	}
}
