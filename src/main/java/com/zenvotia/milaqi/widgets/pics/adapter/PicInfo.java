/*
 * Holds a picture URL with its width and height, readable through getters on top of IPic.
 */
package com.zenvotia.milaqi.widgets.pics.adapter;

import com.zenvotia.milaqi.common.imagecache.picloader.IPic;

/**
 * 图片信息：地址与原始宽高
 */
public class PicInfo extends IPic {
    String url;
    int width;
    int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
