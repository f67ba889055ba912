/*
 * Fills each item_video2 row from a list bean: Glide loads its picture URL into the image view
 * with the shared request options, and its name and department go into two labels behind fixed
 * prefixes.
 */
package com.zalnetor.hikvideo2.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.hikvideo2.R;
import com.zalnetor.hikvideo2.bean.VideoListBean;

public class VideoAdapter2 extends BaseQuickAdapter<VideoListBean.PageBean.ListBean, BaseViewHolder> {
    private Context context;

    public VideoAdapter2(Context mContext) {
        super(R.layout.item_video2);
        this.context=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.PageBean.ListBean  data) {
        String picUrl = data.getPicUrl();
        String name = data.getName();
        String deptName = data.getDeptName();
        // Glide is bound to the context passed to the constructor, not to the row's view.
        Glide.with(context)
                .load(picUrl)
                .apply(BaseApplication.getRequestOptions())
                .into((ImageView) helper.getView(R.id.raiv));
        helper.setText(R.id.tv_text1,"摄像头名称："+name);
        helper.setText(R.id.tv_text2,"所属部门："+deptName);
    }
}
