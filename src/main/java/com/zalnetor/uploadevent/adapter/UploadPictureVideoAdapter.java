/*
 * Backs a grid of picked photos and videos waiting to be uploaded, with a trailing empty cell
 * while fewer than five are picked. upData appends the picks to mData and records each one in
 * hashMap under its index. getView looks up hashMap by position, so a position with no entry (the
 * trailing cell) hides the picture layer and leaves the placeholder showing. removeData drops an
 * entry and renumbers the keys from zero so they stay contiguous. Taps on the placeholder, the
 * image or the delete icon all go to one listener with the row position, and the caller can tell
 * them apart by view id.
 */
package com.zalnetor.uploadevent.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

public class UploadPictureVideoAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<LocalMedia> mData = new ArrayList<>();
    //记录position
    private LinkedHashMap<Integer, Object> hashMap = new LinkedHashMap<>();

    private int screenWidth = ScreenUtils.getScreenWidth();
    /**
     * Three square cells fit across the screen after two 5dp and two 15dp margins. For example, a
     * 1080 px screen at density 3 gives 1080 - 30 - 90 = 960, and 960 / 3 = 320 px, with integer
     * division dropping any remainder.
     */
    private int itemWidth = (screenWidth - SizeUtils.dp2px(5)*2 - SizeUtils.dp2px(15)*2) / 3;

    private OnItemClickListener mOnItemClickListener = null;

    public UploadPictureVideoAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // With 3 items this gives 4 cells (3 pictures plus the add cell). With 5 or more it gives
        // exactly the item count and no add cell.
        if (hashMap.size() < 5) {
            return hashMap.size() + 1;
        } else {
            return hashMap.size();
        }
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
            convertView = View.inflate(context, R.layout.item_upload_picture_video, null);
            holder.layout = convertView.findViewById(R.id.layout);
            holder.raivPlace = convertView.findViewById(R.id.raiv_place);
            holder.layoutPicture = convertView.findViewById(R.id.layout_picture);
            holder.raivImg = convertView.findViewById(R.id.raiv_img);
            holder.ivDelete = convertView.findViewById(R.id.iv_delete);
            holder.ivStartButton = convertView.findViewById(R.id.iv_start_button);

            holder.raivPlace.setOnClickListener(this);
            holder.ivDelete.setOnClickListener(this);
            holder.raivImg.setOnClickListener(this);

            // The square size is applied only when a view is inflated, so setItemWidth affects
            // only views inflated afterwards.
            ViewGroup.LayoutParams lp = holder.layout.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemWidth;
            holder.layout.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The tags are refreshed on every bind because a recycled view may now stand for a
        // different position.
        holder.raivPlace.setTag(position);
        holder.ivDelete.setTag(position);
        holder.raivImg.setTag(position);

        // The trailing add cell has no key, so this is null there.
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
            // A content path from an unedited pick is loaded as a Uri. A cut or compressed file is
            // loaded as a plain path string.
            Glide.with(context)
                    .load(PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed() ? Uri.parse(path) : path)
                    .centerCrop()
                    .apply(BaseApplication.getRequestOptions())
                    .into(holder.raivImg);

            holder.layoutPicture.setVisibility(View.VISIBLE);
        }else {
            holder.layoutPicture.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            try {
                // A missing or non-integer tag throws here. The catch only prints the error, so
                // the click is dropped.
                int position = (int) v.getTag();
                mOnItemClickListener.onItemClick(v, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each new item's key is its index in mData, so keys continue from the current size. For
     * example, with 2 items held, adding 2 more stores them under keys 2 and 3.
     */
    public void upData(ArrayList<LocalMedia> localMediaList) {
        for (int i = 0; i < localMediaList.size(); i++) {
            LocalMedia localMedia = localMediaList.get(i);
            mData.add(localMedia);
            hashMap.put(mData.size() - 1, localMedia);
        }
        notifyDataSetChanged();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Returns the live list, so changes the caller makes to it also change this adapter's list.
     */
    public ArrayList<LocalMedia> getData() {
        return mData;
    }

    /**
     * The map keeps its insertion order, so renumbering keeps the display order. For example, keys
     * 0,1,2 minus 1 leave 0,2, which become 0,1, matching mData after its index 1 is removed.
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

    class ViewHolder {
        public FrameLayout layout;
        public ShapeableImageView raivPlace;
        public FrameLayout layoutPicture;
        public ShapeableImageView raivImg;
        public ImageView ivDelete;
        public ImageView ivStartButton;
    }

    /**
     * Receives the clicked view (placeholder, image or delete icon) and its row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
