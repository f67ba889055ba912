/*
 * Binds sign-in (clock-in) records to rows from item_my_sign_in_record. For each record, convert
 * sets the upload label and fills an inner three-column grid with the record's attachments through
 * SignInPictureVideoAdapter. The grid's touches are forwarded to the outer layout. Each attachment
 * URL is also wrapped as a LocalMedia, and tapping a grid item opens the preview from
 * BaseApplication at that position over the whole list. A record without attachments shows a
 * square placeholder instead, sized by setParams. The row also shows the sign-in time and the
 * coordinates converted to sexagesimal form.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.utils.ConvertLatlng;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.AllSignInRecordBean;

import java.util.ArrayList;
import java.util.List;

public class MySignInRecordAdapter extends BaseQuickAdapter<AllSignInRecordBean.PageBean.ListBean, BaseViewHolder> {
    /**
     * Kept from the constructor. It is used for the grid's layout manager, for building local
     * media and for the inner adapter.
     */
    private Context context;

    public MySignInRecordAdapter(Context context) {
        super(R.layout.item_my_sign_in_record);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AllSignInRecordBean.PageBean.ListBean item) {
        String clockTime = item.getClockTime();
        String lnglat = item.getLnglat();
        boolean isUpload = item.isUpload();
        List<AllSignInRecordBean.PageBean.ListBean.TaskClockAttachEntityListBean> taskClockAttachEntityList = item.getTaskClockAttachEntityList();
        LinearLayout layout = holder.getView(R.id.layout);
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        ImageView defaultImg = holder.getView(R.id.default_img);
        TextView tvStatus = holder.getView(R.id.tv_status);



        // An uploaded record hides its label after setting "已上传" and the selected state. A pending
        // record shows "待上传" unselected.
        if (isUpload) {
            tvStatus.setVisibility(View.GONE);
            tvStatus.setText("已上传");
            tvStatus.setSelected(true);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("待上传");
            tvStatus.setSelected(false);
        }

        // A new three-column GridLayoutManager is set on every bind, replacing any manager left
        // from an earlier bind of a recycled row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

        recyclerView.setLayoutManager(gridLayoutManager);
        // 避免复用时重复添加分割线
        if (recyclerView.getItemDecorationCount() > 0) {
            // A new decoration is added only if the first existing slot returns null. Otherwise
            // the decoration already on the view is reused.
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(15f), false));
            }
        } else {
            // Each cell gets 15dp spacing across the three columns. The false argument is passed
            // through to GridSpacingItemDecoration.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(15f), false));
        }

        if (taskClockAttachEntityList.size() > 0) {
            defaultImg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The preview list is built in the same order as the attachments, so grid position i
            // opens media i. URLs with an http scheme become network media, and all other paths
            // are treated as local files.
            ArrayList<LocalMedia> selectPictureList = new ArrayList<>();
            for (int i = 0; i < taskClockAttachEntityList.size(); i++) {
                String path1 = taskClockAttachEntityList.get(i).getUrl();
                LocalMedia localMedia;
                if (PictureMimeType.isHasHttp(path1)) {
                    localMedia = LocalMedia.generateHttpAsLocalMedia(path1);
                } else {
                    localMedia = LocalMedia.generateLocalMedia(context, path1);
                }
                selectPictureList.add(localMedia);
            }
            // A fresh inner adapter is created on each bind from this record's attachment list.
            SignInPictureVideoAdapter signInPictureVideoAdapter = new SignInPictureVideoAdapter(context, taskClockAttachEntityList);
            recyclerView.setAdapter(signInPictureVideoAdapter);

            // 将触摸事件交给外层布局处理
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The grid's touch events are passed to the outer LinearLayout's onTouchEvent,
                    // and its return value decides whether the touch is consumed.
                    return layout.onTouchEvent(event);
                }
            });

            signInPictureVideoAdapter.setOnItemClickListener(new SignInPictureVideoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The preview starts at the tapped position within this record's media list.
                    // The false argument is passed through to startActivityPreview.
                    BaseApplication.initPreviewModel().startActivityPreview(position, false, selectPictureList);
                }
            });

        } else {
            defaultImg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The placeholder is resized on this branch only, so that it matches the size of a
            // grid cell.
            setParams(defaultImg);
        }


        // Both texts are cleared first, so a recycled row never keeps the time or location from an
        // earlier record when these values are missing.
        holder.setText(R.id.tv_time, "");
        holder.setText(R.id.tv_location, "");
        if (!StringUtils.isEmpty(clockTime)) {
            holder.setText(R.id.tv_time, "签到时间：" + clockTime);
        }
        if (!StringUtils.isEmpty(lnglat)) {
            if (lnglat.indexOf(",") != -1) {
                // The format is "longitude,latitude". The first part is longitude. Both parts must
                // parse as doubles, or parseDouble throws. Without a comma, the location text is
                // left empty.
                String[] split = lnglat.split(",");
                double lont = Double.parseDouble(split[0]);
                double lat = Double.parseDouble(split[1]);
                // Each coordinate is converted separately and shown in longitude,latitude order
                // after the prefix "经纬度：".
                String lontD = ConvertLatlng.getInstance().convertToSexagesimal(lont);
                String latD = ConvertLatlng.getInstance().convertToSexagesimal(lat);
                holder.setText(R.id.tv_location, "经纬度：" + lontD + "," + latD);
            }
        }

    }


    /**
     * Makes the placeholder image a square as wide as one grid column.
     */
    private void setParams(ImageView defaultImg) {
        ViewGroup.LayoutParams layoutParams = defaultImg.getLayoutParams();
        // The width is the screen width minus 20dp margins on each side and four 15dp gaps,
        // divided by 3. For example, on a 1080px screen at density 3: (1080 - 60*2 - 45*4) / 3 =
        // 780 / 3 = 260px.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f) * 2 - SizeUtils.dp2px(15f) * 4) / 3;
        int height = width;
        layoutParams.width = width;
        layoutParams.height = height;
        defaultImg.setLayoutParams(layoutParams);
    }
}
