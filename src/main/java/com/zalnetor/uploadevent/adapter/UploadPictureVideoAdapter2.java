/*
 * Backs the RecyclerView form of the upload grid: up to six picked photos or videos, plus a
 * trailing add cell while fewer than six are held. Holders have their views bound by id and are
 * sized square once, in onCreateViewHolder, where the shared click listener is also attached.
 * onBindViewHolder refreshes each clickable view's position tag and shows the media stored in
 * hashMap under that position. upData and removeData keep hashMap keys equal to mData indexes and
 * rebind every row through notifyDataSetChanged.
 */
package com.zalnetor.uploadevent.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.uploadevent.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class UploadPictureVideoAdapter2 extends RecyclerView.Adapter<UploadPictureVideoAdapter2.ActivityHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<LocalMedia> mData = new ArrayList<>();
    //记录position
    private LinkedHashMap<Integer, Object> hashMap = new LinkedHashMap<>();

    private int screenWidth = ScreenUtils.getScreenWidth();
    /**
     * Sizes three square cells across the screen after two 5dp and two 15dp margins. For example,
     * 1080 px at density 3 gives (1080 - 30 - 90) / 3 = 320 px.
     */
    private int itemWidth = (screenWidth - SizeUtils.dp2px(5)*2 - SizeUtils.dp2px(15)*2) / 3;

    private OnItemClickListener mOnItemClickListener = null;

    public UploadPictureVideoAdapter2(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // With 5 items this gives 6 cells (5 pictures plus the add cell). With 6 it gives 6 cells
        // and no add cell.
        if (hashMap.size() < 6) {
            return hashMap.size() + 1;
        } else {
            return hashMap.size();
        }
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)
        FrameLayout layout;
        @BindView(R.id.raiv_place)
        ShapeableImageView raivPlace;
        @BindView(R.id.layout_picture)
        FrameLayout layoutPicture;
        @BindView(R.id.raiv_img)
        ShapeableImageView raivImg;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.iv_start_button)
        ImageView ivStartButton;

        public ActivityHolder(View view, int itemWidth) {
            super(view);
            // The fields must be bound before the next line reads layout's params.
            ButterKnife.bind(this, view);

            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemWidth;
            layout.setLayoutParams(lp);
        }
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_picture_video, parent, false);
        // The width is read when the holder is created, so setItemWidth affects only holders made
        // later.
        ActivityHolder holder = new ActivityHolder(view, getItemWidth());

        // Listeners are attached once per holder. Binding changes only the tags.
        holder.raivPlace.setOnClickListener(this);
        holder.ivDelete.setOnClickListener(this);
        holder.raivImg.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        // Positions held in tags stay correct because removeData and upData rebind every row.
        holder.raivPlace.setTag(position);
        holder.ivDelete.setTag(position);
        holder.raivImg.setTag(position);

        // Null at the trailing add cell, which hides the picture layer.
        LocalMedia localMedia = (LocalMedia) hashMap.get(position);
        if (localMedia != null) {
            String mimeType = localMedia.getMimeType();
            String path;
            if (localMedia.isCut() || localMedia.isCompressed()) {
                path = localMedia.getAvailablePath();
            } else {
                path = localMedia.getAvailablePath();
            }

            if (PictureMimeType.isHasVideo(mimeType)) {
                holder.ivStartButton.setVisibility(View.VISIBLE);
            } else {
                holder.ivStartButton.setVisibility(View.GONE);
            }
            // A content path from an unedited pick loads as a Uri. A cut or compressed file loads
            // as a path string.
            Glide.with(context)
                    .load(PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed() ? Uri.parse(path) : path)
                    .centerCrop()
                    .apply(BaseApplication.getRequestOptions())
                    .into(holder.raivImg);

            holder.layoutPicture.setVisibility(View.VISIBLE);
        }else {
            holder.layoutPicture.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            try {
                // A missing tag throws here, and the catch prints it and drops the click.
                int position = (int) v.getTag();
                mOnItemClickListener.onItemClick(v, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * New keys continue from the current size. For example, with 3 held, adding 2 stores keys 3
     * and 4.
     */
    public void upData(ArrayList<LocalMedia> localMediaList) {
        for (int i = 0; i < localMediaList.size(); i++) {
            LocalMedia localMedia = localMediaList.get(i);
            mData.add(localMedia);
            hashMap.put(mData.size() - 1, localMedia);
        }
        notifyDataSetChanged();
    }

    public ArrayList<LocalMedia> getData() {
        return mData;
    }

    /**
     * Renumbering in insertion order keeps the keys contiguous. For example, keys 0,1,2 minus 0
     * leave 1,2, which become 0,1.
     */
    public void removeData(int position) {
        hashMap.remove(position);
        mData.remove(position);
        LinkedHashMap<Integer, Object> reHashMap = new LinkedHashMap();
        int index = 0;
        for (int key : hashMap.keySet()) {
            Object object = hashMap.get(key);
            reHashMap.put(index, object);
            index++;
        }
        hashMap.clear();
        hashMap.putAll(reHashMap);
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The id equals the position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
