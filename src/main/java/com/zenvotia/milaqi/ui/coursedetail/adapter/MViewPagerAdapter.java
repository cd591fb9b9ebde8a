/*
 * ViewPager adapter that shows each MCourse.ImagesBean as one center-cropped ImageView page, and
 * that view is also the page object. instantiateItem links the bean to its view through an
 * INotifyPic and shows a still-held drawable or starts a Glide load at 80% of the screen size. It
 * then records the view and bean pair and sets a click action chosen by bean type.
 * stopGlideLoadTask clears loads on every recorded page but the current one; reStartGlideLoadTask
 * reloads them and forgets them; release only forgets.
 */
package com.zenvotia.milaqi.ui.coursedetail.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.common.imagecache.picloader.INotifyPic;
import com.zenvotia.milaqi.common.imagecache.picloader.ISetPic;
import com.zenvotia.milaqi.ui.bean.MCourse;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MViewPagerAdapter extends PagerAdapter {

    Context mContext;
    List<MCourse.ImagesBean> data;
    /**
     * Weak references, so page views removed by the pager can still be collected; this list and
     * loadedBeans stay index-aligned.
     */
    List<WeakReference<View>> loadedViews = new ArrayList<>();
    List<MCourse.ImagesBean> loadedBeans = new ArrayList<>();
    /**
     * Keys are the views' toString() values, used to record each new view only once; it is cleared
     * together with the two lists.
     */
    Set<String> loadedDataSet = new HashSet<>();
    CickPicListener mCickPicListener;

    public MViewPagerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setFocusable(true);
        container.addView(imageView);
        Glide.with(mContext).clear(imageView);
        Log.e("MViewPagerAdapter", "页面创建 position = " + position);
        final MCourse.ImagesBean imagesBean = data.get(position);
        // Integer math multiplies before dividing, so on a 1366 x 768 screen the size is 10928/10
        // = 1092 by 6144/10 = 614. The ISetPic hands the notifier the URL and this page's view.
        imagesBean.setINotifyPic(new INotifyPic(imagesBean.getImagePath(), DisplayUtil.getScreenWidth(mContext) * 8 / 10, DisplayUtil.getScreenHeight(mContext) * 8 / 10).setISetPic(new ISetPic() {
                    @Override
                    public String getUrl() {
                        return imagesBean.getImagePath();
                    }

                    @Override
                    public ImageView getImageView() {
                        return imageView;
                    }
                })
        );
        // Reuses the drawable the bean still holds through its weak reference; only when that is
        // missing or collected does Glide load the image.
        if (imagesBean.getDrawableWeakReference() != null && imagesBean.getDrawableWeakReference().get() != null) {
            imageView.setImageDrawable(imagesBean.getDrawableWeakReference().get());
        } else {
            Glide.with(mContext)
                    .load(imagesBean.getImagePath())
                    .override(DisplayUtil.getScreenWidth(mContext) * 8 / 10, DisplayUtil.getScreenHeight(mContext) * 8 / 10)
                    .placeholder(R.drawable.icon_data_loading).into(imageView);
        }
        // A page instantiated again gets a new ImageView and so its own entry with the same bean,
        // unless the toString() key repeats.
        if (!loadedDataSet.contains(imageView.toString())) {
            loadedDataSet.add(imageView.toString());
            loadedViews.add(new WeakReference<View>(imageView));
            loadedBeans.add(imagesBean);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read from the list current at click time, so the bounds check covers
                // a list replaced by setData with fewer items.
                if (data != null && position >= 0 && position < data.size()) {
                    MCourse.ImagesBean imagesBean = data.get(position);
                    // Type 0 ignores the click, type 1 hands the bean's paths to the listener if
                    // one is set, and type 2 opens the player route with the bean's video id;
                    // other types do nothing.
                    if (imagesBean.getType() == 0) {
                        // do nothing
                    } else if (imagesBean.getType() == 1) {
                        if (mCickPicListener != null) {
                            mCickPicListener.onCickPicListener(imagesBean.getPaths());
                        }
                    } else if (imagesBean.getType() == 2) {
                        ARouter.getInstance()
                                .build(RouterPath.PLAYER_VIEW)
                                .withString("vid", imagesBean.getVideoId())
                                .navigation();
                    }
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setData(List<MCourse.ImagesBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Clears every recorded view except those showing the bean at pager position currentItem.
     */
    public void stopGlideLoadTask(int currentItem) {
        if (!loadedViews.isEmpty()) {
            // p walks loadedBeans in step with the loop, and beans are compared by identity. For
            // example, with recorded beans A, B, C and data.get(currentItem) being B, the views of
            // A and C are cleared and B's keeps loading. data must be non-null and currentItem in
            // range, or data.get throws.
            int p = 0;
            for (WeakReference<View> entry : loadedViews) {
                if (loadedBeans.get(p) == data.get(currentItem)) {
                    p++;
                    continue;
                }
                p++;
                if (entry.get() != null) {
                    Glide.with(mContext).clear(entry.get());
                }
            }
        }
    }

    /**
     * Restarts the load with the same 80% override and placeholder for each recorded view still
     * alive, then empties all three collections. A second call does nothing until pages are
     * instantiated again.
     */
    public void reStartGlideLoadTask() {
        if (!loadedBeans.isEmpty()) {
            int p = 0;
            for (MCourse.ImagesBean entry : loadedBeans) {
                // Relies on loadedViews having the same order and length as loadedBeans.
                WeakReference<View> viewWeakReference = loadedViews.get(p);
                p++;
                if (viewWeakReference.get() != null) {
                    Glide.with(mContext).load(entry.getImagePath())
                            .override(DisplayUtil.getScreenWidth(mContext) * 8 / 10, DisplayUtil.getScreenHeight(mContext) * 8 / 10)
                            .placeholder(R.drawable.icon_data_loading).into((ImageView) viewWeakReference.get());
                }
            }
        }
        loadedBeans.clear();
        loadedViews.clear();
        loadedDataSet.clear();
    }

    public void release() {
        loadedBeans.clear();
        loadedViews.clear();
        loadedDataSet.clear();
    }

    public void setCickPicListener(CickPicListener cickPicListener) {
        mCickPicListener = cickPicListener;
    }

    public interface CickPicListener {
        void onCickPicListener(List<String> paths);
    }
}
