/*
 * Binds MyFileListBean rows into a file list where each row shows a folder or file icon, a name, a
 * creation time for files only, and a check mark driven by the bean's status flag. The owner marks
 * or clears a row through updateStatus and resetStatus. Each of those sets the flag and redraws
 * only that row, so convert picks up the new flag on the next bind.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.MyFileListBean;

/**
 * 文件夹、文件适配器
 */
public class CommonFileAdapter extends BaseQuickAdapter<MyFileListBean, BaseViewHolder> {

    public CommonFileAdapter() {
        super(R.layout.item_file_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFileListBean item) {
        String name = item.getName();
        String createTime = item.getCreateTime();
        String url = item.getUrl();
        boolean isFolder = item.isFolder();
        boolean status = item.isStatus();
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        // Folders hide the time line and get the folder icon. Files choose among three icons by
        // their URL.
        if (isFolder) {
            tvTime.setVisibility(View.GONE);
            ivImg.setBackgroundResource(R.mipmap.img_file_type1);
        } else {
            // An empty URL gets the generic file icon.
            if (!StringUtils.isEmpty(url)) {
                boolean videoUrl = PictureMimeType.isUrlHasVideo(url);
                boolean imageUrl = PictureMimeType.isUrlHasImage(url);
                // Video is tested before image, so a URL that both checks accept shows the video
                // icon.
                if (videoUrl) {
                    ivImg.setBackgroundResource(R.mipmap.img_file_type4);
                } else {
                    if (imageUrl) {
                        ivImg.setBackgroundResource(R.mipmap.img_file_type3);
                    } else {
                        ivImg.setBackgroundResource(R.mipmap.img_file_type2);
                    }
                }
            } else {
                ivImg.setBackgroundResource(R.mipmap.img_file_type2);
            }
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(createTime);
        }
        helper.setText(R.id.tv_file_name, name);
        // Visibility is set on every bind in both directions, so a recycled row never keeps the
        // check mark of the bean it showed before.
        ivCheck.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * 选中
     *
     * @param position
     */
    public void updateStatus(int position) {
        // The guard only rules out a null or empty list. The position must still be within 0 to
        // size minus one, or get throws.
        if (mData != null && mData.size() > 0) {
            MyFileListBean bean = mData.get(position);
            bean.setStatus(true);
            mData.set(position, bean);
            notifyItemChanged(position);
        }
    }

    /**
     * 重置data
     */
    public void resetStatus(int position) {
        // Works like updateStatus but clears the flag. The same index precondition applies.
        if (mData != null && mData.size() > 0) {
            MyFileListBean bean = mData.get(position);
            bean.setStatus(false);
            mData.set(position, bean);
            notifyItemChanged(position);
        }
    }

}
