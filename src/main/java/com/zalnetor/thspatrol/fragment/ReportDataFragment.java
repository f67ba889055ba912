/*
 * Shows a report screen of event statistics: three summary counts, a pie chart of per-tag counts
 * with a matching list of values, and a line chart of event numbers by position in the returned
 * list. getData and refresh each send three independent POST requests, and every success callback
 * parses its body and fills only its own views, so the requests may finish in any order. initView
 * looks up the two charts and initData wires the period radio group and the value list that the
 * callbacks later fill. The period string in dataStr is shared between the radio listener and the
 * summary request only.
 */
package com.zalnetor.thspatrol.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.PiechartValueAdapter;
import com.zalnetor.thspatrol.bean.ReportTrendBean;
import com.zalnetor.thspatrol.bean.TagBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ReportDataFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.tv_total_count1)
    TextView tvTotalCount1;
    @BindView(R.id.tv_total_count2)
    TextView tvTotalCount2;
    @BindView(R.id.tv_total_count3)
    TextView tvTotalCount3;
    @BindView(R.id.rb_but11)
    RadioButton rbBut11;
    @BindView(R.id.rb_but12)
    RadioButton rbBut12;
    @BindView(R.id.radio_group1)
    RadioGroup radioGroup1;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.layout_pie_chart)
    LinearLayout layoutPieChart;
    @BindView(R.id.empty_layout_pie)
    EmptyDataLayout emptyLayoutPie;
    @BindView(R.id.layout_line_chart)
    FrameLayout layoutLineChart;
    @BindView(R.id.empty_layout_line)
    EmptyDataLayout emptyLayoutLine;
    /**
     * Lists the pie slices' values; it receives the same colour list as the chart so that entry i
     * and slice i share a colour.
     */
    private PiechartValueAdapter piechartValueAdapter;
    PieChart pieChart;
    LineChart lineChart;
    /**
     * The two period values the summary request can send; dataStr starts at index 0, so the first
     * summary always asks for "year" until the radio group changes it.
     */
    private String[] dateArray = {"year", "month"};
    private String dataStr = dateArray[0];

    public ReportDataFragment() {
    }

    /**
     * Returns a fresh fragment on every call, with no arguments set.
     */
    public static ReportDataFragment getInstance() {
        return new ReportDataFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_data;
    }

    @Override
    protected void initData() {
        // Changing the period updates dataStr and re-requests only the summary counts; the pie and
        // line requests send no period, so they are not refetched. An unknown id leaves dataStr as
        // it was but still refetches.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_but11:
                        dataStr = dateArray[0];
                        break;
                    case R.id.rb_but12:
                        dataStr = dateArray[1];
                        break;
                    default:
                        break;
                }
                getReportToatal();
            }
        });

        // Value items are laid out left to right, wrapping onto new rows when a row is full and
        // packed toward the start edge.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        //水平方向
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);

        //拉伸对齐（当item没有设置宽或是高的时候生效）
        layoutManager.setAlignItems(AlignItems.STRETCH);

        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        recycler.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled only when the tag request succeeds with 1 to 25
        // items.
        piechartValueAdapter = new PiechartValueAdapter(context);
        recycler.setAdapter(piechartValueAdapter);
    }

    @Override
    protected void initView(View view) {
        // The charts are found by id here rather than bound by annotation, so pieChart and
        // lineChart stay null until initView has run.
        pieChart = view.findViewById(R.id.pie_chart);
        lineChart = view.findViewById(R.id.line_chart);
    }

    /**
     * Loads all three sections at once; each request writes only its own views, so their order of
     * completion does not matter.
     */
    @Override
    protected void getData() {
        //获取总览数
        getReportToatal();

        //饼图
        getReportTag();

        //折线图
        getReportTrend();
    }

    /**
     * Sends {"type": dataStr} as the JSON body and, on success, reads normalNum, exceptionNum and
     * total from the "data" object into the three count views.
     */
    private void getReportToatal() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", dataStr);
        String jsonStr = GsonUtils.toJson(map);

        String postJsonUrl = "https://www.patrol-api.example/jz-api/app/fruit/eventStatics";
        // Tagging with this fragment groups the request under that tag in OkGo.
        OkGo.<String>post(postJsonUrl)
                .tag(this)
                .upJson(jsonStr)
                .execute(new StringDialogCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        // An empty body changes nothing, so the counts from the previous request
                        // stay on screen.
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                JSONObject root = JSON.parseObject(result);
                                JSONObject data = root.getJSONObject("data");
                                // A missing "data" object resets all three counts to "0", but an
                                // empty single field only skips its own view; for example an empty
                                // total leaves tvTotalCount3 showing its previous value.
                                if (data != null) {
                                    String normalNum = data.getString("normalNum");
                                    String exceptionNum = data.getString("exceptionNum");
                                    String total = data.getString("total");

                                    if (!StringUtils.isEmpty(normalNum)) {
                                        tvTotalCount1.setText("" + normalNum);
                                    }
                                    if (!StringUtils.isEmpty(exceptionNum)) {
                                        tvTotalCount2.setText("" + exceptionNum);
                                    }
                                    if (!StringUtils.isEmpty(total)) {
                                        tvTotalCount3.setText("" + total);
                                    }
                                } else {
                                    tvTotalCount1.setText("0");
                                    tvTotalCount2.setText("0");
                                    tvTotalCount3.setText("0");
                                }
                            } catch (Exception e) {
                                // Malformed JSON is only printed; the views keep whatever they
                                // showed before.
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    /**
     * Posts an empty body, parses the reply with Gson into TagBean and, for 1 to 25 tags, builds
     * one pie slice per tag and hands the same colours and tags to the value list.
     */
    private void getReportTag() {
        String postJsonUrl = "https://www.patrol-api.example/jz-api/app/fruit/eventTypeTagCount";
        OkGo.<String>post(postJsonUrl)
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = GsonFactory.getSingletonGson();
                            TagBean tagBean = gson.fromJson(result, TagBean.class);
                            List<TagBean.ListBean> listBean = tagBean.getList();
                            // The chart is hidden and the empty state shown first, so any outcome
                            // other than a list of 1 to 25 items ends on the empty state.
                            layoutPieChart.setVisibility(View.GONE);
                            emptyLayoutPie.setIsShowView(true);
                            if (listBean != null && listBean.size() > 0) {
                                // Above 25 tags only a long toast is shown and the chart stays
                                // hidden; the five colour templates added below hold five colours
                                // each, 25 in all, so every allowed slice gets its own colour.
                                if (listBean.size() <= 25) {
                                    layoutPieChart.setVisibility(View.VISIBLE);
                                    emptyLayoutPie.setIsShowView(false);
                                    ArrayList<PieEntry> values = new ArrayList<>();
                                    ArrayList<Integer> colors = new ArrayList<Integer>();
                                    for (int i = 0; i < listBean.size(); i++) {
                                        int count = listBean.get(i).getCount();
                                        // Both value and label are the count, so a slice is
                                        // labelled with its number rather than a tag name.
                                        values.add(new PieEntry(count, "" + count));
                                    }
                                    // The order of these loops fixes which colour each slice index
                                    // gets, and the adapter receives this same list.
                                    for (int c : ColorTemplate.VORDIPLOM_COLORS)
                                        colors.add(c);
                                    for (int c : ColorTemplate.JOYFUL_COLORS)
                                        colors.add(c);
                                    for (int c : ColorTemplate.COLORFUL_COLORS)
                                        colors.add(c);
                                    for (int c : ColorTemplate.LIBERTY_COLORS)
                                        colors.add(c);
                                    for (int c : ColorTemplate.PASTEL_COLORS)
                                        colors.add(c);

                                    initPieChart(values, colors);
                                    piechartValueAdapter.setColors(colors);
                                    piechartValueAdapter.replaceData(listBean);
                                } else {
                                    ToastUtils.showLong("类型太多了哦~");
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Posts an empty body, parses the reply into ReportTrendBean and draws the line chart from its
     * eventNum list, or leaves the empty state shown.
     */
    private void getReportTrend() {
        String postJsonUrl = "https://www.patrol-api.example/jz-api/app/fruit/eventNumByMonth";
        OkGo.<String>post(postJsonUrl)
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = GsonFactory.getSingletonGson();
                            ReportTrendBean reportTrendBean = gson.fromJson(result, ReportTrendBean.class);
                            List<ReportTrendBean.EventNumBean> eventNumBeanList = reportTrendBean.getEventNum();
                            layoutLineChart.setVisibility(View.GONE);
                            emptyLayoutLine.setIsShowView(true);
                            // Only a non-empty list reaches initLineChartData, where
                            // Collections.max would throw on an empty one.
                            if (eventNumBeanList != null && eventNumBeanList.size() > 0) {
                                layoutLineChart.setVisibility(View.VISIBLE);
                                emptyLayoutLine.setIsShowView(false);
                                initLineChartData(eventNumBeanList);
                            }
                        }
                    }

                });
    }

    //饼图
    private void initPieChart(ArrayList<PieEntry> values, ArrayList<Integer> colors) {
        // With percent values on, each slice value is turned into its share of the total, for
        // example counts 3 and 1 become 75 and 25, which PercentFormatter would print as
        // percentages.
        pieChart.setUsePercentValues(true);
        Description description = pieChart.getDescription();
        description.setEnabled(false);

        pieChart.setExtraOffsets(0, 0, 0, 0);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        //设置中间文字
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        //圆孔的半径
        pieChart.setHoleRadius(58f);
        // The translucent circle is drawn at 61 percent radius, just outside the 58 percent hole,
        // giving a faint ring around the hole.
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setRotationAngle(0);

        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        //设置动画
        pieChart.animateY(1400, Easing.EaseInOutQuad);

        // The chart's own legend is turned off; the recycler list below plays that role with the
        // same colours.
        Legend l = pieChart.getLegend();
        l.setEnabled(false);

        // entry label styling
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);

        pieChart.setDrawEntryLabels(true);

        // The data set is given no label.
        PieDataSet dataSet = new PieDataSet(values, null);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // A tapped slice is pushed outward by this amount when highlighted.
        dataSet.setSelectionShift(5f);

        //添加颜色值
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());

        //设置字体大小
        data.setValueTextSize(11f);

        //设置字体颜色
        data.setValueTextColor(Color.WHITE);

        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // Value drawing is switched off after the data is set, so the percentage text is never
        // drawn and only the white count labels appear on the slices.
        for (IDataSet<?> set : pieChart.getData().getDataSets()) {
            set.setDrawValues(false);
        }
        pieChart.invalidate();
    }

    //中间的文字
    private SpannableString generateCenterSpannableText(String percent) {
        SpannableString s = new SpannableString("完成率" + "\n" + percent);
        s.setSpan(new RelativeSizeSpan(1f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color333)), 0, s.length(), 0);
        return s;
    }

    //折线图
    public void initLineChartData(List<ReportTrendBean.EventNumBean> eventNumBeanList) {
        int itemCount = eventNumBeanList.size();

        //折线图头部描述
        Description chartDescription = lineChart.getDescription();
        chartDescription.setEnabled(false);

        //是否可以
        // 缩放
        lineChart.setScaleEnabled(false);
        // 背景色
        lineChart.setDrawGridBackground(false);

        //最右边是否显示
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setExtraOffsets(0, 0, 0, 0);

        //名称是否显示
        Legend legend = lineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);

        // Picks the x label count from the parity of the item count: 12 items give 6 labels, 11
        // give 5.
        int countXAxis = eventNumBeanList.size() % 2 == 0 ? 6 : 5;
        //x轴数据
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(countXAxis);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        // Minimum 0 and granularity 1 keep x labels on whole indices, which are the x positions
        // generateDataLine assigns to the entries.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        xAxis.setGridColor(getResources().getColor(R.color.bg_color_c1c));
        xAxis.setTextColor(getResources().getColor(R.color.text_color999));
        // Turns an x index into the second '-' separated part of that item's getRq, so a
        // year-month string shows only its month; indices below 0 or past the last item return an
        // empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if ((value < 0) || (index > eventNumBeanList.size() - 1)) {
                    return "";
                } else {
                    return eventNumBeanList.get(index).getRq().split("-")[1];
                }
            }
        });

        List<Integer> nums = new ArrayList<>();
        for (int i = 0; i < eventNumBeanList.size(); i++) {
            int number = eventNumBeanList.get(i).getNum();
            nums.add(number);
        }
        // The largest num sets the y label count by parity: a maximum of 7 gives 5 labels, 8 gives
        // 6.
        int mostCount = Collections.max(nums);
        int countYAxis = mostCount % 2 == 0 ? 6 : 5;
        //左边y轴
        YAxis leftAxis = lineChart.getAxisLeft();
        // Passing false leaves the count as a target rather than forcing exactly that many labels.
        leftAxis.setLabelCount(countYAxis, false);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularity(1f);
        leftAxis.setGridColor(getResources().getColor(R.color.bg_color_c1c));
        leftAxis.setTextColor(getResources().getColor(R.color.text_color999));

        //右边y轴
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setLabelCount(countYAxis, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);
        rightAxis.setGranularity(1f);
        rightAxis.setGridColor(getResources().getColor(R.color.bg_color_c1c));
        rightAxis.setTextColor(getResources().getColor(R.color.text_color999));

        // 添加 数据
        LineData data = generateDataLine(eventNumBeanList);
        // Data is set and the chart redrawn before the 750 ms animation along the x axis starts.
        lineChart.setData(data);
        lineChart.invalidate();
        lineChart.animateX(750);
    }

    /**
     * Builds one entry per item with x equal to its list index and y equal to its num, so x values
     * line up with the index lookup in the x axis formatter.
     */
    private LineData generateDataLine(List<ReportTrendBean.EventNumBean> eventNumBeanList) {
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < eventNumBeanList.size(); i++) {
            int counts = eventNumBeanList.get(i).getNum();
            values1.add(new Entry(i, counts));
        }

        // The label is never shown because the legend is disabled.
        LineDataSet d = new LineDataSet(values1, "New DataSet , (1)");

        //线条宽度
        d.setLineWidth(2.0f);

        //点的半径
        d.setCircleRadius(6f);

        //点里面的半径
        d.setCircleHoleRadius(3f);

        d.setDrawCircleHole(true);


        // The outer circle uses the line's colour at partial alpha, while the inner hole uses a
        // darker solid green.
        d.setCircleColor(Color.argb(76, 153, 211, 163));
        d.setCircleHoleColor(Color.rgb(78, 171, 94));
        d.setHighLightColor(Color.rgb(153, 211, 163));

        d.setColor(Color.rgb(153, 211, 163));

        d.setDrawValues(false);

        // Cubic Bézier mode draws a smoothed curve through the points instead of straight
        // segments.
        d.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d);

        return new LineData(sets);
    }

    /**
     * Reloads all three sections with the same requests as getData, using the period currently
     * held in dataStr.
     */
    public void refresh() {
        //获取总览数
        getReportToatal();

        //饼图
        getReportTag();

        //折线图
        getReportTrend();
    }

}
