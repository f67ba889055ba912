/*
 * Shows a paged three-column grid of the user's past recognitions, filtered by plant or animal
 * type, where tapping a cell opens a picture preview. initData wires the pull-refresh and
 * load-more listeners and the adapter; getData and the two type buttons request page 1, and
 * load-more requests the page computed from the items already shown. Every request goes through
 * getMyOcrData, which posts curPage, a fixed pageSize of 15 and type as JSON. It then either
 * replaces or appends adapter data, and appends each item's picture URL to pictureList so a
 * preview index lines up with the tapped grid position. pageRequestSeq drops responses made stale
 * by a newer page-1 request.
 */
package com.zalnetor.ocr.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.ocr.R;
import com.zalnetor.ocr.R2;
import com.zalnetor.ocr.adapter.RecAdapter;
import com.zalnetor.ocr.bean.MyOcrBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的识物馆
 */
public class MyRecActivity extends BaseActivity {

    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;

    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.iv_plant)
    ImageView ivPlant;
    @BindView(R2.id.iv_animal)
    ImageView ivAnimal;

    /**
     * Overwritten by each load-more with the page computed from the adapter, and reset to 1 by
     * every page-1 request.
     */
    private int currentPage = 1;    //当前页
    /**
     * Bumped whenever page 1 is requested, so responses to earlier requests are ignored.
     */
    private int pageRequestSeq = 0;
    /**
     * Set from each parsed page: true only when the page held a positive multiple of 15 items. For
     * example, 15 keeps it true, while 7 or 0 turns it false; a JSON parse error also turns it
     * false. Load-more checks it before sending a request.
     */
    private boolean isLoadMore = true;

    private RecAdapter recAdapter;

    /**
     * 0：植物，1：动物
     */
    private int type = 0;

    /**
     * One LocalMedia per adapter item, built from that item's picture URL and kept in adapter
     * order, so the clicked position can be passed straight to the previewer.
     */
    private ArrayList<LocalMedia> pictureList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_rec;
    }

    @Override
    protected void initView() {
        setModuleTitle("我的识物馆");
    }

    @Override
    protected void initData() {
        //设置监听
        initListener();

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        // The decoration's span count of 3 must match the GridLayoutManager's 3 columns, or the
        // spacing would be computed for the wrong column.
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(15), true));
        recycler.setLayoutManager(manager);

        recAdapter = new RecAdapter(context);
        // BaseQuickAdapter shows this layout while the adapter has no data, for example after a
        // type returns an empty list.
        recAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(recAdapter);
        recAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // No preview is started before any pictures have loaded.
                if (pictureList != null && pictureList.size() > 0) {
                    BaseApplication.initPreviewModel().startActivityPreview(i, false, pictureList);
                }
            }
        });
    }

    @Override
    protected void getData() {
        //获取我的识物馆数据
        getMyOcrData(1);
    }

    private void initListener() {
        //下拉刷新
        initPullRefresh();
        //上拉加载更多
        initLoadMoreListener();
    }

    //下拉刷新
    private void initPullRefresh() {
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //获取我的识物馆数据
                srlUp.finishRefresh(1500);
                // The spinner is stopped after a fixed 1.5 s whether or not the response has
                // arrived, and the load-more footer is re-enabled so paging can resume after a
                // refresh.
                srlUp.setNoMoreData(false);
                getMyOcrData(1);
            }
        });
    }

    //上拉加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the previous page ended the list, no request is sent, but the footer
                // animation below is still finished.
                if (isLoadMore) {
                    //计算page
                    currentPage = MyUtills.loadPage(recAdapter.getData(), 15);
                    //获取我的识物馆数据
                    getMyOcrData(currentPage);
                }
                // Ends the load-more animation after 500 ms regardless of whether the request has
                // completed.
                srlUp.finishLoadMore(500);
            }
        });
    }

    //获取我的识物馆数据
    private void getMyOcrData(int curPage) {
        // Only a page-1 request starts a new generation, so older load-more responses are
        // discarded along with older page-1 ones.
        if (curPage == 1) {
            currentPage = 1;
            pageRequestSeq++;
        }
        // The generation is captured when the request is sent, so the callback can compare it with
        // the current value.
        final int seq = pageRequestSeq;
        final boolean firstPage = curPage == 1;
        // Request body with keys curPage, pageSize and type, for example curPage 1, pageSize 15
        // and type 0 for the first plant page.
        Map<String, Number> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", 15);
        map.put("type", type);
        String jsonStr = GsonUtils.toJson(map);
        PostRequest<String> request = OkGo.<String>post(Constant.getInstance().POST_My_OCR).tag(this);
        request.upJson(jsonStr).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // Example: a user taps the animal button while plant page 1 is still pending. The
                // counter goes from 1 to 2, so the plant response, which carries 1, is dropped.
                if (seq != pageRequestSeq) {
                    return;
                }
                String result = response.body();
                // An empty body changes nothing: the grid, pictureList and isLoadMore all keep
                // their values.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        MyOcrBean myOcrBean = gson.fromJson(result, MyOcrBean.class);
                        // A response without a page object is treated like a missing list, and
                        // nothing is updated.
                        List<MyOcrBean.PageBean.ListBean> list = myOcrBean.getPage() != null ? myOcrBean.getPage().getList() : null;
                        if (list != null) {
                            isLoadMore = list.size() > 0 && list.size() % 15 == 0;
                            // Tests the page this request asked for, not the field as it stands
                            // when the response arrives.
                            if (firstPage) {
                                // pictureList is cleared together with the adapter's data so the
                                // two stay index-aligned before the new page's URLs are appended.
                                pictureList.clear();
                                recAdapter.replaceData(list);
                            } else {
                                recAdapter.addData(list);
                            }
                            //预览用图片
                            if (list != null && list.size() > 0) {
                                // Appending in list order keeps pictureList in step with the rows
                                // that replaceData or addData has just put in the adapter.
                                for (int i = 0; i < list.size(); i++) {
                                    LocalMedia localMedia = LocalMedia.generateHttpAsLocalMedia(list.get(i).getPicUrl());
                                    pictureList.add(localMedia);
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // A malformed body stops further load-more requests until a page-1
                        // response succeeds.
                        isLoadMore = false;
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failures are only logged; the grid keeps whatever it showed before.
                String data = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + data);
            }
        });

    }

    @OnClick({R2.id.iv_plant, R2.id.iv_animal})
    public void onViewClicked(View view) {
        currentPage = 1;
        int id = view.getId();
        if (id == R.id.iv_plant) {
            // type is set before the request so the body carries the new filter, and page 1 makes
            // the grid be replaced rather than appended.
            type = 0;
            getMyOcrData(1);
        } else if (id == R.id.iv_animal) {
            type = 1;
            getMyOcrData(1);
        }
    }
}
