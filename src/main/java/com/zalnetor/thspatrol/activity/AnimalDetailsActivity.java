/*
 * Shows the details of one species record, whose id and title arrive as intent extras. initData
 * reads the id, sends a POST request for the record and sets up pull-to-refresh, which sends the
 * same request again while an id is present. The success callback parses the JSON reply and fills
 * the image banner. It also builds a matching list of preview items that a banner tap opens, then
 * writes each text field and hides rows whose value is empty. The resId and pictureList fields
 * carry state between initData, the refresh listener and the banner click handler.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.AnimalBannerAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.AnimalResDetails;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimalDetailsActivity extends MyBaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ldname)
    TextView tvLdname;
    @BindView(R.id.tv_familyName)
    TextView tvFamilyName;
    @BindView(R.id.tv_genus)
    TextView tvGenus;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_shape)
    TextView tvShape;
    @BindView(R.id.tv_habit)
    TextView tvHabit;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.layout_shape)
    LinearLayout layoutShape;
    @BindView(R.id.layout_habit)
    LinearLayout layoutHabit;
    @BindView(R.id.layout_settlement)
    LinearLayout layoutSettlement;
    @BindView(R.id.layout_details)
    LinearLayout layoutDetails;

    /**
     * Set from the "resId" extra and kept so pull-to-refresh can repeat the same request; when the
     * extra is missing or empty, neither the first load nor any refresh sends a request.
     */
    private String resId;
    private AnimalBannerAdapter animalBannerAdapter;
    /**
     * Preview items built from the banner image URLs in the same order, so a banner position
     * indexes straight into this list; it stays null until a reply with at least one picture
     * arrives.
     */
    private ArrayList<LocalMedia> pictureList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_animal_details;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Fallback title; initData replaces it with the "name" extra when that extra is non-empty.
        setModuleTitle("生物详情");

    }

    @Override
    protected void initData() {
        resId = getIntent().getStringExtra("resId");
        String spheareName = getIntent().getStringExtra("name");
        // Without an id only an error toast is shown, yet the refresh listener is still installed
        // below, and it also skips the request for the same reason.
        if (!StringUtils.isEmpty(resId)) {
            getDetails(resId);
        } else {
            ToastUtils.showLong(getResources().getString(R.string.data_error));
        }

        if (!StringUtils.isEmpty(spheareName)) {
            setModuleTitle(spheareName);
        }
        initPullRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field through AnimalDetailsActivity_ViewBinding, with the window's
        // decor view as the root, so the layout must already be set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放资源
        if (banner != null) {
            banner.destroy();
        }
    }

    /**
     * The id is sent twice, in the URL path and as the JSON body {"id": resId}; tag(this) ties the
     * request to this activity so OkGo can cancel it by that tag.
     */
    private void getDetails(String resId) {
        String url = "https://patrol.example/jz-api/app/res/resDetail/" + resId;
        Map<String, String> map = new HashMap<>();
        map.put("id", resId);
        String json = GsonUtils.toJson(map);

        OkGo.<String>post(url).tag(this)
                .upJson(json).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();

                // An empty body leaves every view as it was; a malformed body throws
                // JsonSyntaxException, which is caught and printed below, with the same result.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        AnimalResDetails animalResDetails = gson.fromJson(result, AnimalResDetails.class);
                        AnimalResDetails.ResAllBean resAllBean = animalResDetails.getResAll();
                        // A reply without resAll returns before touching any view, so a refresh
                        // that brings nothing keeps the previous content on screen.
                        if (resAllBean == null) {
                            return;
                        }
                        String resName = resAllBean.getName();
                        String ldName = resAllBean.getLdName();
                        String familyName = resAllBean.getFamilyName();
                        String genus = resAllBean.getGenus();
                        String level = resAllBean.getLevel();
                        String shape = resAllBean.getShape();
                        String details = resAllBean.getDetails();
                        String habit = resAllBean.getHabit();
                        String settlement = resAllBean.getSettlement();

                        List<AnimalResDetails.ResAllBean.ResAllPicsBean> resAllPicsBeanList = resAllBean.getResAllPics();
                        // With no pictures, the banner adapter and pictureList are left as they
                        // were, so after a refresh the earlier images and preview list remain.
                        if (resAllPicsBeanList != null && resAllPicsBeanList.size() > 0) {
                            IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
                            // 15 dp is converted to pixels for the current screen density; for
                            // example, at density 3 the bottom margin becomes 45 px.
                            margins.bottomMargin = SizeUtils.dp2px(15);
                            animalBannerAdapter = new AnimalBannerAdapter(context.getApplicationContext(), resAllPicsBeanList);
                            //设置源数据适配器
                            banner.setAdapter(animalBannerAdapter)
                                    //插入CircleIndicator样式的小圆点指示器
                                    .setIndicator(new CircleIndicator(context.getApplicationContext()), true)
                                    //设置未选中的样式 否则用的是默认样式
                                    .setIndicatorNormalColor(context.getResources().getColor(R.color.black))
                                    //设置选中的样式 否则用的是默认样式
                                    .setIndicatorSelectedColor(context.getResources().getColor(R.color.white))
                                    //设置圆点的宽高 否则用的是默认样式
                                    .setIndicatorNormalWidth(SizeUtils.dp2px(8))
                                    .setIndicatorSelectedWidth(SizeUtils.dp2px(8))
                                    .setIndicatorMargins(margins)
                                    .setIndicatorSpace(SizeUtils.dp2px(10))
                                    .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                                    //设置生命周期感知控件 确保在应用前后台切换时 自动轮播:开始和暂停
                                    .addBannerLifecycleObserver(AnimalDetailsActivity.this)
                                    .setOnBannerListener(new OnBannerListener() {
                                        // position is the page index in the adapter's list, which
                                        // has the same order and length as pictureList; the guard
                                        // skips preview until that list has been built.
                                        @Override
                                        public void OnBannerClick(Object data, int position) {
                                            if (pictureList != null && pictureList.size() > 0) {
                                                BaseApplication.initPreviewModel().startActivityPreview(position, false, pictureList);
                                            }
                                        }
                                    });

                            //生成用于大图预览的图片列表
                            pictureList = new ArrayList<>();
                            // One LocalMedia per picture URL, in list order, so pictureList ends
                            // with exactly as many entries as the banner has pages.
                            for (int i = 0; i < resAllPicsBeanList.size(); i++) {
                                LocalMedia localMedia = LocalMedia.generateHttpAsLocalMedia(resAllPicsBeanList.get(i).getUrl());
                                pictureList.add(localMedia);
                            }
                        }

                        // The name row always shows text, with "--" as the placeholder when the
                        // name is empty.
                        if (!StringUtils.isEmpty(resName)) {
                            tvName.setText(resName);
                        } else {
                            tvName.setText("--");
                        }

                        // When ldName is empty the view is neither cleared nor hidden, so after a
                        // refresh it keeps what it showed before.
                        if (!StringUtils.isEmpty(ldName)) {
                            tvLdname.setText("拉丁学名：" + ldName);
                        }

                        // The level row is hidden first and shown only when a value exists.
                        // The rows below are hidden when empty and shown again when a value exists.
                        tvLevel.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(level)) {
                            tvLevel.setText("保护等级：" + level);
                            tvLevel.setVisibility(View.VISIBLE);
                        }

                        // Family and genus toggle the TextView itself, while shape, details, habit
                        // and settlement below toggle their enclosing LinearLayout, so the whole
                        // container row disappears, not just the text.
                        if (!StringUtils.isEmpty(familyName)) {
                            tvFamilyName.setText("科：" + familyName);
                            tvFamilyName.setVisibility(View.VISIBLE);
                        } else {
                            tvFamilyName.setVisibility(View.GONE);
                        }

                        if (!StringUtils.isEmpty(genus)) {
                            tvGenus.setText("属：" + genus);
                            tvGenus.setVisibility(View.VISIBLE);
                        } else {
                            tvGenus.setVisibility(View.GONE);
                        }

                        if (!StringUtils.isEmpty(shape)) {
                            tvShape.setText(shape + "");
                            layoutShape.setVisibility(View.VISIBLE);
                        } else {
                            layoutShape.setVisibility(View.GONE);
                        }

                        if (!StringUtils.isEmpty(details)) {
                            tvDetails.setText(details);
                            layoutDetails.setVisibility(View.VISIBLE);
                        } else {
                            layoutDetails.setVisibility(View.GONE);
                        }

                        if (!StringUtils.isEmpty(habit)) {
                            tvHabit.setText(habit);
                            layoutHabit.setVisibility(View.VISIBLE);
                        } else {
                            layoutHabit.setVisibility(View.GONE);
                        }

                        if (!StringUtils.isEmpty(settlement)) {
                            tvSettlement.setText(settlement);
                            layoutSettlement.setVisibility(View.VISIBLE);
                        } else {
                            layoutSettlement.setVisibility(View.GONE);
                        }


                    } catch (JsonSyntaxException e) {
                        // Only JSON syntax errors are caught here; the views keep their previous
                        // state.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        // Load-more is switched off because the page holds one record; only pull-down refresh and
        // over-scroll drag remain active.
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setEnableLoadMore(false);
        srlUp.setEnableOverScrollDrag(true);

        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes 1500 ms after the pull whether or not the request has finished
                // or succeeded, and the no-more-data flag is reset on each refresh.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                // The refresh repeats getDetails with the stored id and does nothing when no id
                // was received.
                if (!StringUtils.isEmpty(resId))
                    getDetails(resId);
            }
        });
    }
}
