/*
 * Fills each search result row from a list bean. It loads the picture with Glide using the
 * app-wide request options, shows the name and the prefixed address, then writes the latitude and
 * longitude rounded to six decimals. BaseQuickAdapter calls convert each time a row is bound.
 */
package com.zalnetor.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.home.R;
import com.zalnetor.home.bean.SearchResultBean;

import java.math.BigDecimal;

public class SearchAdapter extends BaseQuickAdapter<SearchResultBean.PageBean.ListBean, BaseViewHolder> {
    private Context context;
    public SearchAdapter(Context context) {
        super(R.layout.item_search_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchResultBean.PageBean.ListBean bean) {
        try {
            String pic = bean.getPic();
            String name = bean.getName();
            String address = bean.getAddress();
            String lat = bean.getLat();
            String lon = bean.getLng();
            Glide.with(context)
                    .load(pic)
                    .apply(BaseApplication.getRequestOptions())
                    .into((ImageView) baseViewHolder.getView(R.id.raiv_img));
            baseViewHolder.setText(R.id.tv_title, name);
            baseViewHolder.setText(R.id.tv_address, "地址：" + address);
            // Clears the coordinate line first, so a row whose coordinates fail to parse shows
            // blank text instead of the values left over from a recycled row.
            baseViewHolder.setText(R.id.tv_lat_lng, "");

            // Rounds half-up to six decimals, e.g. "39.1234565" becomes 39.123457; a null or
            // non-numeric value throws here, after the image, title and address are bound.
            double latValue = new BigDecimal(lat).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            double lonValue = new BigDecimal(lon).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            baseViewHolder.setText(R.id.tv_lat_lng, "经纬度：" + latValue + "," + lonValue);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
