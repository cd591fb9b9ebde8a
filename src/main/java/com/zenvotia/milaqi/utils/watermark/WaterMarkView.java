/*
 * A plain view that draws only a watermark by passing onDraw to a WaterMarkDrawUtils bound to
 * itself. It is neither a list nor a NestedScrollView, so the plain-view tiling applies. Callers
 * can set the text directly or adjust styling through getWaterMarkDrawUtils.
 */
package com.zenvotia.milaqi.utils.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class WaterMarkView extends View {

    private WaterMarkDrawUtils mWaterMarkDrawUtils;

    public WaterMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWaterMark();
    }

    private void initWaterMark() {
        mWaterMarkDrawUtils = new WaterMarkDrawUtils(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mWaterMarkDrawUtils != null) {
            mWaterMarkDrawUtils.dispatchDraw(canvas);
        }
    }

    public WaterMarkDrawUtils getWaterMarkDrawUtils() {
        return mWaterMarkDrawUtils;
    }

    public void setWaterMarkText(String text) {
        if (mWaterMarkDrawUtils != null) {
            mWaterMarkDrawUtils.setWaterMarkText(text);
        }
    }

}
