/*
 * Shows a report record's event attachments as a list of thumbnails and reports which one was
 * tapped. getView inflates each row once, caches its three views in a ViewHolder and reuses them
 * for later rows. On every bind it stores the row position on the row's frame, and onClick reads
 * that position back for the single registered listener. Clicks do nothing until
 * setOnItemClickListener has been called.
 */
package com.zalnetor.uploadevent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.uploadevent.R;
import com.zalnetor.uploadevent.bean.ReportRecordBean;

import java.util.List;

/**
 * The adapter itself is the click listener for every row's frame, so one instance serves every
 * row.
 */
public class PictureVideoVoiceAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * The list is kept by reference, so changes made to it by the caller show on the next
     * notifyDataSetChanged.
     */
    private List<ReportRecordBean.PageBean.ListBean.EventAttachEntitiesBean> mData;

    /**
     * Stays null until setOnItemClickListener is called, and onClick does nothing while it is
     * null.
     */
    private PictureVideoVoiceAdapter.OnItemClickListener mOnItemClickListener = null;

    public PictureVideoVoiceAdapter(Context context, List<ReportRecordBean.PageBean.ListBean.EventAttachEntitiesBean> mData) {
        this.context = context;
        this.mData = mData;

    }

    private void initView() {

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row.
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
        // A new view is inflated and its lookups are cached only when there is nothing to recycle,
        // and its click listener is attached just once here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_picture_video_voice, null);
            holder.riv = convertView.findViewById(R.id.riv);
            holder.ivStartButton = convertView.findViewById(R.id.iv_start_button);
            holder.layoutFrame = convertView.findViewById(R.id.layout_frame);
            // The same listener serves every frame, and the row is identified by the position tag
            // set on each bind below.
            holder.layoutFrame.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // recycled views must report the position they currently show
        holder.layoutFrame.setTag(position);

        // The position is always below mData.size() because getCount reports that size.
        ReportRecordBean.PageBean.ListBean.EventAttachEntitiesBean eventAttachEntitiesBean = mData.get(position);
        String type = eventAttachEntitiesBean.getType();
        String attachUrl = eventAttachEntitiesBean.getAttachUrl();
        // An empty or unknown type shows no image and no start button.
        Glide.with(context).clear(holder.riv);
        holder.ivStartButton.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(type)) {
            // The type string must be numeric, or parseInt throws. 1 loads the URL with no start
            // button. 2 shows the fixed voice icon with the button. 3 loads the URL with the
            // button. Any other number shows neither.
            switch (Integer.parseInt(type)) {
                case 1:
                    Glide.with(context).load(attachUrl)
                            .apply(BaseApplication.getRequestOptions())
                            .into(holder.riv);
                    holder.ivStartButton.setVisibility(View.GONE);
                    break;
                case 2:
                    Glide.with(context).load(R.mipmap.sb_voice_show)
                            .apply(BaseApplication.getRequestOptions())
                            .into(holder.riv);
                    holder.ivStartButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    Glide.with(context).load(attachUrl)
                            .apply(BaseApplication.getRequestOptions())
                            .into(holder.riv);
                    holder.ivStartButton.setVisibility(View.VISIBLE);
                    break;
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer set in getView and is unboxed to the int the callback takes.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Holds the views that are looked up once per inflated row.
     */
    class ViewHolder {
        private ShapeableImageView riv;
        private ImageView ivStartButton;
        private FrameLayout layoutFrame;
    }

    /**
     * Gets the clicked frame and the position of its row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
