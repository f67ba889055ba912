/*
 * Binds one snapshot record per row. It reads the nested snap info, turns the gender, glasses and
 * age codes into Chinese labels, and reformats the event time. It then loads the snapshot with
 * Glide and fills the camera name, the time and a combined result line in item_monitoring_rec1.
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
import com.zalnetor.thspatrol.bean.MonitoringRecZdPeople;

import java.util.ArrayList;
import java.util.List;

public class MonitoringRecAdapter1 extends BaseQuickAdapter<MonitoringRecZdPeople.DataBean.ListBean, BaseViewHolder> {
    private Context context;
    private List<MonitoringRecZdPeople.DataBean.ListBean> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;

    public MonitoringRecAdapter1(Context context) {
        super(R.layout.item_monitoring_rec1);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MonitoringRecZdPeople.DataBean.ListBean itemBean) {

        // Every field read below comes from this nested object, not from the list item itself.
        MonitoringRecZdPeople.DataBean.ListBean.SnapInfoBean itemBeanSnapInfo = itemBean.getSnapInfo();

        String snapUrl = itemBeanSnapInfo.getSnapUrl();
        String cameraName = itemBeanSnapInfo.getCameraName();
        String time = itemBeanSnapInfo.getEventTime();
        String gender = itemBeanSnapInfo.getGender();
        String glass = itemBeanSnapInfo.getGlass();
        String age = itemBeanSnapInfo.getAge();

//gender:性别     年龄：age     眼镜：glass

        String sex;
        // Only the exact string "male" maps to the male label; any other value gets the female
        // one.
        if (gender.equals("male")) {
            sex = "男";
        } else {
            sex = "女";
        }

        String isGlasses;
        // Likewise, only "yes" counts as wearing glasses.
        if (glass.equals("yes")) {
            isGlasses = "戴眼镜";
        } else {
            isGlasses = "不戴眼镜";
        }

        String ages;
        // An age code not listed yields an empty label, so the result line then starts with its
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

        // CalendarUtil's result for the event time string is passed to TimeUtils.millis2String as
        // milliseconds and formatted with that library's default pattern.
        String strTime = TimeUtils.millis2String(CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToLong(time));

        if (!StringUtils.isEmpty(snapUrl)) {
            Glide.with(context).load(snapUrl).apply(BaseApplication.getRequestOptions()).into((ImageView) holder.getView(R.id.iv_img));
        } else {
            // Clearing cancels any load still aimed at this recycled view before the default
            // background is set.
            Glide.with(context).clear((ImageView) holder.getView(R.id.iv_img));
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
        // For example, age "young", gender "male" and glass "no" give 青年, 男 and 不戴眼镜 joined by two
        // spaces each.
        holder.setText(R.id.tv_result, ages + "  " + sex + "  " + isGlasses);

    }

}
