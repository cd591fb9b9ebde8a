/*
 * Keeps the selected row of a vertical list at a fixed slot while the D-pad moves the selection.
 * Each up or down key scrolls the list by one measured row height, then lets the list move its
 * selection; 200 ms later a queued message re-pins the selected row at the center slot, or nearer
 * the top or bottom edge for the first and last few rows. A scroll listener snaps a part-scrolled
 * row into alignment once scrolling stops. Row height comes from layout and the item count from
 * setAdapter, so both must be set before keys arrive.
 */
package com.zenvotia.milaqi.widgets.focus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class TvSmoothMoveListView extends ListView{
	
	private int mItemWidth, mItemHeight;
	private int mItemCenterFocus;
	private String TAG="TvSmoothMoveListView";
	private int mCurrentPositon;
	private int mItemsCount;
	/**
	 * Its half, 3 for 7, becomes the center slot index in onLayout.
	 */
	private int mShowItemSize=7; // item显示个数(需为奇数)
	private int mDataSize=0; //数据总数
	private ListAdapter adapter;
	private int scrollDuration = 300;
	private final int SHOW_CURRENT_FOCUS=0X00;

	public TvSmoothMoveListView(Context context) {
		super(context);
		init();
	}

	public TvSmoothMoveListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public TvSmoothMoveListView(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	private void init() {

		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A first child with negative y is partly hidden: within half a row it is pulled
				// back, otherwise the list moves on to the next row; later idle states repeat this
				// until y is 0.
				if (scrollState == SCROLL_STATE_IDLE) {
					View firstView = TvSmoothMoveListView.this.getChildAt(0);
					if (null == firstView) {
						return;
					}
					float firstViewY = firstView.getY();
					if(firstViewY==0){ // 0不需要移动，
						return;
					}
					if(Math.abs(firstViewY)<mItemHeight/2){
						smoothScrollBy(getDistance(firstViewY), 10);
					}else{
						smoothScrollBy(getDistance(mItemHeight+firstViewY), 10);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});
	}


	/**
	 * Turns a remaining offset into one small snap step: 1.5 gives 1, 8 gives 2, -8 gives -2, 30
	 * gives 5.
	 */
	private int getDistance(float y){
		if(Math.abs(y)<=2){
			return (int)y;
		}else if(Math.abs(y)<12){ // 加速
			if(y>0){
				return 2;
			}else{
				return -2;
			}
		}
		return (int) (y/6);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Row height is read from the first laid-out child and stays 0 until an adapter is set and
		// a child exists.
		if (null != adapter){
			if(null != getChildAt(0)){
				mItemHeight = getChildAt(0).getHeight();

				mItemCenterFocus = mShowItemSize / 2;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mItemWidth = getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * 获取当前选中item的top位置 (在鼓滚动的状态下，在start位置时，选中的item正好在正中间，在end位置时，选中的要最后一个，其余都为0)
	 */
	private int getItemFocusCurrentPos(){
		int currentSelectPos = getSelectedItemPosition();
		// With 20 items and center 3, row 1 gives -2 rows and row 18 gives (18-16) = +2 rows, so
		// edge rows sit above or below the center slot.
		if (mItemCenterFocus > currentSelectPos) { // 开始
			return (currentSelectPos - mItemCenterFocus) * mItemHeight;
		} else if (currentSelectPos > mItemsCount - 1 - mItemCenterFocus) { // 最后一个，和到start一样(镜像)
			return (currentSelectPos - (mItemsCount - 1 - mItemCenterFocus)) * mItemHeight;
		}
		return 0;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
		// Counted once here; later changes to the adapter's data don't update it.
		mItemsCount = adapter.getCount();// 实际数据总数
		Log.i(TAG, "getCount ################# " + mItemsCount);

	}

	public void startMoveTop() {
		setSelectionFromTop(mItemCenterFocus, mItemCenterFocus * mItemHeight);
	}

    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == SHOW_CURRENT_FOCUS)
            {
				int currentSelectPos = TvSmoothMoveListView.this.getSelectedItemPosition();
				// Top is center slot plus edge offset: with row height 100, row 1 gets 100, a
				// middle row 300, and row 18 gets 500.
				setSelectionFromTop(currentSelectPos, mItemCenterFocus*mItemHeight + getItemFocusCurrentPos());
            }
        }
    };

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		View selectItem = getSelectedView();
		Log.i(TAG, "onKeyDown ###############################");
		int currentPositon = getSelectedItemPosition();
		if (null == selectItem) {
			// Without a selected view the key is handled neither here nor by the list.
			return false;
		}
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				// The scroll happens only while the list can still move; the selection itself
				// moves in super.onKeyDown.
				if (currentPositon < mItemsCount - mItemCenterFocus) {
					smoothScrollBy(-mItemHeight, scrollDuration);
				}
                // Removing the pending message first means quick repeated presses re-pin only
                // once, 200 ms after the last press.
                handler.removeMessages(SHOW_CURRENT_FOCUS);
                handler.sendEmptyMessageDelayed(SHOW_CURRENT_FOCUS, 200);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (mItemCenterFocus <= currentPositon) {
					smoothScrollBy(mItemHeight, scrollDuration);
				}
                handler.removeMessages(SHOW_CURRENT_FOCUS);
                handler.sendEmptyMessageDelayed(SHOW_CURRENT_FOCUS, 200);
				break;
		}

		return super.onKeyDown(keyCode, event);
	}


	private Drawable mSelector = null;
	private int mColorWhite = Color.parseColor("#ffffff");
	private int mColorBlue = Color.parseColor("#42b3ff");
}
