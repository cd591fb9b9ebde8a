/*
 * Main screen that sends seven cells to routes and gives focused cells a scaling colour border.
 * onCreate first runs initBorder, which builds one FocusBorder and registers a global focus
 * callback. It then attaches one click listener per cell, each building an ARouter route and
 * navigating. Three of these routes also carry a "url" string extra. The callback returns
 * scale-and-round options for twelve listed cell IDs. For any other view, or no view, it hides the
 * border.
 */
package com.zenvotia.milaqi.ui.main;

import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.common.activity.BaseActivity;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.utils.DisplayUtil;
import com.zenvotia.milaqi.widgets.focus.FocusBorder;

public class MainActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate() {
        // initBorder assigns mColorFocusBorder. The focus callback reads that field, so it must be
        // set before any focus change reaches the callback.
        initBorder();

        findViewById(R.id.left_cell_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(RouterPath.SYSTEM_COURSE).navigation();
            }
        });
        findViewById(R.id.left_cell_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(RouterPath.COURES_COLLECT).navigation();
            }
        });
        findViewById(R.id.left_cell_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(RouterPath.HISTORY).navigation();
            }
        });
        findViewById(R.id.left_cell_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(RouterPath.PAGE_OPERATION).navigation();
            }
        });
        findViewById(R.id.left_cell_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is stored in the route's extras under the key "url". Cells 6 and 11
                // pass the same key with the same value.
                ARouter.getInstance().build(RouterPath.WEBVIEW).withString("url","http://www.baidu.com").navigation();
            }
        });
        findViewById(R.id.left_cell_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(RouterPath.PLAYER_VIEW).withString("url","http://www.baidu.com").navigation();
            }
        });

        findViewById(R.id.left_cell_11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(RouterPath.COURSE_DETAIL).withString("url","http://www.baidu.com").navigation();
            }
        });
        // Runs only after all seven click listeners are attached.
        hideLoading();
    }

    /**
     * The one border shared by every view on this screen. It is created in initBorder and hidden
     * from inside its own focus callback.
     */
    private FocusBorder mColorFocusBorder;

    private void initBorder(){
        // Shadow and border widths are given in dip units, while padding is given without a unit.
        // The shimmer colour is white with a 0x66 alpha, so the sweep is partly transparent.
        mColorFocusBorder = new FocusBorder.Builder()
                .asColor()
                .shadowWidth(TypedValue.COMPLEX_UNIT_DIP,20)
                .shadowColor(Color.parseColor("#3FBB66"))
                .borderWidth(TypedValue.COMPLEX_UNIT_DIP,3.2f)
                .borderColor(Color.parseColor("#00FF00"))
                .padding(2)
                .animDuration(300L)
                .shimmerColor(Color.parseColor("#66FFFFFF"))
                .shimmerDuration(1000L)
                .build(this);

        // The callback runs on every focus change in the window. The Options it returns decide how
        // the border draws around newFocus.
        mColorFocusBorder.boundGlobalFocusListener(new FocusBorder.OnFocusCallback() {
            @Override
            public FocusBorder.Options onFocus(View oldFocus, View newFocus) { // 仅仅实现颜色缩放
                // A null newFocus skips the switch and falls through to hiding the border.
                if (newFocus!=null){
                    switch (newFocus.getId()){
                        case R.id.left_cell_1:
                        case R.id.left_cell_2:
                        case R.id.left_cell_3:
                        case R.id.left_cell_4:
                        case R.id.left_cell_5:
                        case R.id.left_cell_6:
                        case R.id.left_cell_11:
                        // IDs 21 through 61 get the border here, although onCreate attaches no
                        // click listener to them.
                        case R.id.left_cell_21:
                        case R.id.left_cell_31:
                        case R.id.left_cell_41:
                        case R.id.left_cell_51:
                        case R.id.left_cell_61:
                            Log.e("mColorFocusBorder", "" + newFocus.getId());
                            return createColorBorderOptions(10);
                    }
                }
                // Reached for a null view or any ID not listed. The border is hidden and null is
                // returned instead of options.
                mColorFocusBorder.setVisible(false);
                return null;
            }
        });
    }

    /**
     * Converts dp to pixels, then scales both axes by 1.2. The corner radius is multiplied by the
     * same factor, so it stays in step with the enlarged view. Example: dp 10 where dip2px gives
     * 20 px yields a 24 px radius.
     */
    private FocusBorder.Options createColorBorderOptions(int dp){
        float roundDp = DisplayUtil.dip2px(this,dp);
        float scale = 1.2f;
        return FocusBorder.OptionsFactory.get(scale, scale, roundDp * scale);
    }
}
