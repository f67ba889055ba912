/*
 * Renders a pie chart legend: one item_piechat_value row per tag, with the tag name in tv_value
 * and a rounded color swatch in tv_color. Colors come from setColors and are matched to rows by
 * layout position, so entry i of the color list colors row i.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.TagBean;

import java.util.ArrayList;

public class PiechartValueAdapter extends BaseQuickAdapter<TagBean.ListBean, BaseViewHolder> {

    private Context context;
    private ArrayList<Integer> colors;


    public PiechartValueAdapter(Context context) {
        super(R.layout.item_piechat_value);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean.ListBean item) {
        String tagName = item.getTag();
        TextView tvColor = helper.getView(R.id.tv_color);
        // Null or empty tags skip setText.
        if (!StringUtils.isEmpty(tagName)) {
            helper.setText(R.id.tv_value, tagName);
        }

        // Without a color list, the swatch keeps its layout background. The list needs at least as
        // many entries as there are rows, since it is indexed by the row's layout position.
        if (colors != null) {
            // 创建圆角矩形
            // 初始化
            GradientDrawable drawable = new GradientDrawable();
            // 圆角大小
            drawable.setCornerRadius(4);
            // 设置背景色
            drawable.setColor(colors.get(helper.getLayoutPosition()));
            // setCornerRadius takes pixels, so the 4 above is 4px on any screen density.
            // setBackgroundDrawable is the older name for setBackground.
            tvColor.setBackgroundDrawable(drawable);

        }


    }


    public void setColors(ArrayList<Integer> colors) {
        // Held by reference. Rows bound after this call use the colors, and rows already on screen
        // pick them up only when they are bound again.
        this.colors = colors;
    }
}
