/*
 * Feeds Glide's ListPreloader: for each list position it returns that row's image if it has a
 * path, and builds the Glide request that preloads it with the context given at construction.
 */
package com.zenvotia.milaqi.ui.coursedetail.preload;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.zenvotia.milaqi.ui.bean.MCourse;

import java.util.Collections;
import java.util.List;

public class MPreloadModelProvider implements ListPreloader.PreloadModelProvider<MCourse.ImagesBean> {

    Context mContext;
    List<MCourse.ImagesBean> mImagesBeanList;

    public MPreloadModelProvider(Context context) {
        mContext = context;
    }

    /**
     * 保存数据源，图片预加载要用到
     *
     * @param imagesBeanList
     */
    public void setImagesBeanList(List<MCourse.ImagesBean> imagesBeanList) {
        this.mImagesBeanList = imagesBeanList;
    }

    @Override
    public List<MCourse.ImagesBean> getPreloadItems(int position) {
        // This indexes the list from setImagesBeanList, so that must be called first and position
        // must be inside it. A blank path gives an empty list, so nothing is preloaded for that
        // row.
        MCourse.ImagesBean image = mImagesBeanList.get(position);
        if (TextUtils.isEmpty(image.getImagePath())) {
            return Collections.emptyList();
        }
        return Collections.singletonList(image);
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(MCourse.ImagesBean item) {

        return Glide.with(mContext)
                .load(item.getImagePath());
    }
}
