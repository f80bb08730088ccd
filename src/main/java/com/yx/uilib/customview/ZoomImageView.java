/*
 * Fits the current bitmap to the view, then lets two fingers zoom and one finger pan, all through
 * one shared Matrix. The scale listener, the pan code in onTouchEvent and fitToView all change
 * that same matrix and push it with setImageMatrix, so zoom and pan add up until the next fit. A
 * fit runs when a bitmap is set and when the view's size changes. If a bitmap arrives before
 * layout, the fit waits for onSizeChanged. lastX and lastY hold the previous pointer position that
 * each pan step is measured from.
 */
package com.yx.uilib.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its bitmap into the view, then zooms with two fingers and pans with one.
 */
public class ZoomImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw the image through the matrix given to setImageMatrix; the
        // other scale types would ignore it.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The factor is the change since the previous scale event, so successive
                        // events multiply: 1.1 then 1.1 gives 1.21 in total. Scaling about the
                        // focus point keeps the spot between the fingers in place.
                        matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                                detector.getFocusX(), detector.getFocusY());
                        setImageMatrix(matrix);
                        return true;
                    }
                });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /**
     * Centres the whole image in the view, which undoes any zoom and pan.
     */
    private void fitToView() {
        Drawable drawable = getDrawable();
        // Before layout the width and height are 0, which would give a degenerate target rect, so
        // the fit is left to onSizeChanged.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER keeps the aspect ratio and shows the whole image. A 200x100 image in a 400x400
        // view is scaled by 2 to 400x200 and moved down 100 px.
        matrix.setRectToRect(
                new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must see every event, even while panning, or it cannot notice a second
        // finger coming down.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // While a pinch runs, or more than one finger is down, moves only update
                // lastX/lastY. This way the first single-finger move after a pinch does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    // The image moves by the finger's offset since the last event: from (100,50)
                    // to (130,40) it moves by (30,-10).
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Panning goes on from the finger that stays down.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                // If the finger at index 0 lifts, index 1 stays; if any other index lifts, index 0
                // stays.
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }
}
