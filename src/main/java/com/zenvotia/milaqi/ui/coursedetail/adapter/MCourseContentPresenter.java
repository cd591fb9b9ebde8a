/*
 * Leanback presenter that shows each MCourse.ImagesBean as one focusable, center-cropped picture
 * the size of the screen. onCreateViewHolder builds the ImageView and MyViewHolder sizes it.
 * onBindViewHolder loads the bean's image path with Glide and routes focus changes to the
 * overridable onFocusChange hook.
 */
package com.zenvotia.milaqi.ui.coursedetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zenvotia.milaqi.MApplication;
import com.zenvotia.milaqi.ui.bean.MCourse;
import com.zenvotia.milaqi.utils.DisplayUtil;

/**
 * 功能：课程详情页面的课程内容图片类型的图片展示数据类
 */

public class MCourseContentPresenter extends Presenter {

    private Context mContext;

    public MCourseContentPresenter(Context context) {
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is built in code with no parent, so it has no layout params yet and
        // MyViewHolder supplies them.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setFocusable(true);
        return new MyViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        MyViewHolder viewHolder1 = (MyViewHolder) viewHolder;
        final MCourse.ImagesBean imagesBean = (MCourse.ImagesBean) item;
        Glide.with(mContext).load(imagesBean.getImagePath()).into(viewHolder1.mImageView);
        // The listener is replaced on every bind, so focus events report the item most recently
        // bound to this view.
        viewHolder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                MCourseContentPresenter.this.onFocusChange(view, b, item);
            }
        });
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * Empty by default; subclasses override it to receive the view, its new focus state and the
     * bound bean.
     */
    public void onFocusChange(View v, boolean hasFocus, Object item) {
    }

    class MyViewHolder extends  ViewHolder{

        ImageView mImageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView;
            // The size comes from the application-wide context, so every picture gets the full
            // screen width and height.
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(MApplication.sContext),
                        DisplayUtil.getScreenHeight(MApplication.sContext));
            } else {
                layoutParams.width = DisplayUtil.getScreenWidth(MApplication.sContext);
                layoutParams.height = DisplayUtil.getScreenHeight(MApplication.sContext);
            }
            mImageView.setLayoutParams(layoutParams);
        }
    }

}
