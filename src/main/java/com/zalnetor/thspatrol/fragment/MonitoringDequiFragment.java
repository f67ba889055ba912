/*
 * Shows a paged list of cameras fetched from the server and opens a video preview for the tapped
 * camera. getInstance stores a type string in the arguments, and onCreate copies it into type,
 * which every list request sends. initView builds the list and its click handler, then getData
 * wires pull-to-refresh and load-more before asking for page 1. getCameraList fills the adapter:
 * page 1 replaces the rows, later pages are appended, and isLoadMore decides whether another page
 * is requested. A tap posts the camera's code to a second endpoint and starts NewPreviewActivity
 * with the URL that comes back.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.hikvideo2.activity.NewPreviewActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.MonitoringDequiAdapter;
import com.zalnetor.thspatrol.bean.VideoListBean2;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitoringDequiFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    /**
     * Bundle key written by getInstance and read by onCreate, so both sides must use the same
     * constant.
     */
    private static final String ARG_PARAM = "param";
    // 当前页码
    private int currentPage = 1;
    // 是否允许上拉加载的控制变量
    private boolean isLoadMore = true;
    // 提交参数
    private String type;

    /**
     * Created in initView; the item click, load-more and request callbacks all read or fill it, so
     * they rely on initView having run first.
     */
    private MonitoringDequiAdapter monitoringDequiAdapter;


    /**
     * Passes the type through fragment arguments rather than a field, because the system keeps
     * arguments when it recreates the fragment.
     */
    public static MonitoringDequiFragment getInstance(String param) {
        MonitoringDequiFragment fragment = new MonitoringDequiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type stays null and is put into every request as it is.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitoring_dequi;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        // 设置 Adapter
        monitoringDequiAdapter = new MonitoringDequiAdapter(context);
        // Row animation is only switched on by the global flag; isFirstOnly decides whether a row
        // animates just the first time it appears or every time it scrolls in.
        if (MyConstant.isOpenLoadAnimation) {
            monitoringDequiAdapter.isFirstOnly(MyConstant.isFirstOnly);
            monitoringDequiAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // Shown while the adapter holds no rows, which includes the time before the first response
        // and any empty result.
        monitoringDequiAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(monitoringDequiAdapter);
        monitoringDequiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the row's code and name are read
                // from the same list the user sees.
                VideoListBean2.PageBean.ListBean listBean = monitoringDequiAdapter.getData().get(position);
                String cameraCode = listBean.getCode();
                String name = listBean.getName();
                getRtspUrl(cameraCode, name);
            }
        });
    }

    @Override
    protected void getData() {
        // Listeners are attached before the first request so that a pull or scroll during the
        // initial load is already handled.
        initListener();
        getCameraList(1);
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1.5 s whether or not the response has arrived; clearing
                // no-more-data lets the footer load again after an earlier end of list.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getCameraList(1);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When isLoadMore is false, no request is sent, but the footer is still closed
                // after 500 ms so it does not stay spinning.
                if (isLoadMore) {
                    // The next page number is derived from the rows already loaded and the page
                    // size of 20, which must match the pageSize sent in getCameraList.
                    currentPage = MyUtills.loadPage(monitoringDequiAdapter.getData(), 20);
                    getCameraList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    // 显示摄像头列表数据
    private void getCameraList(int page) {

        // currentPage is reset here; onSuccess replaces the list for page 1 instead of appending
        // to it.
        if (page == 1) {
            currentPage = 1;
        }
        // Request body carries curPage, pageSize and type; the pageSize of 20 is also used in
        // load-more and in the isLoadMore check.
        Map<String, Object> dictionaryMap = new HashMap<>();
        dictionaryMap.put("curPage", page);
        dictionaryMap.put("pageSize", 20);
        dictionaryMap.put("type", type);
        String json = GsonUtils.toJson(dictionaryMap);
        // Tagging with the fragment groups this request under it, so OkGo can cancel it by that
        // tag.
        OkGo.<String>post(Constant.getInstance().POST_CAMERA_LIST)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String s = response.body();
                        // An empty body changes nothing: rows and isLoadMore keep their values.
                        if (!StringUtils.isEmpty(s)) {
                            VideoListBean2 videoListBean = null;
                            List<VideoListBean2.PageBean.ListBean> items = null;
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                videoListBean = gson.fromJson(s, VideoListBean2.class);
                                // A missing page object or list leaves items null, so the adapter
                                // and isLoadMore stay as they were.
                                items = (videoListBean == null || videoListBean.getPage() == null) ? null : videoListBean.getPage().getList();
                                // Only a full page suggests more data: 20 rows gives 20 % 20 == 0,
                                // so isLoadMore is true; 13 rows or 0 rows gives false and stops
                                // further load-more requests.
                                if (items != null) {
                                    // 如果是第一页，使用替换数据的方式，这样只会有一个Loading的动画。
                                    isLoadMore = items.size() > 0 && (items.size() % 20 == 0);
                                    // The page this request asked for is checked, not currentPage
                                    // when the response arrives.
                                    if (page == 1) {
                                        // Replacing the rows on page 1 also drops rows from
                                        // earlier loads, so a refresh never shows duplicates.
                                        monitoringDequiAdapter.replaceData(items);
                                    } else {
                                        monitoringDequiAdapter.addData(items);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                // Malformed JSON stops further paging and shows a toast; rows
                                // already shown are kept.
                                e.printStackTrace();
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

    // 从服务器端获取rtsp流媒体地址
    private void getRtspUrl(String cameraCode, final String name) {
        // Request body is only the camera code taken from the tapped row.
        Map<String, Object> dictionaryMap = new HashMap<>();
        dictionaryMap.put("code", cameraCode);
        String json = GsonUtils.toJson(dictionaryMap);
        OkGo.<String>post(Constant.getInstance().POST_PREVIEW_URL)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        if (!StringUtils.isEmpty(s)) {
                            JSONObject jsonObject = JSON.parseObject(s);
                            String msg = jsonObject.getString("msg");
                            // Only a reply whose msg field equals "success" goes on; any other
                            // reply ends silently.
                            if ("success".equals(msg)) {
                                // The stream address is read from the "status" field; when it is
                                // empty a toast is shown and no screen is opened.
                                String hlsUrl = jsonObject.getString("status");
                                if (StringUtils.isEmpty(hlsUrl)) {
                                    ToastUtils.showLong("未获取到视频链接！");
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("videoUrl", hlsUrl);
                                bundle.putString("title", name);
                                bundle.putString("code", cameraCode);
                                // Opens the preview from the current top activity, passing the
                                // URL, the row name as title, and the camera code.
                                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), NewPreviewActivity.class, bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String s = response.body();
                        // Failures are only logged with the response body; the user sees no
                        // message.
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + s);
                    }
                });
    }

}
