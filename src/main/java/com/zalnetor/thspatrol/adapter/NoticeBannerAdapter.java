/*
 * Feeds a youth banner carousel with notice strings, one layout_index_notice_view page per string,
 * writing each string into tv_notice. BannerAdapter holds the list in mDatas, and updateData
 * appends to it and refreshes the pages. An OnItemClickListener can be stored, and onClick
 * forwards a view and its integer tag to it.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.thspatrol.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class NoticeBannerAdapter extends BannerAdapter<String, NoticeBannerAdapter.BannerViewHolder> implements View.OnClickListener {

    private Context context;

    private OnItemClickListener mOnItemClickListener = null;

    public NoticeBannerAdapter(Context context, List<String> datas) {
        //设置数据
        super(datas);
        this.context = context;
    }

    //更新数据
    public void updateData(List<String> data) {
        // Appends rather than replaces, so calling this twice with the same list shows each notice
        // twice.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_index_notice_view, parent, false);
        //设置为match_parent
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(final NoticeBannerAdapter.BannerViewHolder holder, String data, int position, int size) {
        // Concatenating with "" turns a null entry into the text "null" instead of passing null to
        // setText.
        holder.tvNotice.setText("" + data);

    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The cast expects an Integer tag on the view. With no listener set, the tap is
            // dropped.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(NoticeBannerAdapter.OnItemClickListener itemClick) {
        this.mOnItemClickListener = itemClick;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        public TextView tvNotice;

        public BannerViewHolder(View convertView) {
            super(convertView);
            view = convertView;
            tvNotice = view.findViewById(R.id.tv_notice);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
