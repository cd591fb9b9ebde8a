/*
 * Shows one tab title per entry in a RecyclerView, using the item_tab layout as the whole row;
 * setData swaps the list and redraws every row.
 */
package com.zenvotia.milaqi.ui.third.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.ui.third.bean.MTab;
import com.zenvotia.milaqi.utils.adapter.MBaseAdapter;

import java.util.List;

/**
 * 三级页标签：每项显示标签名称
 */
public class MTabAdapter extends MBaseAdapter {

    List<MTab> data;

    public MTabAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous holder is enough because the row root itself is the text view, so no child
        // views need to be looked up.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tab, parent, false)) {
        };
    }

    /**
     * Requires the root of item_tab to be a TextView; otherwise the cast in this method throws.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Passing null empties the list, since getItemCount then returns zero.
     */
    public MTabAdapter setData(List<MTab> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }
}
