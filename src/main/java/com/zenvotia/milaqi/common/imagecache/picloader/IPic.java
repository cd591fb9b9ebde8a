/*
 * Keeps the latest weakly held drawable and, when an INotifyPic is attached, forwards each
 * non-null reference to it at once.
 */
package com.zenvotia.milaqi.common.imagecache.picloader;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class IPic {

    INotifyPic mINotifyPic;

    WeakReference<Drawable> mDrawableWeakReference;

    public WeakReference<Drawable> getDrawableWeakReference() {
        return mDrawableWeakReference;
    }

    public void setDrawableWeakReference(WeakReference<Drawable> mDrawableWeakReference) {
        this.mDrawableWeakReference = mDrawableWeakReference;
        if (mINotifyPic != null && mDrawableWeakReference != null)
            mINotifyPic.notifyPic(mDrawableWeakReference);
    }

    /**
     * Like the one-argument setter, but passes url on so the notifier can check it against the
     * view.
     */
    public void setDrawableWeakReference(WeakReference<Drawable> mDrawableWeakReference, String url) {
        this.mDrawableWeakReference = mDrawableWeakReference;
        if (mINotifyPic != null && mDrawableWeakReference != null)
            mINotifyPic.notifyPic(mDrawableWeakReference, url);
    }

    public INotifyPic getINotifyPic() {
        return mINotifyPic;
    }

    public void setINotifyPic(INotifyPic mINotifyPic) {
        this.mINotifyPic = mINotifyPic;
    }


}
