/*
 * Shows home category tiles inflated from item_home, sized so that four fit across a row. The
 * constructor computes the tile width and height once, and each holder applies them to its root
 * view. Binding follows the banner adapter: it attaches an INotifyPic for the icon with a callback
 * to the holder's ImageView, then shows a drawable from the item's weak reference or loads the
 * icon through Glide with a shape placeholder.
 */
package com.zenvotia.milaqi.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.common.imagecache.picloader.INotifyPic;
import com.zenvotia.milaqi.common.imagecache.picloader.ISetPic;
import com.zenvotia.milaqi.ui.home.bean.MHome;
import com.zenvotia.milaqi.utils.DisplayUtil;
import com.zenvotia.milaqi.utils.adapter.MBaseAdapter;

import java.util.List;

public class MHomeAdapter extends MBaseAdapter {

    List<MHome.CategoriesBean> data;
    int itemWidth;
    int itemHeight;

    public MHomeAdapter(Context mContext) {
        super(mContext);
        // Takes three 18dp gaps and two 32dp margins off the screen width and splits the rest four
        // ways. If dip2px returns 18 and 32, a 1920 width gives (1920 - 54 - 64) / 4 = 450.
        itemWidth = (DisplayUtil.getScreenWidth(mContext) - 3 * DisplayUtil.dip2px(mContext, 18) - 2 * DisplayUtil.dip2px(mContext, 32)) / 4;
        // Keeps a 205:120 aspect ratio: 450 * 120 / 205 = 263 after integer division.
        itemHeight = itemWidth * 120 / 205;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.e("load_pic","categoriesBean onBindViewHolder position = "+position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        MHome.CategoriesBean categoriesBean = data.get(position);

        // Unlike the banner, this INotifyPic is given no target size.
        categoriesBean.setINotifyPic(new INotifyPic(categoriesBean.getIcon())
        .setISetPic(new ISetPic() {
            @Override
            public ImageView getImageView() {
                return viewHolder.mImageView;
            }
        }));
        // Both the reference and its drawable must be non-null; a collected drawable falls through
        // to the Glide load.
        if(categoriesBean.getDrawableWeakReference() != null && categoriesBean.getDrawableWeakReference().get() != null ){
            Log.e("load_pic","categoriesBean_adpter 主动加载图片");
            // 复用的 holder 可能还有上一项未完成的 glide 加载，先取消
            Glide.with(mContext).clear(viewHolder.mImageView);
            viewHolder.mImageView.setImageDrawable(categoriesBean.getDrawableWeakReference().get());
        }else{
            Log.e("load_pic","categoriesBean_adpter 未找到，重新通过glide异步加载");

            Glide.with(mContext)
                    .load(categoriesBean.getIcon())
                    .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                    .placeholder(R.drawable.icon_shape_bg).into(viewHolder.mImageView);

        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * A null list gives zero items; returns this for chaining.
     */
    public MHomeAdapter setData(List<MHome.CategoriesBean> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;

    }

    /**
     * Returns the adapter's own list, so a change made through it does not refresh the view until
     * notifyDataSetChanged runs.
     */
    public List<MHome.CategoriesBean> getData(){
        return this.data;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mImageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These params exist because inflate was given the parent, which builds them even with
            // attachToRoot false.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
