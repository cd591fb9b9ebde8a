/*
 * Delivers a loaded drawable to the ImageView exposed by an attached ISetPic. Nothing happens
 * until setISetPic is called or when the weak reference has already been cleared.
 */
package com.zenvotia.milaqi.common.imagecache.picloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 图片加载完成后通知
 */
public class INotifyPic {

    /**
     * Target view provider; null makes both notifyPic methods return without effect.
     */
    ISetPic mISetPic;
    String url;
    int width = -1;
    int height = -1;

    public INotifyPic() {

    }

    public INotifyPic(String url) {
        this.url = url;
    }

    public INotifyPic(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public void notifyPic(WeakReference<Drawable> mDrawableWeakReference) {
        if (mISetPic == null)
            return;
        if (mDrawableWeakReference.get() != null) {
            ImageView defImageView = mISetPic.getImageView();
            defImageView.setImageDrawable(mDrawableWeakReference.get());
        }
    }

    /**
     * Applies the drawable only when url equals the view's current getUrl, so a result for a
     * different URL is dropped.
     */
    public void notifyPic(WeakReference<Drawable> mDrawableWeakReference, String url) {
        if (mISetPic == null)
            return;

        if (mDrawableWeakReference.get() != null) {
            ImageView defImageView = mISetPic.getImageView();
            if (url.equals(mISetPic.getUrl()))
                defImageView.setImageDrawable(mDrawableWeakReference.get());
        }
    }

    public INotifyPic setISetPic(ISetPic mISetPic) {
        this.mISetPic = mISetPic;
        return this;
    }

}
