/*
 * Shows weather monitoring data in a grid of cards, using three columns on tablets and two on
 * phones. The BaseFragment hooks share state: initView stores the empty-state layout, initData
 * sets up the grid with an adapter that has no data yet, and getData posts an empty JSON body to
 * the server. A successful reply is parsed with Gson and handed to the adapter; if its data part
 * is null or the JSON is malformed, the grid is hidden and the empty view shown instead. refresh
 * sends the same request again.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.ScreenUtils;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.EcWeatherAdapter;
import com.zalnetor.thspatrol.bean.WeatherDataBean;

/**
 * 气象监测
 */
public class EcWeatherFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    private EcWeatherAdapter ecWeatherAdapter;
    /**
     * Looked up by id in initView, outside the annotation binding, and toggled against the grid
     * after each reply.
     */
    private EmptyDataLayout emptyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ec_weather;
    }

    @Override
    protected void initData() {
        // The span feeds both the grid manager and the 5 dp spacing decoration; on a phone both
        // use 2, so spacing is worked out for two columns.
        int span;
        if (ScreenUtils.isTablet()) {
            span = 3;
        } else {
            span = 2;
        }
        GridLayoutManager manager = new GridLayoutManager(context, span);
        recycler.addItemDecoration(new GridSpacingItemDecoration(span, SizeUtils.dp2px(5), false));
        recycler.setLayoutManager(manager);
        // Created without data; upData fills it when the request returns.
        ecWeatherAdapter = new EcWeatherAdapter(context, null);
        recycler.setAdapter(ecWeatherAdapter);
    }

    @Override
    protected void initView(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);
    }

    @Override
    protected void getData() {
        getWeatherData();
    }

    /**
     * 气象数据
     */
    private void getWeatherData() {
        String url = "https://www.server.example/jz-api/app/ecologyDevice/appMeteorologyData";
        // The request is tagged with this fragment so OkGo can locate or cancel it by that tag.
        OkGo.<String>post(url).tag(this)
                .upJson("")
                .execute(new StringDialogCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        final String data = response.body();
                        // A null or empty reply changes nothing on screen.
                        if (!StringUtils.isEmpty(data)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                WeatherDataBean weatherDataBean = gson.fromJson(data, WeatherDataBean.class);
                                WeatherDataBean.DataBean bean = weatherDataBean.getData();
                                try {
                                    // Visible by default before the check; a null data part sends
                                    // control to the else branch, which restores the empty view.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);
                                    if (bean != null) {
                                        // The adapter receives the whole parsed bean rather than
                                        // only its data part.
                                        ecWeatherAdapter.upData(weatherDataBean);
                                    } else {
                                        recycler.setVisibility(View.GONE);
                                        emptyLayout.setIsShowView(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                emptyLayout.setIsShowView(true);
                                recycler.setVisibility(View.GONE);
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    /**
     * Public entry for a hosting screen to request fresh weather data.
     */
    public void refresh() {
        getWeatherData();
    }
}
