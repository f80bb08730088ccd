/*
 * Builds a full-window MaskView from a GuideBuilder's settings, adds it to the activity's decor
 * view, and removes it again on dismiss. show measures the target relative to the decor view,
 * copies the mask settings into MaskView and adds each component's view in list order; MaskView's
 * onLayout later pairs child i with component i, so that order must stay matched. The Guide
 * listens to the mask for touches and keys, and the builder's listener hears onShown after adding
 * and onDismiss after removing.
 */
package com.yx.uilib.functionguideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A mask laid over an activity that leaves a rounded hole around the target view and places the
 * builder's components beside it. A tap or the back key dismisses it.
 */
public class Guide implements View.OnTouchListener, View.OnKeyListener {

    private final GuideBuilder builder;
    /**
     * Window coordinates by default; the target and the decor are always measured the same way, so
     * only their difference matters.
     */
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    /**
     * Created through GuideBuilder.createGuide; the builder is held by reference, so changes made
     * to it before show still apply.
     */
    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * true measures the target in window coordinates, false in screen coordinates.
     */
    public void setShouldCheckLocInWindow(boolean set) {
        shouldCheckLocInWindow = set;
    }

    public void show(Activity activity) {
        // A second show while a mask is up does nothing; dismiss nulls the field, after which show
        // builds a new mask.
        if (maskView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        float density = activity.getResources().getDisplayMetrics().density;
        maskView = new MaskView(activity, builder.components, density);
        maskView.alpha = builder.alpha;
        // The builder keeps the radius in dp and it becomes pixels here, e.g. 4 dp at density 2.0
        // gives 8 px.
        maskView.corner = builder.corner * density;
        maskView.overlayTarget = builder.overlayTarget;
        // Without a target the rect stays empty at the origin, so the hole has no area and side
        // anchors place components around the top-left corner.
        if (builder.targetView != null) {
            int[] target = new int[2];
            int[] parent = new int[2];
            if (shouldCheckLocInWindow) {
                builder.targetView.getLocationInWindow(target);
                decor.getLocationInWindow(parent);
            } else {
                builder.targetView.getLocationOnScreen(target);
                decor.getLocationOnScreen(parent);
            }
            // Subtracting the decor's position gives coordinates inside the mask, which fills the
            // decor; e.g. a target at (100, 250) with the decor at (0, 50) gives a rect starting
            // at (100, 200).
            int left = target[0] - parent[0];
            int top = target[1] - parent[1];
            maskView.targetRect.set(left, top, left + builder.targetView.getWidth(),
                    top + builder.targetView.getHeight());
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            maskView.addView(component.getView(inflater));
        }
        maskView.setOnTouchListener(this);
        maskView.setOnKeyListener(this);
        // The mask must hold focus to receive the back key through onKey.
        maskView.setFocusable(true);
        maskView.setFocusableInTouchMode(true);
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.requestFocus();
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        // The parent is looked up rather than assumed, so a mask already taken off the decor is
        // simply forgotten.
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onDismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, and in this mode a tap never dismisses the
        // guide.
        if (builder.outsideTouchable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        // Consuming every event, DOWN included, keeps taps off the screen beneath and is what lets
        // the UP arrive here at all.
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            // Both DOWN and UP of the back key are consumed so the activity does not handle back
            // as well; only UP dismisses.
            return true;
        }
        return false;
    }

    /**
     * Draws the mask and lays each component's view out beside targetRect.
     */
    static class MaskView extends ViewGroup {
        final Rect targetRect = new Rect();
        int alpha;
        float corner;
        boolean overlayTarget;
        private final List<Component> components;
        private final float density;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, List<Component> components, float density) {
            super(context);
            this.components = components;
            this.density = density;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The mask takes the full size it is given; each child gets at most that size, its own
            // layout params choosing exact size or wrap.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = child.getLayoutParams();
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0, lp.height));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Child i is laid out with component i, relying on show having added the views in
                // component order.
                Component component = components.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                int y;
                int anchor = component.getAnchor();
                if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
                    // A left anchor puts the child's right edge on the target's left edge; a right
                    // anchor puts its left edge on the target's right edge.
                    x = anchor == Component.ANCHOR_LEFT ? targetRect.left - w : targetRect.right;
                    y = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, h);
                } else if (anchor == Component.ANCHOR_TOP || anchor == Component.ANCHOR_BOTTOM) {
                    x = fit(component.getFitPosition(), targetRect.left, targetRect.right, w);
                    y = anchor == Component.ANCHOR_TOP ? targetRect.top - h : targetRect.bottom;
                } else {
                    // ANCHOR_OVER and any unknown anchor value centre the child on the target.
                    x = targetRect.centerX() - w / 2;
                    y = targetRect.centerY() - h / 2;
                }
                // Offsets are dp rounded to pixels, e.g. 3 dp at density 1.5 gives (int)(4.5 +
                // 0.5) = 5 px.
                x += (int) (component.getXOffset() * density + 0.5f);
                y += (int) (component.getYOffset() * density + 0.5f);
                child.layout(x, y, x + w, y + h);
            }
        }

        /**
         * Start of a child of the given size lined up with the side from start to end.
         */
        private static int fit(int fitPosition, int start, int end, int size) {
            if (fitPosition == Component.FIT_END) {
                return end - size;
            } else if (fitPosition == Component.FIT_CENTER) {
                // Side 100..300 and size 50 give (100 + 300 - 50) / 2 = 175, so the child spans
                // 175..225; FIT_START and unknown values fall through to start.
                return (start + end - size) / 2;
            }
            return start;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An offscreen layer lets CLEAR erase only the dim colour drawn into it; drawing
            // straight onto the canvas would also clear the pixels beneath.
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            if (!overlayTarget) {
                canvas.drawRoundRect(new RectF(targetRect), corner, corner, clearPaint);
            }
            canvas.restoreToCount(saved);
            // Children are drawn after the layer is merged back, so components are neither dimmed
            // nor cut.
            super.dispatchDraw(canvas);
        }
    }
}
