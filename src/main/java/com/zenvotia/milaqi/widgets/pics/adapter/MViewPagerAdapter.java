/*
 * Serves image pages to a ViewPager. Each page is a new ImageView that is returned as the page key
 * and removed again on destroy. Pages come from the PicInfo list when one is set, otherwise from
 * the plain URL list. getCount and instantiateItem use the same precedence, so setData has no
 * visible effect while a PicInfo list is present.
 */
package com.zenvotia.milaqi.widgets.pics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.common.imagecache.picloader.INotifyPic;
import com.zenvotia.milaqi.common.imagecache.picloader.ISetPic;

import java.util.List;

public class MViewPagerAdapter extends PagerAdapter {
    Context mContext;
    List<String> data;
    List<PicInfo> picInfos;
    ImageView.ScaleType mScaleType;

    public MViewPagerAdapter(Context context) {
        mContext = context;
    }

    public MViewPagerAdapter(Context context, List<PicInfo> picInfos) {
        mContext = context;
        this.picInfos = picInfos;
    }

    @Override
    public int getCount() {
        if (picInfos != null) {
            return picInfos.size();
        }
        // With neither list set, the pager has zero pages and no call fails.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This holds because instantiateItem returns the ImageView itself as the page key.
        return view == o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final ImageView imageView = new ImageView(mContext);
        // Only null versus non-null matters here: with no scale type set, pages use FIT_CENTER,
        // and any value passed to setScaleType gives CENTER_CROP.
        imageView.setScaleType(mScaleType == null ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        imageView.setFocusable(true);
        container.addView(imageView);
        if (picInfos != null) {
            final PicInfo picInfo = picInfos.get(position);
            // The requested size is 80% of the recorded dimensions, truncated; for example, 1001
            // by 500 gives 800 by 400.
            int width = (int) (picInfo.getWidth() * 0.8f);
            int height = (int) (picInfo.getHeight() * 0.8f);
            // Registers on the PicInfo a notifier that carries the URL, the scaled size and a
            // callback that hands back this page's ImageView.
            picInfo.setINotifyPic(new INotifyPic(picInfos.get(position).getUrl(), width, height)
                    .setISetPic(new ISetPic() {
                        @Override
                        public ImageView getImageView() {
                            return imageView;
                        }
                    })
            );

            // The drawable is held weakly, so it may already have been collected; only a live one
            // is shown directly, which avoids a Glide reload.
            if (picInfo.getDrawableWeakReference() != null && picInfo.getDrawableWeakReference().get() != null) {
                imageView.setImageDrawable(picInfo.getDrawableWeakReference().get());
            } else {
                Glide.with(mContext).load(picInfos.get(position).getUrl())
                        .placeholder(R.drawable.icon_data_loading)
                        .override(width, height)
                        .placeholder(R.drawable.icon_data_loading).into(imageView);
            }
        } else {
            Glide.with(mContext).load(data.get(position))
                    .placeholder(R.drawable.icon_data_loading)
                    .into(imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setScaleType(ImageView.ScaleType mScaleType) {
        this.mScaleType = mScaleType;
    }

    public void setDataList(List<PicInfo> picInfos) {
        this.picInfos = picInfos;
        this.notifyDataSetChanged();
    }
}
