/*
 * Fills each grid cell with a remote image loaded through Glide and the item's similar name. Each
 * cell is sized as a square of one third of the screen width, less margins.
 */
package com.zalnetor.ocr.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.ocr.R;
import com.zalnetor.ocr.bean.MyOcrBean;

public class RecAdapter extends BaseQuickAdapter<MyOcrBean.PageBean.ListBean, BaseViewHolder> {

    private Context context;

    public RecAdapter(Context context) {
        super(R.layout.item_rec);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOcrBean.PageBean.ListBean item) {
        String picUrl = item.getPicUrl();
        String name = item.getSimilar();
        Glide.with(context)
                .load(picUrl)
                .apply(BaseApplication.getRequestOptions())
                .into((ImageView) helper.getView(R.id.civ));

        FrameLayout layout = helper.getView(R.id.layout);
        AutofitTextView tv = helper.getView(R.id.aftv_name);
        tv.setText(name + "");

        setLayoutParams(layout, tv);
    }

    /**
     * 设置组件的尺寸
     */
    private void setLayoutParams(FrameLayout layout, AutofitTextView tv) {
        // Cell side is (screen width − 4 × 15dp) / 3. On a 1080px screen at density 3 that is 1080
        // − 180 = 900, giving 300×300px.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        int widthScreen = ScreenUtils.getScreenWidth();
        int leftMargin = SizeUtils.dp2px(15);
        int size = widthScreen - leftMargin * 4;
        int mysize = size / 3;
        params.width = mysize;
        params.height = mysize;
        layout.setLayoutParams(params);

        // The name box is resized only on tablets: a quarter of the cell less 20dp high and the
        // cell less 40dp wide. With a 300px cell at density 3, that is 60px high by 180px wide.
        if (com.zalnetor.common.utils.ScreenUtils.isTablet()) {
            ViewGroup.LayoutParams params1 = tv.getLayoutParams();
            int h = (mysize - SizeUtils.dp2px(20)) / 4;
            params1.height = h;
            params1.width = mysize - SizeUtils.dp2px(40);
            tv.setLayoutParams(params1);
        }
    }
}
