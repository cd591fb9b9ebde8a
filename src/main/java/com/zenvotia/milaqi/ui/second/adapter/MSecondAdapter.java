/*
 * Backs the category tile list: each row inflates item_home, is sized to a third of the usable
 * screen width, and shows the category icon through Glide with a placeholder until it arrives.
 * setData replaces the whole list and redraws every row.
 */
package com.zenvotia.milaqi.ui.second.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.ui.bean.MCategory;
import com.zenvotia.milaqi.utils.DisplayUtil;
import com.zenvotia.milaqi.utils.adapter.MBaseAdapter;

import java.util.List;

public class MSecondAdapter extends MBaseAdapter {

    public MSecondAdapter(Context context) {
        super(context);

        // Screen width minus two 32 dp side margins and two 18 dp gaps, split three ways. On a
        // 1920 px screen at density 1.5 this is (1920 - 96 - 54) / 3 = 590 px.
        itemWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 32) * 2 - DisplayUtil.dip2px(context, 18) * 2) / 3;
        // Height keeps a 275:120 ratio using integer division, so a width of 590 gives 590 * 120 /
        // 275 = 257.
        itemHeight = itemWidth * 120 / 275;
    }

    private final int itemWidth;
    private final int itemHeight;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        MCategory bean = data.get(position);

        // SIZE_ORIGINAL loads the icon at its source size rather than the view's size. Both
        // listener methods only log and return false, so Glide still shows the image, or handles
        // the failure, itself.
        Glide.with(mContext).load(bean.getIcon())
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.icon_shape_bg)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("pic_load", "glide 加载失败  position = " + position );
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("pic_load", "glide 加载成功  position = " + position + "，图片来源 = " + dataSource.name()  );
                        return false;
                    }
                }).into(viewHolder.mImageView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Inflating with the parent gives the view layout params, so lp is not null here; its
            // width and height are replaced with the computed tile size.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;

            itemView.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound before setData.
        return data == null ? 0 : data.size();
    }

    List<MCategory> data;

    /**
     * Keeps the caller's list object itself, shared with the page, and returns this so calls can
     * be chained.
     */
    public MSecondAdapter setData(List<MCategory> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }
}
