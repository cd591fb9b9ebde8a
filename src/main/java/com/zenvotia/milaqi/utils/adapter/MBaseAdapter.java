/*
 * Abstract RecyclerView adapter base that holds the context and an optional click listener for
 * items of type T. Its inner view holder binds ButterKnife fields when it is constructed, so
 * subclass holders get their annotated views filled in.
 */
package com.zenvotia.milaqi.utils.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class MBaseAdapter<T> extends RecyclerView.Adapter {

    protected Context mContext;

    protected OnItemClickListener<T> mOnItemClickListener;

    public MBaseAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> l) {
        mOnItemClickListener = l;
    }

    public abstract class MBaseViewHolder extends RecyclerView.ViewHolder {

        public MBaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
