/*
 * Shows patrol statistics in three sections: totals for a chosen period, a top-ten ranking
 * filtered by period and department, and a monthly trend line chart. getData and refresh each fire
 * four independent POST requests, and each response callback writes straight into the bound views.
 * Three fields hold the filter state: dataStr1 drives the totals, while dataStr2 and deptId drive
 * the ranking. The two radio groups and the department picker change these fields and reload only
 * the section they affect. The department request fills deptList and dataBeans in step, with an
 * "all departments" entry at index 0, and the picker depends on that index alignment.
 */
package com.zalnetor.thspatrol.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.ResultRankingAdapter;
import com.zalnetor.thspatrol.bean.ContactsDeptBean;
import com.zalnetor.thspatrol.bean.GradeBean;
import com.zalnetor.thspatrol.bean.TrackTrendBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 巡查统计
 */
public class TrackDataFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @BindView(R.id.tv_total_mileage)
    TextView tvTotalMileage;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_total_day_num)
    TextView tvTotalDayNum;
    /**
     * Starts empty and is handed to the adapter once in getData; later ranking results go through
     * resultRankingAdapter.upData, not into this list.
     */
    private List<GradeBean.PageBean.ListBean> Databean = new ArrayList<>();
    @BindView(R.id.recycler_rank)
    RecyclerView recyclerRank;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;
    @BindView(R.id.rb_but11)
    RadioButton rbBut11;
    @BindView(R.id.rb_but12)
    RadioButton rbBut12;
    @BindView(R.id.radio_group1)
    RadioGroup radioGroup1;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.rb_but21)
    RadioButton rbBut21;
    @BindView(R.id.rb_but22)
    RadioButton rbBut22;
    @BindView(R.id.radio_group2)
    RadioGroup radioGroup2;
    @BindView(R.id.tv_total_sign_in_num)
    AutofitTextView tvTotalSignInNum;

    @BindView(R.id.empty_layout_line)
    EmptyDataLayout emptyLayoutLine;
    @BindView(R.id.layout_line_chart)
    FrameLayout layoutLineChart;
    private ResultRankingAdapter resultRankingAdapter;
    public static final int[] COLORS = new int[]{
            Color.rgb(153, 211, 163),
            Color.rgb(244, 183, 122),
    };

    /**
     * Picker labels, kept index-aligned with dataBeans so a picked index can look up the matching
     * department id.
     */
    private List<String> deptList = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Single slot holding the last picked department index, used as the picker's initial selection
     * the next time it opens.
     */
    private int[] positionArray = {0};
    /**
     * Period keys sent as the "type" parameter; the radio groups only ever select the first two.
     */
    private String[] dateArray = {"year", "month", "week"};
    /**
     * Totals start with the yearly period and the ranking with the monthly one until a radio
     * button changes them.
     */
    private String dataStr1 = dateArray[0];
    private String dataStr2 = dateArray[1];
    /**
     * Looked up by hand in initView rather than bound with the other views.
     */
    LineChart lineChart;
    /**
     * An empty string or "00" (the synthetic all-departments id) both mean no department filter in
     * getTrackTop.
     */
    private String deptId = "";
    /**
     * Null until the first department list arrives; the picker's selection callback checks for
     * this.
     */
    private List<ContactsDeptBean.ListBean> dataBeans;

    public static TrackDataFragment getInstance() {
        return new TrackDataFragment();
    }

    /**
     * Each radio group updates only its own period field and reloads only its own section; an
     * unmatched id keeps the old period but still triggers a reload.
     */
    @Override
    protected void initData() {
        //统计周期切换
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_but11:
                        dataStr1 = dateArray[0];
                        break;
                    case R.id.rb_but12:
                        dataStr1 = dateArray[1];
                        break;
                }
                getTrackTotal();
            }
        });
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_but21:
                        dataStr2 = dateArray[0];
                        break;
                    case R.id.rb_but22:
                        dataStr2 = dateArray[1];
                        break;
                }
                getTrackTop();
            }
        });

    }

    @Override
    protected void initView(View rootView) {
        // Looks up the chart here so that initLineChartData can use it once the trend response
        // arrives.
        lineChart = rootView.findViewById(R.id.line_chart);
    }


    /**
     * The adapter is created right after the requests are queued, so it exists by the time
     * getTrackTop's callback calls upData.
     */
    @Override
    protected void getData() {
        getTrackTotal();
        getTrackTop();
        getTrackTrend();
        getDeptData();
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerRank.setLayoutManager(linearLayoutManager);
        resultRankingAdapter = new ResultRankingAdapter(context, Databean);
        recyclerRank.setAdapter(resultRankingAdapter);
    }

    /**
     * Expects a non-empty list, because Collections.max below throws on an empty one;
     * getTrackTrend only calls this when the list has at least one item.
     */
    public void initLineChartData(final List<TrackTrendBean.TaskNumBean> taskNumBeans) {
        int size = taskNumBeans.size();
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setScaleEnabled(false);
        //右侧Y轴
        lineChart.getAxisRight().setEnabled(false);
        //边距
        lineChart.setExtraOffsets(0.f, 0.f, 0.f, 0.f);

        // 图例
        Legend l = lineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        // Picks the x label count from the parity of the point count, e.g. 12 points give 6 labels
        // and 7 points give 5.
        int countX = 5;
        int countY = 6;
        if (taskNumBeans.size() % 2 == 0) {
            countX = 6;
        } else {
            countX = 5;
        }
        //x轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(countX);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        // A minimum of 0 and a granularity of 1 keep the x labels on whole indices, which match
        // the entry x values set in generateDataLine.
        xAxis.setAxisMinimum(0.0f);
        xAxis.setGranularity(1f);
        xAxis.setGridColor(getResources().getColor(R.color.bg_color_c1c));
        xAxis.setTextColor(getResources().getColor(R.color.text_color999));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                MyLogUtil.e("xxxLine", "value=" + value);
                // The float axis value is truncated to a list index; anything negative or past the
                // last item gets an empty label, and otherwise the label is the part of rq after
                // its first '-', e.g. "a-b" shows "b".
                int position = (int) value;
                if (value < 0 || position > taskNumBeans.size() - 1) {
                    return "";
                } else {
                    return taskNumBeans.get(position).getRq().split("-")[1];
                }
            }
        });

        //y轴
        List<Integer> list = new ArrayList<>();
        for (int j = 0; j < taskNumBeans.size(); j++) {
            list.add(taskNumBeans.get(j).getNum());
        }
        // Picks the y label count from the parity of the largest count, e.g. a maximum of 9 gives
        // 5 labels and 8 gives 6; passing false lets the chart round the labels instead of forcing
        // that exact number.
        int max = Collections.max(list);
        if (max % 2 != 0) {
            countY = 5;
        } else {
            countY = 6;
        }
        //左侧Y轴
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setLabelCount(countY, false);
        leftAxis.setAxisMinimum(0.f);
        leftAxis.setGranularity(1f);
        leftAxis.setGridColor(getResources().getColor(R.color.text_color333));
        leftAxis.setTextColor(getResources().getColor(R.color.text_color333));


        //右侧Y轴
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setLabelCount(countY, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0.0f);
        rightAxis.setGranularity(1f);
        rightAxis.setGridColor(getResources().getColor(R.color.text_color333));
        rightAxis.setTextColor(getResources().getColor(R.color.text_color333));

        //图表赋值
        LineData data = generateDataLine(taskNumBeans);
        lineChart.setData(data);

        //刷新图表
        lineChart.invalidate();
        //动画
        lineChart.animateX(750);

    }


    /**
     * Builds one data set whose x value is the list index and whose y value is that item's num,
     * e.g. the third item with num 4 becomes the point (2, 4).
     */
    private LineData generateDataLine(List<TrackTrendBean.TaskNumBean> taskNumBeans) {
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < taskNumBeans.size(); i++) {
            int num = taskNumBeans.get(i).getNum();
            values1.add(new Entry(i, num));
        }
        LineDataSet d1 = new LineDataSet(values1, "New DataSet , (1)");
        d1.setLineWidth(2.0f);//线条宽度
        d1.setCircleRadius(6f);//圆点的半径
        d1.setCircleHoleRadius(3f);
        d1.setDrawCircleHole(true);//设置是否显示圆点上的空洞
        // Same green as the line, with alpha 76 of 255, so the outer circle is drawn at about 30%
        // opacity around a darker solid hole.
        d1.setCircleColor(Color.argb(76, 153, 211, 163));//设置圆点颜色
        d1.setCircleHoleColor(Color.rgb(78, 171, 94));
        d1.setHighLightColor(Color.rgb(153, 211, 163));
        d1.setColor(Color.rgb(153, 211, 163));//线条的颜色
        d1.setDrawValues(false);   //在每个点上绘制数值
        d1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(d1);

        return new LineData(lineDataSets);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track_data;
    }


    /**
     * Posts {"type": dataStr1} and reads the reply with fastjson; each of the four figures falls
     * back to "0" when its field is missing or empty.
     */
    private void getTrackTotal() {

        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("type", dataStr1);
        String json = GsonUtils.toJson(parameterMap);
        PostRequest request = OkGo.post("https://patrol.example/jz-api/app/fruit/taskByDate");
        // Tagging with the fragment lets all of its requests be cancelled together through OkGo's
        // tag cancellation.
        request.tag(this);
        request.upJson(json);
        request.execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    JSONObject object = JSON.parseObject(body);
                    JSONObject dataObject = object.getJSONObject("data");
                    String totalDuration = dataObject.getString("totalDuration");
                    String days = dataObject.getString("taskNum");
                    String totalMileage = dataObject.getString("totalMileage");
                    String clockNum = dataObject.getString("clockNum");
                    if (!StringUtils.isEmpty(totalMileage)) {
                        tvTotalMileage.setText(totalMileage + "");
                    } else {
                        tvTotalMileage.setText("0");
                    }
                    if (!StringUtils.isEmpty(days)) {
                        tvTotalDayNum.setText(days + "");
                    } else {
                        tvTotalDayNum.setText("0");
                    }
                    if (!StringUtils.isEmpty(clockNum)) {
                        tvTotalSignInNum.setText(clockNum + "");
                    } else {
                        tvTotalSignInNum.setText("0");
                    }
                    if (!StringUtils.isEmpty(totalDuration)) {
                        long timeTotal;
                        // Cuts off any fractional part before parsing, e.g. "3600.5" becomes 3600,
                        // because Long.parseLong rejects a decimal point.
                        if (totalDuration.indexOf(".") != -1) {
                            timeTotal = Long.parseLong(totalDuration.split("\\.")[0]);
                        } else {
                            timeTotal = Long.parseLong(totalDuration);
                        }
                        tvTotalTime.setText(MyUtills.formatSeconds2(timeTotal));
                    } else {
                        tvTotalTime.setText("0");
                    }

                }

            }

        });
    }

    /**
     * 获取排行的top10
     */
    private void getTrackTop() {
        // Always asks for page 1 with 20 rows and keeps only the first ten when displaying them.
        List<String> deptIdList = new ArrayList<>();
        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("curPage", 1);
        parameterMap.put("pageSize", 20);
        parameterMap.put("type", dataStr2);

        // A real department id is sent as a one-item list, while "00" or an empty id sends an
        // empty list, which serialises as [].
        if (!deptId.equals("00") && !StringUtils.isEmpty(deptId)) {
            deptIdList.add(deptId);
        }
        parameterMap.put("deptIdList", deptIdList);

        String json = GsonUtils.toJson(parameterMap);
        PostRequest request = OkGo.post("https://patrol.example/jz-api/app/fruit/taskTopList");
        request.tag(this);
        request.upJson(json);
        request.execute(new StringDialogCallback(getActivity()) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                if (!StringUtils.isEmpty(body)) {
                                    try {
                                        Gson gson = GsonFactory.getSingletonGson();
                                        GradeBean gradeBean = gson.fromJson(body, GradeBean.class);
                                        // A missing page object is treated like an empty list and
                                        // leads to the empty state below.
                                        List<GradeBean.PageBean.ListBean> taskTopList = gradeBean.getPage() != null ? gradeBean.getPage().getList() : null;
                                        try {
                                            // Resets to the list view before choosing, so a
                                            // previous empty state is cleared. For example, 25
                                            // rows show the first 10 via subList, 7 rows show all
                                            // 7, and 0 rows or a null list hide the list and show
                                            // the empty layout.
                                            recyclerRank.setVisibility(View.VISIBLE);
                                            emptyLayout.setIsShowView(false);
                                            if (taskTopList != null) {
                                                if (taskTopList.size() > 0) {
                                                    if (taskTopList.size() > 10) {
                                                        resultRankingAdapter.upData(taskTopList.subList(0, 10));
                                                    } else {
                                                        resultRankingAdapter.upData(taskTopList);
                                                    }
                                                } else {
                                                    recyclerRank.setVisibility(View.GONE);
                                                    emptyLayout.setIsShowView(true);
                                                }
                                            } else {
                                                recyclerRank.setVisibility(View.GONE);
                                                emptyLayout.setIsShowView(true);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                        }
        );
    }

    /**
     * Sends an empty body, hides the chart and shows the empty layout first, and reveals the chart
     * only when the list is non-empty, which also meets initLineChartData's non-empty requirement.
     */
    private void getTrackTrend() {

        PostRequest request = OkGo.post("https://patrol.example/jz-api/app/fruit/taskNumByMonth");
        request.tag(this);
        request.upJson("");
        request.execute(new StringDialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    Gson gson = GsonFactory.getSingletonGson();
                    TrackTrendBean trackTrendBean = gson.fromJson(body, TrackTrendBean.class);
                    List<TrackTrendBean.TaskNumBean> trackGraphList = trackTrendBean.getTaskNum();
                    layoutLineChart.setVisibility(View.GONE);

                    emptyLayoutLine.setIsShowView(true);
                    if (trackGraphList != null) {
                        if (trackGraphList.size() > 0) {
                            layoutLineChart.setVisibility(View.VISIBLE);
                            emptyLayoutLine.setIsShowView(false);
                            //折线图
                            initLineChartData(trackGraphList);

                        }

                    }
                }

            }

        });

    }

    /**
     * Repeats the four requests from getData without recreating the layout manager or adapter.
     */
    public void refresh() {
        getTrackTotal();
        getTrackTop();
        getTrackTrend();
        getDeptData();
    }

    /**
     * Wired as the click handler for the department text view.
     */
    @OnClick({R.id.tv_dept})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_dept) {
            initOptionPicker();
        }
    }

    /**
     * Builds a fresh picker on every tap. A selection is ignored if the department data has not
     * loaded or the index is out of range; otherwise it stores the department id, updates the
     * label, remembers the index and reloads only the ranking.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (dataBeans == null || options1 >= deptList.size() || options1 >= dataBeans.size()) {
                    return;
                }
                String str = deptList.get(options1);
                deptId = dataBeans.get(options1).getDeptId();
                tvDept.setText(str);
                positionArray[0] = options1;
                getTrackTop();
            }
        })
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.black_eee))
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(getResources().getColor(R.color.translucence))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();
        // Set after build, so the picker reopens on the last chosen department rather than on the
        // builder's default of 0; if no departments have loaded yet, the picker opens with an
        // empty list.
        pvOptions.setSelectOptions(positionArray[0]);
        pvOptions.setPicker(deptList);//一级选择器
        pvOptions.show();

    }

    /**
     * Posts an empty body. A non-empty reply replaces dataBeans, inserts the "00" all-departments
     * entry at index 0 and rebuilds deptList from the names in the same order. An empty or missing
     * list keeps the previous data.
     */
    private void getDeptData() {

        PostRequest request = OkGo.post("https://patrol.example/jz-api/app/org/deptList");
        request.tag(this);
        request.upJson("");
        request.execute(new StringDialogCallback(getActivity()) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                if (!StringUtils.isEmpty(body)) {
                                    try {
                                        Gson gson = GsonFactory.getSingletonGson();
                                        ContactsDeptBean bean = gson.fromJson(body, ContactsDeptBean.class);
                                        List<ContactsDeptBean.ListBean> newBeans = bean.getList();
                                        if (newBeans != null && newBeans.size() > 0) {
                                            dataBeans = newBeans;
                                            // Clearing first stops repeated refreshes from
                                            // appending duplicate names; dataBeans is a newly
                                            // parsed list each time, so it gets only one synthetic
                                            // entry.
                                            deptList.clear();
                                            ContactsDeptBean.ListBean all = new ContactsDeptBean.ListBean();
                                            all.setName("全部部门");
                                            all.setDeptId("00");
                                            dataBeans.add(0, all);
                                            for (int i = 0; i < dataBeans.size(); i++) {
                                                String name = dataBeans.get(i).getName();
                                                deptList.add(name);
                                            }
                                        }
                                    } catch (JsonSyntaxException e) {
                                        // A malformed reply shows the ranking section's empty
                                        // layout and a toast, and leaves the previous department
                                        // data unchanged.
                                        e.printStackTrace();
                                        emptyLayout.setIsShowView(true);
                                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                                    }
                                }

                            }

                        }
        );
    }


}
