/*
 * Shows the signed-in user's weekly patrol statistics and links to the ranking, history and grade
 * screens. initData sets the displayed name and the pull-to-refresh listener, while getData and
 * every refresh call getStatisticsData. Its success callback fills the text views and the grade
 * icon from the currentWeek part of the reply. That callback also saves taskMileage and gradeType
 * in fields, which the grade click later passes to TrackGradeActivity. Those extras therefore hold
 * whatever the last successful reply supplied, and they are null before any reply arrives.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.activity.Ranking2Activity;
import com.zalnetor.center.activity.RecordActivity;
import com.zalnetor.center.activity.TrackGradeActivity;
import com.zalnetor.center.bean.StatisticsBean;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class Tab23Page extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.layout_ranking)
    LinearLayout layoutRanking;
    @BindView(R.id.tv_patrol_history)
    TextView tvPatrolHistory;
    @BindView(R.id.aftv_name)
    AutofitTextView aftvName;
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
    @BindView(R.id.tv_event_video)
    TextView tvEventVideo;
    @BindView(R.id.tv_ocr_num)
    TextView tvOcrNum;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.layout_grade)
    LinearLayout layoutGrade;
    @BindView(R.id.iv_grade)
    ImageView ivGrade;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * Five grade icons in order: index i is shown when gradeType equals the string resource
     * text_grade(i+1), so this order must match those resources.
     */
    private int[] gradeImg = {R.mipmap.icon_grade1, R.mipmap.icon_grade2, R.mipmap.icon_grade3, R.mipmap.icon_grade4, R.mipmap.icon_grade5};

    /**
     * Both fields are written only by the statistics callback and read only by the grade click; a
     * reply with an empty value still overwrites them.
     */
    private String taskMileage;
    private String gradeType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void initData() {
        //名字多于一个字时去掉第一个字显示
        String nickName = SPStaticUtils.getString("userName");
        // The inner if-else has no braces, so all of it belongs to this check; a missing or empty
        // name leaves the view untouched.
        if (!StringUtils.isEmpty(nickName))
            if (nickName.length() == 1) {
                aftvName.setText(nickName);
            } else if (nickName.length() > 1) {
                // Example: a stored name of three characters shows its last two, because
                // substring(1, length) drops only index 0.
                aftvName.setText(nickName.substring(1,nickName.length()));
            }

        initPullRefresh();
    }

    @Override
    protected void initView(View view) {

    }


    @Override
    protected void getData() {
        getStatisticsData();
    }

    @OnClick({R.id.layout_ranking, R.id.tv_patrol_history, R.id.layout_grade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_ranking:
                IntentUtils.getInstance().readyGo(getActivity(), Ranking2Activity.class);
                break;
            case R.id.tv_patrol_history:
                IntentUtils.getInstance().readyGo(getActivity(), RecordActivity.class);
                break;
            case R.id.layout_grade:
                Bundle bundle = new Bundle();
                bundle.putString("gradeType", gradeType);
                bundle.putString("taskMileage", taskMileage);
                IntentUtils.getInstance().readyGo(getActivity(), TrackGradeActivity.class, bundle);
                break;
        }
    }

    /**
     * 初始刷新监听
     */
    private void initPullRefresh() {
        //刷新头部
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        //禁用加载更多尾部
        srlUp.setEnableLoadMore(false);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes on a 1500 ms timer, separately from when the request
                // completes.
                srlUp.finishRefresh(1500);
                getStatisticsData();
            }
        });
    }

    /**
     * @function 获取统计数据
     */
    private void getStatisticsData() {
        // The POST carries no body, only the URL from Constant and the fragment tag.
        String url = Constant.getInstance().POST_STAT;
        PostRequest<String> stat = OkGo.<String>post(url).tag(this);
        stat.execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String msg = response.body();//这个就是返回来的结果
                if (!StringUtils.isEmpty(msg)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        StatisticsBean statisticsBean = gson.fromJson(msg, StatisticsBean.class);        //通过Gson进行转换
                        StatisticsBean.CurrentWeekBean currentWeekBean = statisticsBean.getCurrentWeek();
                        // If the reply has no currentWeek section, neither the screen nor the
                        // saved fields change.
                        if (currentWeekBean != null) {
                            taskMileage = currentWeekBean.getTaskMileage();//巡逻里程
                            String taskDuration = currentWeekBean.getTaskDuration();//巡逻时长
                            String taskNum = currentWeekBean.getTaskNum();//巡逻次数
                            String eventNum = currentWeekBean.getEventNum();//事件数量
                            String eventPic = currentWeekBean.getEventPic();//分享图片
                            String eventVideo = currentWeekBean.getEventVideo();//分享视频
                            String ocrNum = currentWeekBean.getOcrNum();//识别数量
                            gradeType = currentWeekBean.getGradeType();//巡逻等级
                            // Each value is written only when non-empty, so a missing field keeps
                            // the text from the previous load. Mileage such as "12.5" is shown as
                            // "12.5km".
                            if (!StringUtils.isEmpty(taskMileage)) {
                                tvTraskMileage.setText(taskMileage + "km");
                            }
                            if (!StringUtils.isEmpty(taskDuration)) {
                                long seconds;
                                // Fractional durations are cut down to whole seconds. For example,
                                // "3725.8" is split on an escaped dot into "3725", giving 3725
                                // seconds for MyUtills.formatSeconds. The dot is escaped because
                                // split takes a regex, in which a bare dot matches any character.
                                if (taskDuration.indexOf(".") != -1) {
                                    String[] _taskDurationStr = taskDuration.split("\\.");
                                    seconds = Long.parseLong(_taskDurationStr[0]);
                                } else {
                                    seconds = Long.parseLong(taskDuration);
                                }
                                tvTraskDuration.setText(MyUtills.formatSeconds(seconds));
                            }
                            if (!StringUtils.isEmpty(taskNum)) {
                                // Counts are shown exactly as received with a unit suffix added;
                                // they are not parsed, so any text the server sends is displayed.
                                tvTraskTimes.setText(taskNum + "次");
                            }
                            if (!StringUtils.isEmpty(eventNum)) {
                                tvEventNum.setText(eventNum + "次");
                            }
                            if (!StringUtils.isEmpty(eventPic)) {
                                tvEventPic.setText(eventPic + "张");
                            }
                            if (!StringUtils.isEmpty(eventVideo)) {
                                tvEventVideo.setText(eventVideo + "个");
                            }
                            if (!StringUtils.isEmpty(ocrNum)) {
                                tvOcrNum.setText(ocrNum + "个");
                            }
                            if (!StringUtils.isEmpty(gradeType)) {
                                tvGrade.setText(gradeType);
                                // The five checks compare gradeType against grade names from the
                                // string resources. If none matches, tvGrade still shows the text
                                // but ivGrade keeps its previous image.
                                if (gradeType.equals(context.getResources().getString(R.string.text_grade1))) {
                                    ivGrade.setImageResource(gradeImg[0]);
                                }
                                if (gradeType.equals(context.getResources().getString(R.string.text_grade2))) {
                                    ivGrade.setImageResource(gradeImg[1]);
                                }
                                if (gradeType.equals(context.getResources().getString(R.string.text_grade3))) {
                                    ivGrade.setImageResource(gradeImg[2]);
                                }
                                if (gradeType.equals(context.getResources().getString(R.string.text_grade4))) {
                                    ivGrade.setImageResource(gradeImg[3]);
                                }
                                if (gradeType.equals(context.getResources().getString(R.string.text_grade5))) {
                                    ivGrade.setImageResource(gradeImg[4]);
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // A malformed body is only printed, and every view keeps its previous
                        // value.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String msg = response.body();//这个就是返回来的结果
                // Failures are only logged; no view or field changes.
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + msg);
            }
        });
    }
}
