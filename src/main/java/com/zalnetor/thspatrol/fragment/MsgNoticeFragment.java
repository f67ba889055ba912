/*
 * Shows the user's messages as a paged list, 20 at a time, fetched by POST from the message list
 * endpoint, with pull-to-refresh and load-more. getNoticeList is the one fetch path: the first
 * load, the refresh listener and the load-more listener all call it with a page number. Its
 * callback replaces the adapter data for page 1 and appends it for any other page. currentPage and
 * isLoadMore are shared between the listeners and the callback, and isLoadMore decides whether
 * load-more sends a request at all. Tapping a row marks it read in memory and opens the detail
 * screen, and the row is redrawn when that screen returns.
 */
package com.zalnetor.thspatrol.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MsgDetailsActivity;
import com.zalnetor.thspatrol.adapter.MsgNoticeAdapter;
import com.zalnetor.thspatrol.bean.MyMessageBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgNoticeFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    private MsgNoticeAdapter msgNoticeAdapter;
    /**
     * Page of the most recent request. Refresh sets it to 1, and load-more sets it from
     * MyUtills.loadPage over the current data.
     */
    private int currentPage = 1;
    /**
     * Set by each parsed reply: true only when the reply held a nonzero multiple of 20 records,
     * and false after a JSON parse error. Load-more sends no request while it is false.
     */
    private boolean isLoadMore = true;
    /**
     * Row last tapped, kept until the detail screen returns so onActivityResult can redraw it.
     * Refresh puts it back to -1.
     */
    private int clickPosition = -1;


    public static MsgNoticeFragment getInstance() {
        return new MsgNoticeFragment();
    }

    @Override
    protected void initData() {
        // Loads the first page, and the callback replaces whatever the adapter holds.
        getNoticeList(1);
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());

        msgNoticeAdapter = new MsgNoticeAdapter();
        // Animation settings come from shared constants, so this list animates only when that
        // app-wide flag is on.
        if (MyConstant.isOpenLoadAnimation) {
            msgNoticeAdapter.isFirstOnly(MyConstant.isFirstOnly);
            msgNoticeAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The adapter shows this layout whenever its data list is empty, so this screen needs no
        // separate empty-state handling.
        msgNoticeAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(msgNoticeAdapter);
        msgNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                MyMessageBean.PageBean.RecordsBean recordsBean = msgNoticeAdapter.getData().get(position);
                // Mark the message as read locally
                if (recordsBean.getStatus() == 0) {
                    recordsBean.setStatus(1);
                    // The bean is already in the list, so setting it back changes nothing. The new
                    // status reaches the screen only when onActivityResult calls
                    // notifyItemChanged.
                    msgNoticeAdapter.getData().set(position, recordsBean);
                }
                int id = recordsBean.getId();
                String msgContent = recordsBean.getMsgContent();
                String msgType = recordsBean.getMsgType();
                String createTime = recordsBean.getCreateTime();
                Intent intent = new Intent(getActivity(), MsgDetailsActivity.class);
                // Extras are passed as strings, so the integer id is turned into text, e.g. 42
                // becomes "42".
                intent.putExtra("id", id+"");
                intent.putExtra("detail", msgContent);
                intent.putExtra("title", msgType);
                intent.putExtra("time", createTime);
                // Request code 100 is the value onActivityResult checks to know the detail screen
                // has closed.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void getData() {
        // Listeners are attached here rather than in initView.
        initListener();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary,
                android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh header after 1500 ms whatever the request does. It also
                // clears the footer's no-more-data state so load-more can run again after reaching
                // the end.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                // A refresh may change which row sits at each position, so the remembered tap
                // position is dropped.
                clickPosition = -1;
                getNoticeList(currentPage);
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage, given the loaded rows and
                    // a page size of 20, which must match pageSize in the request.
                    currentPage = MyUtills.loadPage(msgNoticeAdapter.getData(), 20);
                    getNoticeList(currentPage);
                }
                // Runs even when no request was sent, so the footer always closes after 500 ms.
                srlUp.finishLoadMore(500);
            }
        });
    }

    private void getNoticeList(int page) {
        // Page 1 resets the field, and onSuccess replaces the list instead of appending to it.
        if (page == 1) {
            currentPage = 1;
        }
        // The request body is {"curPage": page, "pageSize": 20}.
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", page);
        map.put("pageSize", 20);
        String json = GsonUtils.toJson(map);
        // tag(this) marks the request with this fragment so OkGo can look it up by tag.
        OkGo.<String>post("https://www.patrol.example/jz-api/app/myMessageList")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        // An empty or null body leaves both the list and isLoadMore untouched.
                        if (!StringUtils.isEmpty(s)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                MyMessageBean myRecordBean = gson.fromJson(s, MyMessageBean.class);
                                // A missing bean or page gives null records, which also leaves the
                                // list as it is.
                                List<MyMessageBean.PageBean.RecordsBean> records = (myRecordBean == null || myRecordBean.getPage() == null)
                                        ? null : myRecordBean.getPage().getRecords();
                                // Adapter errors are caught here, apart from parse errors, so a
                                // failure while updating the list shows no toast. isLoadMore keeps
                                // whatever value was set just before.
                                try {
                                    // Example: 20 records give true, 7 give false because 7 % 20
                                    // is 7, and 0 give false.
                                    if (records != null) {
                                        // A full page means there may be more to load
                                        isLoadMore = records.size() > 0 && records.size() % 20 == 0;
                                        // This reads the page argument, not the field. The mode
                                        // follows the page this reply asked for.
                                        if (page == 1) {
                                            msgNoticeAdapter.replaceData(records);
                                        } else {
                                            msgNoticeAdapter.addData(records);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A reply that is not valid JSON stops further load-more requests
                                // until a later reply parses.
                                isLoadMore = false;
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_notice;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code, including a cancelled detail screen. It only redraws the row
        // at clickPosition, which the click handler already set to status 1.
        if (requestCode == 100) {
            msgNoticeAdapter.notifyItemChanged(clickPosition);
        }
    }
}
