/*
 * Passes a finished drawable on to an IPic. With the no-argument constructor both methods do
 * nothing unless a subclass overrides them.
 */
package com.zenvotia.milaqi.common.imagecache.picloader;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class PicLoadTaskCallback {

    IPic mIPic;

    public PicLoadTaskCallback() {
    }

    public PicLoadTaskCallback(IPic iPic) {
        this.mIPic = iPic;
    }


    public void picLoadTaskCallback(WeakReference<Drawable> mDrawableWeakReference) {

        if (mIPic != null)
            mIPic.setDrawableWeakReference(mDrawableWeakReference);
    }


    /**
     * PicLoadTask calls only the one-argument form. This URL-checked form is for callers that pass
     * the URL.
     */
    public void picLoadTaskCallback(WeakReference<Drawable> mDrawableWeakReference, String url) {

        if (mIPic != null)
            mIPic.setDrawableWeakReference(mDrawableWeakReference, url);
    }
}
