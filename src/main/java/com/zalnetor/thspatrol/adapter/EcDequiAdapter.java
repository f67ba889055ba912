/*
 * Binds each eco device to a card showing its name, an icon chosen from keywords in the name, an
 * online or offline badge, coordinates converted to sexagesimal form, and an address. When the
 * coordinates or address are missing, only the label prefix is shown.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.EcDequiBean;

/**
 * 生态设备
 */
public class EcDequiAdapter extends BaseQuickAdapter<EcDequiBean.DataBean, BaseViewHolder> {
    public EcDequiAdapter() {
        super(R.layout.item_ecology_dequi);
    }

    @Override
    protected void convert(BaseViewHolder helper, EcDequiBean.DataBean item) {
        String deviceName = item.getName();
        boolean online = item.isOnline();
        String lat = item.getLat();
        String lng = item.getLon();
        String address = item.getAddress();
        ShapeableImageView ivPicture = helper.getView(R.id.iv_picture);
        TextView tvOffline = helper.getView(R.id.tv_offline);
        TextView tvOnline = helper.getView(R.id.tv_online);
        if (!StringUtils.isEmpty(deviceName)) {
            helper.setText(R.id.tv_name, deviceName);
            // The two checks are separate ifs rather than else-if, so a name containing both
            // keywords ends up with the hydrology icon.
            if (deviceName.indexOf("气象") != -1 ){
                ivPicture.setBackgroundResource(R.mipmap.img_weather_equi);
            }
            if (deviceName.indexOf("水文") != -1){
                ivPicture.setBackgroundResource(R.mipmap.img_hydrology_equi);
            }
        }
        // Exactly one of the two badges is visible after every bind.
        if (online) {
            tvOffline.setVisibility(View.GONE);
            tvOnline.setVisibility(View.VISIBLE);
        } else {
            tvOffline.setVisibility(View.VISIBLE);
            tvOnline.setVisibility(View.GONE);
        }
        // Longitude is printed before latitude. Both strings must parse as numbers, since
        // parseDouble throws NumberFormatException otherwise. If either value is missing, both are
        // dropped.
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
            double lngDouble = Double.parseDouble(lng);
            double latDouble = Double.parseDouble(lat);
            helper.setText(R.id.tv_lat_lng, "经纬度：" + ConvertLatlng.getInstance().convertToSexagesimal(lngDouble) + "," + ConvertLatlng.getInstance().convertToSexagesimal(latDouble));
        } else {
            helper.setText(R.id.tv_lat_lng, "经纬度：");
        }
        // The prefix is kept even with no address, so the row keeps its label.
        if (!StringUtils.isEmpty(address)) {
            helper.setText(R.id.tv_address, "设备位置：" + address);
        } else {
            helper.setText(R.id.tv_address, "设备位置：");
        }
    }
}
