/*
 * Shows the infrared record pictures passed in the intent as a swipeable banner. It opens at the
 * index given by the "positon" extra and keeps "n/total" in the title as the user swipes. initView
 * hides the base header and pads the custom status bar view. initData reads the extras, builds the
 * PhotoAdapter and wires the banner.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.PhotoAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.InfraredRecordImgBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class PhotoViewActivity extends MyBaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private List<InfraredRecordImgBean.DataBean.ListBean> listBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initView() {
        hideHeadView();
        StatusBarUtil.addStatusBarHeight(statusBarView);
    }

    @Override
    protected void initData() {
        // The "list" extra must be a serializable List of ListBean; if it is absent, listBeans
        // stays null and setCurrentTitle writes nothing.
        listBeans = (List<InfraredRecordImgBean.DataBean.ListBean>) getIntent().getSerializableExtra("list");
        // Zero-based index of the picture to show first; defaults to 0, the first picture.
        int postion = getIntent().getIntExtra("positon", 0);
        setCurrentTitle(postion + 1);
        //加载图片
        PhotoAdapter photoAdapter = new PhotoAdapter(context, listBeans);
        // Auto-loop is off, so pages change only when the user swipes.
        banner.isAutoLoop(false);
        // Opens on the given picture; with the loop, page 1 is the first picture.
        banner.setStartPosition(postion + 1);
        banner.setAdapter(photoAdapter, true);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position is taken as zero-based, so the title shows one higher. The title is
                // refreshed while the page scrolls, not only once a page is selected.
                setCurrentTitle(position + 1);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void getData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back button hands this activity to ActivityUtil.removeActivity.
                ActivityUtil.removeActivity(this);
                break;

        }
    }

    /**
     * Writes "n/total"; for example, n 3 with five pictures gives "3/5". Nothing is written when
     * the list is null or empty.
     */
    private void setCurrentTitle(int postion) {
        if (listBeans != null && listBeans.size() > 0) {
            tvTitle.setText(postion + "/" + listBeans.size());
        }
    }


}
