/*
 * Binds news items to item_exchange rows, each with an image, a title and a creation time, through
 * BaseQuickAdapter's convert callback. Every field is given a value in both branches, empty text
 * or a default picture, so a reused row never keeps the previous item's content.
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
import com.zalnetor.thspatrol.bean.IndexNewsBean;

public class IndexNewsAdapter extends BaseQuickAdapter<IndexNewsBean.DataBean, BaseViewHolder> {
    private Context context;

    public IndexNewsAdapter(Context context) {
        super(R.layout.item_exchange);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexNewsBean.DataBean item) {
        String contentImg = item.getContentImg();
        String contentTitle = item.getContentTitle();
        String createTime = item.getCreateTime();

        if (!StringUtils.isEmpty(contentImg)) {
            // The image goes through Glide with the request options shared from BaseApplication.
            Glide.with(context).load(contentImg).apply(BaseApplication.getRequestOptions()).into((ImageView) helper.getView(R.id.iv_img));
        } else {
            // Cancelling Glide's pending load for this reused view stops an earlier item's request
            // from filling it later. The drawable is cleared next so the default picture set as
            // background can show.
            Glide.with(context).clear((ImageView) helper.getView(R.id.iv_img));
            ((ImageView) helper.getView(R.id.iv_img)).setImageDrawable(null);
            helper.getView(R.id.iv_img).setBackgroundResource(R.mipmap.img_default_news);
        }


        // A null or empty title is written as empty text, which replaces the text from the row's
        // previous item.
        if (!StringUtils.isEmpty(contentTitle)){
            helper.setText(R.id.tv_title, contentTitle);
        } else {
            helper.setText(R.id.tv_title, "");
        }

        if (!StringUtils.isEmpty(createTime)){

            helper.setText(R.id.tv_time, createTime);
        } else {
            helper.setText(R.id.tv_time, "");
        }

    }

}
