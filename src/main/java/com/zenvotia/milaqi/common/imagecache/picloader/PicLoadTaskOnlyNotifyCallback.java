/*
 * Empty hook run on the main thread once a notify-only load completes. Subclasses override it.
 */
package com.zenvotia.milaqi.common.imagecache.picloader;

/**
 * 图片加载完成只是通知到
 */
public class PicLoadTaskOnlyNotifyCallback {

    public void picLoadTaskOnlyNotifyCallback() {

    }
}
