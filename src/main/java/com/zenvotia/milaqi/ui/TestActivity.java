/*
 * Shows a three-column grid of focusable cells and draws a colored focus border around whichever
 * cell takes focus. onCreate first builds the border and registers its global focus callback, then
 * fills the grid through MyAdapter. The adapter tags every cell with "itemcell", and the callback
 * checks that tag to decide whether the border follows the new focus or is hidden.
 */
package com.zenvotia.milaqi.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;
import com.zenvotia.milaqi.widgets.focus.FocusBorder;

import java.util.List;

public class TestActivity extends Activity {

    public static final String TAG = "MainActivity";
    private HorizontalGridView mHgv;
    private List<Integer> mDataList;
    private FocusBorder mColorFocusBorder;

    private void initBorder() {
        // Shadow and border widths are given with COMPLEX_UNIT_DIP, so their pixel size depends on
        // screen density; the shimmer color carries its own alpha.
        mColorFocusBorder = new FocusBorder.Builder()
                .asColor()
                .shadowWidth(TypedValue.COMPLEX_UNIT_DIP,20f)
                .shadowColor(Color.parseColor("#3FBB66"))
                .borderWidth(TypedValue.COMPLEX_UNIT_DIP,3.2f)
                .borderColor(Color.parseColor("#00FF00"))
                .padding(2f)
                .animDuration(300)
                .shimmerColor(Color.parseColor("#66FFFFFF"))
                .shimmerDuration(1000)
                .build(this);
        // The callback runs for focus changes anywhere in the window, not only inside the grid, so
        // it has to filter views itself.
        mColorFocusBorder.boundGlobalFocusListener(new FocusBorder.OnFocusCallback() {

            @Override
            public FocusBorder.Options onFocus(View oldFocus, View newFocus) {
                // Only views tagged "itemcell" by the adapter get border options; a null or
                // different tag fails the case-insensitive match.
                if(newFocus != null && "itemcell".equalsIgnoreCase((String) newFocus.getTag())) {
                    return createColorBorderOptions(10);
                }else {
                    // Focus moving to any untagged view hides the border instead of leaving it on
                    // the last cell.
                    mColorFocusBorder.setVisible(false);
                }

                return null;
            }
        });
    }

    /**
     * Converts the radius to pixels, then scales it by the same 1.2 factor passed as the first two
     * arguments. Example: radiusDp 10 on a 2.0-density screen gives 20 px, times 1.2 gives 24 px.
     */
    private FocusBorder.Options createColorBorderOptions(int radiusDp) {
        float r = 1.2f;
        return FocusBorder.OptionsFactory.get(r, r, dp2px(radiusDp) * r);
    }

    private float dp2px(int dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);
        initBorder();
        TvRecyclerView recyclerView = findViewById(R.id.recyclerview);
        // With a fixed count of 30 items and 3 columns, the grid has 10 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new MyAdapter(this));
        recyclerView.setSelectPadding(35,34,35,38);
    }

    private class MyAdapter extends RecyclerView.Adapter{
        private Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_main_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // This tag is what the focus callback matches; removing it hides the border on every
            // cell.
            holder.itemView.setTag("itemcell");
        }

        @Override
        public int getItemCount() {
            // Fixed count; no backing data list is used.
            return 30;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

    }
}
