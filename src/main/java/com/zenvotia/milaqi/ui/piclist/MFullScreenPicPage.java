/*
 * Full-screen picture browser for the list of image addresses in picList. When the list is
 * non-empty, onCreate sets the watermark text and sizes the picture strip to the screen's shape.
 * It feeds the list into the strip and shows the focused item large in a cover image. Left and
 * right keys go to the strip first. onDestroy stops the watermark if it was ever started.
 */
package com.zenvotia.milaqi.ui.piclist;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.common.activity.BaseActivity;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.ui.coursedetail.WaterMarkManager;
import com.zenvotia.milaqi.utils.DisplayUtil;
import com.zenvotia.milaqi.widgets.pics.MPicListView;
import com.zenvotia.milaqi.widgets.pics.OnItemFocuseChangeListener;

import java.util.List;

public class MFullScreenPicPage extends BaseActivity {

    @BindView(R.id.pic_list)
    MPicListView mMPicListView;

    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    @BindView(R.id.tv_water)
    TextView mTvWater;

    WaterMarkManager mWaterMarkManager;

    /**
     * Filled by the ARouter autowired injector from the "picList" extra. Null or empty means
     * nothing on the page is set up.
     */
    List<String> picList;


    @Override
    public int getLayout() {
        return R.layout.activity_pic_list;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // With a null or empty list, none of this block runs, and hideLoading is never called.
        if (picList != null && picList.size() > 0) {
            mTvWater.setText(RouterPath.sTenantName);// 水印
            // post queues the watermark start on the view's message queue. It therefore runs after
            // onCreate returns, and mWaterMarkManager stays null until then.
            mTvWater.post(new Runnable() {
                @Override
                public void run() {
                    mWaterMarkManager = WaterMarkManager.getInstance().start(mTvWater);
                }
            });
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mMPicListView.getLayoutParams();
            // Width is the screen width minus 60 dp on each side. Height keeps the screen's aspect
            // ratio with integer division. Example: on a 1920x1080 screen where 60 dp is 90 px,
            // width = 1740 and height = 1740*1080/1920 = 978.
            lp.width = DisplayUtil.getDisplayWidth(this) - DisplayUtil.dip2px(this, 60) * 2;
            lp.height = lp.width * DisplayUtil.getDisplayHeight(this) / DisplayUtil.getDisplayWidth(this);
            mMPicListView.setLayoutParams(lp);
            mMPicListView.setOnItemFocuseChangeListener(new OnItemFocuseChangeListener() {
                @Override
                public void onItemFocuseChange(View view, boolean isFocuse, int pos, Object o) {
                    if (isFocuse) {
                        // Loss of focus is ignored, so the cover keeps showing the last focused
                        // picture.
                        Glide.with(MFullScreenPicPage.this).load(o).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvCover);
                    }
                }
            });

            mMPicListView.setImageType(ImageView.ScaleType.CENTER_CROP);
            mMPicListView.setData(picList);

            hideLoading();
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only left and right are offered to the strip. Those keys are consumed only when the
        // strip reports it handled them, and every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (mMPicListView.dispatchKeyEvent(keyCode)) {
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (mMPicListView.dispatchKeyEvent(keyCode)) {
                return true;
            }


        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Null if the list was empty or the posted start never ran. Stop is therefore guarded
        // before the activity is torn down.
        if (mWaterMarkManager != null) {
            mWaterMarkManager.stop();
        }
        super.onDestroy();
    }
}
