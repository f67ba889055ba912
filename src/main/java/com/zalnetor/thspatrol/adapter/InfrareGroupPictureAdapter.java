/*
 * Shows picture records grouped by a string key, one row per group. Each row has the key as its
 * heading and a nested two-column grid built on InfraredPictureAdapter. upData flattens the map
 * into two parallel lists, timeData and pictureData, which onBindViewHolder reads by row position,
 * while getItemCount follows the map's size. A tap on a picture either opens the picture library's
 * full-screen preview or, when the "isLeader" preference is true, opens
 * InfraredRecordPicDetailsActivity with that one record. In the preview, the delete-button
 * callback is handled by MyOnExternalPreviewEventListener, which offers WeChat sharing targets and
 * a save to the device.
 */
package com.zalnetor.thspatrol.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.basic.PictureMediaScannerConnection;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DownloadFileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.InfraredRecordPicDetailsActivity;
import com.zalnetor.thspatrol.base.Application;
import com.zalnetor.thspatrol.bean.InfraredRecordImgBean;
import com.zalnetor.thspatrol.share.BottomPopupShare2;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfrareGroupPictureAdapter extends RecyclerView.Adapter<InfrareGroupPictureAdapter.ActivityHolder> implements View.OnClickListener {
    private Context context;
    private Activity activity;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Source map passed to upData, kept by reference; getItemCount uses its size and clearData
     * empties it in place, so the caller's map is cleared too.
     */
    private Map<String, List<InfraredRecordImgBean.DataBean.ListBean>> mData;
    /**
     * Row headings in the map's iteration order; index i here and in pictureData come from the
     * same entry. upData replaces this list object rather than clearing it, so a list obtained
     * earlier from getTimeData keeps the old values.
     */
    private List<String> timeData = new ArrayList<>();
    /**
     * Picture groups aligned with timeData by index; an entry may be null, which onBindViewHolder
     * and the inner click handler both check.
     */
    private List<List<InfraredRecordImgBean.DataBean.ListBean>> pictureData = new ArrayList<>();

    public InfrareGroupPictureAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_group, parent, false);
        ActivityHolder vh = new ActivityHolder(view);
        // The adapter itself handles taps on the whole row; onClick reads the Integer tag that
        // onBindViewHolder stores on itemView.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        // Guards against a null or empty map; the position tag at the end of this method is set
        // either way.
        if (mData != null && mData.size() > 0) {
            String time = timeData.get(position);
            List<InfraredRecordImgBean.DataBean.ListBean> listBeans = pictureData.get(position);
            holder.tvTime.setText(time);

            // Built fresh on each bind in the same order as listBeans, so a position in the inner
            // grid indexes both lists alike; it stays empty when listBeans is null or empty.
            ArrayList<LocalMedia> localMediaList = new ArrayList<>();

            if (listBeans != null && listBeans.size() > 0){

                for (int i = 0; i < listBeans.size(); i++) {
                    InfraredRecordImgBean.DataBean.ListBean item = listBeans.get(i);
                    String url = item.getUrl();
                    String cameraName = item.getCameraName();
                    String createTime = item.getCreateTime();
                    LocalMedia local = LocalMedia.generateHttpAsLocalMedia(url);
                    local.setRealPath(url);
                    // Concatenation turns a null camera name or creation time into the text null;
                    // for example, camera 3 shot at time T gives "3号红外相机T拍摄". This name later
                    // becomes the share text in onPreviewDelete.
                    local.setFileName(cameraName + "号红外相机" + createTime + "拍摄");
                    localMediaList.add(local);
                }
            }

            //里面的图片
            InfraredPictureAdapter adapter = new InfraredPictureAdapter(context, listBeans);
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            holder.recycler.setLayoutManager(manager);
            // Holders are recycled, so the spacing decoration is added only when the grid has none
            // yet; adding it on every bind would stack the 15dp gaps.
            int itemDecorationCount = holder.recycler.getItemDecorationCount();
            if (itemDecorationCount > 0) {
                RecyclerView.ItemDecoration decoration = holder.recycler.getItemDecorationAt(0);
                if (decoration == null) {
                    holder.recycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(15), true));
                }
            } else {
                holder.recycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(15), true));
            }
            holder.recycler.setHasFixedSize(true);
            holder.recycler.setAdapter(adapter);

            // This position is the picture's index within this group and hides the row position of
            // the enclosing method.
            adapter.setOnItemClickListener(new InfraredPictureAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (listBeans != null) {
                        if (listBeans.size() > 0){
                            // The preference is read at tap time; SPStaticUtils returns false when
                            // the key is absent, so in that case the preview opens.
                            if (!SPStaticUtils.getBoolean("isLeader")){
                                // 预览图片
                                if (localMediaList.size() > 0) {
                                    PictureSelectorStyle selectorStyle = BaseApplication.getSelectorStyle();
                                    //设置相册Activity Title 工具栏样式
                                    TitleBarStyle titleBarStyle = selectorStyle.getTitleBarStyle();
                                    // The preview's delete-button slot gets this background, and
                                    // its callback onPreviewDelete opens the share and save popup
                                    // instead of deleting.
                                    titleBarStyle.setPreviewDeleteBackgroundResource(R.mipmap.icon_three_circle);
                                    selectorStyle.setTitleBarStyle(titleBarStyle);

                                    PictureSelectionPreviewModel previewModel1 = BaseApplication.initPreviewModel();
                                    // 设置自定义相册UI样式
                                    previewModel1.setSelectorUIStyle(selectorStyle);
                                    // The true flag shows that delete button; position indexes
                                    // localMediaList, which matches listBeans one to one.
                                    previewModel1.startActivityPreview(position, true, localMediaList);

                                    // The listener receives the same list, so the indexes it is
                                    // given refer to these same media objects.
                                    previewModel1.setExternalPreviewEventListener(new MyOnExternalPreviewEventListener(localMediaList));
                                }
                            } else {
                                // Only the tapped record is sent, wrapped in a one-element list
                                // under the key "object".
                                ArrayList<InfraredRecordImgBean.DataBean.ListBean> mLists = new ArrayList<>();
                                InfraredRecordImgBean.DataBean.ListBean bean = listBeans.get(position);
                                mLists.add(bean);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("object", mLists);
                                IntentUtils
                                        .getInstance()
                                        .readyGo(ActivityUtil.getTopActivity(), InfraredRecordPicDetailsActivity.class, bundle);
                            }
                        } else {
                            // Reached when the group list is empty; the outer else shows the same
                            // message for a null list.
                            ToastUtils.showLong(context.getString(R.string.data_error));
                        }
                    } else {
                        ToastUtils.showLong(context.getString(R.string.data_error));
                    }
                }
            });
        }
        // Read back by onClick; the int is boxed to Integer here and cast back there.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Follows the map size rather than the size of the two lists.
        return mData == null ? 0 : mData.size();
    }

    //绑定数据源
    public void upData(Map<String, List<InfraredRecordImgBean.DataBean.ListBean>> list) {
        // A null argument throws NullPointerException at the loop below, after mData has already
        // been set.
        mData = list;
        timeData = new ArrayList<>();
        pictureData = new ArrayList<>();

        // For example, a LinkedHashMap {A=[p1,p2], B=[p3]} gives timeData [A,B] and pictureData
        // [[p1,p2],[p3]], two rows; a HashMap gives rows in its own iteration order.
        for (Map.Entry<String, List<InfraredRecordImgBean.DataBean.ListBean>> entry : mData.entrySet()) {
            String time = entry.getKey();
            List<InfraredRecordImgBean.DataBean.ListBean> datas = entry.getValue();
            timeData.add(time);
            pictureData.add(datas);
        }
        notifyDataSetChanged();
    }

    //清空数据源
    public void clearData() {
        if (mData != null) {
            // getItemCount reads mData, so the row count drops to 0 and the view is notified. The
            // two lists are left as they are.
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The listener field is read at tap time, so a listener set after binding is still used.
     */
    @Override
    public void onClick(View view) {
        // 判断是否设置了监听器
        if (mOnItemClickListener != null) {
            // 注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Returns the live list, not a copy; it holds the headings in row order.
     */
    public List<String> getTimeData() {
        return timeData;
    }

    /**
     * 自定义监听器接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Looks up the heading text and the nested grid once per inflated row.
     */
    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View convertView;
        private TextView tvTime;
        private RecyclerView recycler;

        public ActivityHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;

            tvTime = convertView.findViewById(R.id.tv_time);
            recycler = this.convertView.findViewById(R.id.recycler);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the group in it.
        return position;
    }

    //自定义预览更多操作：分享和下载
    private class MyOnExternalPreviewEventListener implements OnExternalPreviewEventListener {
        /**
         * Assigned at the end of onPreviewDelete; the share item handler dismisses it, and that
         * handler only runs after the popup is shown and this field is set.
         */
        private BasePopupView popupView;
        /**
         * The same list handed to the preview, so positions from the preview index into it.
         */
        private ArrayList<LocalMedia> localMedia;

        public MyOnExternalPreviewEventListener(ArrayList<LocalMedia> localMedia) {
            this.localMedia = localMedia;
        }

        @Override
        public void onPreviewDelete(int position) {
            LocalMedia clickLocalMedia = localMedia.get(position);
            String realPath = clickLocalMedia.getRealPath();
            String fileName = clickLocalMedia.getFileName();

            // A fresh OnekeyShare is built on each tap, with the picture's composed name as text
            // and a local drawable as image data, then reused for whichever WeChat target is
            // chosen.
            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_shared_img);
            Bitmap bitmap = MyUtills.drawable2Bitmap(drawable);
            OnekeyShare oks = new OnekeyShare();
            oks.setText(fileName);
            oks.setTitle("绿水青山就是金山银山");
            oks.setTitleUrl("https://www.share-site.example");
            oks.setImageData(bitmap);

            // Both the image URL and the link point at the picture's real path, which is the URL
            // set in onBindViewHolder.
            oks.setImageUrl(realPath);
            oks.setUrl(realPath);

            // 自定义分享弹窗
            BottomPopupShare2 share1 = new BottomPopupShare2(ActivityUtils.getTopActivity());
            share1.setOnItemClickListener(new BottomPopupShare2.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Closes the popup first in every case; positions 0 to 2 pick a WeChat target
                    // and 3 saves the file, while other positions do nothing more.
                    popupView.dismiss();
                    switch (position) {
                        case 0:
                            //微信
                            oks.setPlatform(Wechat.NAME);
                            oks.show(MobSDK.getContext());
                            break;
                        case 1:
                            //朋友圈
                            oks.setPlatform(WechatMoments.NAME);
                            oks.show(MobSDK.getContext());
                            break;
                        case 2:
                            //微信收藏 – WechatFavorite
                            oks.setPlatform(WechatFavorite.NAME);
                            oks.show(MobSDK.getContext());
                            break;
                        case 3:
                            String path = clickLocalMedia.getAvailablePath();
                            // The download dialog is shown only for http paths, while the callback
                            // hides it in every case.
                            if (PictureMimeType.isHasHttp(path)) {
                                Application.showMyDownLoadDialog();
                            }
                            DownloadFileUtils.saveLocalFile(context, path, clickLocalMedia.getMimeType(), new OnCallbackListener<String>() {
                                @Override
                                public void onCall(String url) {
                                    Application.hideMyDownLoadDialog();
                                    // An empty result means the save failed; the message is chosen
                                    // by mime type, checking audio first, then video, otherwise
                                    // image.
                                    if (TextUtils.isEmpty(url)) {
                                        String errorText = PictureMimeType.isHasAudio(clickLocalMedia.getMimeType())
                                                ? context.getString(R.string.ps_save_audio_error)
                                                : PictureMimeType.isHasVideo(clickLocalMedia.getMimeType())
                                                ? context.getString(R.string.ps_save_video_error)
                                                : context.getString(R.string.ps_save_image_error);
                                        com.luck.picture.lib.utils.ToastUtils.showToast(context, errorText);
                                    } else {
                                        // Scans the saved file so it appears in the device's media
                                        // store, then shows the saved path.
                                        new PictureMediaScannerConnection(ActivityUtils.getTopActivity(), url);
                                        com.luck.picture.lib.utils.ToastUtils.showToast(context, context.getString(R.string.ps_save_success) + "\n" + url);
                                    }
                                }
                            });
                            break;
                    }

                }
            });

            // isDestroyOnDismiss frees the popup when it is dismissed, so each tap builds a new
            // popup and a new share object.
            popupView = new XPopup.Builder(ActivityUtils.getTopActivity())
                    .navigationBarColor(context.getResources().getColor(R.color.white))
                    .isDestroyOnDismiss(true)
                    .asCustom(share1)
                    .show();
        }

        @Override
        public boolean onLongPressDownload(Context context, LocalMedia media) {
            return false;
        }

    }
}
