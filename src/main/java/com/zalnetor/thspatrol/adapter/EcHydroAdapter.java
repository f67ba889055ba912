/*
 * Renders a fixed set of six hydrology readings as grid tiles, each taken from one field of a
 * single HydroDataBean. The item count comes from the icon arrays, not from the data, so the six
 * icons appear even before any bean arrives. upData replaces the bean and redraws every tile.
 * Tablets get tiles a third of the screen wide and a second icon set, while phones get half-width
 * tiles. Text colors alternate by position to suit that width. Tile clicks reach the owner's
 * listener with the position stored in the item view's tag.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.zalnetor.common.utils.ScreenUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.HydroDataBean;

/**
 * 生态水文动态数据
 */
public class EcHydroAdapter extends RecyclerView.Adapter<EcHydroAdapter.ActivityHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;

    private Context context;
    /**
     * Phone icons in tile order. Index i must match the reading chosen for position i in
     * onBindViewHolder.
     */
    private int[] img1 = {R.mipmap.img_hydro1, R.mipmap.img_hydro6, R.mipmap.img_hydro3, R.mipmap.img_hydro4, R.mipmap.img_hydro5, R.mipmap.img_hydro7};
    /**
     * Tablet icons, parallel to img1. They must have the same length because positions index both
     * arrays.
     */
    private int[] img2 = {R.mipmap.img_hydro1_, R.mipmap.img_hydro6_, R.mipmap.img_hydro3_, R.mipmap.img_hydro4_, R.mipmap.img_hydro5_, R.mipmap.img_hydro7_};
    /**
     * Read once per adapter instance. It decides both the icon set and the tile size.
     */
    private boolean isTable = ScreenUtils.isTablet();
    private HydroDataBean mData;

    public EcHydroAdapter(Context context, HydroDataBean data) {
        this.context = context;
        mData = data;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ec, parent, false);
        ActivityHolder holder = new ActivityHolder(view, isTable);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ActivityHolder holder, final int position) {
        // The position indexes the icon array directly, which relies on getItemCount returning
        // img1.length.
        if (isTable) {
            holder.ivPicture.setBackgroundResource(img2[position]);
        } else {
            holder.ivPicture.setBackgroundResource(img1[position]);
        }
        int color = R.color.text_color_fba;
        // With no bean, or no data inside it, only the icon is bound.
        if (mData != null) {
            HydroDataBean.DataBean data = mData.getData();
            if (data != null) {
                String collectTime = data.getCollectTime();
                String yw = data.getYw();
                String sls = data.getSls();
                String szph1 = data.getSzph1();
                String swd = data.getSwd();
                String zd = data.getZd();
                String rjy = data.getRjy();
                String szddl = data.getSzddl();
                if (isTable) {
                    // On tablets even positions get the primary color: 0, 2 and 4 are highlighted
                    // and 1, 3 and 5 are not. With three tiles to a row, this alternates colors
                    // along rows and down columns.
                    if (position % 2 == 0) {
                        holder.tvNum.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvUnit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvTime.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        holder.tvNum.setTextColor(context.getResources().getColor(color));
                        holder.tvUnit.setTextColor(context.getResources().getColor(color));
                        holder.tvName.setTextColor(context.getResources().getColor(color));
                        holder.tvTime.setTextColor(context.getResources().getColor(color));
                    }
                } else {
                    // On phones, positions where i % 4 == 0 or (i + 1) % 4 == 0 are highlighted,
                    // giving 0, 3 and 4 here. With two tiles to a row, the rows read
                    // highlighted-plain, plain-highlighted, highlighted-plain.
                    if (position % 4 == 0 || (position + 1) % 4 == 0) {
                        holder.tvNum.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvUnit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvTime.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        holder.tvNum.setTextColor(context.getResources().getColor(color));
                        holder.tvUnit.setTextColor(context.getResources().getColor(color));
                        holder.tvName.setTextColor(context.getResources().getColor(color));
                        holder.tvTime.setTextColor(context.getResources().getColor(color));
                    }
                }
                // Every tile shows the same collection time. The empty-string prefix turns a null
                // time into the text null.
                holder.tvTime.setText("" + collectTime);
                // The position decides which reading a tile shows, so this order is tied to the
                // order of img1 and img2. Position 2 has no unit.
                if (position == 0) {
                    holder.tvNum.setText("" + yw);
                    holder.tvUnit.setText("cm");
                    holder.tvName.setText("液位");
                } else if (position == 1) {
                    holder.tvNum.setText("" + rjy);
                    holder.tvUnit.setText("mg/l");
                    holder.tvName.setText("溶解氧");
                } else if (position == 2) {
                    holder.tvNum.setText("" + szph1);
                    holder.tvUnit.setText("");
                    holder.tvName.setText("水质PH");
                } else if (position == 3) {
                    holder.tvNum.setText("" + swd);
                    holder.tvUnit.setText("°C");
                    holder.tvName.setText("水温度");
                } else if (position == 4) {
                    holder.tvNum.setText("" + zd);
                    holder.tvUnit.setText("NTU");
                    holder.tvName.setText("浊度");
                } else if (position == 5) {
                    holder.tvNum.setText("" + szddl);
                    holder.tvUnit.setText("us/cm");
                    holder.tvName.setText("水质电导率");
                }
            }
        }
        // Rewritten on each bind, so onClick reports the current position of a recycled view.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        // Always six, whatever the bean holds.
        return img1.length;
    }

    public void upData(HydroDataBean data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View convertView;
        public LinearLayout layout;
        public ImageView ivPicture;
        public TextView tvNum;
        public TextView tvUnit;
        public TextView tvName;
        public TextView tvTime;

        public ActivityHolder(View view, boolean isTable) {
            super(view);
            convertView = view;
            layout = view.findViewById(R.id.layout);
            ivPicture = convertView.findViewById(R.id.iv_picture);
            tvNum = convertView.findViewById(R.id.tv_num);
            tvUnit = convertView.findViewById(R.id.tv_unit);
            tvName = convertView.findViewById(R.id.tv_name);
            tvTime = convertView.findViewById(R.id.tv_time);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            int width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            int gw = 10;
            // The phone tile is the screen width minus 10dp on each side, halved. At 1080px and
            // density 3 that is (1080 - 60) / 2 = 510px wide.
            int w = (width - SizeUtils.dp2px(gw * 2)) / 2;
            // The height keeps a 178:125 ratio: 375 * 510 / 534 = 358px after integer truncation.
            int h = SizeUtils.dp2px(125) * w / SizeUtils.dp2px(178);
            if (isTable) {
                // gw is changed before it is used again, so the tablet width removes 13dp per
                // side, splits the rest three ways and uses a 258:181 width-to-height ratio.
                gw = 13;
                w = (width - SizeUtils.dp2px(gw * 2)) / 3;
                h = SizeUtils.dp2px(181) * w / SizeUtils.dp2px(258);
            }
            layoutParams.width = w;
            layoutParams.height = h;
            layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 给外部提供点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves, matching the fixed tile order.
        return i;
    }


}
