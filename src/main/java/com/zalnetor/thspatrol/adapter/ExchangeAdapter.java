/*
 * Binds exchange-message entries (image, title and publish time) into item_exchange rows through
 * BaseQuickAdapter, which calls convert once for each item bound to a holder. Images are loaded
 * with Glide, using the context given at construction.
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
import com.zalnetor.thspatrol.bean.ExchangeMessageBean;

public class ExchangeAdapter extends BaseQuickAdapter<ExchangeMessageBean.PageBean.ListBean, BaseViewHolder> {

    private Context context;


    public ExchangeAdapter(Context context) {
        super(R.layout.item_exchange);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExchangeMessageBean.PageBean.ListBean item) {

        String contentImg = item.getContentImg(); //图片地址
        String contentTitle = item.getContentTitle(); //文章标题
        String createTime = item.getCreateTime(); //发布时间

        if (!StringUtils.isEmpty(contentImg)) {
            Glide.with(context)
                    .load(contentImg)
                    .apply(BaseApplication.getRequestOptions())
                    .into((ImageView) holder.getView(R.id.iv_img));
        } else {
            // Cancels any load still pending on this recycled ImageView, so an earlier row's
            // picture cannot land here. It then drops the drawable so that only the default
            // background shows.
            Glide.with(context).clear((ImageView) holder.getView(R.id.iv_img));
            ((ImageView) holder.getView(R.id.iv_img)).setImageDrawable(null);
            holder.getView(R.id.iv_img).setBackgroundResource(R.mipmap.img_default_news);
        }

        // Blanks the title rather than skipping it, so a recycled row does not keep the previous
        // item's text; the time below works the same way.
        if (!StringUtils.isEmpty(contentTitle)) {
            holder.setText(R.id.tv_title, contentTitle);
        } else {
            holder.setText(R.id.tv_title, "");
        }

        if (!StringUtils.isEmpty(createTime)) {
            holder.setText(R.id.tv_time, createTime);
        } else {
            holder.setText(R.id.tv_time, "");
        }
    }
}
