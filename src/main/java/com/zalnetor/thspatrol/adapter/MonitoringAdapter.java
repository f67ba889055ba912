/*
 * Builds three two-column monitoring tiles, each with a picture, a Chinese title and an English
 * subtitle chosen by position. getView inflates item_charge only when no recycled view is given,
 * sizes the tile from the screen width at that point, and keeps a ViewHolder in the root's tag.
 * Every bind then rewrites the position tag and the tile content. Clicks on any tile layout come
 * back to onClick, which forwards the tagged position to the registered listener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zalnetor.thspatrol.R;

public class MonitoringAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;

    private OnItemClickListener mOnItemClickListener = null;

    public MonitoringAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_charge, null);

            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.tvText1 = (TextView) convertView.findViewById(R.id.tv_text1);
            viewHolder.tvText2 = (TextView) convertView.findViewById(R.id.tv_text2);

            //设置布局大小 设置控件之间的距离 以及设置布局宽度和高度
            ViewGroup.LayoutParams params = viewHolder.layout.getLayoutParams();

            // Screen width minus a 15dp margin on each side and one 6dp gap, halved; the height
            // keeps a 175:120 width-to-height ratio. At 1080px wide and 3px per dp: width = (1080
            // - 90 - 18) / 2 = 486, height = 360 * 486 / 525 = 333 after integer division.
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) * 2 - SizeUtils.dp2px(6) * 1) / 2;
            int height = SizeUtils.dp2px(120) * width / SizeUtils.dp2px(175);

            params.width = width;
            params.height = height;
            viewHolder.layout.setLayoutParams(params);

            // Size and listener are set once per inflated view; recycled views keep both.
            viewHolder.layout.setOnClickListener(this);

            viewHolder.layout.setTag(position);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled view must get the new position, or clicks would report the row it showed
            // before.
            viewHolder.layout.setTag(position);
        }
        // The position alone picks the image resource and both labels; a position with no case
        // leaves whatever the recycled view showed.
        switch (position) {
            case 0:
                viewHolder.ivImg.setBackgroundResource(R.mipmap.img_monitor);
                viewHolder.tvText1.setText("实时监测");
                viewHolder.tvText2.setText("Realtime monitoring");
                break;
            case 1:
                viewHolder.ivImg.setBackgroundResource(R.mipmap.img_identify_records);
                viewHolder.tvText1.setText("识别记录");
                viewHolder.tvText2.setText("Identify records");
                break;
            case 2:
                viewHolder.ivImg.setBackgroundResource(R.mipmap.img_device_management);
                viewHolder.tvText1.setText("设备管理");
                viewHolder.tvText2.setText("Equipment management");
                break;
            case 3:
                viewHolder.ivImg.setBackgroundResource(R.mipmap.img_data_analysis);
                viewHolder.tvText1.setText("数据统计");
                viewHolder.tvText2.setText("Data analysis");
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            try {
                // The cast unboxes the Integer tag. Exceptions from it or from the listener are
                // caught and printed rather than thrown out of the click.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /*
     * 自定义接口，用于回调按钮点击事件到Activity
     * */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    class ViewHolder {
        public LinearLayout layout;
        public ImageView ivImg;
        public TextView tvText1;
        public TextView tvText2;
    }
}
