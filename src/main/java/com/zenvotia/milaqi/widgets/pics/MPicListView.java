/*
 * Shows a horizontal pager of pictures inflated from a layout and reports each newly selected page
 * to a listener. Pictures come either as URL strings through setData, which reuses the adapter, or
 * as PicInfo objects through setDataList, which installs a fresh adapter. D-pad keys forwarded to
 * dispatchKeyEvent wrap the pager from the first page to the last and back. Focus goes to the
 * inner pager rather than this container, and onDestory clears the callbacks held by each PicInfo.
 */
package com.zenvotia.milaqi.widgets.pics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.widgets.pics.adapter.MViewPagerAdapter;
import com.zenvotia.milaqi.widgets.pics.adapter.PicInfo;

import java.util.List;

public class MPicListView extends FrameLayout {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.fl_pic)
    FrameLayout mFlPic;

    List<String> picList;
    private MViewPagerAdapter mMViewPagerAdapter;
    private OnItemFocuseChangeListener mOnItemFocuseChangeListener;
    List<PicInfo> picInfoList;

    public MPicListView(Context context) {
        super(context);
        init(context);
    }

    public MPicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    int picWidth;
    int picHeight;

    private void init(Context context) {
        // Attaches the layout to this view so ButterKnife can bind the pager and frame fields,
        // which initPics needs.
        LayoutInflater.from(context).inflate(R.layout.layout_pic_list, this, true);
        ButterKnife.bind(this);

        initPics(context);
    }

    private void initPics(Context context) {
        mMViewPagerAdapter = new MViewPagerAdapter(context);
        // Keeps up to 7 pages on each side of the current one alive; setData later changes this to
        // the list size.
        mViewPager.setOffscreenPageLimit(7);

        mViewPager.setAdapter(mMViewPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mOnItemFocuseChangeListener != null) {
                    // Like the adapter, picInfoList wins over picList once setDataList was called.
                    mOnItemFocuseChangeListener.onItemFocuseChange(mViewPager.getChildAt(position), true, position, picInfoList != null ? picInfoList.get(position).getUrl() : picList.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置图片url
     */
    public void setData(List<String> picUrls) {
        picList = picUrls;
        mViewPager.setOffscreenPageLimit(picList == null ? 6 : picList.size());
        // The existing adapter receives the new list instead of being replaced.
        mMViewPagerAdapter.setData(picUrls);
    }

    public void setDataList(List<PicInfo> picInfos) {
        picInfoList = picInfos;
        mMViewPagerAdapter = new MViewPagerAdapter(getContext(), picInfos);
        mViewPager.setOffscreenPageLimit(picList == null ? 6 : picList.size());
        mViewPager.setAdapter(mMViewPagerAdapter);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // The container itself is never focusable, so D-pad focus lands on the pager.
        super.setFocusable(false);
        mViewPager.setFocusable(focusable);
    }

    public void requestFocuse() {
        mViewPager.requestFocus();
    }

    /**
     * 设置选中item的监听
     */
    public void setOnItemFocuseChangeListener(OnItemFocuseChangeListener onItemFocuseChangeListener) {
        this.mOnItemFocuseChangeListener = onItemFocuseChangeListener;
    }

    public boolean dispatchKeyEvent(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            int position = mViewPager.getCurrentItem();
            // With 5 pages, LEFT on page 0 jumps to page 4 and RIGHT on page 4 jumps to page 0;
            // any other key or position returns false so the caller handles it.
            if (position == 0) {
                mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1, true);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            int position = mViewPager.getCurrentItem();
            if (position == mViewPager.getAdapter().getCount() - 1) {
                mViewPager.setCurrentItem(0, true);
                return true;
            }
        }
        return false;
    }

    public void onDestory() {
        // Passes null to setISetPic for every PicInfo that has an INotifyPic; lists given through
        // setData are not touched.
        if (picInfoList != null) {
            for (PicInfo picInfo : picInfoList) {
                if (picInfo.getINotifyPic() != null) {
                    picInfo.getINotifyPic().setISetPic(null);
                }
            }
        }
    }

    public void setImageType(ImageView.ScaleType scaleType) {
        // Applies to the adapter installed now; setDataList swaps in a new one.
        mMViewPagerAdapter.setScaleType(scaleType);
    }

    public void notifyDatasetChange() {
        if (mMViewPagerAdapter != null) {
            // Refreshes whichever adapter setData or setDataList last left installed.
            mMViewPagerAdapter.notifyDataSetChanged();
        }
    }

    public void setItemWH(int width, int height) {
        this.picWidth = width;
        this.picHeight = height;
    }
}
