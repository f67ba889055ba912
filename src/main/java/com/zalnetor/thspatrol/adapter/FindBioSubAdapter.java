/*
 * Binds forum post items into fixed-width cards that fit two per screen width. Each card shows the
 * title, the author and the reply count with a suffix, plus the first attached image loaded
 * through Glide. When a post has no attachment, any pending load is cancelled and the picture is
 * cleared. The card width is worked out again from the screen width on every bind.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.PostListBean;

import java.util.List;

/**
 * 论坛子布局
 */
public class FindBioSubAdapter extends BaseQuickAdapter<PostListBean.PageBean.ListBean, BaseViewHolder> {

    private Context context;

    public FindBioSubAdapter(Context context) {
        // The base adapter inflates this layout for every row and then calls convert to fill it.
        super(R.layout.item_find_bio1);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PostListBean.PageBean.ListBean item) {

        String title = item.getName();
        String name = item.getUserName();
        String num = item.getCommentNum();

        List<PostListBean.PageBean.ListBean.SpeciesInfoAttachEntitiesBean> speciesInfoAttachEntities = item.getSpeciesInfoAttachEntities();
        // Empty fields are shown as blank text.
        holder.setText(R.id.tv_title, StringUtils.isEmpty(title) ? "" : title);

        holder.setText(R.id.tv_name, StringUtils.isEmpty(name) ? "" : name);

        // The suffix is added only when a count is present. For example, "12" becomes "12人回复", and
        // an empty count leaves the text blank.
        holder.setText(R.id.tv_num, StringUtils.isEmpty(num) ? "" : num + "人回复");

        // Only the first attachment is shown. thumbnail(0.6f) shows a 60%-size version while the
        // full image loads.
        if (speciesInfoAttachEntities != null && speciesInfoAttachEntities.size() > 0) {
            String url = speciesInfoAttachEntities.get(0).getUrl();
            Glide.with(context)
                    .asDrawable()
                    .thumbnail(0.6f)
                    .load(url)
                    .apply(BaseApplication.getRequestOptions())
                    .into((ImageView) holder.getView(R.id.iv_picture));
        } else {
            // Clearing cancels any load still pending on a recycled holder, so an earlier post's
            // picture can't arrive later. The drawable is then emptied as well.
            Glide.with(context).clear((ImageView) holder.getView(R.id.iv_picture));
            ((ImageView) holder.getView(R.id.iv_picture)).setImageDrawable(null);
        }

        setLayoutParams(holder);
    }

    private void setLayoutParams(BaseViewHolder holder) {

        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.layout).getLayoutParams();
        // Three 15dp gaps are taken from the screen width and the rest is split between two
        // columns. Example: at 1080px and density 3, dp2px(15) is 45, so the width is (1080 − 135)
        // / 2 = 472px.
        layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) * 3) / 2;
        // The height follows the card's content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.getView(R.id.layout).setLayoutParams(layoutParams);

    }
}
