/*
 * Shows a fixed grid of 13 weather-station readings taken from one WeatherDataBean snapshot. The
 * row count comes from the icon array, not from the data, so every position exists and
 * onBindViewHolder picks the icon, text colour, value, unit and label for a card purely by its
 * position. Each holder sizes its card from the screen width when it is created: half the width on
 * phones and a third on tablets. The same tablet flag also chooses the icon set and the colour
 * pattern. upData replaces the snapshot and redraws every card, and taps report the bound position
 * through the item view's tag.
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
import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.common.utils.ScreenUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.WeatherDataBean;

public class EcWeatherAdapter extends RecyclerView.Adapter<EcWeatherAdapter.ActivityHolder> implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Phone icons, indexed by position. Its length (13) sets getItemCount, so each index must line
     * up with the reading chosen for that position in onBindViewHolder (index 8 goes with air
     * temperature, index 10 with wind speed, and so on).
     */
    private int[] img1 = {R.mipmap.img_weather5, R.mipmap.img_weather6, R.mipmap.img_weather7, R.mipmap.img_weather8, R.mipmap.img_weather9,
            R.mipmap.img_weather10, R.mipmap.img_weather11, R.mipmap.img_weather12, R.mipmap.img_weather4, R.mipmap.img_weather2, R.mipmap.img_weather1, R.mipmap.img_weather3, R.mipmap.img_hydro8};

    /**
     * Tablet counterparts of img1 in the same order. It must have the same length, because
     * positions up to img1.length - 1 index into it.
     */
    private int[] img2 = {R.mipmap.img_weather5_, R.mipmap.img_weather6_, R.mipmap.img_weather7_, R.mipmap.img_weather8_, R.mipmap.img_weather9_,
            R.mipmap.img_weather10_, R.mipmap.img_weather11_, R.mipmap.img_weather12_, R.mipmap.img_weather4_, R.mipmap.img_weather2_, R.mipmap.img_weather1_, R.mipmap.img_weather3_, R.mipmap.img_hydro8_};

    private Context context;
    private WeatherDataBean mData;

    /**
     * Read once per adapter. It drives the icon set and the colour pattern, and through the holder
     * constructor it also sets the card size.
     */
    private boolean isTable = ScreenUtils.isTablet();

    public EcWeatherAdapter(Context context, WeatherDataBean mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ec, parent, false);
        ActivityHolder holder = new ActivityHolder(view, isTable);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        // The icon is set before the null checks, so a card still shows its picture when no data
        // has arrived yet.
        if (isTable) {
            holder.ivPicture.setBackgroundResource(img2[position]);
        } else {
            holder.ivPicture.setBackgroundResource(img1[position]);
        }
        if (mData != null) {
            WeatherDataBean.DataBean data = mData.getData();
            if (data != null) {
                String collectTime = data.getCollectTime();//采集时间
                String kqwd1 = data.getKqwd1();//空气温度值
                String kqsd1 = data.getKqsd1();//空气湿度值
                String trwd1 = data.getTrwd1();//土壤温度值
                String trsf1 = data.getTrsf1();//土壤湿度值
                String fs = data.getFs();//风速值
                String fx = data.getFx();//风向值
                String yl = data.getYl();//雨量值
                String dqy = data.getDqy();//大气压力
                String zfs = data.getZfs();//总辐射值
                String ddl = data.getDdl();//土壤电导率值
                String pm10 = data.getPm10();//PM10
                String pm = data.getPm();//PM2.5
                String fylz = data.getFylz();//负氧离子

                // Every card shows the same collection time, because all readings come from one
                // snapshot.
                holder.tvTime.setText("" + collectTime);
                // Only PM10 and the negative ion count fall back to "0" when empty; all other
                // readings are shown as received.
                if (StringUtils.isEmpty(pm10)) {
                    pm10 = "0";
                }
                if (StringUtils.isEmpty(fylz)) {
                    fylz = "0";
                }
                // Cards are half or a third of the screen wide, so these rules alternate colours
                // like a checkerboard. With three per row, the even positions 0, 2, 4, 6 and so on
                // get colorPrimary: positions 0 and 2 in the first row, then 4 in the second row.
                if (isTable) {
                    if (position % 2 == 0) {
                        holder.tvNum.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvUnit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvTime.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        holder.tvNum.setTextColor(context.getResources().getColor(R.color.text_color_fba));
                        holder.tvUnit.setTextColor(context.getResources().getColor(R.color.text_color_fba));
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.text_color_fba));
                        holder.tvTime.setTextColor(context.getResources().getColor(R.color.text_color_fba));
                    }
                } else {
                    // position % 4 == 0 picks 0, 4, 8 and 12, and (position + 1) % 4 == 0 picks 3,
                    // 7 and 11. With two cards per row, the highlighted side therefore swaps each
                    // row: left, right, left, and so on.
                    if (position % 4 == 0 || (position + 1) % 4 == 0) {
                        holder.tvNum.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvUnit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tvTime.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        holder.tvNum.setTextColor(context.getResources().getColor(R.color.text_color_fba));
                        holder.tvUnit.setTextColor(context.getResources().getColor(R.color.text_color_fba));
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.text_color_fba));
                        holder.tvTime.setTextColor(context.getResources().getColor(R.color.text_color_fba));
                    }
                }

                // Maps each position to one reading. Position 9 (wind direction) adds a degree
                // sign to the value and leaves the unit blank. Every position from 0 to 12 is
                // covered, so each card's text is rewritten whenever data is present.
                if (position == 10) {//风速
                    holder.tvNum.setText("" + fs);
                    holder.tvUnit.setText("m/s");
                    holder.tvName.setText("风速");
                } else if (position == 9) {//风向
                    holder.tvNum.setText(fx + "°");
                    holder.tvUnit.setText("");
                    holder.tvName.setText("风向");
                } else if (position == 11) {//雨量
                    holder.tvNum.setText("" + yl);
                    holder.tvUnit.setText("mm");
                    holder.tvName.setText("雨量");
                } else if (position == 12) {//负氧离子
                    holder.tvNum.setText("" + fylz);
                    holder.tvUnit.setText("个/m³");
                    holder.tvName.setText("负氧离子");
                } else if (position == 8) {//空气温度
                    holder.tvNum.setText("" + kqwd1);
                    holder.tvUnit.setText("°C");
                    holder.tvName.setText("大气温度");
                } else if (position == 0) {//空气湿度
                    holder.tvNum.setText("" + kqsd1);
                    holder.tvUnit.setText("%");
                    holder.tvName.setText("大气湿度");
                } else if (position == 1) {//大气压力
                    holder.tvNum.setText("" + dqy);
                    holder.tvUnit.setText("hpa");
                    holder.tvName.setText("大气压力");
                } else if (position == 2) {//土壤湿度
                    holder.tvNum.setText("" + trsf1);
                    holder.tvUnit.setText("%");
                    holder.tvName.setText("土壤湿度");
                } else if (position == 3) {//土壤电导率
                    holder.tvNum.setText("" + ddl);
                    holder.tvUnit.setText("us/cm");
                    holder.tvName.setText("土壤电导率");
                } else if (position == 4) {//土壤温度
                    holder.tvNum.setText("" + trwd1);
                    holder.tvUnit.setText("°C");
                    holder.tvName.setText("土壤温度");
                } else if (position == 5) {//总辐射
                    holder.tvNum.setText("" + zfs);
                    holder.tvUnit.setText("w/㎡");
                    holder.tvName.setText("TBQ总辐射");
                } else if (position == 6) {//PM10
                    holder.tvNum.setText("" + pm10);
                    holder.tvUnit.setText("ug/m³");
                    holder.tvName.setText("PM10");
                } else if (position == 7) {//PM2.5
                    holder.tvNum.setText("" + pm);
                    holder.tvUnit.setText("ug/m³");
                    holder.tvName.setText("PM2.5");
                }
            }
        }
        // Refreshed on every bind so that a recycled holder reports the card it now shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Always 13, even when mData is null; with no data, cards still bind their icon and colour
        // pattern but no text is set.
        return img1.length;
    }

    /**
     * Replaces the snapshot and rebinds all cards. Passing null leaves the cards with their icons
     * but sets no new text.
     */
    public void upData(WeatherDataBean mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {

            mOnItemClickListener.onItemClick(v, (int) v.getTag());

        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {

        private final View convertView;

        public LinearLayout layout;
        public ImageView ivPicture;
        public TextView tvNum;
        public TextView tvUnit;
        public TextView tvName;
        public TextView tvTime;

        public ActivityHolder(View itemView, boolean istable) {
            super(itemView);
            this.convertView = itemView;
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture);

            tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);

            // Width and height are set in pixels from the full screen width, not from the parent's
            // width.
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            int width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();

            // Phone: two cards share the screen width minus 20dp, and the height keeps a 178:125
            // ratio. For example, a screen 1080 px wide at density 3 gives (1080 - 60) / 2 = 510,
            // and the height is 510 * 375 / 534 = 358 after integer division.
            int layoutWidth = (width - SizeUtils.dp2px(20)) / 2;
            int layoutHeight = layoutWidth * SizeUtils.dp2px(125) / SizeUtils.dp2px(178);

            if (istable) {
                // Tablet: three cards share the width minus 26dp at a 258:181 ratio. For example,
                // 1600 px at density 2 gives (1600 - 52) / 3 = 516, and the height is 516 * 362 /
                // 516 = 362.
                layoutWidth = (width - SizeUtils.dp2px(26)) / 3;
                layoutHeight = layoutWidth * SizeUtils.dp2px(181) / SizeUtils.dp2px(258);
            }

            layoutParams.width = layoutWidth;
            layoutParams.height = layoutHeight;

            layout.setLayoutParams(layoutParams);
        }
    }
}
