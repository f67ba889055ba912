/*
 * Feeds a classic AdapterView, such as a grid, with a species upload's attachments, one thumbnail
 * per attachment. getView inflates item_picture_video_voice once per view and caches its child
 * views in a ViewHolder stored as the view tag. It then loads the URL with Glide and shows a play
 * button only for video URLs. Clicks on a cell's frame all come to this class as the one listener.
 * They are passed on, with the cell's position, to the OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.zalnetor.center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.zalnetor.center.R;
import com.zalnetor.center.bean.SpeciesUploadDetailsBean;
import com.zalnetor.common.base.BaseApplication;

import java.util.List;

public class SpeciesPictureVideoAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;  //用于导入视图
    /**
     * Held by reference, not copied; a null list gives a count of zero.
     */
    private List<SpeciesUploadDetailsBean.SpeciesInfoEntityBean.SpeciesInfoAttachEntitiesBean> mData;

    public SpeciesPictureVideoAdapter(Context context, List<SpeciesUploadDetailsBean.SpeciesInfoEntityBean.SpeciesInfoAttachEntitiesBean> mData) {
        this.context = context;
        this.mData = mData;
    }


    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_picture_video_voice, null);
            holder.riv = convertView.findViewById(R.id.riv);
            holder.ivStartButton = convertView.findViewById(R.id.iv_start_button);
            holder.layoutFrame = convertView.findViewById(R.id.layout_frame);
            // The click listener is attached once, when the view is created; only the position tag
            // changes on rebind.
            holder.layoutFrame.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled frame still carries the position of the row it
        // showed before.
        holder.layoutFrame.setTag(position);

        String url = mData.get(position).getUrl();

        // Items whose URL PictureMimeType recognises as video get the play overlay. All others
        // hide it, which also resets recycled rows.
        if (PictureMimeType.isUrlHasVideo(url)) {
            holder.ivStartButton.setVisibility(View.VISIBLE);
        } else {
            holder.ivStartButton.setVisibility(View.GONE);

        }

        Glide.with(context).load(url).apply(BaseApplication.getRequestOptions()).into(holder.riv);

        return convertView;
    }

    @Override
    public void onClick(View view) {

        // With no listener set, clicks are ignored.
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


    /**
     * 创建一个ViewHolder
     */
    class ViewHolder {
        private FrameLayout layoutFrame;
        private ShapeableImageView riv;
        private ImageView ivStartButton;
    }


    private void initView() {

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
