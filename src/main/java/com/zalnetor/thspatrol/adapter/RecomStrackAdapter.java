/*
 * ListView adapter for track rows, each showing a time, a distance, a flag on the shortest track
 * and highlight colours on the checked one. getView inflates a row only when no view is recycled,
 * caches its children in a ViewHolder stored as the view's tag, then refreshes text, flag and
 * colours on every call. Taps on the row frame go to onClick, which passes the position held in
 * the frame's tag to the registered listener. upData swaps the list reference and redraws.
 */
package com.zalnetor.thspatrol.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.MenuTrackBean;

import java.util.List;

public class RecomStrackAdapter extends BaseAdapter implements View.OnClickListener {

    private List<MenuTrackBean.FeaturesBean> mData;
    private Context context;
    private TextView tvTime;
    private TextView tvMileage;
    public RecomStrackAdapter(Context context,List<MenuTrackBean.FeaturesBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so items are reached only through the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // The setup branch runs only for a new view. The click listener is attached once here, and
        // the tag set below keeps the position current when the view is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_recommend_track, null);
            holder.layoutItem = convertView.findViewById(R.id.layout_item);

            // 时间
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            // 里程
            holder.tvMileage = convertView.findViewById(R.id.tv_mileage);
            // 最短距离图标
            holder.ivFlag = convertView.findViewById(R.id.iv_flag);

            holder.tvTimeUnit = convertView.findViewById(R.id.tv_time_unit);
            holder.layoutItem.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 复用的视图也要更新位置
        holder.layoutItem.setTag(position);
        // 刷新数据
        MenuTrackBean.FeaturesBean bean = mData.get(position);
        // All fields are read fresh on each call, so a recycled row reflects the bean now at this
        // position.
        String distance = bean.getDistance();
        String time = bean.getTime();
       boolean minDistance = bean.isMinDistance();
       boolean checked = bean.isChecked();
        holder.tvTime.setText(time);
        holder.tvMileage.setText(distance);
        // The flag is set in both states because a reused row could still show the flag from
        // another track.
        if(minDistance){
            holder.ivFlag.setVisibility(View.VISIBLE);
        }else {
            holder.ivFlag.setVisibility(View.GONE);
        }
        // Checked rows use the primary colour for all three texts; unchecked rows restore the
        // default colours, again so recycled rows do not keep a highlight.
        if (checked) {
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvMileage.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvTimeUnit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.text_color333));
            holder.tvMileage.setTextColor(context.getResources().getColor(R.color.black_bc));
            holder.tvTimeUnit.setTextColor(context.getResources().getColor(R.color.black_bc));
        }
        return convertView;
    }

    class ViewHolder {
        public FrameLayout layoutItem;
        public TextView tvTime;
        public TextView tvMileage;
        public ImageView ivFlag;
        public TextView tvTimeUnit;
    }

    /*Item 点击回调接口*/
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is set. The tag is unboxed as an int and holds the
        // position last bound to the frame.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Keeps the passed list by reference and redraws; null gives an empty list.
     */
    public void upData(List<MenuTrackBean.FeaturesBean> track) {
        mData = track;
        notifyDataSetChanged();
    }

    /*
     * 创建ItemClickListener接口
     * */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
