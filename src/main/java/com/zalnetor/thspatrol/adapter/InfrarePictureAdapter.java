/*
 * Lists per-camera photo counts, with each row showing the camera name and the invalid and valid
 * counts as two bars. The bar widths split a scaled width in proportion to those counts. That
 * width depends on screenWidth, which only upData sets, so until upData runs the computed bar
 * widths are 0. Taps on a row are forwarded to the registered listener with the row position
 * stored in the view's tag.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.DequipmentStaBean;

import java.util.List;

public class InfrarePictureAdapter extends RecyclerView.Adapter<InfrarePictureAdapter.ActivityHolder> implements View.OnClickListener {
    private Context context;
    private List<DequipmentStaBean.DataBean> mData;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Scales every bar; the constructor leaves it at 0.
     */
    private int screenWidth;

    public InfrarePictureAdapter(Context context, List<DequipmentStaBean.DataBean> data) {
        this.context = context;
        // Kept by reference; clearData empties this same list.
        mData = data;
    }

    //点击监听事件
    @Override
    public void onClick(View view) {
        // 判断是否设置了监听器
        if (mOnItemClickListener != null) {
            // 注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }


    //绑定数据源
    public void upData(List<DequipmentStaBean.DataBean> list, int screenWidth) {
        mData = list;
        this.screenWidth = screenWidth;
        notifyDataSetChanged();
    }

    //清空数据源
    public void clearData() {
        // Empties the list in place without a notify call, so rows already on screen stay until
        // the next refresh.
        mData.clear();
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

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_infrare_picture, parent, false);
        ActivityHolder vh = new ActivityHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            DequipmentStaBean.DataBean bean = mData.get(position);
            String cameraName = bean.getCameraName();
            int total = bean.getTotal();
            int validNum = bean.getValidNum();
            // Derived rather than read, so it goes negative if validNum exceeds total.
            int numInvalid = total - validNum;
            float ratio = bean.getRatio();

            //相机名称
            if (!StringUtils.isEmpty(cameraName)) {
                holder.tvName.setText("" + cameraName);
            } else {
                holder.tvName.setText("");
            }

            //无效照片数量
            holder.tvNumInvalid.setText("" + numInvalid);
            //有效照片数量
            holder.tvNumValid.setText("" + validNum);

            // A total of 0 would divide by zero below, so that case shows only the invalid count
            // as plain text with no bar.
            if (total != 0) {
                //图片的宽度 screenWidth * ratio * 6
                int imgWidth = (int) (screenWidth * ratio * 6);
                //无效照片宽度
                ViewGroup.LayoutParams layoutParamsInvalid = holder.tvNumInvalid.getLayoutParams();
                // Multiplying before dividing keeps integer precision. With total 10, validNum 7
                // and imgWidth 648, this gives 3*648/10 = 194 and the valid bar gives 648*7/10 =
                // 453, so truncation leaves the pair at 647, one short of imgWidth.
                layoutParamsInvalid.width = numInvalid * imgWidth / total;
                layoutParamsInvalid.height = SizeUtils.dp2px(20);
                holder.tvNumInvalid.setLayoutParams(layoutParamsInvalid);
                holder.tvNumInvalid.setBackgroundColor(context.getResources().getColor(R.color.bg_color_f7c));
                holder.tvNumInvalid.setTextColor(context.getResources().getColor(R.color.white));

                int valid = imgWidth * validNum / total;
                //有效照片宽度
                ViewGroup.LayoutParams layoutParamsValid = holder.tvNumValid.getLayoutParams();
                layoutParamsValid.width = valid;
                layoutParamsValid.height = SizeUtils.dp2px(20);
                holder.tvNumValid.setLayoutParams(layoutParamsValid);
                // Made visible again because the total-zero branch may have hidden it on a
                // recycled holder.
                holder.tvNumValid.setVisibility(View.VISIBLE);
            } else {
                //无效照片宽度
                ViewGroup.LayoutParams layoutParamsInvalid = holder.tvNumInvalid.getLayoutParams();
                // Width, colours and visibility are all reset here so a recycled holder does not
                // keep bar styling from an earlier row.
                layoutParamsInvalid.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParamsInvalid.height = SizeUtils.dp2px(20);
                holder.tvNumInvalid.setLayoutParams(layoutParamsInvalid);
                holder.tvNumInvalid.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.tvNumInvalid.setTextColor(context.getResources().getColor(R.color.text_color333));
                holder.tvNumValid.setVisibility(View.GONE);
            }
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are package-private so the ButterKnife binding class can assign them;
         * ButterKnife.bind fills them in the constructor.
         */
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_num_invalid)
        TextView tvNumInvalid;
        @BindView(R.id.tv_num_valid)
        TextView tvNumValid;

        public ActivityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
