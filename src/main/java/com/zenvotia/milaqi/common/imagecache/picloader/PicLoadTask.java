/*
 * Loads one image through Glide on an executor thread, waits for it, then reports on the main
 * thread through whichever callback the constructor set. The full callback gets the drawable
 * wrapped in a WeakReference. The notify-only callback just learns that loading finished.
 */
package com.zenvotia.milaqi.common.imagecache.picloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.zenvotia.milaqi.MApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

/**
 * Width and height default to 0, which selects an original-size load unless both setters are given
 * positive values.
 */
public class PicLoadTask implements Runnable {

    PicLoadTaskCallback mPicLoadTaskCallback;
    String mUrl;
    int width;
    int height;
    PicLoadTaskOnlyNotifyCallback mPicLoadTaskOnlyNotifyCallback;

    public PicLoadTask(String url, PicLoadTaskCallback callback) {
        this.mPicLoadTaskCallback = callback;
        this.mUrl = url;
    }

    public PicLoadTask(String url, PicLoadTaskOnlyNotifyCallback callback) {
        this.mUrl = url;
        this.mPicLoadTaskOnlyNotifyCallback = callback;
    }

    public PicLoadTask setWidth(int width) {
        this.width = width;
        return this;
    }

    public PicLoadTask setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public void run() {
        FutureTarget<Drawable> futureTarget;
        // Both sizes must be positive to resize, e.g. 300x200 overrides to 300x200, while 300x0
        // falls back to SIZE_ORIGINAL.
        if (width > 0 && height > 0) {
            futureTarget = Glide.with(MApplication.sContext).asDrawable().override(width, height)
                    .load(mUrl).submit();
        } else {
            futureTarget = Glide.with(MApplication.sContext).asDrawable()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .load(mUrl).submit();
        }

        try {
            // The full callback is checked first, so a task carries only one. With neither set,
            // the request is submitted but nothing waits on it.
            if (mPicLoadTaskCallback != null) {
                // futureTarget.get() blocks until Glide finishes and throws ExecutionException
                // when the load fails, in which case no callback is called (in both branches).
                final WeakReference<Drawable> weakReference = new WeakReference<Drawable>(futureTarget.get());
                // Callbacks go to the main thread because they end by setting views.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked at run time because the field is read again when the
                        // main-thread job runs.
                        if (mPicLoadTaskCallback != null) {
                            mPicLoadTaskCallback.picLoadTaskCallback(weakReference);
                        }
                    }

                });
            } else if (mPicLoadTaskOnlyNotifyCallback != null) {
                // 等加载完成再通知，加载失败时不通知
                futureTarget.get();
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        mPicLoadTaskOnlyNotifyCallback.picLoadTaskOnlyNotifyCallback();
                    }
                });
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
