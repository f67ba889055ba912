/*
 * Fills one grid cell per species record: empty text fields get fallbacks, and the picture is
 * loaded through Glide with the app's shared request options.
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
import com.zalnetor.thspatrol.bean.AnimalResourceBean;

/**
 * 生物资源：two-column grid cell with the species' first picture, its name and protection level.
 */
public class BioAdapter extends BaseQuickAdapter<AnimalResourceBean.PageBean.ListBean, BaseViewHolder> {

    private Context context;

    public BioAdapter(Context context) {
        // BaseQuickAdapter inflates this layout for every row and calls convert to fill it.
        super(R.layout.item_bio);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AnimalResourceBean.PageBean.ListBean item) {
        String name = item.getName();
        String ldName = item.getLdName();
        String level = item.getLevel();
        // An empty or null name falls back to "--", and the other name to an empty string.
        holder.setText(R.id.tv_name, StringUtils.isEmpty(name) ? "--" : name);
        holder.setText(R.id.tv_ldname, StringUtils.isEmpty(ldName) ? "" : ldName);
        // Unprotected species show no level badge.
        holder.setGone(R.id.tv_level, !StringUtils.isEmpty(level));
        holder.setText(R.id.tv_level, StringUtils.isEmpty(level) ? "" : level);
        // Glide cancels any earlier load into the same recycled image view, so a slow picture from
        // a previous row does not land here.
        Glide.with(context)
                .load(item.getPic())
                .apply(BaseApplication.getRequestOptions())
                .into((ImageView) holder.getView(R.id.iv_picture));
    }
}
