/*
 * Leanback presenter that shows each item, a plain image URL string, as a focusable picture
 * stretched to a fixed size. The caller sets that size with setItemWidth and setItemHeight.
 * MyViewHolder reads it when onCreateViewHolder builds a new FIT_XY ImageView. onBindViewHolder
 * loads the URL through Glide with full disk caching and a loading placeholder, logs where each
 * finished image came from, and forwards focus changes to the overridable onFocusChange hook.
 */
package com.zenvotia.milaqi.ui.coursedetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvotia.milaqi.R;

public class MPicPresenter extends Presenter {

    private Context mContext;
    /**
     * Both default to 0 and are read only when a view holder is constructed. Set them before the
     * first holder is created, otherwise views get 0 x 0 params; later changes apply only to
     * holders created afterwards.
     */
    private int itemWidth;
    private int itemHeight;

    public MPicPresenter(Context context) {
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setFocusable(true);
        return new MyViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        MyViewHolder viewHolder1 = (MyViewHolder) viewHolder;
        final String url = (String) item;
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Logs at error level whether this is the first resource and which
                        // DataSource served it, such as memory cache or remote. Returning false
                        // still lets Glide set the drawable.
                        Log.e("MPicPresenter", "isFirstResource = "+isFirstResource+", dataSource = "+dataSource.name());
                        return false;
                    }
                })
                .placeholder(R.drawable.icon_data_loading).into(viewHolder1.mImageView);
        viewHolder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                MPicPresenter.this.onFocusChange(view, b, item);
            }
        });
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    class MyViewHolder extends  ViewHolder{

        ImageView mImageView;
        public MyViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view;
            // Being an inner class lets it read the outer itemWidth and itemHeight. A freshly
            // built ImageView has no layout params, so the first branch is the usual one.
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            } else {
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
            }
            mImageView.setLayoutParams(layoutParams);
        }

    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void onFocusChange(View v, boolean hasFocus, Object item) {
    }
}
