/*
 * Item decoration that gives every RecyclerView item the same fixed pixel margins on all four
 * sides.
 */
package com.zenvotia.milaqi.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每个条目四边的间距（px）
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    protected int left;
    protected int top;
    protected int right;
    protected int bottom;

    public GridSpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items do not share offsets, so left and right of 8 each leave 16 px between
        // two items in a row but 8 at the outer edges.
        outRect.set(left, top, right, bottom);
    }
}
