/*
 * Binds fire report items into rows showing reporter, time, address, upload type, a coordinate
 * string and the first attached image. lnglat is split on a comma, and each part is converted by
 * ConvertLatlng.convertToSexagesimal before display. Every text view is written on each bind, with
 * empty strings when there is no data. When no attachment exists, the image view's Glide request
 * is cleared, so a recycled row's old state is reset.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.IndexFireBean;

import java.util.List;

public class FireNoticeAdapter extends BaseQuickAdapter<IndexFireBean.PageBean.ListBean, BaseViewHolder> {
    private Context context;

    public FireNoticeAdapter(Context context) {
        super(R.layout.item_fire_notice);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexFireBean.PageBean.ListBean item) {

        String userName = item.getUserName();
        String createTime = item.getCreateTime();
        String address = item.getAddress();
        String uploadType = item.getUploadType();
        String lnglat = item.getLnglat();
        List<IndexFireBean.PageBean.ListBean.FireInfoAttachEntityListBean> fireInfoAttachEntityList = item.getFireInfoAttachEntityList();

        // Empty values clear the view's existing text.
        if (!StringUtils.isEmpty(userName))
            helper.setText(R.id.tv_camera_name, userName);
        else
            helper.setText(R.id.tv_camera_name, "");

        if (!StringUtils.isEmpty(createTime))
            helper.setText(R.id.tv_time, createTime);
        else
            helper.setText(R.id.tv_time, "");

        if (!StringUtils.isEmpty(address))
            helper.setText(R.id.tv_address, address);
        else
            helper.setText(R.id.tv_address, "");

        if (!StringUtils.isEmpty(uploadType)) {
            helper.setText(R.id.tv_type, uploadType);
        } else {
            helper.setText(R.id.tv_type, "");
        }


        // The coordinate text is blanked first, so a row with no coordinates or no comma doesn't
        // keep the text of the row it was recycled from.
        helper.setText(R.id.tv_lng_lat, "");
        if (!StringUtils.isEmpty(lnglat)) {
            // Only strings containing a comma are shown. The first part is read as longitude and
            // the second as latitude.
            if (lnglat.indexOf(",") != -1) {
                // Example: "116.4,39.9" gives lng 116.4 and lat 39.9. Each is converted and then
                // joined back with a comma. Both parts must parse as doubles, or parseDouble
                // throws.
                String[] str = lnglat.split(",");
                String lng = str[0];
                String lat = str[1];
                double parseLng = Double.parseDouble(lng);
                double parseLat = Double.parseDouble(lat);
                String longitude = ConvertLatlng.getInstance().convertToSexagesimal(parseLng);
                String latitude = ConvertLatlng.getInstance().convertToSexagesimal(parseLat);
                helper.setText(R.id.tv_lng_lat, longitude + "," + latitude);
            }
        }

        // Only the first attachment's url is loaded.
        if (fireInfoAttachEntityList != null && fireInfoAttachEntityList.size() > 0) {
            String url = fireInfoAttachEntityList.get(0).getUrl();
            Glide.with(context).load(url).apply(BaseApplication.getRequestOptions()).into((ImageView) helper.getView(R.id.iv_img));
        } else {
            // Cancels any pending load and clears the image left by an earlier item on this
            // holder.
            Glide.with(context).clear((ImageView) helper.getView(R.id.iv_img));
        }

    }
}
