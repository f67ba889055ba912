/*
 * Shows hydrological monitoring data as a grid of cards, three columns on tablets and two
 * otherwise. BaseFragment calls the hooks: initView finds the empty-state layout, initData builds
 * the grid around an adapter with no data, and getData posts an empty JSON body to the server. On
 * success the body is parsed with Gson and handed to the adapter; the empty view replaces the grid
 * when the data part is missing or the JSON does not parse. refresh repeats the same request.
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
import com.zalnetor.thspatrol.adapter.EcHydroAdapter;
import com.zalnetor.thspatrol.bean.HydroDataBean;

/**
 * 水文监测
 */
public class EcHydroFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Found by id in initView rather than bound by annotation, so its binding class does not touch
     * it.
     */
    private EmptyDataLayout emptyLayout;
    private EcHydroAdapter ecHydroAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ec_hydro;
    }

    @Override
    protected void initData() {
        // One span count feeds both the layout manager and the spacing decoration, so gaps match
        // the columns: a tablet gets 3 columns with 5 dp spacing worked out for 3.
        int span;
        if (ScreenUtils.isTablet()) {
            span = 3;
        } else {
            span = 2;
        }
        // Starts with no data; rows arrive only through upData once the request succeeds.
        ecHydroAdapter = new EcHydroAdapter(context, null);
        GridLayoutManager manager = new GridLayoutManager(context, span);
        recycler.addItemDecoration(new GridSpacingItemDecoration(span, SizeUtils.dp2px(5), false));
        recycler.setLayoutManager(manager);
        recycler.setAdapter(ecHydroAdapter);
    }

    @Override
    protected void initView(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);
    }

    @Override
    protected void getData() {
        getHydroData();
    }

    /**
     * 水文数据
     */
    private void getHydroData() {
        String url = "https://www.server.example/jz-api/app/ecologyDevice/appWaterData";
        // Tagging with this fragment lets OkGo find or cancel the request by that tag.
        OkGo.<String>post(url).tag(this)
                .upJson("")
                .execute(new StringDialogCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        final String data = response.body();
                        // A null or empty body leaves the grid and empty view exactly as they
                        // were.
                        if (!StringUtils.isEmpty(data)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                HydroDataBean hydroDataBean = gson.fromJson(data, HydroDataBean.class);
                                HydroDataBean.DataBean bean = hydroDataBean.getData();
                                try {
                                    // The grid is shown first, and the else branch swaps back to
                                    // the empty view when the data part is null.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);
                                    if (bean != null) {
                                        // The whole parsed bean goes to the adapter, not just its
                                        // data part.
                                        ecHydroAdapter.upData(hydroDataBean);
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
     * Public so a hosting screen can run the same request again on demand.
     */
    public void refresh() {
        getHydroData();
    }
}
