/*
 * Supplies a RecyclerView with one row per course, inflating item_pic_name and showing the course
 * name as text and its cover as an image loaded through Glide. setData replaces the whole list and
 * asks for a full redraw; until it is called the list counts as empty.
 */
package com.zenvotia.milaqi.ui.third.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.ui.bean.MCourse;
import com.zenvotia.milaqi.utils.adapter.MBaseAdapter;

import java.util.List;

/**
 * 课程：封面 + 名称
 */
public class MCourseAdapter extends MBaseAdapter {

    /**
     * Null until setData runs; getItemCount reports zero then, so onBindViewHolder is never
     * reached with a null list.
     */
    List<MCourse> data;

    public MCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pic_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        MCourse bean = data.get(position);
        viewHolder.mTvTitle.setText(bean.getName());
        // The placeholder drawable shows while the cover loads, including on a recycled row that
        // still shows an earlier cover.
        Glide.with(mContext).load(bean.getCover()).placeholder(R.drawable.icon_shape_bg).into(viewHolder.mImageView);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show only
     * after another notify call; returns the adapter for chaining.
     */
    public MCourseAdapter setData(List<MCourse> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    public List<MCourse> getData() {
        return data;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mImageView;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills mImageView and mTvTitle from the inflated row, so both are set before any
            // bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
