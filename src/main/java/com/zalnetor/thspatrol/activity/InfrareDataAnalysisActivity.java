/*
 * Shows an infrared-camera analysis screen made of three summary counts, two share lists and three
 * line charts, each filled from its own POST request. getData starts four requests that run
 * independently of each other. The animal-count response also fills animalList and uses its first
 * name to start the monthly and hourly requests for that animal. Every chart goes through
 * initLineChartData, which stores its list in the field picked by chartType (0 pictures per month,
 * 1 animal per month, 2 animal per hour) so the x-axis formatters can read labels later. Tapping
 * either animal name opens a picker over animalList and reloads only the matching chart.
 */
package com.zalnetor.thspatrol.activity;

import android.graphics.Color;
import android.view.View;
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
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.InfrareAnimalDataAdapter;
import com.zalnetor.thspatrol.adapter.InfrarePictureAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.AnimalStatisticsBean;
import com.zalnetor.thspatrol.bean.AnimalStatisticsLineBean;
import com.zalnetor.thspatrol.bean.DequipmentStaBean;
import com.zalnetor.thspatrol.bean.PicMonthStaBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红外数据分析
 */
@SuppressWarnings("ALL")
public class InfrareDataAnalysisActivity extends MyBaseActivity {

    //拍摄图片统计
    private List<DequipmentStaBean.DataBean> DataBeanPic = new ArrayList<>();
    /**
     * Built in initData over DataBeanPic. The camera-count response pushes its computed list into
     * it through upData, so initData must have run before that response arrives.
     */
    private InfrarePictureAdapter infrarePictureAdapter;

    //动物可识别图片数量统计
    private List<AnimalStatisticsBean.DataBean> DataBeanAnimal = new ArrayList<>();
    /**
     * Built in initData over DataBeanAnimal and refilled through upData by the animal-count
     * response, with the same ordering need as the picture adapter.
     */
    private InfrareAnimalDataAdapter infrareAnimalDataAdapter;

    //折线图数据
    private List<PicMonthStaBean.ListBean> listBeans;
    /**
     * These chart lists are written by both initLineChartData and generateDataLine and read by the
     * x-axis formatters each time labels are drawn. A newer list for the same chartType therefore
     * changes that chart's labels too. Each list stays null until its first non-empty response.
     */
    private List<AnimalStatisticsLineBean.DataBean> animalMonthDataBean;
    private List<AnimalStatisticsLineBean.DataBean> animalHourDataBean;

    @BindView(R.id.line_chart_pic)
    LineChart lineChartPic;
    @BindView(R.id.recycler_pic)
    RecyclerView recyclerPic;
    @BindView(R.id.tv_pic_num)
    TextView tvPicNum;
    @BindView(R.id.tv_valid_num)
    AutofitTextView tvValidNum;
    @BindView(R.id.tv_animal_num)
    TextView tvAnimalNum;
    @BindView(R.id.recycler_animal_num)
    RecyclerView recyclerAnimalNum;

    @BindView(R.id.line_chart_animal_month)
    LineChart lineChartAnimalMonth;
    @BindView(R.id.tv_month_animal_name)
    TextView tvMonthAnimalName;
    @BindView(R.id.tv_hour_animal_name)
    TextView tvHourAnimalName;
    @BindView(R.id.line_chart_animal_hour)
    LineChart lineChartAnimalHour;

    //动物列表
    private List<String> animalList = new ArrayList<>();
    /**
     * Rebuilt on every tap of an animal name, and only the latest picker is kept. Its only data
     * source is animalList above, which getAnimalCount fills.
     */
    private OptionsPickerView pvOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrare_data_analysis;
    }

    @Override
    protected void initView() {
        setModuleTitle("数据分析");
    }

    /**
     * Binds the two share lists to their adapters with vertical layouts. The decorations give
     * picture rows and animal rows different spacing.
     */
    @Override
    protected void initData() {
        //拍摄图片统计
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerPic.setLayoutManager(linearLayoutManager);
        recyclerPic.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 15, 10));
        infrarePictureAdapter = new InfrarePictureAdapter(context, DataBeanPic);
        recyclerPic.setAdapter(infrarePictureAdapter);

        //动物可识别图片数量统计
        LinearLayoutManager linearLayoutManagerAnimal = new LinearLayoutManager(context);
        recyclerAnimalNum.setLayoutManager(linearLayoutManagerAnimal);
        recyclerAnimalNum.addItemDecoration(new SpacesItemDecoration(0, 0, 15, 0, 10));
        infrareAnimalDataAdapter = new InfrareAnimalDataAdapter(DataBeanAnimal);
        recyclerAnimalNum.setAdapter(infrareAnimalDataAdapter);
    }

    /**
     * Starts four requests whose responses may arrive in any order, since each callback writes
     * only to its own views. Only the animal-count response starts further requests.
     */
    @Override
    protected void getData() {
        //总拍摄图片数、有效图片、动物图片
        getTotalData();

        //拍摄图片统计
        getDequipmentData();

        //月拍摄识别统计
        getMonthSta();

        //动物可识别图片分类统计
        getAnimalCount();
    }

    /**
     * Both name labels open the same picker. The argument tells its confirm callback whether to
     * reload the monthly chart (0) or the hourly chart (1).
     */
    @OnClick({R.id.tv_month_animal_name, R.id.tv_hour_animal_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_month_animal_name:
                //月出现动物分析
                initOptionPicker(0);
                break;
            case R.id.tv_hour_animal_name:
                //每天动物出现时间段分析
                initOptionPicker(1);
                break;
        }
    }

    //月拍摄识别统计
    private void getMonthSta() {
        // Posts an empty JSON body, so no filter is sent. A non-empty list is drawn on the picture
        // chart as chartType 0, while an empty or missing list leaves that chart as it was.
        String url = "https://api.server.example/jz-api/app/camera/monthStatics";
        PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                .tag(this)
                .upJson("");
        // Only onSuccess is overridden here, so failed requests get whatever handling
        // StringDialogCallback itself provides.
        stringPostRequest.execute(new StringDialogCallback(InfrareDataAnalysisActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    Gson gson = GsonFactory.getSingletonGson();
                    PicMonthStaBean picMonthStaBean = gson.fromJson(body, PicMonthStaBean.class);
                    List<PicMonthStaBean.ListBean> listBeans = picMonthStaBean.getList();
                    if (listBeans != null) {
                        if (listBeans.size() > 0) {
                            initLineChartData(listBeans, lineChartPic, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Configures lineChart and fills it from object, which must be a non-empty list whose element
     * type matches chartType: PicMonthStaBean.ListBean for 0, and
     * AnimalStatisticsLineBean.DataBean for 1 and 2. The list is saved into its field first,
     * because the label-count step, the formatters and the value scan all read the field rather
     * than the parameter. Every caller passes only non-empty lists, which Collections.max below
     * needs.
     */
    public void initLineChartData(Object object, LineChart lineChart, int chartType) {
        if (chartType == 0) {
            this.listBeans = (List<PicMonthStaBean.ListBean>) object;
        }
        if (chartType == 1) {
            this.animalMonthDataBean = (List<AnimalStatisticsLineBean.DataBean>) object;
        }
        if (chartType == 2) {
            this.animalHourDataBean = (List<AnimalStatisticsLineBean.DataBean>) object;
        }

        // Plain chart style: no description text, no grid background, no scaling gestures, no
        // right axis and no extra padding around the plot.
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setScaleEnabled(false);//禁止缩放
        lineChart.getAxisRight().setEnabled(false);//隐藏右侧Y轴
        lineChart.setExtraOffsets(0f, 0f, 0f, 0f);

        // The legend is positioned and then hidden, so the label given to the data set in
        // generateDataLine never appears.
        Legend l = lineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);//隐藏折线标识

        //X轴标签个数
        int labelCountXAxis = 5;
        // The picture chart asks for 6 labels when it has an even number of entries and 5
        // otherwise; for example, 12 entries give 6 and 7 entries give 5. The animal-month chart
        // gets one label per entry, and the hourly chart always asks for 12.
        if (chartType == 0) {
            if (listBeans.size() % 2 == 0) {
                labelCountXAxis = 6;
            }
        }
        if (chartType == 1) {
            labelCountXAxis = animalMonthDataBean.size();
        }
        if (chartType == 2) {
            labelCountXAxis = 12;
        }

        //X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(labelCountXAxis);
        xAxis.setDrawGridLines(true);//显示竖直轴的线属性
        xAxis.setDrawAxisLine(false);//隐藏X轴
        // The axis starts at 0 to match the first entry index. Granularity 1 keeps labels on whole
        // x values, so each label maps to exactly one list index.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        xAxis.setGridColor(getResources().getColor(R.color.bg_color_c1c));
        xAxis.setTextColor(getResources().getColor(R.color.text_color999));

        // Labels are read from the field at draw time. x is truncated to an int index, and values
        // below zero or past the last index get an empty label. Otherwise the label is the second
        // hyphen-separated part of the entry's rq, so rq is expected to contain a hyphen.
        if (chartType == 0) {
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    MyLogUtil.e("xxxLinePic", "value=" + value);
                    int index = (int) value;
                    if (value < 0) {
                        return "";
                    } else if (index > listBeans.size() - 1) {
                        return "";
                    } else {
                        String dateString = listBeans.get(index).getRq();
                        String[] split = dateString.split("-");
                        return split[1];
                    }
                }
            });
        }
        // Animal charts use rq unchanged as the label, with the same bounds checks as the picture
        // formatter.
        if (chartType == 1) {
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    MyLogUtil.e("xxxLineAnimalMonth", "value=" + value);
                    int index = (int) value;
                    if (value < 0) {
                        return "";
                    } else if (index > animalMonthDataBean.size() - 1) {
                        return "";
                    } else {
                        return animalMonthDataBean.get(index).getRq();
                    }
                }
            });
        }
        // The hourly chart reads animalHourDataBean, so a new hourly reply relabels this axis the
        // next time it is drawn.
        if (chartType == 2) {
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    MyLogUtil.e("xxxLineAnimalHour", "value=" + value);
                    int index = (int) value;
                    if (value < 0) {
                        return "";
                    } else if (index > animalHourDataBean.size() - 1) {
                        return "";
                    } else {
                        return animalHourDataBean.get(index).getRq();
                    }
                }
            });
        }

        // Collects the y values only to find the largest one, which decides the y-axis label
        // count.
        List<Integer> valuesList = new ArrayList<>();
        if (chartType == 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                valuesList.add(listBeans.get(i).getNum());
            }
        }
        if (chartType == 1) {
            for (int i = 0; i < animalMonthDataBean.size(); i++) {
                valuesList.add(animalMonthDataBean.get(i).getNum());
            }
        }
        if (chartType == 2) {
            for (int i = 0; i < animalHourDataBean.size(); i++) {
                valuesList.add(animalHourDataBean.get(i).getNum());
            }
        }

        // An even maximum gives 6 y labels and an odd one gives 5; for example, a max of 40 asks
        // for 6 and 37 asks for 5. The list is never empty here, because every caller checks size
        // before calling.
        int max = Collections.max(valuesList);
        int labelCountLeftAxis = 5;
        if (max % 2 == 0) {
            labelCountLeftAxis = 6;
        }
        //左侧Y轴
        YAxis leftAxis = lineChart.getAxisLeft();
        // Passing false lets the chart library choose evenly spaced values near the requested
        // count instead of forcing exactly that many. Minimum 0 and granularity 1 keep the labels
        // at whole, non-negative counts.
        leftAxis.setLabelCount(labelCountLeftAxis, false);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularity(1f);
        leftAxis.setGridColor(getResources().getColor(R.color.bg_color_c1c));
        leftAxis.setTextColor(getResources().getColor(R.color.text_color999));
        //右侧Y轴
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setLabelCount(labelCountLeftAxis, false);
        rightAxis.setDrawGridLines(false);//网格线
        rightAxis.setAxisMinimum(0);
        rightAxis.setGranularity(1f);
        rightAxis.setGridColor(getResources().getColor(R.color.bg_color_c1c));
        rightAxis.setTextColor(getResources().getColor(R.color.text_color999));

        // generateDataLine rebuilds the entries from object and writes the same field again. The
        // chart is then redrawn and the line is drawn in from left to right over 750 ms.
        LineData lineData = generateDataLine(object, chartType);
        lineChart.setData(lineData);

        //刷新
        lineChart.invalidate();

        //设置执行的动画
        lineChart.animateX(750);
    }

    /**
     * Makes one Entry per list item, with x equal to its index and y equal to getNum, so the x
     * values line up with the indexes the formatters look up. For example, nums 4 and 9 become
     * points (0,4) and (1,9). Returns a LineData holding this single set.
     */
    private LineData generateDataLine(Object object, int chartType) {
        ArrayList<Entry> values1 = new ArrayList<>();
        if (chartType == 0) {
            listBeans = (List<PicMonthStaBean.ListBean>) object;
            for (int i = 0; i < listBeans.size(); i++) {
                int y = listBeans.get(i).getNum();
                values1.add(new Entry(i, y));
            }
        }
        if (chartType == 1) {
            animalMonthDataBean = (List<AnimalStatisticsLineBean.DataBean>) object;
            for (int i = 0; i < animalMonthDataBean.size(); i++) {
                int y = animalMonthDataBean.get(i).getNum();
                values1.add(new Entry(i, y));
            }
        }
        if (chartType == 2) {
            animalHourDataBean = (List<AnimalStatisticsLineBean.DataBean>) object;
            for (int i = 0; i < animalHourDataBean.size(); i++) {
                int y = animalHourDataBean.get(i).getNum();
                values1.add(new Entry(i, y));
            }
        }

        //线
        LineDataSet d1 = new LineDataSet(values1, "New DataSet " + ", (1)");
        d1.setLineWidth(2.0f);
        d1.setCircleRadius(6f);
        d1.setCircleHoleRadius(3f);
        // Draws hollow points: a translucent light-green circle of radius 6 around a darker green
        // hole of radius 3. Values are hidden and the line is drawn as a smoothed cubic Bezier
        // curve.
        d1.setDrawCircleHole(true);//显示空心圆点
        d1.setCircleColor(Color.argb(76, 153, 211, 163));//小圆圈的颜色
        d1.setCircleHoleColor(Color.rgb(78, 171, 94));//小圆圈空心的颜色
        d1.setHighLightColor(Color.rgb(153, 211, 163));
        d1.setColor(Color.rgb(153, 211, 163));//线的颜色
        d1.setDrawValues(false);//不显示数字
        d1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//S形

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d1);

        return new LineData(sets);
    }

    //总拍摄图片数、有效图片、动物图片
    private void getTotalData() {
        String url = "https://api.server.example/jz-api/app/camera/allTotal";
        PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                .tag(this)
                .upJson("");
        stringPostRequest.execute(new StringDialogCallback(InfrareDataAnalysisActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    JSONObject jsonObject = JSON.parseObject(body);
                    String msg = jsonObject.getString("msg");
                    if (msg.equals("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            String picCount = data.getString("picCount");
                            String animalCount = data.getString("animalCount");
                            String validCount = data.getString("validCount");
                            if (!StringUtils.isEmpty(picCount)) {
                                tvPicNum.setText("" + picCount);
                            }
                            if (!StringUtils.isEmpty(validCount)) {
                                tvValidNum.setText("" + validCount);
                            }
                            if (!StringUtils.isEmpty(animalCount)) {
                                tvAnimalNum.setText("" + animalCount);
                            }
                        }
                    }
                }
            }
        });
    }

    //拍摄图片统计
    private void getDequipmentData() {
        // Computes each camera's share of all pictures in two passes: first it sums getTotal over
        // the list, then it sets each ratio to total divided by that sum. For example, totals 30
        // and 10 give ratios 0.75 and 0.25. The list and the screen width then go to the picture
        // adapter. Malformed JSON is caught and printed, and the list stays unchanged.
        String url = "https://api.server.example/jz-api/app/camera/cameraCount";
        PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                .tag(this)
                .upJson("");
        stringPostRequest.execute(new StringDialogCallback(InfrareDataAnalysisActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        DequipmentStaBean dequipmentStaBean = gson.fromJson(body, DequipmentStaBean.class);
                        if (dequipmentStaBean != null) {
                            List<DequipmentStaBean.DataBean> dataBeans = dequipmentStaBean.getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                                int totalPic = 0;
                                //计算总图片数
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    DequipmentStaBean.DataBean dataBean = dataBeans.get(i);
                                    int total = dataBean.getTotal();
                                    totalPic = totalPic + total;
                                }
                                //计算所占比例
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    DequipmentStaBean.DataBean dataBean = dataBeans.get(i);
                                    int total = dataBean.getTotal();
                                    // Casting before dividing avoids integer division, which would
                                    // make every share below 1 come out as 0.
                                    float ratio = (float) total / totalPic;
                                    dataBean.setRatio(ratio);
                                }
                                int screenWidth = ScreenUtils.getScreenWidth();
                                infrarePictureAdapter.upData(dataBeans, screenWidth);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //动物可识别数量统计
    private void getAnimalCount() {
        // Uses the same two-pass share computation as getDequipmentData, and also appends each
        // getSimilar name to animalList in response order. The first entry of animalList then
        // becomes the selected animal for both analysis charts: both requests start and both name
        // labels show it.
        String url = "https://api.server.example/jz-api/app/camera/animalCount";
        PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                .tag(this)
                .upJson("");
        stringPostRequest.execute(new StringDialogCallback(InfrareDataAnalysisActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        AnimalStatisticsBean animalStatisticsBean = gson.fromJson(body, AnimalStatisticsBean.class);
                        List<AnimalStatisticsBean.DataBean> dataBeans = animalStatisticsBean.getData();
                        if (dataBeans != null) {
                            int length = dataBeans.size();
                            if (length > 0) {
                                int totalPic = 0;
                                //计算总图片数
                                for (int i = 0; i < length; i++) {
                                    AnimalStatisticsBean.DataBean dataBean = dataBeans.get(i);
                                    int total = dataBean.getTotal();
                                    String similar = dataBean.getSimilar();
                                    animalList.add(similar);
                                    totalPic = totalPic + total;
                                }
                                //计算所占比例
                                for (int i = 0; i < length; i++) {
                                    AnimalStatisticsBean.DataBean dataBean = dataBeans.get(i);
                                    int total = dataBean.getTotal();
                                    float ratio = (float) total / totalPic;
                                    dataBean.setRatio(ratio);
                                }
                                int screenWidth = ScreenUtils.getScreenWidth();
                                infrareAnimalDataAdapter.upData(dataBeans, screenWidth);

                                String similar = animalList.get(0);

                                getAnimalMonthAnalysis(similar);
                                getAnimalHourAnalysis(similar);

                                tvMonthAnimalName.setText(similar);
                                tvHourAnimalName.setText(similar);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //月出现动物分析
    private void getAnimalMonthAnalysis(String similar) {
        // Sends a JSON object whose only key, similar, holds the animal name, and draws the reply
        // on the monthly chart as chartType 1. An empty or missing data list leaves the previous
        // chart in place.
        String url = "https://api.server.example/jz-api/app/camera/animalDiscoverMonth";
        Map<String, String> map = new HashMap<>();
        map.put("similar", similar);
        String json = GsonUtils.toJson(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                .tag(this)
                .upJson(json);
        stringPostRequest.execute(new StringDialogCallback(InfrareDataAnalysisActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        AnimalStatisticsLineBean animalStatisticsLineBean = gson.fromJson(body, AnimalStatisticsLineBean.class);
                        List<AnimalStatisticsLineBean.DataBean> dataBeans = animalStatisticsLineBean.getData();
                        if (dataBeans != null) {
                            if (dataBeans.size() > 0) {
                                initLineChartData(dataBeans, lineChartAnimalMonth, 1);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //每天动物出现时间段分析
    private void getAnimalHourAnalysis(String similar) {
        // Same request shape as the monthly analysis, drawn on the hourly chart as chartType 2.
        // Its x labels come straight from each entry's rq.
        String url = "https://api.server.example/jz-api/app/camera/animalDiscoverHour";
        Map<String, String> map = new HashMap<>();
        map.put("similar", similar);
        String json = GsonUtils.toJson(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                .tag(this)
                .upJson(json);
        stringPostRequest.execute(new StringDialogCallback(InfrareDataAnalysisActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        AnimalStatisticsLineBean animalStatisticsLineBean = gson.fromJson(body, AnimalStatisticsLineBean.class);
                        List<AnimalStatisticsLineBean.DataBean> dataBeans = animalStatisticsLineBean.getData();
                        if (dataBeans != null) {
                            if (dataBeans.size() > 0) {
                                initLineChartData(dataBeans, lineChartAnimalHour, 2);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //动物参数选择
    private void initOptionPicker(int type) {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(InfrareDataAnalysisActivity.this, new OnOptionsSelectListener() {
            // Runs when the user confirms the picker. options1 is the wheel position within
            // animalList, because that list is the only wheel loaded below.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards the index against animalList, which is still empty if the animal-count
                // reply has not arrived yet. After the check, only the chart named by type is
                // requested again and only its label is updated.
                if (options1 < 0 || options1 >= animalList.size()) {
                    return;
                }
                String similar = animalList.get(options1);
                if (type == 0) {
                    getAnimalMonthAnalysis(similar);
                    tvMonthAnimalName.setText(similar);
                } else if (type == 1) {
                    getAnimalHourAnalysis(similar);
                    tvHourAnimalName.setText(similar);
                }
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
                    // Left empty, so moving the wheel has no effect until the user confirms.
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {

                    }
                })
                .build();
        // Preselects the first item, loads animalList as the single wheel and shows the dialog.
        pvOptions.setSelectOptions(0);
        pvOptions.setPicker(animalList);
        pvOptions.show();
    }

}
