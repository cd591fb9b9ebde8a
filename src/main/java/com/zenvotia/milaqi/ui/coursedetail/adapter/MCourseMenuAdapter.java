/*
 * Lists the section names of the course detail menu. Each row's inflated root view is itself the
 * TextView, and setData swaps the whole list and redraws every row.
 */
package com.zenvotia.milaqi.ui.coursedetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.ui.bean.MCourse;
import com.zenvotia.milaqi.utils.adapter.MBaseAdapter;

import java.util.List;

/**
 * 课程详情页菜单列表：每项显示菜单名称
 */
public class MCourseMenuAdapter extends MBaseAdapter {

    List<MCourse.ImagesBean.MenuBean> data;

    public MCourseMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // row layout's root must be a TextView for the cast used when binding.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_menu, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list, as before setData, shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    public MCourseMenuAdapter setData(List<MCourse.ImagesBean.MenuBean> data) {
        // Keeps the caller's list itself, so later edits to it show only after another notify.
        this.data = data;
        notifyDataSetChanged();
        return this;
    }
}
