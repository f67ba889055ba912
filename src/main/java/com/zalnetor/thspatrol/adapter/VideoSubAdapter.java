/*
 * Lists text entries, one item_video_sub row each, and marks at most one of them as selected. A
 * selected row shows tvPlaying and colorPrimary text; the others hide it and use text_color333.
 * The selection is kept in hashMap as position to flag. The constructor seeds it from setPosition,
 * a row tap moves it in onClick, and upData moves it from outside; each move resets all flags and
 * rebinds every row.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.thspatrol.R;

import java.util.HashMap;
import java.util.List;

public class VideoSubAdapter extends RecyclerView.Adapter<VideoSubAdapter.ActivityHolder> implements View.OnClickListener {

    // 存放列表数据
    private List<String> mData;
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;
    /**
     * Needs an entry for every position in mData, because onBindViewHolder unboxes the value and a
     * missing key throws NullPointerException.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();

    /**
     * Example: three entries with setPosition 1 give {0:false, 1:true, 2:false}; a setPosition of
     * -1 or at least the size selects nothing.
     */
    public VideoSubAdapter(Context context, List<String> mData, int setPosition) {
        this.context = context;
        this.mData = mData;
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (i == setPosition) {
                    hashMap.put(i, true);
                }else {
                    hashMap.put(i, false);
                }
            }
        }
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_sub, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // The adapter is the single click listener and reads each row's position from its tag.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        if (mData != null && mData.size() > 0) {

            // Reads this row's flag, which the constructor, onClick or upData has set.
            boolean select = hashMap.get(position);

            holder.tvText.setText("" + mData.get(position));
            // Both branches set visibility and color, so a recycled row never keeps the old
            // marker.
            if (select) {
                holder.tvPlaying.setVisibility(View.VISIBLE);
                holder.tvText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }else {
                holder.tvPlaying.setVisibility(View.GONE);
                holder.tvText.setTextColor(context.getResources().getColor(R.color.text_color333));
            }
        }
        // The tag is rewritten on each bind for onClick to read.
        holder.itemView.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The listener is told first and the marker then moves to the tapped row; with no
            // listener registered the selection stays where it is.
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
            for (int i = 0; i < mData.size(); i++) {
                hashMap.put(i, false);
            }
            int position = (Integer) view.getTag();
            hashMap.put(position, true);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新数据
     */
    public void upData(int position) {
        // The same reset-and-select as in the constructor, run over the current mData, so the
        // marker can move without a tap.
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                hashMap.put(i, true);
            }else {
                hashMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        // hashMap keeps its entries and RecyclerView is not notified here.
        mData.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the label and the playing indicator once, when each row is inflated.
     */
    public static class ActivityHolder extends RecyclerView.ViewHolder {

        private final View view;
        private TextView tvText;
        private TextView tvPlaying;

        public ActivityHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvText = view.findViewById(R.id.tv_text);
            tvPlaying = view.findViewById(R.id.tv_playing);
        }
    }
}
