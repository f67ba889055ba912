/*
 * Backs an AdapterView with the pictures of a sync page, one row per record. Each row shows the
 * image, its similar label, address, date and an upload status icon. getView reuses recycled views
 * through a ViewHolder kept in the view tag and stores the row position on the clickable layout.
 * Clicks are passed on with that position to the OnItemClickListener. upData swaps in a new list
 * and refreshes the view, while clearData empties the list.
 */
package com.zalnetor.center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnetor.center.R;
import com.zalnetor.center.bean.SynchPictureBean;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class SynchPictureAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;  //用于导入视图
    /**
     * The constructor replaces this empty ArrayList, so the list in use is always the one supplied
     * by the caller or by upData.
     */
    private List<SynchPictureBean.PageBean.RecordsBean> mData = new ArrayList<>();

    public SynchPictureAdapter(Context context, List<SynchPictureBean.PageBean.RecordsBean> mData) {
        this.context = context;
        this.mData = mData;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows, so no row is requested from getView.
        return mData != null ? mData.size() : 0;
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


        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_synch_picture, null);
            holder.layout = convertView.findViewById(R.id.layout);
            holder.ivPicture = convertView.findViewById(R.id.iv_picture);
            holder.ivTip = convertView.findViewById(R.id.iv_tip);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvAddress = convertView.findViewById(R.id.tv_address);
            holder.tvDate = convertView.findViewById(R.id.tv_date);
            // Attached only when the view is first inflated; later binds change only the position
            // tag.
            holder.layout.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind because a recycled layout still holds the previous row's
        // position, which onClick reads back with an int cast.
        holder.layout.setTag(position);

        SynchPictureBean.PageBean.RecordsBean recordsBean = mData.get(position);
        String picUrl = recordsBean.getPicUrl();
        String similar = recordsBean.getSimilar();
        String address = recordsBean.getAddress();
        String date = recordsBean.getCreateTime();
        // A null uploadStatus is turned into the text "null", because a switch on a null String
        // throws NullPointerException. A value other than "0", "1" or "2" leaves the icon from
        // the previous bind.
        String uploadStatus = String.valueOf(recordsBean.getUploadStatus());

        // These run on every bind, and TextView shows a null value as empty, so a missing field
        // clears the view instead of leaving old text.
        holder.tvName.setText(similar);
        holder.tvAddress.setText(address);
        holder.tvDate.setText(date);

        // 按上传状态显示提示图标：0 黄色，1 绿色，2 红色
        switch (uploadStatus) {
            case "0":
                holder.ivTip.setImageResource(R.mipmap.icon_upload_yellow);
                break;
            case "1":
                holder.ivTip.setImageResource(R.mipmap.icon_upload_green);
                break;
            case "2":
                holder.ivTip.setImageResource(R.mipmap.icon_upload_red);
                break;
        }

        // Glide loads into the recycled image view, replacing any earlier request for that view,
        // using the shared request options from BaseApplication.
        Glide.with(context).load(picUrl).apply(BaseApplication.getRequestOptions()).into(holder.ivPicture);

        return convertView;
    }

    @Override
    public void onClick(View view) {

        if (mOnItemClickListener != null) {
            /**
             * 1.getTag()方法获取到对应的int值
             * 2.getId()会存在问题 当item中存在多个按钮的时候 如果设置了不同的点击事件监听的话
             *   那么两个点击的位置可能会冲突 ，会返回错误的id值 所以此处用tag来标识点击状态 就不会
             *   发生这种冲突 很方便的得到position
             */
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }


    public void upData(List<SynchPictureBean.PageBean.RecordsBean> recordsBeans) {
        // Keeps the given list by reference and redraws at once. Later edits to that list show
        // only after another notify.
        mData = recordsBeans;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the held list in place, which is the same list the caller passed in. It does not
        // notify, so the caller must call notifyDataSetChanged or upData for the view to change.
        mData.clear();
    }

    /**
     * 创建一个ViewHolder
     */
    class ViewHolder {
        public LinearLayout layout;
        public RoundAngleImageView ivPicture;
        public ImageView ivTip;
        public TextView tvName;
        public TextView tvAddress;
        public TextView tvDate;
    }


    // 自定义设置，按钮点击监听接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
