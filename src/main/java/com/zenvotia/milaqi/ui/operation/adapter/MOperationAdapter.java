/*
 * Shows operation entries as grid items, each with a picture and a name. Each holder looks up its
 * views once when created, and onBindViewHolder reuses them for whatever position the holder shows
 * now. setData swaps the whole list and redraws every item.
 */
package com.zenvotia.milaqi.ui.operation.adapter;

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
import com.zenvotia.milaqi.ui.bean.MOperation;
import com.zenvotia.milaqi.utils.adapter.MBaseAdapter;

import java.util.List;

/**
 * 运营条目：图片 + 名称
 */
public class MOperationAdapter extends MBaseAdapter {

    List<MOperation> data;

    public MOperationAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder inflates item_pic_name without attaching it, leaving RecyclerView to add
        // it to the parent.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pic_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // data is non-null here, since getItemCount reports zero items while the list is null.
        MOperation bean = data.get(position);
        viewHolder.mTvTitle.setText(bean.getName());
        // Glide.with(mContext) ties the request to that context's lifecycle; loading into a reused
        // image view replaces its earlier request, and the placeholder shows until the image
        // arrives.
        Glide.with(mContext).load(bean.getImage()).placeholder(R.drawable.icon_shape_bg).into(viewHolder.mImageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from being called.
        return data == null ? 0 : data.size();
    }

    public MOperationAdapter setData(List<MOperation> data) {
        // Keeps the caller's list itself, so later edits to it show only after another notify.
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    /**
     * An inner (non-static) class, so every holder keeps a reference to its adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mImageView;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor does the view lookups once per holder instead of on every
            // bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
