/*
 * Lists file type entries by name and shows a check mark for each entry whose bean is flagged as
 * checked, so selection is stored on the items themselves rather than in the adapter.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.FileTypeBean;

public class FileParentAdapter extends BaseQuickAdapter<FileTypeBean.ListBean, BaseViewHolder> {
    public FileParentAdapter() {
        super(R.layout.item_file_data);
    }
    /**
     * Both visibility branches are set because rows are recycled.
     */
    @Override
    protected void convert(BaseViewHolder holder, FileTypeBean.ListBean item) {
        holder.setText(R.id.tv_file_name, item.getName());
        boolean isCheck = item.isCheck();
        ImageView ivCheck = holder.getView(R.id.iv_check);
        if (isCheck){
            ivCheck.setVisibility(View.VISIBLE);
        }else {
            ivCheck.setVisibility(View.GONE);
        }
    }
    /**
     * Marks only this entry; others keep their flag, so a single-choice caller must call
     * resetStatus on the previous one. Only this row is redrawn.
     */
    public void updateStatus(int position) {
        if (mData != null&& mData.size()>0) {
            FileTypeBean.ListBean bean = mData.get(position);
            bean.setCheck(true);
            mData.set(position,bean);
            notifyItemChanged(position);
        }
    }

    public void resetStatus(int position) {
        if (mData != null&& mData.size()>0) {
            FileTypeBean.ListBean bean = mData.get(position);
            bean.setCheck(false);
            mData.set(position,bean);
            notifyItemChanged(position);
        }
    }
}
