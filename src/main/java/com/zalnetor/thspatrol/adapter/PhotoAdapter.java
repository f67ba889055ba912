/*
 * Feeds a youth banner carousel with infrared record images, one item_photo page per list entry.
 * Each page loads its entry's URL through Glide into a zoomable PhotoView, using the request
 * options shared through BaseApplication.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.InfraredRecordImgBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class PhotoAdapter extends BannerAdapter<InfraredRecordImgBean.DataBean.ListBean, PhotoAdapter.ActivityHolder> {

    private Context context;

    public PhotoAdapter(Context context, List<InfraredRecordImgBean.DataBean.ListBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public ActivityHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View convertView = layoutInflater.inflate(R.layout.item_photo, parent, false);
        return new ActivityHolder(convertView);
    }


    @Override
    public void onBindView(ActivityHolder holder, InfraredRecordImgBean.DataBean.ListBean data, int position, int size) {
        // Null entries, and entries whose URL is null or empty, start no load.
        if (data != null) {
            String url = data.getUrl();
            if (!StringUtils.isEmpty(url)) {
                // Glide.with(context) ties the request to the context given to the constructor,
                // not to the page view, so the load follows that context's lifecycle.
                Glide.with(context).load(url).apply(BaseApplication.getRequestOptions()).into(holder.photoView);
            }
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ActivityHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final PhotoView photoView;

        public ActivityHolder(View convertView) {
            super(convertView);
            view = convertView;
            photoView = view.findViewById(R.id.photo_view);

        }
    }
}
