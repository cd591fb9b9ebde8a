/*
 * RecyclerView for remote-control navigation: each attached item is made focusable and gets one
 * shared listener that turns clicks and focus changes into adapter-position callbacks.
 * setItemSelected scrolls to a position and records it; after each layout the list checks whether
 * that item has a holder yet, and once it does, focus is requested on the next message.
 * requestChildRectangleOnScreen widens the rectangle by the select padding, so a focused item
 * scrolls in with a margin around it.
 */
package com.zenvotia.milaqi.widgets.app.com.tvrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 遥控器用列表：条目可获焦，焦点变化与确认键/点击按适配器位置回调
 */
public class TvRecyclerView extends RecyclerView {

    /**
     * All zero by default, so scrolling behaves as in a plain RecyclerView until setSelectPadding
     * is called.
     */
    private final Rect mSelectPadding = new Rect();
    private OnItemStateListener mOnItemStateListener;
    // 待选中的位置，布局完成后再让其获焦
    private int mPendingSelected = NO_POSITION;

    public TvRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TvRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TvRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 选中项滚入可见区时四周留出的距离（px）
     */
    public void setSelectPadding(int left, int top, int right, int bottom) {
        mSelectPadding.set(left, top, right, bottom);
    }

    public void setOnItemStateListener(OnItemStateListener listener) {
        mOnItemStateListener = listener;
    }

    /**
     * 滚动到该位置并让其条目获焦
     */
    public void setItemSelected(int position) {
        // Held until a layout actually contains that item; a later call replaces an earlier
        // pending position.
        mPendingSelected = position;
        scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingSelected == NO_POSITION) {
            return;
        }
        // If the item has not been laid out yet, the position stays pending and is checked again
        // on the next layout pass.
        final ViewHolder holder = findViewHolderForAdapterPosition(mPendingSelected);
        if (holder != null) {
            mPendingSelected = NO_POSITION;
            // Posting defers the focus request until this layout pass has finished.
            post(new Runnable() {
                @Override
                public void run() {
                    holder.itemView.requestFocus();
                }
            });
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // With a left padding of 24, a rect starting at x 100 becomes 76, so scrolling keeps 24 px
        // clear to the left of the item.
        Rect r = new Rect(rect.left - mSelectPadding.left, rect.top - mSelectPadding.top,
                rect.right + mSelectPadding.right, rect.bottom + mSelectPadding.bottom);
        return super.requestChildRectangleOnScreen(child, r, immediate);
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        // Runs on every attach, so recycled views that are reattached are set up again; this
        // replaces any click or focus listener the adapter put on the item root.
        child.setFocusable(true);
        child.setOnClickListener(mItemListener);
        child.setOnFocusChangeListener(mItemListener);
    }

    private final ItemListener mItemListener = new ItemListener();

    private class ItemListener implements OnClickListener, OnFocusChangeListener {
        @Override
        public void onClick(View v) {
            // Views being removed or not yet bound report NO_POSITION, and those are ignored
            // instead of reported.
            int position = getChildAdapterPosition(v);
            if (mOnItemStateListener != null && position != NO_POSITION) {
                mOnItemStateListener.onItemViewClick(v, position);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int position = getChildAdapterPosition(v);
            if (mOnItemStateListener != null && position != NO_POSITION) {
                mOnItemStateListener.onItemViewFocusChanged(hasFocus, v, position);
            }
        }
    }

    public interface OnItemStateListener {
        void onItemViewClick(View view, int position);

        void onItemViewFocusChanged(boolean gainFocus, View view, int position);
    }
}
