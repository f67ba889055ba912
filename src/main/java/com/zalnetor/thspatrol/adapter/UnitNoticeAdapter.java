/*
 * Shows notice items through BaseQuickAdapter, which inflates R.layout.item_unit_notice for each
 * row and calls convert for every bound item. convert loads the cover image with Glide using
 * request options from BaseApplication, and fills in the title and creation time.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.NoticeBean;

public class UnitNoticeAdapter extends BaseQuickAdapter<NoticeBean.PageBean.ListBean, BaseViewHolder> {

    private Context context;

    /**
     * The layout id given to super is used for every row; the context is kept for Glide.with.
     */
    public UnitNoticeAdapter(Context context) {
        super(R.layout.item_unit_notice);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.PageBean.ListBean item) {
        String contentImg = item.getContentImg();
        String contentTitle = item.getContentTitle();
        String createTime = item.getCreateTime();
        if (!StringUtils.isEmpty(contentImg)) {
            // The image URL is loaded straight into the row's iv_img view.
            Glide
                .with(context)
                .load(contentImg)
                .apply(BaseApplication.getRequestOptions())
                .into((ImageView) helper.getView(R.id.iv_img));
        } else {
            // With no image URL, clearing Glide cancels any load still pending for this reused
            // ImageView and removes its old picture, so the row never shows another notice's
            // image.
            ImageView imageView = helper.getView(R.id.iv_img);
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
        }

        if (!StringUtils.isEmpty(contentTitle)) {
            helper.setText(R.id.tv_title, contentTitle);
        } else {
            helper.setText(R.id.tv_title, "");
        }

        // Empty fields are set to an empty string.
        if (!StringUtils.isEmpty(createTime)) {
            helper.setText(R.id.tv_time, createTime);
        } else {
            helper.setText(R.id.tv_time, "");
        }
    }
}
