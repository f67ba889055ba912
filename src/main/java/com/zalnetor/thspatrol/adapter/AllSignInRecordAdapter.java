/*
 * Binds sign-in records into rows: the content as the title, the sign-in time, the user name,
 * coordinates converted by ConvertLatlng into degree-minute-second text, and the first attached
 * picture. Pictures are loaded through Glide, using the context and the shared request options
 * from BaseApplication. Text views change only when their value is non-empty; the image view is
 * always either loaded or cleared.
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
import com.zalnetor.thspatrol.bean.AllSignInRecordBean;

import java.util.List;

/**
 * AllSignInRecordAdapter
 */
public class AllSignInRecordAdapter extends BaseQuickAdapter<AllSignInRecordBean.PageBean.ListBean, BaseViewHolder> {

    /**
     * Context used for every Glide request.
     */
    private Context context;


    public AllSignInRecordAdapter(Context context) {
        super(R.layout.item_all_sign_in_record);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, AllSignInRecordBean.PageBean.ListBean beans) {
        String content = beans.getContent();
        String clockTime = beans.getClockTime();
        String userName = beans.getUserName();
        String lnglat = beans.getLnglat();
        List<AllSignInRecordBean.PageBean.ListBean.TaskClockAttachEntityListBean> taskClockAttachEntityList = beans.getTaskClockAttachEntityList();
        if (!StringUtils.isEmpty(content)) {
            viewHolder.setText(R.id.tv_title, content);
        }
        if (!StringUtils.isEmpty(clockTime)) {
            viewHolder.setText(R.id.tv_time, clockTime);
        }
        if (!StringUtils.isEmpty(userName)) {
            viewHolder.setText(R.id.tv_name, "姓名：" + userName);
        }

        // Expects "longitude,latitude", for example "116.39,39.91" gives longitude 116.39 and
        // latitude 39.91, each converted separately. Text without a comma leaves the location view
        // unchanged, and parts that are not numbers make parseDouble throw.
        if (!StringUtils.isEmpty(lnglat)) {
            if (lnglat.indexOf(",") != -1) {
                String[] lnglats = lnglat.split(",");
                double lngDouble = Double.parseDouble(lnglats[0]);
                double latDouble = Double.parseDouble(lnglats[1]);
                String lngStr = ConvertLatlng.getInstance().convertToSexagesimal(lngDouble);
                String latStr = ConvertLatlng.getInstance().convertToSexagesimal(latDouble);
                viewHolder.setText(R.id.tv_location, "经纬度：" + lngStr + "," + latStr);
            }
        }

        // The attachment list must not be null. The first attachment's URL is loaded; with no
        // attachments, the view is cleared so a recycled row stops showing or loading an earlier
        // picture.
        if (taskClockAttachEntityList.size() > 0) {
            String url = taskClockAttachEntityList.get(0).getUrl();
            Glide.with(context).load(url).apply(BaseApplication.getRequestOptions()).into((ImageView) viewHolder.getView(R.id.iv_img));
        } else {
            Glide.with(context).clear((ImageView) viewHolder.getView(R.id.iv_img));
        }
    }
}
