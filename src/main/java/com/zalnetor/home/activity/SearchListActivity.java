/*
 * Shows search results as a paged list alongside a map with one marker per result that has
 * coordinates. initData reads the intent's "type" index and wires up the list and the pull
 * gestures. getData and pull-to-refresh load page 1, and pull-up loads later pages.
 * getSearchListData posts the query; on success it either replaces the list and its markers (page
 * 1) or appends to them, updating the markers and latLngs lists that onDestroy also uses. aMap is
 * created in initMap and must exist before any response arrives, because the success handler adds
 * markers to it.
 */
package com.zalnetor.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.utils.StatusBarUtil;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.home.R;
import com.zalnetor.home.R2;
import com.zalnetor.home.adapter.SearchAdapter;
import com.zalnetor.home.bean.SearchResultBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:搜索结果列表界面
 */
public class SearchListActivity extends BaseActivity {

    @BindView(R2.id.iv_location)
    ImageView ivLocation;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R2.id.iv_back)
    ImageView ivBack;


    /**
     * Looked up by id in initMap rather than bound, and kept in step with the activity through
     * onResume, onPause and onDestroy.
     */
    private MapView mapView;
    private AMap aMap;

    /**
     * Last page requested: reset to 1 on a reload and set from loadPage on a pull-up.
     */
    private int currentPage = 1;

    /**
     * Category string sent with the last category request, taken from typeArray.
     */
    private String type;
    /**
     * Intent "type" extra: 0 to 3 picks an entry of typeArray, and 10 turns the request into a
     * keyword search.
     */
    private int index;
    private SearchAdapter searchAdapter;
    /**
     * Whether a pull-up may request another page; recomputed from the size of each returned page.
     */
    private boolean isLoadMore = true;

    /**
     * 列表项对应的类型
     */
    private String[] typeArray = {"古树名木", "保护站点", "保护站点", "其他设施"};
    /**
     * Markers now on the map, kept so they can be removed on a page-1 reload and on destroy.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Positions of located results in list order, accumulated across pages; the camera centers on
     * its first entry.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initView() {
        hideHeadView();
        // The header is hidden, so the back button is pushed below the status bar.
        StatusBarUtil.addStatusBarHeightMarginTop(ivBack);
    }

    @Override
    protected void initData() {
        initListener();
        // With no extra the default 0 selects the first category.
        index = getIntent().getIntExtra("type", 0);


        //RecyclerView列表显示
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 10, 10));

        searchAdapter = new SearchAdapter(context);
        // Shown whenever the adapter holds no items, e.g. when page 1 comes back empty.
        searchAdapter.setEmptyView(new EmptyDataLayout(context));
        recyclerView.setAdapter(searchAdapter);

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's fields go to SearchDetailsActivity as strings under keys of the
                // same names.
                SearchResultBean.PageBean.ListBean listBean = searchAdapter.getData().get(position);

                String pic = listBean.getPic();
                String type = listBean.getType();
                String name = listBean.getName();
                String address = listBean.getAddress();
                String lat = listBean.getLat();
                String lng = listBean.getLng();
                Bundle bundle = new Bundle();
                bundle.putString("pic", pic);
                bundle.putString("type", type);
                bundle.putString("name", name);
                bundle.putString("address", address);
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                IntentUtils.getInstance().readyGo(SearchListActivity.this, SearchDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void getData() {
        // The first load is a page-1 load, so it also clears any earlier markers.
        getSearchListData(1);
    }

    /**
     * 获取搜索结果列表
     *
     * @param page 页码，为1时重新加载
     */
    private void getSearchListData(int page) {

        // A page-1 call is a full reload, so the paging cursor is reset.
        if (page == 1) {
            currentPage = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        // The page size 20 must agree with the % 20 check in onSuccess and the 20 passed to
        // loadPage.
        params.put("pageSize", 20);
        // Indices 1 and 2 send the same type string.
        if (index != 10) {
            type = typeArray[index];
            params.put("type", type);
        } else {
            // The keyword is read from the intent on every call, so a refresh repeats the same
            // search.
            String keyword = getIntent().getStringExtra("keyword");
            params.put("keyword", keyword);
        }
        String json = GsonUtils.toJson(params);
        PostRequest<String> post = OkGo.<String>post(Constant.getInstance().POST_SEARCH).tag(this);
        post.upJson(json).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // An empty body changes nothing: list, markers and isLoadMore stay as they were.
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        SearchResultBean searchResultBean = gson.fromJson(body, SearchResultBean.class);
                        // A missing page or list gives null and skips all of the updates below.
                        List<SearchResultBean.PageBean.ListBean> datas = searchResultBean.getPage() != null ? searchResultBean.getPage().getList() : null;
                        if (datas != null) {
                            // Another page is assumed only when this one is non-empty and a
                            // multiple of 20: 20 items gives true, 13 gives false, 0 gives false.
                            isLoadMore = datas.size() > 0 && datas.size() % 20 == 0 ? true : false;
                            // Old positions and markers are dropped before the list is replaced,
                            // so the map matches the new list.
                            if (page == 1) {
                                latLngs.clear();
                                for (Marker marker : markers) {
                                    marker.remove();
                                }
                                markers.clear();
                                searchAdapter.replaceData(datas);
                            } else {
                                // Later pages append, and their markers are added next to the
                                // existing ones.
                                searchAdapter.addData(datas);
                            }


                            //地图显示
                            if (page == 1 && markers.size() > 0) {
                                for (Marker marker : markers) {
                                    marker.remove();
                                }
                            }


                            if (datas != null) {
                                for (int i = 0; i < datas.size(); i++) {
                                    double latitude = 0;
                                    double longitude = 0;
                                    String lat = datas.get(i).getLat();
                                    String lng = datas.get(i).getLng();
                                    // A result lacking lat or lng keeps its list row but gets no
                                    // marker.
                                    if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
                                        latitude = Double.parseDouble(lat);
                                        longitude = Double.parseDouble(lng);
                                        LatLng latLng = new LatLng(latitude, longitude);
                                        latLngs.add(latLng);
                                        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
                                        Marker marker = aMap.addMarker(markerOptions);
                                        markers.add(marker);

                                    }
                                }
                                // Since latLngs grows across pages, after a page-2 load the camera
                                // still centers on the first located result of page 1;
                                // changeLatLng moves only the center, so the zoom set in initMap
                                // is kept.
                                if (latLngs.size() > 0) {
                                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngs.get(0)));
                                }
                            }
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // Malformed JSON blocks further pull-up loads and shows a toast; the list
                        // is left as it was.
                        isLoadMore = false;
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                // Errors are only logged; the list and isLoadMore keep their previous values.
                MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = (MapView) findViewById(R.id.mapView);
        // The AMap MapView must get onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        //普通地图
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //隐藏自带定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //隐藏放大缩小按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Zoom 15 is set once here; later camera moves change only the center.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }


    @OnClick({R2.id.iv_location, R2.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_location) {
            //定位按钮暂无操作
        } else if (id == R.id.iv_back) {
            // Back closes the screen through ActivityUtil.
            ActivityUtil.removeActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView needs the activity's resume and pause calls forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aMap != null) {
            //销毁地图
            mapView.onDestroy();
        }
        // Markers are removed after the map itself has been told to destroy.
        for (Marker marker : markers) {
            marker.remove();
        }
    }

    //======================= 上拉下拉 =======================

    /**
     * 初始化监听器
     */
    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    /**
     * 下拉刷新功能
     */
    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after a fixed 1.5 s, whether or not the reload has finished.
                srlUp.finishRefresh(1500);
                // Clears the no-more-data state so pull-up works again after a reload.
                srlUp.setNoMoreData(false);
                getSearchListData(1);
            }
        });
    }


    /**
     * 触摸屏幕上拉加载监听器
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //上拉加载
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage, given the loaded items
                    // and the page size of 20.
                    currentPage = MyUtills.loadPage(searchAdapter.getData(), 20);
                    getSearchListData(currentPage);
                }
                // The footer closes after 500 ms on every pull-up, even when isLoadMore is false
                // and nothing is requested.
                srlUp.finishLoadMore(500);
            }
        });
    }
}
