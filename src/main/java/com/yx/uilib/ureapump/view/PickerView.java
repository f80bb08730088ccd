package com.yx.uilib.ureapump.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text choices. The selected item is drawn large in the middle with its
 * neighbours above and below; dragging up or down moves the selection one item per item height.
 * While it cannot be used it is grey and ignores touches.
 */
public class PickerView extends View {
	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected;
	private Paint mPaint;
	private float mMaxTextSize;
	private float mLastDownY;
	/**
	 * How far the items are dragged from their resting place, in pixels.
	 */
	private float mMoveLen;
	private boolean cannUse = true;
	private onSelectListener mSelectListener;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Returns the selected item, or "" while there are no items.
	 */
	public String getCurrSelect() {
		return mDataList.isEmpty() ? "" : mDataList.get(mCurrentSelected);
	}

	/**
	 * Replaces the items and selects the first.
	 */
	public void setData(List<String> datas) {
		mDataList = datas;
		mCurrentSelected = 0;
		invalidate();
	}

	public void setCannUse(boolean cannUse) {
		this.cannUse = cannUse;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Three items fit the height: the selected one and a smaller one on each side.
		mMaxTextSize = h / 4f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mDataList.isEmpty()) {
			return;
		}
		float itemHeight = getHeight() / 3f;
		for (int i = -1; i <= 1; i++) {
			int index = mCurrentSelected + i;
			if (index < 0 || index >= mDataList.size()) {
				continue;
			}
			float y = getHeight() / 2f + i * itemHeight + mMoveLen;
			// Items shrink and fade with their distance from the middle.
			float scale = 1 - Math.min(1f, Math.abs(y - getHeight() / 2f) / getHeight());
			mPaint.setTextSize(mMaxTextSize * (0.5f + 0.5f * scale));
			int alpha = (int) (255 * (0.3f + 0.7f * scale));
			mPaint.setColor(cannUse ? Color.BLACK : Color.GRAY);
			mPaint.setAlpha(alpha);
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!cannUse || mDataList.isEmpty()) {
			return false;
		}
		float itemHeight = getHeight() / 3f;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastDownY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				mMoveLen += event.getY() - mLastDownY;
				mLastDownY = event.getY();
				// Dragging down brings the previous item to the middle, dragging up the next one.
				while (mMoveLen > itemHeight / 2 && mCurrentSelected > 0) {
					mCurrentSelected--;
					mMoveLen -= itemHeight;
				}
				while (mMoveLen < -itemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
					mCurrentSelected++;
					mMoveLen += itemHeight;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mMoveLen = 0;
				invalidate();
				if (mSelectListener != null) {
					mSelectListener.onSelect(getCurrSelect());
				}
				break;
		}
		return true;
	}
}
