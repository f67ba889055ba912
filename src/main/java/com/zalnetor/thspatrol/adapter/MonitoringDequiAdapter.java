/*
 * Binds one device row per list item: name, department and location text plus an online or offline
 * badge. The three text fields go through setTextOrLayoutDefault, which falls back to the text the
 * layout first showed when a value is empty, so a recycled row does not keep another device's
 * text.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.VideoListBean2;

public class MonitoringDequiAdapter extends BaseQuickAdapter<VideoListBean2.PageBean.ListBean, BaseViewHolder> {
    private Context context;

    public MonitoringDequiAdapter(Context context) {
        super(R.layout.item_monitoring_dequi);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoListBean2.PageBean.ListBean item) {

        String name = item.getName();
        String depart = item.getDeptName();
        String address = item.getAddress();
        String status = item.getStatus();

        setTextOrLayoutDefault(holder, R.id.tv_name, "", name);
        setTextOrLayoutDefault(holder, R.id.tv_depart, "所属部门：", depart);
        setTextOrLayoutDefault(holder, R.id.tv_address, "设备位置：", address);

        // Status "1" gets the offline label, color and background, and "0" gets the online ones;
        // an empty or other status leaves the badge as it was.
        if (!StringUtils.isEmpty(status)) {
            if (status.equals("1")) {
                holder.setText(R.id.tv_offline, "离线");
                holder.setTextColor(R.id.tv_offline,context.getResources().getColor(R.color.bg_color_fb3));
                holder.getView(R.id.tv_offline).setBackgroundResource(R.drawable.shape_dequi_status2);
            } else if (status.equals("0")) {
                holder.setText(R.id.tv_offline, "在线");
                holder.setTextColor(R.id.tv_offline,context.getResources().getColor(R.color.colorPrimary));
                holder.getView(R.id.tv_offline).setBackgroundResource(R.drawable.shape_dequi_status1);
            }
        }

    }

    private void setTextOrLayoutDefault(BaseViewHolder holder, int viewId, String prefix, String value) {
        TextView textView = holder.getView(viewId);
        // The layout's own text is saved once per view under a tag keyed by the view id, which
        // Android requires to be a resource id. Later binds read it back instead of the current
        // text, which an earlier bind may have replaced.
        Object layoutText = textView.getTag(viewId);
        if (layoutText == null) {
            layoutText = textView.getText();
            textView.setTag(viewId, layoutText);
        }
        holder.setText(viewId, StringUtils.isEmpty(value) ? (CharSequence) layoutText : prefix + value);
    }

}
