/*
 * Shows a paged list of cameras with a right-side filter drawer, and opens a live preview or a
 * playback screen for a tapped camera. getData sends four requests: the first list page, the
 * appkey string, the department names and the camera types. Their responses fill the main list and
 * two flexbox tag lists. Department and type picks, and a day from the date picker, are kept in
 * fields. Confirm or reset reloads page 1 with the current filters, and pull-to-refresh and
 * load-more page through results 20 at a time. The tab chosen in setNavTitle decides whether a tap
 * asks for a preview URL or a playback URL, which is passed in a Bundle to the player activity.
 */
package com.zalnetor.thspatrol.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.decoration.TopSpaceItemDecoration;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.hikvideo2.activity.NewPlaybackActivity;
import com.zalnetor.hikvideo2.activity.NewPreviewActivity;
import com.zalnetor.hikvideo2.adapter.VideoAdapter2;
import com.zalnetor.hikvideo2.bean.PlaybackBean;
import com.zalnetor.hikvideo2.bean.VideoListBean;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FilteAddressAdapter;
import com.zalnetor.thspatrol.adapter.MonitorTypeAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.CameraTypeBean;
import com.zalnetor.thspatrol.bean.DeptBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that holds the camera list, its filter state and paging state, and reloads or opens
 * players in response to taps in the list, the tabs and the drawer.
 */
public class MonitoringActivity extends MyBaseActivity {
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.view_flag1)
    View viewFlag1;
    @BindView(R.id.layout_arrow_depart)
    LinearLayout layoutArrowDepart;
    @BindView(R.id.tv_fold_depart)
    TextView tvFoldDepart;
    @BindView(R.id.layout_depart)
    RelativeLayout layoutDepart;
    @BindView(R.id.recycler_depart)
    RecyclerView recyclerDepart;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.layout_arrow_type)
    LinearLayout layoutArrowType;
    @BindView(R.id.tv_fold_type)
    TextView tvFoldType;
    @BindView(R.id.layout_type)
    RelativeLayout layoutType;
    @BindView(R.id.recycler_type)
    RecyclerView recyclerType;
    @BindView(R.id.checkbox_filt)
    CheckBox checkboxFilt;
    @BindView(R.id.layout_filt)
    LinearLayout layoutFilt;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.layout_drawer_camera)
    DrawerLayout layoutDrawerCamera;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.layout_nav)
    LinearLayout layoutNav;
    @BindView(R.id.view_flag2)
    View viewFlag2;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.layout_right_drawer)
    LinearLayout layoutRightDrawer;
    /**
     * First part of the pipe-separated cameraInfo string from getCameraConfigInfo. While it is
     * empty, tapping a camera only shows a toast.
     */
    private String appkey;
    /**
     * Reset to 1 by pull-to-refresh and by every page-1 request. Load-more overwrites it with the
     * page number from MyUtills.loadPage.
     */
    private int currentPage = 1;//当前页码
    /**
     * Recomputed from each list response. A JSON parse error sets it to false.
     */
    private boolean isLoadMore = true;//是否还有下一页数据
    private VideoAdapter2 videoAdapter;
    private FilteAddressAdapter filteAddressAdapter;
    private MonitorTypeAdapter monitorTypeAdapter;
    /**
     * Department filter sent as deptName, where null means no filter. It is set by a tap in the
     * department tags and cleared by cancel and reset.
     */
    private String deptName = null;
    /**
     * Camera type filter sent as type, where null means no filter. It is set by a tap in the type
     * tags and cleared by cancel and reset.
     */
    private String typeName;
    /**
     * 0 means the preview tab and 1 the playback tab. setNavTitle sets it, and it is read on a
     * camera tap and on confirm.
     */
    private int navIndex = 0;
    /**
     * Day picked in the time picker, in milliseconds. 0 means no day was picked, and the playback
     * request then sends a null beginTime.
     */
    private long endTimeMillis = 0;
    /**
     * Formatted copy of endTimeMillis, rebuilt just before each playback request.
     */
    private String endTime = "";

    @Override
    protected void initData() {

    }

    /**
     * The refresh listeners are installed before the list gets its spacing decorations and
     * vertical layout manager. The list adapter itself is attached later, in getData.
     */
    @Override
    protected void initView() {
        super.initView();
        initListener();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler.addItemDecoration(new TopSpaceItemDecoration());
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        recycler.setLayoutManager(manager);
        setModuleTitle("视频监控");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitoring;
    }

    /**
     * Sends the camera list, config, department and type requests and builds the three adapters.
     * The department and type adapters start on the still-empty deptList and typeList fields and
     * are filled when their responses arrive.
     */
    @Override
    protected void getData() {

        getCameraList(1);
        getCameraConfigInfo();
        videoAdapter = new VideoAdapter2(context);
        // The scale-in animation and the first-only flag are both switched by MyConstant values.
        if (MyConstant.isOpenLoadAnimation) {
            videoAdapter.isFirstOnly(MyConstant.isFirstOnly);
            videoAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The empty view shows whenever the adapter holds no items, for example after a page-1
        // response with an empty list.
        videoAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(videoAdapter);

        // Reads the tapped camera's code and name. With no appkey yet it stops after a toast.
        // Otherwise navIndex picks the preview request (0) or the playback request (1).
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoListBean.PageBean.ListBean bean = videoAdapter.getData().get(position);
                String code = bean.getCode();
                String title = bean.getName();
                if (StringUtils.isEmpty(appkey)) {
                    ToastUtils.showLong("appkey数据获取错误！");
                    return;
                }
                if (navIndex == 0) {//预览
                    getRtspUrl(code, title);
                } else if (navIndex == 1) {//回放
                    getRtspPlayBack(code, title);
                }
            }
        });

        // Department tags wrap across rows and start from the left. The type tags below use the
        // same settings.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexWrap(FlexWrap.WRAP);// 按正常方向换行
        manager.setFlexDirection(FlexDirection.ROW);// 主轴为水平方向，起点在左端
        manager.setAlignItems(AlignItems.STRETCH);// 侧轴方向拉伸填满
        manager.setJustifyContent(JustifyContent.FLEX_START);// 主轴的起点对齐
        recyclerDepart.setLayoutManager(manager);
        filteAddressAdapter = new FilteAddressAdapter(BaseApplication.getBaseApplication(), deptList);
        recyclerDepart.setAdapter(filteAddressAdapter);
        getDeptList();

        FlexboxLayoutManager manager1 = new FlexboxLayoutManager(this);
        manager1.setFlexWrap(FlexWrap.WRAP);// 按正常方向换行
        manager1.setFlexDirection(FlexDirection.ROW);// 主轴为水平方向，起点在左端
        manager1.setAlignItems(AlignItems.STRETCH);// 侧轴方向拉伸填满
        manager1.setJustifyContent(JustifyContent.FLEX_START);// 主轴的起点对齐
        recyclerType.setLayoutManager(manager1);
        monitorTypeAdapter = new MonitorTypeAdapter(BaseApplication.getBaseApplication(), typeList);
        recyclerType.setAdapter(monitorTypeAdapter);
        getCameraType();
    }

    /**
     * One handler for the tab, drawer, date and button clicks, dispatched on the view id.
     */
    @OnClick({R.id.layout1, R.id.layout2, R.id.layout_filt, R.id.tv_cancel, R.id.tv_end_time,
            R.id.tv_sure, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout1:
                setNavTitle(0);
                break;
            case R.id.layout2:
                setNavTitle(1);
                break;
            case R.id.layout_filt:
                //right
                openRightDrawer();
                break;
            // Cancel and reset run the same steps. The three filter fields are cleared before
            // resetEvent, so the page-1 reload sends no department or type. Then the time label
            // and the selections in both tag adapters are restored.
            case R.id.tv_cancel:
                //取消
                deptName = null;
                typeName = null;
                endTimeMillis = 0;
                closeRightDrawers();
                resetEvent();
                tvEndTime.setText("选择时间");
                filteAddressAdapter.resetData();
                monitorTypeAdapter.resetData();
                break;
            case R.id.tv_end_time:
                initTimePicker();
                break;
            // On the preview tab, confirm needs a type or a department. The playback tab may
            // confirm with neither, for example with only a date picked.
            case R.id.tv_sure:
                if (StringUtils.isEmpty(typeName) && StringUtils.isEmpty(deptName)) {
                    if (navIndex == 0) {//预览
                        ToastUtils.showLong("请先选择筛选条件~");
                        return;
                    }
                }

                closeRightDrawers();
                // sureEvent writes the values back into the same fields and reloads page 1.
                // typeName was already set by the type tags' tap handler.
                sureEvent(deptName, endTimeMillis);
                break;
            case R.id.tv_reset:
                deptName = null;
                typeName = null;
                endTimeMillis = 0;
                closeRightDrawers();
                resetEvent();
                tvEndTime.setText("选择时间");
                filteAddressAdapter.resetData();
                monitorTypeAdapter.resetData();
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the tab index and its styling: the chosen tab gets primary colour, bold text
     * and a visible underline, and the other tab goes grey. The list is not reloaded.
     */
    private void setNavTitle(int index) {
        navIndex = index;
        if (index == 0) {//预览
            tvText1.setTextColor(getResources().getColor(R.color.colorPrimary));
            viewFlag1.setVisibility(View.VISIBLE);
            tvText1.setTypeface(Typeface.DEFAULT_BOLD);
            tvText2.setTextColor(getResources().getColor(R.color.text_color999));
            viewFlag2.setVisibility(View.INVISIBLE);
            tvText2.setTypeface(Typeface.DEFAULT);
        } else if (index == 1) {//回放
            tvText2.setTextColor(getResources().getColor(R.color.colorPrimary));
            viewFlag2.setVisibility(View.VISIBLE);
            tvText2.setTypeface(Typeface.DEFAULT_BOLD);
            tvText1.setTextColor(getResources().getColor(R.color.text_color999));
            tvText1.setTypeface(Typeface.DEFAULT);
            viewFlag1.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Both listeners are attached to the same SmartRefreshLayout.
     */
    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        //下拉刷新
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) only closes the spinner after 1.5 s, and the reload below
                // runs on its own. setNoMoreData(false) lets load-more fire again after an earlier
                // end of data.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
                getCameraList(1);
            }
        });
    }

    /**
     * 上拉加载
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page was short, no request is sent, but finishLoadMore still runs
                // so the footer spinner stops.
                if (isLoadMore) {
                    // The next page number comes from MyUtills.loadPage, given the loaded items
                    // and the page size of 20. This matches the pageSize sent in getCameraList.
                    currentPage = MyUtills.loadPage(videoAdapter.getData(), 20);
                    getCameraList(currentPage);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * Requests a playback URL for one camera, with the picked day as beginTime, and opens
     * NewPlaybackActivity with the result.
     */
    private void getRtspPlayBack(String code, String title) {
        // A picked day becomes a yyyy-MM-dd string. With no day picked, beginTime is put into the
        // map as null.
        if (endTimeMillis != 0) {
            endTime = TimeUtils.millis2String(endTimeMillis, "yyyy-MM-dd");
        } else {
            endTime = null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("beginTime", endTime);
        map.put("code", code);
        String json = GsonUtils.toJson(map);
        PostRequest<String> postRequest = OkGo.<String>post(Constant.getInstance().POST_PLAY_BACK_URL).tag(this);
        postRequest.upJson(json).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (!StringUtils.isEmpty(json)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        PlaybackBean playbackBean = gson.fromJson(json, PlaybackBean.class);
                        String videoUrl = playbackBean.getData().getUrl();
                        List<PlaybackBean.DataBean.ListBean> list = playbackBean.getData().getList();
                        playbackBean.getData().setList(list);
                        // A response without a URL stops here with a toast, and no screen opens.
                        if (StringUtils.isEmpty(videoUrl)) {
                            ToastUtils.showLong("未获取到回放链接~" );
                            return;
                        }

                        // The segment list is wrapped as the only element of an outer list, which
                        // the playback screen receives under the key object. The outer ArrayList
                        // is Serializable, so the cast holds.
                        List<List<PlaybackBean.DataBean.ListBean>> videoList = new ArrayList<>();
                        videoList.add(list);

                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", videoUrl);
                        bundle.putString("title", title + "回放");
                        bundle.putSerializable("object", (Serializable) videoList);
                        // The player is started from the activity that ActivityUtil reports on
                        // top, not from this callback's enclosing instance.
                        IntentUtils.getInstance().readyGo(
                                ActivityUtil.getTopActivity(), NewPlaybackActivity.class, bundle);

                    } catch (JsonSyntaxException e) {
                        // Unparseable JSON is only printed, and no screen opens.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String responseString = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + responseString);
            }
        });
    }

    /**
     * 获取视频预览链接
     *
     * @param code
     */
    private void getRtspUrl(String code, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        String json = GsonUtils.toJson(map);
        PostRequest<String> postRequest = OkGo.<String>post(Constant.getInstance().POST_PREVIEW_URL).tag(this);
        postRequest.upJson(json).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (!StringUtils.isEmpty(json)) {
                    // This response is parsed with fastjson rather than Gson. The stream URL is
                    // read from the status field, and only when msg equals success.
                    JSONObject jsonObject = JSON.parseObject(json);
                    String msg = jsonObject.getString("msg");
                    if (msg.equals("success")) {
                        String status = jsonObject.getString("status");
                        if (StringUtils.isEmpty(status)) {
                            ToastUtils.showLong("未获取到视频链接！");
                            return;
                        }

                        // The camera code goes along with the URL and title, so the preview screen
                        // also receives it.
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", status);
                        bundle.putString("title", title);
                        bundle.putString("code", code);
                        IntentUtils.getInstance().readyGo(
                                ActivityUtil.getTopActivity(), NewPreviewActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String responseString = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + responseString);
            }
        });
    }

    /**
     * 获取appkey数据
     */
    private void getCameraConfigInfo() {
        // Posts an empty body. On success it splits cameraInfo at each pipe and keeps only the
        // first part as appkey, which camera taps need. Parts 1 to 3 are read into locals, so a
        // string with fewer than four parts throws ArrayIndexOutOfBoundsException.
        PostRequest<String> postRequest = OkGo.<String>post(Constant.getInstance().POST_CAMERA_CONFIG_INFO).tag(this);
        postRequest.upJson("").execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (!StringUtils.isEmpty(json)) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    String msg = jsonObject.getString("msg");
                    if (msg.equals("success")) {
                        String cameraInfo = jsonObject.getString("cameraInfo");
                        String[] infoArr = cameraInfo.split("\\|");
                        appkey = infoArr[0];
                        String secret = infoArr[1];
                        String host = infoArr[2];
                        String port = infoArr[3];
                    }
                }
            }
        });
    }

    /**
     * 获取视频列表数据
     */
    private void getCameraList(int page) {
        // Resetting currentPage here keeps it in step with every page-1 request, whether from
        // refresh, confirm or reset.
        if (page == 1) {
            currentPage = 1;
        }
        // The request carries the current deptName and typeName (null when unset) and a fixed
        // pageSize of 20. The picked date is not part of this request.
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", page);
        map.put("deptName", deptName);
        map.put("type", typeName);
        map.put("pageSize", 20);
        String json = GsonUtils.toJson(map);
        PostRequest<String> postRequest = OkGo.<String>post(Constant.getInstance().POST_CAMERA_LIST).tag(this);
        postRequest.upJson(json).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (!StringUtils.isEmpty(json)) {
                    VideoListBean bean;
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        bean = new VideoListBean();
                        bean = gson.fromJson(json, VideoListBean.class);
                        // A missing page object is handled like a missing list: the adapter is
                        // left unchanged and isLoadMore keeps its old value.
                        List<VideoListBean.PageBean.ListBean> list = bean.getPage() != null ? bean.getPage().getList() : null;
                        if (list != null) {
                            try {
                                // Only a positive multiple of 20 counts as a full page. For
                                // example, 20 items gives true, while 13 or 0 gives false, so a
                                // short or empty page ends paging.
                                isLoadMore = list.size() > 0 && list.size() % 20 == 0;
                                // The check uses the page this request asked for. A page-1
                                // response therefore replaces the data even if the response
                                // arrives late.
                                if (page == 1) {
                                    videoAdapter.replaceData(list);
                                } else {
                                    videoAdapter.addData(list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // A JSON error stops further load-more requests and shows the JSON error
                        // text.
                        e.printStackTrace();
                        isLoadMore = false;
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }
        });
    }

    /**
     * Empty list handed to the department adapter when it is built. Responses fill the adapter
     * through upData, and the tap handler reads the response list, not this field.
     */
    private List<String> deptList = new ArrayList<>();
    /**
     * Empty list handed to the type adapter when it is built. getCameraType fills the adapter from
     * its own response list.
     */
    private List<String> typeList = new ArrayList<>();

    /**
     * 确定筛选条件
     */
    public void sureEvent(String departmentStr, long endTimeMillis) {
        // The click handler passes the same fields in, so the reload uses the drawer's current
        // choices.
        deptName = departmentStr;
        this.endTimeMillis = endTimeMillis;
        getCameraList(1);
    }

    /**
     * Reloads page 1 with whatever filters are currently set. The shown callers clear the fields
     * first.
     */
    public void resetEvent() {
        getCameraList(1);

    }

    /**
     * The drawer opened and closed here is layoutRightDrawer inside layoutDrawerCamera.
     */
    public void closeRightDrawers() {
        layoutDrawerCamera.closeDrawer(layoutRightDrawer);
    }

    public void openRightDrawer() {
        layoutDrawerCamera.openDrawer(layoutRightDrawer);
    }

    /**
     * GONE also frees the time row's space, unlike INVISIBLE.
     */
    public void setFilteTimeLayoutShow(boolean isShow) {
        if (isShow) {
            layoutTime.setVisibility(View.VISIBLE);
        } else {
            layoutTime.setVisibility(View.GONE);

        }
    }

    /**
     * 科室数据
     */
    private void getDeptList() {
        // Posts an empty body and loads the department names. A null or empty list leaves the
        // adapter and its tap handler untouched.
        PostRequest<String> postRequest = OkGo.<String>post(Constant.getInstance().POST_DEPT_LIST).tag(this);
        postRequest.upJson("").execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (!StringUtils.isEmpty(json)) {
                    DeptBean bean;
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        bean = new DeptBean();
                        bean = gson.fromJson(json, DeptBean.class);
                        List<String> deptList = bean.getList();
                        if (deptList != null && deptList.size() > 0) {
                            filteAddressAdapter.upData(deptList);
                            // A new handler is installed on each non-empty response. It stores the
                            // tapped name in deptName and marks that index as selected in the
                            // adapter, replacing the earlier pick.
                            filteAddressAdapter.setOnItemClickListener(new FilteAddressAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int index) {
                                    deptName = deptList.get(index);
                                    filteAddressAdapter.upData(index);
                                }
                            });
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // Builds a new picker each time the end-time label is tapped. It shows year, month and day
        // only, and defaults to today.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        int hour = selectedDate.get(Calendar.HOUR_OF_DAY);
        int min_ = selectedDate.get(Calendar.MINUTE);
        int sec = selectedDate.get(Calendar.SECOND);
        Calendar startDate = Calendar.getInstance();
        // The range starts seven days back and ends now. 1000*60*60*24*7 is 604,800,000 ms, which
        // stays within int range (about 2.15 billion).
        startDate.setTimeInMillis(selectedDate.getTimeInMillis() - 1000 * 60 * 60 * 24 * 7);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        TimePickerView pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is stored in milliseconds and shown through UIUtils.getTime in
                // darker text. Of the shown requests, only the playback request uses it.
                endTimeMillis = TimeUtils.date2Millis(date);
                String dateStr = UIUtils.getTime(date);
                tvEndTime.setText(dateStr);
                tvEndTime.setTextColor(getResources().getColor(R.color.text_color333));
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(20)//滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))//设置选中项的颜色
                .setBgColor(Color.WHITE)
                .isDialog(true)//是否显示为对话框样式
                .setOutSideColor(getResources().getColor(R.color.transparent))
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();

        // In dialog mode the content is stretched to full width with no side margins, and the
        // window sits at the bottom with the slide animation. Each step is skipped if the dialog
        // or its window is null.
        Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        pvCustomTime.show();
    }

    /**
     * 监控类型数据
     */
    private void getCameraType() {
        // Loads camera type names from a fixed address instead of a Constant entry. Handling
        // matches getDeptList, except that a tap sets typeName and marks the type adapter.
        PostRequest<String> postRequest = OkGo.<String>post("https://patrol.example/jz-api/app/equ/queryCameraType").tag(this);
        postRequest.upJson("").execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (!StringUtils.isEmpty(json)) {
                    CameraTypeBean bean;
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        bean = new CameraTypeBean();
                        bean = gson.fromJson(json, CameraTypeBean.class);
                        List<String> typeList = bean.getData();
                        if (typeList != null && typeList.size() > 0) {
                            monitorTypeAdapter.upData(typeList);
                            monitorTypeAdapter.setOnItemClickListener(new MonitorTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int index) {
                                    // Reads from the response list captured here, so the index
                                    // always matches the list just shown in the adapter.
                                    typeName = typeList.get(index);
                                    monitorTypeAdapter.upData(index);
                                }
                            });
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
