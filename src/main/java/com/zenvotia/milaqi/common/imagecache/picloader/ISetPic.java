/*
 * Supplies the ImageView, and optionally its URL, that a loaded picture is written to.
 */
package com.zenvotia.milaqi.common.imagecache.picloader;

import android.widget.ImageView;

public abstract class ISetPic {

	public abstract ImageView getImageView();

	public String getUrl() {
		return "";
	}


}
