/*
 * Renders a leaderboard where each row shows a name, a grade label and a grade icon. The row's
 * layout position decides the rank marker: the first three rows get a medal image and later rows
 * show a printed rank number. The grade icon is chosen by matching the grade text against five
 * string resources.
 */
package com.zalnetor.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.center.R;
import com.zalnetor.center.bean.RankingNewBean;

import java.util.List;

/**
 * 排行榜adapter
 */

public class Ranking2Adapter extends BaseQuickAdapter<RankingNewBean.PageBean.ListBean, BaseViewHolder> {
    private Context context;
    /**
     * Medal images, indexed by layout position 0 to 2.
     */
    private int[] img = new int[]{R.mipmap.icon_medal_one, R.mipmap.icon_medal_second, R.mipmap.icon_medal_three};
    /**
     * Grade icons in the same order as the text_grade1 to text_grade5 string resources.
     */
    private int[] gradeImg = new int[]{R.mipmap.icon_grade1, R.mipmap.icon_grade2, R.mipmap.icon_grade3, R.mipmap.icon_grade4, R.mipmap.icon_grade5};
    private List<RankingNewBean.PageBean.ListBean> mData;

    public Ranking2Adapter(Context context) {
        super(R.layout.item_ranking2);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingNewBean.PageBean.ListBean item) {
        String name = item.getName();
        String gradeType = item.getGradeType();

        if (!StringUtils.isEmpty(name)) {
            helper.setText(R.id.tv_name, name);
        }
        if (!StringUtils.isEmpty(gradeType)) {
            helper.setText(R.id.tv_grade, gradeType);
        }

        ImageView ivGrade = helper.getView(R.id.iv_grade);
        ImageView ivFlag = helper.getView(R.id.iv_flag);
        TextView tvNum = helper.getView(R.id.tv_num);
        LinearLayout layoutFlag = helper.getView(R.id.layout_flag);

        // Only positions 0, 1 and 2 reach the img lookup, which keeps the index inside the
        // three-element array.
        if (helper.getLayoutPosition() == 0 || helper.getLayoutPosition() == 1 || helper.getLayoutPosition() == 2) {
            tvNum.setVisibility(View.GONE);
            layoutFlag.setVisibility(View.VISIBLE);
            ivFlag.setImageResource(img[helper.getLayoutPosition()]);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            layoutFlag.setVisibility(View.GONE);
            // The rank is one-based, so position 3 shows "4".
            tvNum.setText("" + (helper.getLayoutPosition() + 1));
        }

        // The grade text must equal a resource string exactly. For example, a grade equal to
        // text_grade3 sets gradeImg[2].
        if (gradeType != null) {
            if (gradeType.equals(context.getResources().getString(R.string.text_grade1))) {
                ivGrade.setImageResource(gradeImg[0]);
            }

            if (gradeType.equals(context.getResources().getString(R.string.text_grade2))) {
                ivGrade.setImageResource(gradeImg[1]);
            }

            if (gradeType.equals(context.getResources().getString(R.string.text_grade3))) {
                ivGrade.setImageResource(gradeImg[2]);
            }

            if (gradeType.equals(context.getResources().getString(R.string.text_grade4))) {
                ivGrade.setImageResource(gradeImg[3]);
            }

            if (gradeType.equals(context.getResources().getString(R.string.text_grade5))) {
                ivGrade.setImageResource(gradeImg[4]);
            }
        }

    }
}
