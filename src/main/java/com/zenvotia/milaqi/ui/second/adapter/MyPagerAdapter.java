/*
 * Backs the background strip: each row is a plain ImageView built in code, sized to the screen,
 * not focusable, and filled with the category's background image through Glide. It indexes the
 * same category list as the tile adapter, so position i shows the background of tile i. setData
 * swaps the list and redraws all rows.
 */
package com.zenvotia.milaqi.ui.second.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class MyPagerAdapter extends MBaseAdapter {

    public MyPagerAdapter(Context context) {
        super(context);
    }

    public MyPagerAdapter setData(List<MCategory> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView itemView = new ImageView(mContext);
        // Not focusable, so key focus can land only on the tiles and not on the banner images.
        itemView.setFocusable(false);
        // CENTER_CROP fills the screen-sized view and crops whatever part of the image does not
        // match its aspect ratio.
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;

        // The image is loaded at its source size, and the placeholder shows until it arrives. Both
        // listener methods return false, which leaves display and failure handling to Glide.
        Glide.with(mContext)
                .load(data.get(position).getBackgroundImage())
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e("pic_load", "banner glide 加载成功  position = " + position + "，图片来源 = " + dataSource.name()  );
                        return false;
                    }
                })
                .placeholder(R.drawable.icon_data_loading)
                .into(viewHolder.mImageView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView;

            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            // A view created in code has no layout params yet, so new ones are made. Width is one
            // pixel less than the screen, for example 1919 on a 1920 px screen, and height is the
            // full screen height.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(mContext) - 1,
                        DisplayUtil.getScreenHeight(mContext));
            } else {
                layoutParams.width = DisplayUtil.getScreenWidth(mContext) - 1;
                layoutParams.height = DisplayUtil.getScreenHeight(mContext);
            }

            mImageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setData.
        return data == null ? 0 : data.size();
    }

    /**
     * Set only through setData; while it is null, getItemCount returns 0, so onBindViewHolder is
     * not reached.
     */
    List<MCategory> data;
}
