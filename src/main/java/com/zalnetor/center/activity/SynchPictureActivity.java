/*
 * Shows a paged grid of pictures fetched from the server, 20 per request, where pull-to-refresh
 * reloads page 1 and load-more requests a further page. DataBean is shared by the item click
 * handler, the response handler and the adapter. getPictureList posts curPage and pageSize as
 * JSON. On success it clears the list for page 1 or appends for later pages, then switches between
 * grid and empty view. isLoadMore is set from each response's size and decides whether load-more
 * sends a request; returning from the details screen (request code 201) reloads page 1.
 */
package com.zalnetor.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.center.R;
import com.zalnetor.center.adapter.SynchPictureAdapter;
import com.zalnetor.center.bean.SynchPictureBean;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.view.MultiGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:上传美图页
 */
public class SynchPictureActivity extends BaseActivity {

    /**
     * Assigned by SynchPictureActivity_ViewBinding; shown instead of the grid when there is
     * nothing to list.
     */
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;
    @BindView(R.id.mgv)
    MultiGridView mgv;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    private SynchPictureAdapter synchPictureAdapter;
    /*** 请求页面*/
    private int currentPage = 1;
    /** 是否执行自动分页*/
    private boolean isLoadMore = true;
    /**
     * Backing list for the grid; the click handler indexes it by adapter position, so it must stay
     * in the same order as what the adapter shows.
     */
    private List<SynchPictureBean.PageBean.RecordsBean> DataBean = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_synch_picture;
    }

    @Override
    protected void initView() {
        setModuleTitle("上传美图");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        // Only wires the refresh and load-more listeners; the first request is sent from getData
        // once the adapter is attached.
        initListener();
    }

    @Override
    protected void getData() {
        // The adapter is given DataBean here, and upData is called with the same list after each
        // successful response.
        synchPictureAdapter = new SynchPictureAdapter(context,DataBean);
        mgv.setAdapter(synchPictureAdapter);

        synchPictureAdapter.setOnItemClickListener(new SynchPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into DataBean; the similar field is what
                // gets passed on as the picture's name.
                String picId = DataBean.get(position).getId();
                String picUrl = DataBean.get(position).getPicUrl();
                String picName = DataBean.get(position).getSimilar();

                Bundle bundle = new Bundle();
                bundle.putString("picId",picId);
                bundle.putString("picUrl",picUrl);
                bundle.putString("picName",picName);
                // Request code 201 is matched in onActivityResult to reload the list when the
                // details screen returns.
                IntentUtils.getInstance().readyGoForResult(SynchPictureActivity.this,SynchPicDetailsActivity.class,201,bundle);
            }
        });
        getPictureList(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the details screen, including a cancelled
        // one, reloads from page 1.
        if(requestCode == 201){
            getPictureList(1);
        }
    }

    /**
     * 初始化监听
     */
    private void initListener(){
        //下拉刷新
        initPullRefresh();
        //上拉加载
        initLoadMoreListener();
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after 1.5 s, independent of when the request actually
                // completes.
                srlUp.finishRefresh(1500);
                // Clears the no-more-data state so the load-more footer works again after a
                // refresh.
                srlUp.setNoMoreData(false);
                getPictureList(1);
            }
        });
    }

    /**
     * 加载更多
     */
    private void initLoadMoreListener(){
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After a short page or a parse failure isLoadMore is false, so no request is sent
                // and only the footer is closed.
                if (isLoadMore) {
                    //计算页数
                    currentPage = MyUtills.loadPage(DataBean, 20);
                    getPictureList(currentPage);
                }
                // Runs whether or not a request was sent, closing the footer after 500 ms.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 请求美图列表
     */
    private void getPictureList(int currentPage) {
        // The parameter shadows the field. Only page 1 resets the field; later pages rely on
        // onLoadMore having stored the page first. The response handler reads the page this
        // request asked for to decide whether to clear or append.
        if (currentPage == 1) {
            this.currentPage = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", currentPage);
        // Must match the 20 given to loadPage and the % 20 test on the response, or paging goes
        // out of step.
        map.put("pageSize", 20);
        String jsonStr = GsonUtils.toJson(map);

        // Tagging with the activity lets OkGo cancel this request by tag.
        OkGo.<String>post(Constant.getInstance().POST_UPLOAD_PIC_LIST)
                .tag(this)
                .upJson(jsonStr)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        // A null or empty body changes nothing: views and isLoadMore keep their
                        // previous state.
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                SynchPictureBean.PageBean page = gson.fromJson(result, SynchPictureBean.class).getPage();
                                // A missing page object is treated the same as missing records and
                                // falls to the else branch below.
                                List<SynchPictureBean.PageBean.RecordsBean> resultBean = page != null ? page.getRecords() : null;

                                if(resultBean != null){
                                    // A full page means more may follow: 20 records gives true; 13
                                    // or 0 give false and stop further load-more requests.
                                    if ((resultBean != null) &&
                                            resultBean.size() > 0 &&
                                            resultBean.size() % 20 == 0) {
                                        isLoadMore = true;
                                    } else {
                                        isLoadMore = false;
                                    }
                                    if (!isLoadMore) {
                                        // A short page beyond page 1 only shows a toast; on page 1
                                        // the empty view appears only when there are zero records.
                                        if (currentPage > 1) {
                                            ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                        } else {
                                            if (resultBean.size() == 0) {
                                                emptyLayout.setIsShowView(true);
                                                mgv.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // Clearing before the append below is what makes page 1
                                    // replace the list rather than add to it.
                                    if (currentPage == 1) {
                                        synchPictureAdapter.clearData();
                                    }
                                    // Any non-empty page brings the grid back, undoing an empty
                                    // view left from an earlier response.
                                    if (resultBean.size() != 0) {
                                        emptyLayout.setIsShowView(false);
                                        mgv.setVisibility(View.VISIBLE);
                                    }
                                    DataBean.addAll(resultBean);
                                    synchPictureAdapter.upData(DataBean);
                                } else {
                                    // Missing records on a later page leave the grid and
                                    // isLoadMore as they were.
                                    if (currentPage == 1) {
                                        mgv.setVisibility(View.GONE);
                                        emptyLayout.setIsShowView(true);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A parse failure disables load-more and hides the grid even when
                                // earlier pages had loaded.
                                isLoadMore = false;
                                emptyLayout.setIsShowView(true);
                                mgv.setVisibility(View.GONE);
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        String s = response.body();
                        // Failures are only logged; the user sees no message and the list is
                        // unchanged.
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + s);
                    }
                });
    }





}
