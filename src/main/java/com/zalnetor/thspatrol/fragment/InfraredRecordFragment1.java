/*
 * Shows a paged, day-grouped list of camera capture records fetched from a server, filtered by
 * camera names and a stored time range. The cameras to query come from a camera name passed to
 * getInstance, or else from the name list of a filter adapter held in a static field.
 * getPictureList posts one page of filters and, on success, merges the rows into DataBean, derives
 * each row's date and hands the whole list, regrouped by date, to the adapter. Page 1 replaces the
 * rows that were held, and later pages append. Pull-to-refresh, flitePic, resetData and refresh
 * all restart at page 1, while load-more asks for the next page only while the last response
 * looked full.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FliteDequAdapter;
import com.zalnetor.thspatrol.adapter.InfrareGroupPictureAdapter;
import com.zalnetor.thspatrol.bean.InfraredRecordImgBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

public class InfraredRecordFragment1  extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    // 获取管理员所有抓拍信息的页数
    private int currentPage = 1;
    // 是否可以加载更多
    private boolean isLoadMore = true;
    /**
     * Rows requested per page; also the divisor that decides whether another page may exist.
     */
    private int PAGE_SIZE = 32;

    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;

    private InfrareGroupPictureAdapter infrareGroupPictureAdapter;

    /**
     * Every row received since the last page-1 response; the adapter is always rebuilt from all of
     * it, not from the newest page alone.
     */
    private List<InfraredRecordImgBean.DataBean.ListBean> DataBean = new ArrayList<>();

    private static final String ARG_PARAM = "param";

    /**
     * Set only from the fragment arguments in onCreate.
     */
    private String cameraName;

    /**
     * Sent as the cameraNameList filter. It stays null when neither a camera name nor an adapter
     * was available, and resetData sets it to null again.
     */
    private List<String> cameraNameList;
    /**
     * Static, so every instance shares it. getInstance sets it, onCreate reads it only when no
     * camera name was passed, and onDestroy and resetData clear it.
     */
    private static FliteDequAdapter fliteDequAdapter;

    /**
     * The camera name travels in the arguments bundle, which Android restores when the fragment is
     * re-created; the adapter is only stored statically.
     */
    public static InfraredRecordFragment1 getInstance(String cameraName, FliteDequAdapter fliteDequAdapter1) {
        InfraredRecordFragment1 fragment = new InfraredRecordFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, cameraName);
        fragment.setArguments(args);
        fliteDequAdapter = fliteDequAdapter1;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cameraName = getArguments().getString(ARG_PARAM);
        }
        // A passed camera name takes precedence over the adapter's list, and the query then
        // targets that one camera only.
        if (cameraName != null) {
            cameraNameList = new ArrayList<>();
            cameraNameList.add(cameraName);
        } else if (fliteDequAdapter != null) {
            cameraNameList = fliteDequAdapter.getDequNameList();
        }

    }

    @Override
    protected void initData() {
        // The adapter must exist before any response arrives, because onSuccess writes the grouped
        // rows into infrareGroupPictureAdapter.
        LinearLayoutManager mgr = new LinearLayoutManager(context);
        recycler.setLayoutManager(mgr);
        recycler.addItemDecoration(new SpacesItemDecoration (0, 0, 15, 15, 0));
        infrareGroupPictureAdapter = new InfrareGroupPictureAdapter(getActivity(), context);
        recycler.setAdapter(infrareGroupPictureAdapter);
    }

    @Override
    protected void getData() {
        initListener();
        getPictureList(1);
    }

    @Override
    protected void initView(View root) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_infrared_record_picture1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static adapter so that a later instance without a camera name does not pick up
        // this one.
        fliteDequAdapter = null;
    }

    private void initListener() {
        // 刷新
        initPullRefresh();
        // 加载更多
        initLoadMoreListener();
    }

    // 刷新
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);// 设置主题颜色
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(1500) ends the spinner after a fixed delay, not when the response
                // arrives.
                srlUp.finishRefresh(1500);
                // Clears any no-more-data state on the footer so that loading more works again
                // after a refresh.
                srlUp.setNoMoreData(false);

                currentPage = 1;
                //获取管理员所有抓拍信息
                getPictureList(1);

            }
        });
    }

    // 加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // isLoadMore comes from the last response. When it is false no request is sent,
                // but the footer is still closed below; otherwise MyUtills.loadPage derives the
                // next page number from the rows already held and the page size.
                if (isLoadMore) {
                    //获取管理员所有抓拍信息
                    currentPage = MyUtills.loadPage(DataBean, PAGE_SIZE);
                    getPictureList(currentPage);
                }

                // Closes the footer after 500 ms whether or not a request was made.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * Keeps the current camera list when passed null, then reloads page 1 with the stored time
     * range.
     */
    public void flitePic(FliteDequAdapter fliteDequAdapter1){
        if(fliteDequAdapter1 != null) {
            this.cameraNameList = fliteDequAdapter1.getDequNameList();
        }
        getPictureList(1);
    }

    //重置
    public void resetData(){
        // Empty strings remove the time filter for this request and for later ones.
        SPStaticUtils.put("picFliteBeginTime","");
        SPStaticUtils.put("picFliteEndTime","");
        this.cameraNameList = null;
        // Rows are cleared at once, before the page-1 response arrives, which clears them again
        // anyway.
        DataBean.clear();
        this.fliteDequAdapter = null;
        getPictureList(1);
    }

    //筛选完成后的刷新
    public void refresh(){
        // Re-reads the time range the filter just saved and reloads page 1 with the current camera
        // list.
        getPictureList(1);
    }
    // 获取抓拍图片列表
    private void getPictureList(int pageIndex) {
        // Page 1 always resets currentPage, and its response handler clears the old rows.
        if (pageIndex == 1){
            currentPage = 1;
        }
        // 获取保存的时间
        String beginTime = SPStaticUtils.getString("picFliteBeginTime");
        String endTime = SPStaticUtils.getString("picFliteEndTime");


        HashMap<String, Object> params = new HashMap<>();
        // pageIndex, not currentPage, is sent; every caller passes 1 or the currentPage it has
        // just set.
        params.put("curPage", pageIndex);
        params.put("pageSize", PAGE_SIZE);
        params.put("cameraNameList", cameraNameList);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("status",1);
        String jsonString = GsonUtils.toJson(params);
        // Tagging the request with this fragment lets OkGo find or cancel it by that tag.
        OkGo.<String>post("https://patrol.example/jz-api/app/camera/listAllRecords")
                .tag(this)
                .upJson(jsonString)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body leaves the list, the flags and the views untouched.
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                InfraredRecordImgBean infraredRecordImgBean = GsonFactory.getSingletonGson().fromJson(body, InfraredRecordImgBean.class);
                                List<InfraredRecordImgBean.DataBean.ListBean> list =
                                        infraredRecordImgBean.getData() != null ? infraredRecordImgBean.getData().getList() : null;
                                try {
                                    // The views start in the has-data state, and only an empty
                                    // first page switches them back.
                                    emptyLayout.setIsShowView(false);
                                    recycler.setVisibility(View.VISIBLE);
                                    if (list != null) {
                                        // 判断是否再次加载
                                        isLoadMore = list.size() > 0 && list.size() % PAGE_SIZE == 0;
                                        if (!isLoadMore) {
                                            // Running out after page 1 only shows a toast and
                                            // keeps the rows already shown; on page 1, an empty
                                            // result shows the empty view instead.
                                            if (currentPage > 1) {
                                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                            } else {
                                                if (list.size() == 0) {
                                                    emptyLayout.setIsShowView(true);
                                                    recycler.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        // 如果是在刷新状态下，刷新前需要清空数据
                                        // 第一页加载的时候，需要清空数据
                                        if (pageIndex == 1) {
                                            // Clearing comes after the size checks but before the
                                            // merge, so a refresh replaces the rows rather than
                                            // duplicating them.
                                            DataBean.clear();
                                            infrareGroupPictureAdapter.clearData();
                                        }
                                        // The date is the part of createTime before the first
                                        // space. A value without a space keeps whatever date it
                                        // already had, or takes the whole value (empty when null)
                                        // if it had none.
                                        for (int i = 0; i < list.size(); i++) {
                                            //截取日期
                                            String createTime = list.get(i).getCreateTime();
                                            // Example: a value with a space, such as "D T", splits
                                            // into "D" and "T", so the date becomes "D". A null
                                            // createTime gives no parts and falls to the else
                                            // branch.
                                            String[] split = createTime == null ? new String[0] : createTime.split(" ");
                                            if (split.length > 1){
                                                String newTime = split[0];
                                                list.get(i).setDate(newTime);
                                            } else if (list.get(i).getDate() == null) {
                                                list.get(i).setDate(createTime == null ? "" : createTime);
                                            }

                                        }

                                        DataBean.addAll(list);
                                        // All held rows are regrouped, not just the new page, so a
                                        // day that spans two pages stays one group. LinkedHashMap
                                        // keeps the days in the order they first appear. Every
                                        // row has a non-null date here, since groupingBy throws
                                        // on a null key.
                                        LinkedHashMap<String,List<InfraredRecordImgBean.DataBean.ListBean>> groupHashMap =
                                                DataBean.stream().collect(Collectors.groupingBy(InfraredRecordImgBean.DataBean.ListBean::getDate,
                                                        LinkedHashMap::new,Collectors.toList()));

                                        // The adapter receives the full grouped map each time, not
                                        // only the page just added.
                                        infrareGroupPictureAdapter.upData(groupHashMap);

                                    } else {
                                        // Checks the field currentPage; a null list on a later
                                        // page leaves the rows already shown.
                                        if (currentPage == 1) {
                                            recycler.setVisibility(View.GONE);
                                            emptyLayout.setIsShowView(true);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure while updating the views or grouping is only
                                    // logged, and flags already set above, such as isLoadMore,
                                    // keep their new values.
                                    e.printStackTrace();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // Malformed JSON stops paging and shows the empty view with an
                                // error toast, though the held rows remain in DataBean.
                                isLoadMore = false;
                                emptyLayout.setIsShowView(true);
                                recycler.setVisibility(View.GONE);
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }

}
