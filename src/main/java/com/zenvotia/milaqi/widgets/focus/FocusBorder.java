/*
 * Draws a coloured, round-cornered frame around the focused view on a transparent full-size layer
 * that ColorBuilder.build adds above the activity's content. After boundGlobalFocusListener, each
 * focus change asks OnFocusCallback for Options: null hides the frame; otherwise the new view is
 * scaled up, the old one scaled back to 1, and the frame slides from its last drawn rectangle to
 * the new one. The target is recomputed on every draw and scrolling triggers a redraw, so the
 * frame follows views as lists move.
 */
package com.zenvotia.milaqi.widgets.focus;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 焦点框：盖在页面内容上的一层，在焦点控件四周画圆角颜色边框并放大焦点控件
 */
public class FocusBorder extends View implements ViewTreeObserver.OnGlobalFocusChangeListener,
        ViewTreeObserver.OnScrollChangedListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap in px between the scaled view and the frame; it is never converted from another unit.
     */
    private final float mPadding;
    private final long mAnimDuration;

    private OnFocusCallback mOnFocusCallback;
    private View mFocusView;
    private Options mOptions;
    /**
     * Start of the slide, copied from the last drawn rectangle on each focus change.
     */
    private final RectF mFrom = new RectF();
    private final RectF mDrawRect = new RectF();
    /**
     * Interpolation fraction from mFrom to the target; 1 means the frame sits on the target.
     */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    private FocusBorder(Context context, ColorBuilder builder) {
        super(context);
        mPadding = builder.padding;
        mAnimDuration = builder.animDuration;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(builder.borderWidth);
        mPaint.setColor(builder.borderColor);
        if (builder.shadowWidth > 0) {
            // 阴影需软件绘制
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mPaint.setShadowLayer(builder.shadowWidth, 0, 0, builder.shadowColor);
        }
        setVisibility(INVISIBLE);
    }

    public void boundGlobalFocusListener(OnFocusCallback callback) {
        mOnFocusCallback = callback;
        // Until this runs, focus changes and scrolling are not observed, so the frame stays
        // hidden.
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // The callback runs even when newFocus is null, and its answer decides both whether the
        // frame shows and how much the view is scaled.
        Options options = mOnFocusCallback == null ? null : mOnFocusCallback.onFocus(oldFocus, newFocus);
        // The previous view shrinks back to normal size whenever focus moves off it, even if the
        // frame then hides.
        if (mFocusView != null && mFocusView != newFocus) {
            mFocusView.animate().scaleX(1f).scaleY(1f).setDuration(mAnimDuration).start();
        }
        if (options == null || newFocus == null) {
            mFocusView = null;
            setVisible(false);
            return;
        }
        // 从当前框的位置动画移到新焦点
        boolean shown = getVisibility() == VISIBLE && mFocusView != null;
        // Copied before mFocusView changes; if a slide is still running this is its current
        // midpoint, so the new slide continues from there.
        mFrom.set(mDrawRect);
        mFocusView = newFocus;
        mOptions = options;
        newFocus.animate().scaleX(options.scaleX).scaleY(options.scaleY).setDuration(mAnimDuration).start();
        setVisible(true);
        if (mAnimator != null) {
            // Stops the old animator from writing mProgress alongside the new one.
            mAnimator.cancel();
        }
        mProgress = shown ? 0f : 1f;
        if (shown) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(mAnimDuration);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        }
        invalidate();
    }

    @Override
    public void onScrollChanged() {
        if (mFocusView != null) {
            invalidate();
        }
    }

    /**
     * 焦点控件放大后的区域（本层坐标），外扩padding与半个边框宽
     */
    private RectF getBorderRect() {
        RectF r = new RectF();
        ViewGroup parent = (ViewGroup) getParent();
        if (mFocusView == null || parent == null || mFocusView.getWindowToken() == null) {
            // An empty rectangle at the origin is returned when there is no focus view or parent,
            // or the view has left its window; the frame then heads toward the top-left corner.
            return r;
        }
        Rect rect = new Rect(0, 0, mFocusView.getWidth(), mFocusView.getHeight());
        // Converts the focused view's bounds into the parent's coordinates; the view must be a
        // descendant of that parent or this call throws.
        parent.offsetDescendantRectToMyCoords(mFocusView, rect);
        // getWidth ignores the scale animation, so the scaled size is computed here: a 200 by 100
        // view at scale 1.1 with padding 4 and stroke 2 gives half sizes 115 and 60 around its
        // centre.
        float w = rect.width() * mOptions.scaleX / 2 + mPadding + mPaint.getStrokeWidth() / 2;
        float h = rect.height() * mOptions.scaleY / 2 + mPadding + mPaint.getStrokeWidth() / 2;
        r.set(rect.exactCenterX() - w, rect.exactCenterY() - h, rect.exactCenterX() + w, rect.exactCenterY() + h);
        r.offset(-getLeft(), -getTop());
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFocusView == null) {
            return;
        }
        RectF to = getBorderRect();
        // Linear blend per edge: with mFrom.left 100, target left 300 and progress 0.25, the left
        // edge is drawn at 150.
        mDrawRect.set(mFrom.left + (to.left - mFrom.left) * mProgress, mFrom.top + (to.top - mFrom.top) * mProgress,
                mFrom.right + (to.right - mFrom.right) * mProgress, mFrom.bottom + (to.bottom - mFrom.bottom) * mProgress);
        canvas.drawRoundRect(mDrawRect, mOptions.roundRadius, mOptions.roundRadius, mPaint);
    }

    public interface OnFocusCallback {
        Options onFocus(View oldFocus, View newFocus);
    }

    public static class Options {
        final float scaleX;
        final float scaleY;
        final float roundRadius;

        Options(float scaleX, float scaleY, float roundRadius) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.roundRadius = roundRadius;
        }
    }

    public static class OptionsFactory {
        public static Options get(float scaleX, float scaleY, float roundRadius) {
            return new Options(scaleX, scaleY, roundRadius);
        }
    }

    public static class Builder {
        public ColorBuilder asColor() {
            return new ColorBuilder();
        }
    }

    public static class ColorBuilder {
        // 宽度按单位在build时转为px；闪光参数只保存，不绘制
        int shadowUnit, borderUnit;
        float shadowWidth, borderWidth, padding;
        int shadowColor, borderColor, shimmerColor;
        long animDuration, shimmerDuration;

        /**
         * unit is a TypedValue unit such as COMPLEX_UNIT_DIP, applied only in build; a width that
         * stays at zero leaves the shadow off.
         */
        public ColorBuilder shadowWidth(int unit, float width) {
            shadowUnit = unit;
            shadowWidth = width;
            return this;
        }

        public ColorBuilder shadowColor(int color) {
            shadowColor = color;
            return this;
        }

        public ColorBuilder borderWidth(int unit, float width) {
            borderUnit = unit;
            borderWidth = width;
            return this;
        }

        public ColorBuilder borderColor(int color) {
            borderColor = color;
            return this;
        }

        public ColorBuilder padding(float padding) {
            this.padding = padding;
            return this;
        }

        public ColorBuilder animDuration(long duration) {
            animDuration = duration;
            return this;
        }

        public ColorBuilder shimmerColor(int color) {
            shimmerColor = color;
            return this;
        }

        public ColorBuilder shimmerDuration(long duration) {
            shimmerDuration = duration;
            return this;
        }

        /**
         * 建好后加在页面content之上
         */
        public FocusBorder build(Activity activity) {
            // The conversion overwrites the builder's own fields with px values.
            shadowWidth = TypedValue.applyDimension(shadowUnit, shadowWidth, activity.getResources().getDisplayMetrics());
            borderWidth = TypedValue.applyDimension(borderUnit, borderWidth, activity.getResources().getDisplayMetrics());
            FocusBorder border = new FocusBorder(activity, this);
            // Added last, so the layer draws above the content's existing children and covers the
            // whole content area.
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(border, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return border;
        }
    }
}
