/*
 * Shows banner images in a RecyclerView, one bare ImageView per item built in code, with each view
 * sized to the screen. setData swaps the list and refreshes. Each bind gives the item an
 * INotifyPic carrying its image address, a target size of 80% of screen width and height, and a
 * callback that returns the holder's ImageView. The bind then shows the drawable the item's weak
 * reference still holds, or falls back to a Glide load at that same size with a loading
 * placeholder.
 */
package com.zenvotia.milaqi.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.common.imagecache.picloader.INotifyPic;
import com.zenvotia.milaqi.common.imagecache.picloader.ISetPic;
import com.zenvotia.milaqi.ui.home.bean.MHome;
import com.zenvotia.milaqi.utils.DisplayUtil;
import com.zenvotia.milaqi.utils.adapter.MBaseAdapter;

import java.util.List;

public class MBannerAdapter extends MBaseAdapter {


    List<MHome.BannersBean> data;
    int createCount = 0;

    public MBannerAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Keeps the caller's list reference and redraws every item; a null list makes getItemCount
     * return 0, and returning this lets the call chain after the constructor.
     */
    public MBannerAdapter setData(List<MHome.BannersBean> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is built in code, not inflated, so it starts without layout params and
        // MyViewHolder has to supply them.
        ImageView imageView = new ImageView(mContext);
        imageView.setFocusable(false);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        createCount++;
        return new MyViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.e("load_pic", "banner onBindViewHolder position = " + position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // setData must have run with a list covering this position before any bind.
        MHome.BannersBean bannersBean = data.get(position);

        // The size uses integer math with the multiply done first: a width of 1920 gives 1920 * 8
        // / 10 = 1536.
        bannersBean.setINotifyPic(new INotifyPic(bannersBean.getImage(), DisplayUtil.getScreenWidth(mContext) * 8 / 10, DisplayUtil.getScreenHeight(mContext) * 8 / 10)
                .setISetPic(new ISetPic() {
                    @Override
                    public ImageView getImageView() {
                        return viewHolder.mImageView;
                    }
                }));




        // Both checks are needed: the reference itself may never have been set, and its drawable
        // may already have been collected.
        if (bannersBean.getDrawableWeakReference() != null && bannersBean.getDrawableWeakReference().get() != null) {
            Log.e("load_pic", "banner_adpter 主动加载图片");
            // 复用的 holder 可能还有上一项未完成的 glide 加载，先取消
            Glide.with(mContext).clear(viewHolder.mImageView);
            viewHolder.mImageView.setImageDrawable(bannersBean.getDrawableWeakReference().get());
        } else {
            Log.e("load_pic", "banner_adpter 未找到，重新通过glide异步加载");

            // The override matches the size handed to INotifyPic, and the placeholder shows until
            // the load finishes.
            Glide.with(mContext)
                    .load(bannersBean.getImage())
                    .override(DisplayUtil.getScreenWidth(mContext) * 8 / 10, DisplayUtil.getScreenHeight(mContext) * 8 / 10)
                    .placeholder(R.drawable.icon_data_loading).into(viewHolder.mImageView);

        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView;
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            if (layoutParams == null) {
                // A freshly built ImageView has no params, so this branch runs for views from
                // onCreateViewHolder: width is one pixel under the screen width and height is the
                // full screen height.
                layoutParams = new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(mContext) - 1, DisplayUtil.getScreenHeight(mContext));
            } else {
                layoutParams.width = DisplayUtil.getScreenWidth(mContext) - 1;
                layoutParams.height = DisplayUtil.getScreenHeight(mContext);
            }

            mImageView.setLayoutParams(layoutParams);
        }
    }
}
