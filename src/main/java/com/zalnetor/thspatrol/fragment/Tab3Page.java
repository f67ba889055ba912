/*
 * Shows this week's patrol statistics as text labels. getData makes the first request, and the
 * pull-to-refresh listener registered from initView makes each later one; both go through
 * getStatisticsData. That method POSTs to the statistics endpoint, parses the body with Gson into
 * a StatisticsBean, and copies each non-empty field of its current-week part into its label,
 * adding a unit where one applies. The history icon opens RecordActivity. The view fields are
 * assigned and later nulled by Tab3Page_ViewBinding.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.center.activity.RecordActivity;
import com.zalnetor.center.bean.StatisticsBean;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Keeps no state besides the bound views; every displayed value comes straight from the latest
 * successful response.
 */
public class Tab3Page extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.iv_history_data)
    ImageView ivHistoryData;
    @BindView(R.id.tv_beat)
    TextView tvBeat;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.layout_middle)
    RelativeLayout layoutMiddle;
    @BindView(R.id.tv_trask_mileage)
    TextView tvTraskMileage;
    @BindView(R.id.tv_trask_duration)
    TextView tvTraskDuration;
    @BindView(R.id.tv_trask_times)
    TextView tvTraskTimes;
    @BindView(R.id.tv_event_num)
    TextView tvEventNum;
    @BindView(R.id.tv_event_pic)
    TextView tvEventPic;
    @BindView(R.id.tv_event_vioce)
    TextView tvEventVioce;
    @BindView(R.id.tv_event_video)
    TextView tvEventVideo;
    @BindView(R.id.tv_ocr_num)
    TextView tvOcrNum;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    /**
     * Left empty; all loading starts in getData or on a pull-to-refresh.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab3;
    }

    @Override
    protected void initView(View view) {
        //监听
        initListener();
    }

    @Override
    protected void getData() {
        //获取数据
        getStatisticsData();
    }

    /**
     * The debouncing listener in the binding routes clicks here; only the history icon is bound,
     * so the default branch does nothing.
     */
    @OnClick(R.id.iv_history_data)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_history_data:
                IntentUtils.getInstance().readyGo(getActivity(), RecordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 监听
     */
    private void initListener() {
        initPullRefresh();
    }

    /**
     * There is no paging on this screen, so refreshing only re-requests the statistics and keeps
     * load-more disabled.
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after 1.5 s whether or not the request has answered, so the
                // spinner does not wait for the network.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                srlUp.setEnableLoadMore(false);
                getStatisticsData();
            }
        });
    }

    /**
     * 获取统计数据
     */
    private void getStatisticsData() {
        // Tagging the request with the fragment lets OkGo cancel it by that tag.
        OkGo.<String>post(Constant.getInstance().POST_STAT)
                .tag(this)
                .execute(new StringDialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An empty body changes nothing, so the labels keep whatever they showed
                        // before.
                        String body = response.body();
                        if (!StringUtils.isEmpty(body)) {
                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                StatisticsBean statisticsBean = new StatisticsBean();
                                // The bean created on the line above is replaced at once by the
                                // parsed one.
                                statisticsBean = gson.fromJson(body, StatisticsBean.class);
                                StatisticsBean.CurrentWeekBean currentWeek = statisticsBean.getCurrentWeek();
                                // Without a current-week object no label is touched.
                                if (currentWeek != null) {
                                    String beat = currentWeek.getBeat();
                                    String grade = currentWeek.getGrade();
                                    String taskMileage = currentWeek.getTaskMileage();
                                    String taskDuration = currentWeek.getTaskDuration();
                                    String taskNum = currentWeek.getTaskNum();
                                    String eventNum = currentWeek.getEventNum();
                                    String eventPic = currentWeek.getEventPic();
                                    String eventVioce = currentWeek.getEventVioce();
                                    String eventVideo = currentWeek.getEventVideo();
                                    String ocrNum = currentWeek.getOcrNum();
                                    // Each label is set only when its value is non-empty, so a
                                    // missing field keeps the previous text rather than blanking
                                    // it.
                                    if (!StringUtils.isEmpty(beat)) {
                                        tvBeat.setText(beat);
                                    }
                                    if (!StringUtils.isEmpty(grade)) {
                                        tvGrade.setText(grade);
                                    }
                                    if (!StringUtils.isEmpty(taskMileage)) {
                                        // Mileage gets "km" appended, so "12.5" shows as "12.5km".
                                        tvTraskMileage.setText(taskMileage+"km");
                                    }
                                    if (!StringUtils.isEmpty(taskDuration)) {
                                        // Any fractional part of the duration is dropped before
                                        // formatting. For "3725.8", split on the regex "\\." (the
                                        // dot must be escaped because split takes a regex) gives
                                        // "3725", and 3725 goes to MyUtills.formatSeconds. A value
                                        // with no dot, such as "90", is parsed whole.
                                        long duration  = 0;
                                        int indexOf = taskDuration.indexOf(".");
                                        if(indexOf!=-1){
                                            String[] split = taskDuration.split("\\.");
                                            duration = Long.parseLong(split[0]);
                                        }else {
                                            duration = Long.parseLong(taskDuration);
                                        }
                                        tvTraskDuration.setText(MyUtills.formatSeconds(duration));
                                    }
                                    if (!StringUtils.isEmpty(taskNum)) {
                                        // Task and event counts get a unit character appended; the
                                        // OCR count further down is shown bare.
                                        tvTraskTimes.setText(taskNum + "次");
                                    }
                                    if (!StringUtils.isEmpty(eventNum)) {
                                        tvEventNum.setText(eventNum + "次");
                                    }
                                    if (!StringUtils.isEmpty(eventPic)) {
                                        tvEventPic.setText(eventPic + "张");
                                    }
                                    if (!StringUtils.isEmpty(eventVioce)) {
                                        tvEventVioce.setText(eventVioce + "个");
                                    }
                                    if (!StringUtils.isEmpty(eventVideo)) {
                                        tvEventVideo.setText(eventVideo + "个");
                                    }
                                    if (!StringUtils.isEmpty(ocrNum)) {
                                        tvOcrNum.setText(ocrNum);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                // Malformed JSON is only logged; the labels keep their old values.
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures are logged with the response body and nothing on screen changes.
                    // Here this is the anonymous callback, so the log tag comes from that class,
                    // not from the fragment.
                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        MyLogUtil.e(this.getClass().getSimpleName(), "onError==" + body);
                    }
                });
    }
}
