/*
 * Shows the weekly patrol statistics for the user name held in shared preferences: mileage,
 * duration, patrol count, reported events, pictures, videos, OCR numbers and a grade with its
 * icon. getData and pull-to-refresh both call getStatisticsData, which posts to POST_STAT and
 * fills the views from the parsed StatisticsBean. The mileage and grade strings from the last
 * response are kept in fields so a tap on the grade row can hand them to TrackGradeActivity. The
 * ranking row and the history text open their own screens.
 */
package com.zalnetor.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.center.bean.StatisticsBean;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class StatisticsActivity extends BaseActivity {
    @BindView(R2.id.layout_ranking)
    LinearLayout layoutRanking;
    @BindView(R2.id.tv_patrol_history)
    TextView tvPatrolHistory;
    @BindView(R2.id.aftv_name)
    AutofitTextView aftvName;
    @BindView(R2.id.tv_trask_mileage)
    TextView tvTraskMileage;
    @BindView(R2.id.tv_trask_duration)
    TextView tvTraskDuration;
    @BindView(R2.id.tv_trask_times)
    TextView tvTraskTimes;
    @BindView(R2.id.tv_event_num)
    TextView tvEventNum;
    @BindView(R2.id.tv_event_pic)
    TextView tvEventPic;
    @BindView(R2.id.tv_event_video)
    TextView tvEventVideo;
    @BindView(R2.id.tv_ocr_num)
    TextView tvOcrNum;
    @BindView(R2.id.tv_grade)
    TextView tvGrade;
    @BindView(R2.id.layout_grade)
    LinearLayout layoutGrade;
    @BindView(R2.id.iv_grade)
    ImageView ivGrade;
    @BindView(R2.id.srl_up)
    SmartRefreshLayout srlUp;

    /**
     * Index order matches the grade strings text_grade1..text_grade5, so grade N uses
     * gradeImg[N-1].
     */
    private int[] gradeImg = new int[]{R.mipmap.icon_grade1, R.mipmap.icon_grade2,
            R.mipmap.icon_grade3, R.mipmap.icon_grade4, R.mipmap.icon_grade5};
    /**
     * Both stay null until a response with a currentWeek block arrives, so an early tap on the
     * grade row passes nulls in the bundle.
     */
    private String taskMileage, gradeType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void initView() {
        hideHeadView();
    }

    @Override
    protected void initData() {
        // The name is read once here and is not refreshed by pull-to-refresh.
        String real_name = SPStaticUtils.getString("userName");
        if (!StringUtils.isEmpty(real_name)) {
            // A one-character name is shown as is. A longer name loses its first character, e.g.
            // "ABC" becomes "BC". An empty or null name leaves the view untouched.
            if (real_name.length() == 1) {
                aftvName.setText(real_name);
            } else if (real_name.length() > 1) {
                aftvName.setText(real_name.substring(1, real_name.length()));
            }
        }

        initListener();
    }

    @Override
    protected void getData() {
        getStatisticsData();
    }

    /**
     * The three views share one handler, which picks the target screen by view id.
     */
    @OnClick({R2.id.layout_ranking, R2.id.tv_patrol_history, R2.id.layout_grade})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.layout_ranking) {//排名
            IntentUtils.getInstance().readyGo(this, Ranking2Activity.class);
        } else if (id == R.id.tv_patrol_history) {//查看历史轨迹
            IntentUtils.getInstance().readyGo(this, RecordActivity.class);
        } else if (id == R.id.layout_grade) {//等级
            Bundle bundle = new Bundle();
            // Passes the values cached by the last successful getStatisticsData call, not fresh
            // ones.
            bundle.putString("gradeType", gradeType);
            bundle.putString("taskMileage", taskMileage);
            IntentUtils.getInstance().readyGo(this, TrackGradeActivity.class, bundle);
        }
    }

    private void initListener() {
        initPullRefresh();
    }

    private void initPullRefresh() {
        // Only pull-down refresh is used. The loaded data has no further pages.
        srlUp.setEnableLoadMore(false);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1500 ms whether or not the request has returned yet.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                getStatisticsData();
            }

        });
    }

    /**
     * 获取个人统计数据
     * 每周
     */
    private void getStatisticsData() {
        // No body is attached. The request is tagged with this activity.
        PostRequest request = OkGo.<String>post(Constant.getInstance().POST_STAT)
                .tag(this);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // An empty body skips everything, so the cached fields and the views keep their
                // earlier values.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        StatisticsBean statisticsBean = gson.fromJson(result, StatisticsBean.class);
                        StatisticsBean.CurrentWeekBean currentWeekBean = statisticsBean.getCurrentWeek();
                        // Without a currentWeek block nothing is updated, not even the cached
                        // fields.
                        if (currentWeekBean != null) {
                            taskMileage = currentWeekBean.getTaskMileage();
                            String taskDuration = currentWeekBean.getTaskDuration();
                            String taskNum = currentWeekBean.getTaskNum();
                            String eventNum = currentWeekBean.getEventNum();
                            String eventPic = currentWeekBean.getEventPic();
                            String eventVideo = currentWeekBean.getEventVideo();
                            String ocrNum = currentWeekBean.getOcrNum();
                            gradeType = currentWeekBean.getGradeType();

                            // Each view is set only when its value is non-empty, so a missing
                            // value leaves the previous text on screen. A unit suffix is appended
                            // to each value.
                            if (!StringUtils.isEmpty(taskMileage)) {//任务里程
                                tvTraskMileage.setText(taskMileage + "km");
                            }
                            if (!StringUtils.isEmpty(taskDuration)) {//任务时长
                                long countNum = 0;
                                // Only the part before the first dot is parsed, so "3725.6"
                                // becomes 3725 and "3725" stays 3725. The resulting count is
                                // formatted by MyUtills.formatSeconds.
                                if (taskDuration.indexOf(".") != -1) {
                                    String[] str = taskDuration.split("\\.");
                                    countNum = Long.parseLong(str[0]);
                                } else {
                                    countNum = Long.parseLong(taskDuration);
                                }
                                String time = MyUtills.formatSeconds(countNum);
                                tvTraskDuration.setText(time);
                            }
                            if (!StringUtils.isEmpty(taskNum)) {//巡查次数
                                tvTraskTimes.setText(taskNum + "次");
                            }
                            if (!StringUtils.isEmpty(eventNum)) {//上报事件
                                tvEventNum.setText(eventNum + "次");
                            }
                            if (!StringUtils.isEmpty(eventPic)) {//上报图片
                                tvEventPic.setText(eventPic + "张");
                            }
                            if (!StringUtils.isEmpty(eventVideo)) {//上报视频
                                tvEventVideo.setText(eventVideo + "个");
                            }
                            if (!StringUtils.isEmpty(ocrNum)) {//上报编号
                                tvOcrNum.setText(ocrNum + "个");
                            }
                            if (!StringUtils.isEmpty(gradeType)) {//等级
                                tvGrade.setText(gradeType);
                            }

                            //等级图片
                            if (context.getResources().getString(R.string.text_grade1).equals(gradeType)) {//1
                                ivGrade.setImageResource(gradeImg[0]);
                            }
                            if (context.getResources().getString(R.string.text_grade2).equals(gradeType)) {//2
                                ivGrade.setImageResource(gradeImg[1]);
                            }
                            if (context.getResources().getString(R.string.text_grade3).equals(gradeType)) {//3
                                ivGrade.setImageResource(gradeImg[2]);
                            }
                            if (context.getResources().getString(R.string.text_grade4).equals(gradeType)) {//4
                                ivGrade.setImageResource(gradeImg[3]);
                            }
                            if (context.getResources().getString(R.string.text_grade5).equals(gradeType)) {//5
                                ivGrade.setImageResource(gradeImg[4]);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String data = response.body();
                // The failure body is only logged. The views and cached fields are left as they
                // were.
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + data);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler, using
        // StatisticsActivity_ViewBinding with the window's decor view as the search root.
        ButterKnife.bind(this);
    }
}
