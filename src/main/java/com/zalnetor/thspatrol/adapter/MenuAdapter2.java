/*
 * Fills an AdapterView from fixed parallel arrays. getCount picks the five-entry or two-entry text
 * array by isLeader. getView reuses inflated item_menu views through a ViewHolder kept in each
 * root view's tag, and on each bind writes the icon, the label and the current position. Picked
 * media reach the adapter separately through upData, which appends to mData and indexes each item
 * in hashMap; getData hands back that same list.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.thspatrol.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Grid menu adapter. Leaders see five entries and everyone else only the first two. A click is
 * reported through OnItemClickListener with the position stored in the item layout's tag.
 */
public class MenuAdapter2 extends BaseAdapter implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener = null;
    private Context context;
    private boolean isLeader;

    private List<LocalMedia> mData = new ArrayList<>();
    private LinkedHashMap<Integer, Object> hashMap = new LinkedHashMap<>();

    /**
     * Icons are matched to labels by index, so ImgSource must hold at least as many entries as
     * menuText; non-leaders use only its first two.
     */
    private int[] ImgSource = {R.mipmap.icon_menu_a, R.mipmap.icon_menu_b, R.mipmap.icon_menu_c,
            R.mipmap.icon_menu_d, R.mipmap.icon_fire_navi};
    private String[] menuText = {"文档资料库", "通讯录", "巡护记录", "上报记录", "火情预警"};
    private String[] menuText2 = {"文档资料库", "通讯录"};

    public MenuAdapter2(Context context, boolean isLeader) {
        this.context = context;
        this.isLeader = isLeader;
    }


    @Override
    public int getCount() {
        // The count decides which positions getView is asked for, so it must match the array
        // getView reads labels from.
        if (isLeader) {
            return menuText.length;
        } else {
            return menuText2.length;
        }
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

        ViewHolder viewHolder;
        // A fresh item_menu view is inflated only when no recycled one is passed in, and the
        // holder stored in its tag spares later findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_menu, null);

            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.tvText = (TextView) convertView.findViewById(R.id.tv_text);

            viewHolder.layout.setOnClickListener(this);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rewritten on every bind, not just on inflate, because a recycled view still carries the
        // position of the row it last showed.
        viewHolder.layout.setTag(position);
        viewHolder.ivImg.setBackgroundResource(ImgSource[position]);
        if (isLeader) {
            viewHolder.tvText.setText(menuText[position]);
        } else {
            viewHolder.tvText.setText(menuText2[position]);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            try {
                // The cast unboxes the Integer tag. Any exception, from the cast or from the
                // listener, is caught and printed so it does not leave the click handler.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void upData(List<LocalMedia> result) {
        for (int i = 0; i < result.size(); i++) {
            LocalMedia item = result.get(i);
            mData.add(item);
            // Keys are list indices: with two items already held and three passed in, the new
            // items go under 2, 3 and 4.
            this.hashMap.put(mData.size() - 1, item);
        }
        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /*
     * 自定义接口，用于回调按钮点击事件到Activity
     * */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    class ViewHolder {
        public LinearLayout layout;
        public ImageView ivImg;
        public TextView tvText;
    }
}
