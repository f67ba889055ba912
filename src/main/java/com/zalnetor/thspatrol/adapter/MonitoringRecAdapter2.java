/*
 * Binds the same snapshot row layout, item_monitoring_rec1, from a flat list item whose own
 * getters give the snapshot URL, camera name, time, gender, glasses and age. The codes become
 * Chinese labels and the time is reformatted. The snapshot is loaded with Glide, and the camera
 * name, the time and a combined result line are filled in.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.hikvideo2.utils.CalendarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.MonitoringRecMsPeople;

public class MonitoringRecAdapter2 extends BaseQuickAdapter<MonitoringRecMsPeople.DataBean.ListBean, BaseViewHolder> {
    private Context context;

    public MonitoringRecAdapter2(Context context) {
        super(R.layout.item_monitoring_rec1);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MonitoringRecMsPeople.DataBean.ListBean itemBean) {

        String snapUrl = itemBean.getSnapUrl();
        String cameraName = itemBean.getCameraName();
        String time = itemBean.getEventTime();
        String gender = itemBean.getGender();
        String glass = itemBean.getGlass();
        String age = itemBean.getAge();

//gender:性别     年龄：age     眼镜：glass

        String sex;
        // Only "male" gives the male label; anything else, including an unrecognized code, gives
        // the female one.
        if (gender.equals("male")) {
            sex = "男";
        } else {
            sex = "女";
        }

        String isGlasses;
        // Only "yes" gives the glasses label.
        if (glass.equals("yes")) {
            isGlasses = "戴眼镜";
        } else {
            isGlasses = "不戴眼镜";
        }

        String ages;
        // Unlisted age codes produce an empty label, leaving the result line to begin with a
        // two-space separator.
        switch (age) {
            case "kid":
                ages = "儿童";
                break;
            case "child":
                ages = "少年";
                break;
            case "teenager":
                ages = "青少年";
                break;
            case "young":
                ages = "青年";
                break;
            case "prime":
                ages = "壮年";
                break;
            case "middle":
                ages = "中年";
                break;
            case "middleAged":
                ages = "中老年";
                break;
            case "old":
                ages = "老年";
                break;
            default:
                ages = "";
                break;
        }

        // CalendarUtil's result for the event time string is used as milliseconds by
        // TimeUtils.millis2String, which formats it with its default pattern.
        String strTime = TimeUtils.millis2String(CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToLong(time));

        if (!StringUtils.isEmpty(snapUrl)) {
            Glide.with(context).load(snapUrl).apply(BaseApplication.getRequestOptions()).into((ImageView) holder.getView(R.id.iv_img));
        } else {
            // Clearing stops any pending load bound to this recycled view. Removing the drawable
            // lets the default background show through where a previous snapshot was.
            Glide.with(context).clear((ImageView) holder.getView(R.id.iv_img));
            ((ImageView) holder.getView(R.id.iv_img)).setImageDrawable(null);
            holder.getView(R.id.iv_img).setBackgroundResource(R.mipmap.img_default_news);
        }

        if (!StringUtils.isEmpty(cameraName)) {
            holder.setText(R.id.tv_monitoring_name, cameraName);
        } else {
            holder.setText(R.id.tv_monitoring_name, "");
        }
        if (!StringUtils.isEmpty(strTime)) {
            holder.setText(R.id.tv_time, strTime);
        } else {
            holder.setText(R.id.tv_time, "");
        }
        // Age, sex and glasses labels in that order, each pair separated by two spaces.
        holder.setText(R.id.tv_result, ages + "  " + sex + "  " + isGlasses);

    }

}
