/*
 * Frames the focused view. attachTo adds this view to a container and listens on that container's
 * ViewTreeObserver. Each focus, scroll or layout event goes to the optional Effect first and then
 * to follow, which sizes and moves the frame over the focused descendant or hides it. Touch-mode
 * changes reach only the Effect, and detaching from the window unregisters the listeners and the
 * Effect.
 */
package com.zenvotia.milaqi.widgets.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

/**
 * 焦点框：加到所附的容器中，以自身背景盖住容器内的焦点控件，并把各事件转给Effect
 */
public class BorderView extends View implements ViewTreeObserver.OnGlobalFocusChangeListener,
        ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnTouchModeChangeListener {

    /**
     * Optional, and every call site checks it for null; it must be set before attachTo for
     * onAttach to be called.
     */
    private Effect mEffect;
    private ViewGroup mAttachView;
    /**
     * Holds the newly focused view only while it lies inside the container; follow checks this
     * again because the view may have been removed since.
     */
    private View mFocusView;

    public BorderView(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    public void setEffect(Effect effect) {
        mEffect = effect;
    }

    public void attachTo(ViewGroup viewGroup) {
        mAttachView = viewGroup;
        viewGroup.addView(this, new ViewGroup.LayoutParams(0, 0));
        ViewTreeObserver observer = viewGroup.getViewTreeObserver();
        observer.addOnGlobalFocusChangeListener(this);
        observer.addOnScrollChangedListener(this);
        observer.addOnGlobalLayoutListener(this);
        observer.addOnTouchModeChangeListener(this);
        if (mEffect != null) {
            mEffect.onAttach(this, viewGroup);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttachView == null) {
            return;
        }
        ViewTreeObserver observer = mAttachView.getViewTreeObserver();
        observer.removeOnGlobalFocusChangeListener(this);
        observer.removeOnScrollChangedListener(this);
        observer.removeOnGlobalLayoutListener(this);
        observer.removeOnTouchModeChangeListener(this);
        if (mEffect != null) {
            mEffect.OnDetach(this, mAttachView);
        }
        mAttachView = null;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // When focus leaves the container the target is cleared, but the Effect still hears about
        // every focus change.
        mFocusView = isInAttachView(newFocus) ? newFocus : null;
        if (mEffect != null) {
            mEffect.onFocusChanged(this, oldFocus, newFocus);
        }
        follow();
    }

    @Override
    public void onScrollChanged() {
        if (mEffect != null) {
            mEffect.onScrollChanged(this, mAttachView);
        }
        follow();
    }

    @Override
    public void onGlobalLayout() {
        if (mEffect != null) {
            mEffect.onLayout(this, mAttachView);
        }
        follow();
    }

    @Override
    public void onTouchModeChanged(boolean isInTouchMode) {
        if (mEffect != null) {
            mEffect.onTouchModeChanged(this, mAttachView, isInTouchMode);
        }
    }

    private boolean isInAttachView(View view) {
        // The walk starts at the view's parent, so the container itself, or a null view, does not
        // count as inside.
        for (ViewParent p = view == null ? null : view.getParent(); p != null; p = p.getParent()) {
            if (p == mAttachView) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按焦点控件在容器中的位置与大小摆放自己
     */
    private void follow() {
        if (mFocusView == null || mAttachView == null || !isInAttachView(mFocusView)) {
            setVisibility(INVISIBLE);
            return;
        }
        Rect rect = new Rect(0, 0, mFocusView.getWidth(), mFocusView.getHeight());
        // Converts the rect to container coordinates by adding each ancestor's position and
        // subtracting its scroll; a view at left 20 inside a child at left 50 gives a left of 70.
        mAttachView.offsetDescendantRectToMyCoords(mFocusView, rect);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The layout params are reassigned only when the size changes, because setLayoutParams
        // requests a layout whose global-layout callback would call follow again.
        if (lp.width != rect.width() || lp.height != rect.height()) {
            lp.width = rect.width();
            lp.height = rect.height();
            setLayoutParams(lp);
        }
        // Translation is measured from the frame's laid-out position, so with getLeft 0 and
        // rect.left 70 the frame moves 70 pixels right.
        setTranslationX(rect.left - getLeft());
        setTranslationY(rect.top - getTop());
        setVisibility(VISIBLE);
    }

    public interface Effect {
        void onFocusChanged(View target, View oldFocus, View newFocus);

        void onScrollChanged(View target, View attachView);

        void onLayout(View target, View attachView);

        void onTouchModeChanged(View target, View attachView, boolean isInTouchMode);

        void onAttach(View target, View attachView);

        void OnDetach(View targe, View view);

        <T> T toEffect(Class<T> t);
    }
}
