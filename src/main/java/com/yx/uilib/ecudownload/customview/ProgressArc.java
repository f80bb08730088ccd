package com.yx.uilib.ecudownload.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Round download button: an icon in the middle and, in style 1 (downloading), an arc around it that
 * grows clockwise from 12 o'clock with the progress. Style 0 shows the icon alone.
 */
public class ProgressArc extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mForeground;
    private int mArcDiameter;
    private int mStyle;
    private float mProgress;
    private ValueAnimator mAnimator;

    public ProgressArc(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3f);
    }

    /**
     * Diameter of the arc in pixels; the icon fits inside it.
     */
    public void setArcDiameter(int diameter) {
        mArcDiameter = diameter;
        invalidate();
    }

    public void setProgressColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void seForegroundResource(int resId) {
        mForeground = getResources().getDrawable(resId);
        invalidate();
    }

    public void setStyle(int style) {
        mStyle = style;
        invalidate();
    }

    /**
     * progress is a fraction from 0 to 1. With smooth the arc moves there over a short animation.
     */
    public void setProgress(float progress, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!smooth) {
            mProgress = progress;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, progress);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(mArcDiameter, Math.min(getWidth(), getHeight())) / 2f;
        if (mForeground != null) {
            int half = (int) (radius * 0.7f);
            mForeground.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            mForeground.draw(canvas);
        }
        if (mStyle == 1) {
            float r = radius - mPaint.getStrokeWidth() / 2;
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 360 * mProgress, false, mPaint);
        }
    }
}
