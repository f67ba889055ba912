/*
 * Binds infrared camera records to rows showing the camera name, an online or offline badge, and
 * coordinates in sexagesimal form. Each row also shows the photo count, the address, a battery
 * percentage whose colour depends on status and level, and a preview image loaded through Glide.
 * Each field is read once from the item at the top of convert, then written to its view.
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
import com.zalnetor.thspatrol.bean.InfraredDequiBean;
import com.zalnetor.thspatrol.utils.MyConstant;

public class InfrareDequiAdapter extends BaseQuickAdapter<InfraredDequiBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;

    public InfrareDequiAdapter(Context context) {
        super(R.layout.item_infrare_dequipment);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfraredDequiBean.DataBean.ListBean item) {
        String cameraName = item.getCameraName();
        item.getCameraCode();
        int status = item.getStatus();
        String latitude = item.getLatitude();
        String longitude = item.getLongitude();
        int picCount = item.getPicCount();
        String address = item.getAddress();
        int batteryLevel = item.getBatteryLevel();
        String imgUrl = item.getImgUrl();

        if (!StringUtils.isEmpty(cameraName)) {
            helper.setText(R.id.tv_name, "设备编号：" + cameraName);
        } else {
            helper.setText(R.id.tv_name, "");
        }

        // Status 2 and status 1 give the two badges opposite visibility. Any other status leaves
        // both badges as the reused row had them.
        if (status == 2) {
            helper.setGone(R.id.tv_offline, true);
            helper.setGone(R.id.tv_online, false);
        } else if (status == 1) {
            helper.setGone(R.id.tv_offline, false);
            helper.setGone(R.id.tv_online, true);
        }

        if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
            // Longitude is parsed and printed first, then latitude; text that is not a number
            // makes parseDouble throw NumberFormatException.
            double lng = Double.parseDouble(longitude);
            double lat = Double.parseDouble(latitude);
            helper.setText(R.id.tv_lat_lng, "经纬度：" + ConvertLatlng.getInstance().convertToSexagesimal(lng) + "," + ConvertLatlng.getInstance().convertToSexagesimal(lat));
        } else {
            helper.setText(R.id.tv_lat_lng, "");
        }

        // The count is always shown, and a zero reads as 0.
        helper.setText(R.id.tv_num, "拍摄数量：" + picCount);

        if (!StringUtils.isEmpty(address)) {
            helper.setText(R.id.tv_address, "拍摄位置：" + address);
        } else {
            helper.setText(R.id.tv_address, "");
        }
        // The battery level is kept in tenths, so a level of 7 shows as 70%.
        helper.setText(R.id.tv_electric_quantity, batteryLevel * 10 + "%");

        //电池电量
        if(status == 2){
            // Status 2 takes this colour whatever the battery level is, because this check comes
            // before the low-battery one.
            helper.setTextColor(R.id.tv_electric_quantity, context.getResources().getColor(R.color.text_color_fec));
        }else if(batteryLevel<=MyConstant.BATTERY_WARNIG_LEVEEL && status == 1){
            // Online at level 3 or less, which is 30% or below, gets this colour. Every other case
            // gets the layout's normal colour back, as a recycled row may carry a warning colour.
            helper.setTextColor(R.id.tv_electric_quantity, context.getResources().getColor(R.color.bg_color_f03));
        }else{
            helper.setTextColor(R.id.tv_electric_quantity, context.getResources().getColor(R.color.colorPrimary));
        }

        // The preview uses the same shared request options as the other image lists, and loads
        // into iv_picture on every bind.
        Glide.with(context).asDrawable().load(imgUrl).apply(BaseApplication.getRequestOptions()).into((ImageView) helper.getView(R.id.iv_picture));

    }

}
