/*
 * Builds the main menu grid from two parallel arrays of icons and labels. The send permission
 * decides how many entries are shown: it is read once from shared preferences in the constructor,
 * and getCount returns eight with it and seven without, so the last array entry appears only for
 * permitted users. Each cell is tagged with its position, and clicks go through the adapter's
 * onClick to a registered listener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.thspatrol.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MenuAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Must stay aligned with menuText: index i of both arrays describes the same cell, and the
     * entry shown only with send permission must stay last.
     */
    private int[] ImgSource = {R.mipmap.icon_menu1,R.mipmap.icon_menu2,R.mipmap.icon_menu4,R.mipmap.icon_menu5,R.mipmap.icon_menu6,R.mipmap.icon_menu7,R.mipmap.icon_menu8,
    R.mipmap.icon_menu3,};
    private String[] menuText = {"责任区","上报","任务单","记录单","成果单","单位新闻","学习交流","下发"};
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    private List<LocalMedia> mData = new ArrayList<>();
    private LinkedHashMap<Integer, Object> hashMap = new LinkedHashMap<>();
    /**
     * 判断是否有发送权限
     */
    private boolean isSendAuth = false;

    public MenuAdapter(Context mContext) {
        context = mContext;
        isSendAuth = SPStaticUtils.getBoolean("sendAuth");
    }

    @Override
    public int getCount() {
        //有发送权限和无发送权限列表长度不同
        return isSendAuth ? 8 : 7;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_menu, null);
            viewHolder.layout =  convertView.findViewById(R.id.layout);
            viewHolder.ivImg =  convertView.findViewById(R.id.iv_img);
            viewHolder.tvText =  convertView.findViewById(R.id.tv_text);

            viewHolder.layout.setOnClickListener(this);
            // The position tag is refreshed on every bind, including recycled cells.
            viewHolder.layout.setTag(position);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.layout.setTag(position);

        // Both arrays must hold at least getCount entries, since the position indexes them
        // directly.
        viewHolder.ivImg.setBackgroundResource(ImgSource[position]);
        viewHolder.tvText.setText(menuText[position]);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            try {
                // A tag that is not an Integer, or an exception from the listener, is caught and
                // logged.
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 动态更新数据
     * @param list
     */
    public void upData(List<LocalMedia> list) {
        // Appends each media to mData and records it in hashMap under its new index; with two
        // items already stored, the next one gets key 2. The grid is notified once after the loop.
        for (int i = 0; i < list.size(); i++) {
            LocalMedia media = list.get(i);
            mData.add(media);
            hashMap.put(mData.size()-1, media);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes to it change the
     * adapter's list directly.
     */
    public List<LocalMedia> getData() { return mData; }

    public void setOnItemClickListener(OnItemClickListener listenter) {
        mOnItemClickListener = listenter;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder {
        public LinearLayout layout;
        public ImageView ivImg;
        public TextView tvText;
    }

}
