/*
 * Feeds a grid of square upload cells. Each cell is inflated once and sized to a third of the
 * screen width less the margins. Its three clickable children share this adapter as their
 * listener. Every getView call retags those children with the current position, so onClick can
 * pass the view and position on to the registered OnItemClickListener. upData swaps in the row
 * data and redraws.
 */
package com.zalnetor.uploadevent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.uploadevent.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class UploadVoiceAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Null until setOnItemClickListener is called; clicks are dropped while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Each map stands for one uploaded item; only the list size is read here, to set the row count
     * and decide which cells show the picture layer.
     */
    private ArrayList<LinkedHashMap<String, Object>> mData = new ArrayList();
    private Context context;

    public UploadVoiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty list still yields one row, so the placeholder cell is drawn. Example: size 0
        // gives 1 row, size 3 gives 3 rows.
        return mData.size() == 0 ? 1 : mData.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_upload_voice, null);
            holder.layout = (FrameLayout) convertView.findViewById(R.id.layout);
            holder.raivPlace = (ShapeableImageView) convertView.findViewById(R.id.raiv_place);
            holder.layoutPicture = (FrameLayout) convertView.findViewById(R.id.layout_picture);
            holder.raivImg = (ShapeableImageView) convertView.findViewById(R.id.raiv_img);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.ivStartButton = (ImageView) convertView.findViewById(R.id.iv_start_button);
            ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
            // Fits three equal cells per row after subtracting two 10dp and two 15dp gaps. Example
            // at density 3 on a 1080px screen: 1080 - 60 - 90 = 930, and 930 / 3 = 310px square.
            layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10) * 2 - SizeUtils.dp2px(15) * 2) / 3;
            layoutParams.width = layoutParams.height;
            holder.layout.setLayoutParams(layoutParams);
            // Listeners are attached only when a view is first inflated, because recycled views
            // keep them.
            holder.raivPlace.setOnClickListener(this);
            holder.ivDelete.setOnClickListener(this);
            holder.ivStartButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tags are set on every call, so a click on a reused view reports its current position.
        holder.raivPlace.setTag(position);
        holder.ivDelete.setTag(position);
        holder.ivStartButton.setTag(position);
        holder.layoutPicture.setVisibility(View.GONE);
        // With an empty list the single row has position 0, equal to size 0, so the picture layer
        // stays hidden and only the placeholder shows. With data, every position is below the
        // size, so each row shows the picture layer.
        if (position != mData.size()) {
            //是上传过的视频
            holder.layoutPicture.setVisibility(View.VISIBLE);
        } else {
            //不是上传过的视频
            holder.layoutPicture.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast holds because every view given this listener receives an Integer tag in
            // getView.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    class ViewHolder {
        public FrameLayout layout;
        public ShapeableImageView raivPlace;
        public FrameLayout layoutPicture;
        public ShapeableImageView raivImg;
        public ImageView ivDelete;
        public ImageView ivStartButton;
    }

    public void upData(ArrayList<LinkedHashMap<String, Object>> mData) {
        // Keeps the caller's list object itself, so later changes to that list show on the next
        // redraw.
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
