/*
 * Feeds the banner with images from local drawable resources, one full-size ImageView per page,
 * created in code rather than inflated from a layout. updateData replaces the contents of the base
 * class's list in place and then redraws every page.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.thspatrol.bean.BnnerDataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class IndexBannerAdapter extends BannerAdapter<BnnerDataBean, IndexBannerAdapter.ImageHolder> {

    public IndexBannerAdapter(List<BnnerDataBean> datas) {
        super(datas);
    }

    public void updateData(List<BnnerDataBean> data) {
        //更新数据
        mDatas.clear();
        // Clearing and refilling keeps the same list object the base class already holds, rather
        // than handing it a new one.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public IndexBannerAdapter.ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Centre crop fills the whole page and trims whatever overflows the page's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(IndexBannerAdapter.ImageHolder holder, BnnerDataBean data, int position, int size) {
        // imageRes is a drawable resource ID, so the image is set synchronously with no loader
        // involved.
        holder.imageView.setImageResource(data.imageRes);
    }


    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            // The holder's root view is the ImageView itself, so the cast matches the view built
            // in onCreateHolder.
            imageView = (ImageView) view;
        }
    }
}
