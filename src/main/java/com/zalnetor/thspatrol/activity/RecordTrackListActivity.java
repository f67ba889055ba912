/*
 * Shows a user's patrol track records as a paged list of 20 per request. A load runs on start, on
 * pull-to-refresh, on load-more, and whenever a refresh_my_track_data message arrives on the
 * default EventBus. initData sets up the list, item-tap navigation and listeners, reads the userId
 * and name extras and registers for events; onDestroy unregisters. Every load goes through
 * peopleTrackInfo, whose response replaces the list for page 1 or appends to it, marks each
 * fetched item as uploaded, and updates isLoadMore for the load-more listener.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.center.bean.MyTrackBean;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.MyRecordTrackAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordTrackListActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    private int currentPage = 1;    //当前加载页，重置、翻页
    private MyRecordTrackAdapter myRecordTrackAdapter;
    /**
     * Set by each parsed response and cleared on malformed JSON; load-more sends nothing while it
     * is false.
     */
    private boolean isLoadMore = true;
    /**
     * Read from the intent in initData and sent as the single userId field of every request.
     */
    private String userId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_track_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new TopSpaceItemDecoration());
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration());//底部有间隙
        // Unlike the report list's adapter, this one is built without a context.
        myRecordTrackAdapter = new MyRecordTrackAdapter();
        if (MyConstant.isOpenLoadAnimation) {
            myRecordTrackAdapter.isFirstOnly(MyConstant.isFirstOnly);
            myRecordTrackAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        myRecordTrackAdapter.setEmptyView(new EmptyDataLayout(context));
        recyclerView.setAdapter(myRecordTrackAdapter);
        //item点击
        myRecordTrackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id is passed to the track details screen under the key trackId.
                String trackId = myRecordTrackAdapter.getData().get(position).getId();
                //跳转到详情界面
                Bundle bundle = new Bundle();
                bundle.putString("trackId", trackId);
                IntentUtils.getInstance().readyGo(RecordTrackListActivity.this, TrackDetailsActivity.class, bundle);
            }
        });
        // An empty name falls back to the generic title, and an empty userId is only caught in
        // getData.
        String name = getIntent().getStringExtra("name");
        userId = getIntent().getStringExtra("userId");
        if (!StringUtils.isEmpty(name)){
            setModuleTitle(name+"的巡护记录");
        }else {
            setModuleTitle("巡护记录");
        }
        initListener();

        // Registering last means a posted event finds the adapter and listeners already in place.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void getData() {
        // Needs userId from initData; without it only a toast is shown and the list stays on its
        // empty view.
        if (!StringUtils.isEmpty(userId)){
            peopleTrackInfo(1);
        }else {
            ToastUtils.showLong("数据获取失败！");
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initData; without it EventBus would keep this activity
        // as a subscriber after it is destroyed.
        EventBus.getDefault().unregister(this);//解绑eventbus
        super.onDestroy();
    }

    @Subscribe
    public void onStringEvent(MyEventBus myEventBus){
        if (myEventBus.getMessgae().equals("refresh_my_track_data")){
            //刷新轨迹数据 我的轨迹加载列表
            try {
                // The try covers only exceptions thrown while building and sending the request;
                // response problems are handled in the callbacks.
                peopleTrackInfo(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initListener(){
        initPullRefresh();
        initLoadMoreListener();
    }


    //初始化下拉控件
    private void initPullRefresh(){
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//设置主题颜色
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after a fixed 1500 ms delay whether or not the response has
                // arrived.
                srlUp.finishRefresh(1500);
                // Resets the footer's no-more-data state so load-more works again after a refresh.
                srlUp.setNoMoreData(false);
                currentPage = 1;
                peopleTrackInfo(currentPage);
            }
        });
    }

    //初始化加载更多监听
    private void initLoadMoreListener(){
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a short page nothing is fetched, yet the footer is still closed after 500
                // ms.
                if (isLoadMore){
                    // loadPage derives the next page from the loaded items and a page size of 20,
                    // which must match pageSize in the request body.
                    currentPage = MyUtills.loadPage(myRecordTrackAdapter.getData(),20);
                    peopleTrackInfo(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }



    private void peopleTrackInfo(int curPage) {
        // The response handler checks the argument, not this field, so a page-1 answer replaces
        // the list. Page 1 also resets the field here.
        if (curPage == 1) {
            currentPage = 1;
        }
        // Body fields are curPage, a pageSize fixed at 20, and userId, serialised to JSON for
        // upJson.
        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", 20);
        map.put("userId", userId);
        String json = GsonUtils.toJson(map);
        // Tagging with the activity lets OkGo cancel the request by that tag.
        OkGo.<String>post(Constant.getInstance().POST_PATROL_PEOPLE_TASK)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (!StringUtils.isEmpty(json)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                MyTrackBean myTrackBean = gson.fromJson(json, MyTrackBean.class);
                                // A null bean, page or list leaves the adapter and isLoadMore
                                // unchanged.
                                List<MyTrackBean.PageBean.ListBean> pageList = myTrackBean != null && myTrackBean.getPage() != null ? myTrackBean.getPage().getList() : null;
                                if (pageList != null) {
                                    try {
                                        // Only a full page allows another load: 20 items gives
                                        // true, while 7 or 0 items give false.
                                        isLoadMore = pageList.size() > 0 && pageList.size() % 20 == 0;
                                        if (pageList!=null&&pageList.size()>0){
                                            // Every item from the server is flagged with
                                            // setIsUpload(true) before it reaches the adapter.
                                            for (int i = 0; i < pageList.size(); i++) {
                                                pageList.get(i).setIsUpload(true);
                                            }
                                        }
                                        if (curPage == 1) {
                                            myRecordTrackAdapter.replaceData(pageList);
                                        } else {
                                            // Later pages are appended after the rows already
                                            // shown.
                                            myRecordTrackAdapter.addData(pageList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JsonSyntaxException jsonSyntaxException) {
                                jsonSyntaxException.printStackTrace();
                                // Malformed JSON disables further load-more and shows the shared
                                // JSON-error string.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String json = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + json);
                    }
                });
    }
}
