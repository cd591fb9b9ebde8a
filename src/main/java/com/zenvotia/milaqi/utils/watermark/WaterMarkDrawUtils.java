/*
 * Draws a repeating, rotated text watermark onto a host view's canvas. The host calls dispatchDraw
 * while drawing. It clips to the visible area, rotates, sets up the shared paint and measures the
 * text, then tiles rows by view type: list views, NestedScrollView or any other view. Setters
 * return this for chaining, and setScrollY supplies the scroll offset used by clipping and tiling.
 */
package com.zenvotia.milaqi.utils.watermark;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class WaterMarkDrawUtils {

    /**
     * 根据Y值计算倾斜角度的情况
     */
    private double mCosDegress;

    /**
     * 根据x值计算倾斜角度的情况
     */
    private double mTanDegress;

    /**
     * 水印倾斜的角度
     */
    private int mDegress;

    /**
     * 水印字体大小
     */
    private int mTextSize;

    /**
     * 水印的字体颜色
     */
    private int mTextColor;

    /**
     * 水印的字体透明度
     **/
    private int mTextAlpha;

    /**
     * 相邻水印行之间的距离
     **/
    private int mRowSpacing;

    /**
     * 相邻水印列之间的距离
     **/
    private int mColumnSpacing;

    /**
     * 视图的垂直滚动偏移
     **/
    private int mScrollY;

    /**
     * 要被绘制水印的view
     **/
    private View mView;

    /**
     * 水印的字符串
     **/
    private String mWaterMarkText;

    private Paint mPaint;

    /**
     * Measured in each dispatchDraw after the text size is set; every tile step is this width plus
     * the column spacing.
     */
    private float mTextLength;

    /**
     * Defaults are a -30 degree tilt, 40px text, alpha 15 of 255 and 250px spacing; the tilt's
     * cosine and tangent are cached for tiling.
     */
    public WaterMarkDrawUtils(View view) {
        mDegress = -30;
        mTextSize = 40;
        mTextColor = Color.parseColor("#000000");
        mTextAlpha = 15;
        mRowSpacing = 250;
        mColumnSpacing = 250;
        mScrollY = 0;
        mView = view;
        mPaint = new Paint();
        mCosDegress = Math.cos(Math.toRadians(mDegress));
        mTanDegress = Math.tan(Math.toRadians(mDegress));
    }

    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (TextUtils.isEmpty(mWaterMarkText)) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawColor(mView.getResources().getColor(android.R.color.transparent));
        // Balanced by the restore at the end of each draw routine, so the clip and rotation do not
        // reach later drawing.
        canvas.save();
        // List views are clipped to 0..height, and other views to the scrolled window, e.g. scroll
        // 500 on a 1000px canvas clips 500..1500.
        boolean isListView = mView instanceof RecyclerView || mView instanceof ListView;
        int top = isListView ? 0 : mScrollY;
        int bottom = isListView ? height : mScrollY + height;
        canvas.clipRect(0, top, width, bottom);
        canvas.rotate(mDegress);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
        mPaint.setAlpha(mTextAlpha);
        mPaint.setAntiAlias(true);
        mTextLength = mPaint.measureText(mWaterMarkText);
        if (isListView) {
            drawForRecyclerView(canvas, width, height);
        } else if (mView instanceof NestedScrollView) {
            drawForScrollView(canvas, width, height);
        } else {
            drawForView(canvas, width, height);
        }
    }

    /**
     * Stores the offset for the next dispatchDraw without requesting a redraw.
     */
    public WaterMarkDrawUtils setScrollY(int scrollY) {
        mScrollY = scrollY;
        return this;
    }

    public WaterMarkDrawUtils setWaterMarkText(String waterMarkText) {
        mWaterMarkText = waterMarkText;
        if (mView != null) {
            mView.postInvalidate();
        }
        return this;
    }

    public WaterMarkDrawUtils setDegress(int degress) {
        mDegress = degress;
        mCosDegress = Math.cos(Math.toRadians(mDegress));
        mTanDegress = Math.tan(Math.toRadians(mDegress));
        if (mView != null) {
            mView.postInvalidate();
        }
        return this;
    }

    /**
     * Takes a dimension resource id, which getDimensionPixelOffset converts to pixels.
     */
    public WaterMarkDrawUtils setTextSize(int textSizeId) {
        mTextSize = mView.getResources().getDimensionPixelOffset(textSizeId);
        if (mView != null) {
            mView.postInvalidate();
        }
        return this;
    }

    public WaterMarkDrawUtils setTextColor(int textPaintColorId) {
        mTextColor = mView.getResources().getColor(textPaintColorId);
        if (mView != null) {
            mView.postInvalidate();
        }
        return this;
    }

    public WaterMarkDrawUtils setTextAlpha(int textPaintAlpha) {
        mTextAlpha = textPaintAlpha;
        return this;
    }

    public WaterMarkDrawUtils setRowSpacing(int rowSpacingId) {
        mRowSpacing = mView.getResources().getDimensionPixelOffset(rowSpacingId);
        if (mView != null) {
            mView.postInvalidate();
        }
        return this;
    }

    public WaterMarkDrawUtils setColumnSpacing(int columnSpacingId) {
        mColumnSpacing = mView.getResources().getDimensionPixelOffset(columnSpacingId);
        if (mView != null) {
            mView.postInvalidate();
        }
        return this;
    }

    /**
     * With defaults and scroll 100, 100 * 0.866 = 86.6, which mod 250 is 86.6, so rows start at
     * 250 - 86.6 = 163.4; scroll -100 gives |-86.6| = 86.6.
     */
    private float getRecyclerViewStartY() {
        return mScrollY >= 0 ? (float) (mRowSpacing - mScrollY * mCosDegress % mRowSpacing)
                : (float) Math.abs(mScrollY * mCosDegress % mRowSpacing);
    }

    /**
     * Rows are placed every mRowSpacing down to height; each starts at -width, with odd rows
     * shifted by one column spacing, e.g. -1080 then -830 at width 1080.
     */
    private void drawForView(Canvas canvas, int width, int height) {
        for (int row = 0, startY = mRowSpacing; startY <= height; row++, startY += mRowSpacing) {
            for (float startX = -width + row % 2 * mColumnSpacing; startX < width; ) {
                canvas.drawText(mWaterMarkText, startX, startY, mPaint);
                startX += mTextLength;
                startX += mColumnSpacing;
            }
        }
        canvas.restore();
    }

    private void drawForRecyclerView(Canvas canvas, int width, int height) {
        for (float startY = getRecyclerViewStartY(); startY <= mRowSpacing * 2 + height; startY += mRowSpacing) {
            // Each row starts further left by |y·tan|: y 163.4 with tan(-30°) ≈ -0.577 gives -125
            // - 94.3 = -219.3, where 125 is 250 / 2 in integer division.
            float fromX = -mColumnSpacing / 2 - (float) Math.abs(startY * mTanDegress);
            for (float startX = fromX; startX <= width + fromX + mColumnSpacing; ) {
                canvas.drawText(mWaterMarkText, startX, startY, mPaint);
                startX += mTextLength;
                startX += mColumnSpacing;
            }
        }
        canvas.restore();
    }

    private void drawForScrollView(Canvas canvas, int width, int height) {
        for (int row = 0, startY = mRowSpacing; startY <= mScrollY + height + mRowSpacing; row++, startY +=
                mRowSpacing) {
            // Rows shift left by half a row spacing per index, e.g. row 3 at width 1080 starts at
            // -375 - 1080 + 250 = -1205.
            for (float startX = -row * mRowSpacing / 2 - width + row % 2 * mColumnSpacing; startX < width; ) {
                canvas.drawText(mWaterMarkText, startX, startY, mPaint);
                startX += mTextLength;
                startX += mColumnSpacing;
            }
        }
        canvas.restore();
    }

}
