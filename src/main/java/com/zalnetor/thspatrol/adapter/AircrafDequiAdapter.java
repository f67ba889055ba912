/*
 * RecyclerView adapter that lists EcDequiBean.DataBean entries, showing each one's name, an online
 * or offline badge, and an address line. onCreateViewHolder makes the adapter itself the click
 * listener of every row. onBindViewHolder writes the row's position into the row's tag. onClick
 * reads that tag back and forwards it to the registered OnItemClickListener. The list is kept by
 * reference, so upData swaps it and clearData empties that same list object.
 */
package com.zalnetor.thspatrol.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.EcDequiBean;

import java.util.List;

public class AircrafDequiAdapter extends RecyclerView.Adapter<AircrafDequiAdapter.ActivityHolder> implements View.OnClickListener {
    /**
     * Backing list, kept as given and possibly null; getItemCount reports 0 for null.
     */
    private List<EcDequiBean.DataBean> mData;
    private Context context;

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public AircrafDequiAdapter(Context context, List<EcDequiBean.DataBean> list) {
        this.context = context;
        mData = list;
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aircraf_dequi, parent, false);
        AircrafDequiAdapter.ActivityHolder holder = new AircrafDequiAdapter.ActivityHolder(holderView);
        // One listener serves every row; which row was tapped is known only from the tag set in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Callback receiving the tapped row view and its adapter position.
     */
    static public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, @SuppressLint("RecyclerView") int position) {
        // Row fields are filled only when the list has entries; the position tag below is set
        // either way.
        if (mData != null && mData.size() > 0) {
            EcDequiBean.DataBean data = mData.get(position);
            String name = data.getName();//无人机名称
            boolean online = data.isOnline();//无人机在线状态
            data.getLat();
            data.getLon();
            String address = data.getAddress();//拍摄位置
            data.getCardUse();
            // An empty or null name writes an empty string, so a recycled row never keeps the
            // previous item's name.
            if (!StringUtils.isEmpty(name)) {
                holder.tvName.setText("" + name);
            } else {
                holder.tvName.setText("");
            }
            // Exactly one of the two badges is visible: online hides tv_offline and shows
            // tv_online, and offline does the reverse.
            if (online) {
                holder.tvOffline.setVisibility(View.GONE);
                holder.tvOnline.setVisibility(View.VISIBLE);
            } else {
                holder.tvOffline.setVisibility(View.VISIBLE);
                holder.tvOnline.setVisibility(View.GONE);
            }
            // The address gets a "shooting location" label prefix; an empty address blanks the
            // line for the same recycling reason as the name.
            if (!StringUtils.isEmpty(address)) {
                holder.tvAddress.setText("拍摄位置：" + address);
            } else {
                holder.tvAddress.setText("");
            }

        }
        // Rewritten on every bind, so a recycled view reports the position it currently shows;
        // onClick casts this tag back to int.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the list reference and redraws every row; a null argument makes the list count as
     * empty.
     */
    public void upData(List<EcDequiBean.DataBean> newData) {
        this.mData = newData;
        notifyDataSetChanged();
    }

    /**
     * Clears the current list object in place, which is the list passed to the constructor or
     * upData, so the caller's list is emptied too; throws if the list is null.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * The tag is the Integer stored by onBindViewHolder; the cast throws if a view without that
     * tag is passed in.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Looks up the four text views once per inflated row, so binding does not search the view tree
     * again.
     */
    static public class ActivityHolder extends RecyclerView.ViewHolder {
        private final View convertView;
        private TextView tvName, tvOnline, tvOffline, tvAddress;

        public ActivityHolder(@NonNull View itemView) {
            super(itemView);
            convertView = itemView;
            tvName = convertView.findViewById(R.id.tv_name);
            tvOffline = convertView.findViewById(R.id.tv_offline);
            tvOnline = convertView.findViewById(R.id.tv_online);
            tvAddress = convertView.findViewById(R.id.tv_address);
        }
    }

    /**
     * Uses the position as the id, so an item's id changes whenever rows shift.
     */
    public long getItemId(int position) {
        return position;
    }
}
