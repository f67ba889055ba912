/*
 * Collects a fire-alert confirmation for one task and posts it to the server. initData fills the
 * station choices from a local array and sends one dictionary request per code in typeArray, and
 * each reply appends its values to the matching picker list. initOptionPicker stores the picker
 * index in the shared field type, and the single listener reads it to decide which list and
 * TextView a chosen row belongs to, while positionArray remembers each picker's last row. On
 * submit, onViewClicked checks the choices and gathers the media URLs into mylist, and sureFire
 * posts everything as JSON. On a "success" reply it closes this page and matching task pages after
 * 1.5 seconds and posts a refresh event.
 */
package com.zalnetor.thspatrol.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.FireTypeBean;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 火情确认
 */
public class FireTaskSureActivity extends MyBaseActivity {

    @BindView(R.id.tv_fire_station)
    TextView tvFireStation;
    @BindView(R.id.layout_fire_station)
    LinearLayout layoutFireStation;
    @BindView(R.id.tv_fire_level)
    TextView tvFireLevel;
    @BindView(R.id.layout_fire_level)
    LinearLayout layoutFireLevel;
    @BindView(R.id.tv_fire_type)
    TextView tvFireType;
    @BindView(R.id.layout_fire_type)
    LinearLayout layoutFireType;
    @BindView(R.id.tv_fire_status)
    TextView tvFireStatus;
    @BindView(R.id.layout_fire_status)
    LinearLayout layoutFireStatus;
    @BindView(R.id.tv_resource_type)
    TextView tvResourceType;
    @BindView(R.id.layout_resource_type)
    LinearLayout layoutResourceType;
    @BindView(R.id.edit_describe)
    ContainsEmojiEditText editDescribe;
    @BindView(R.id.tv_total_text_count)
    TextView tvTotalTextCount;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.report_picture_video)
    ReportPictureVideo2 reportPictureVideo;
    @BindView(R.id.layout_have_fire)
    LinearLayout layoutHaveFire;

    /**
     * Read from the intent in getData and sent as "taskId" by sureFire; an empty value only shows
     * a toast, so the page stays usable and submit still sends it.
     */
    private String taskId;

    /**
     * Backing lists for pickers 0 to 4, in the order of the field type. Only the station list is
     * filled locally; the other four grow as getFireType replies arrive and are only appended to.
     */
    private ArrayList<String> fireStationList = new ArrayList<>();
    private ArrayList<String> fireLevelList = new ArrayList<>();
    private ArrayList<String> fireTypeList = new ArrayList<>();
    private ArrayList<String> fireStatusList = new ArrayList<>();
    private ArrayList<String> resourceTypeList = new ArrayList<>();

    /**
     * Station choices; the row at index i becomes confirmType i + 1, so only index 0 shows the
     * fire detail layout.
     */
    private String[] fireStationArray = {"有火情", "非火情", "重复预警", "误报"};
    /**
     * Dictionary codes passed one by one to getFireType; replies for the code at position k fill
     * the picker list for type k + 1, e.g. GRADE_TYPE fills fireLevelList.
     */
    private String[] typeArray = {"GRADE_TYPE", "FIRE_TYPE", "FIRE_STATUS", "RESOURCE_TYPE"};

    /**
     * Last chosen row for each of the five pickers, indexed by type, so reopening a picker starts
     * on the earlier choice; every picker starts at row 0.
     */
    private int[] positionArray = {0, 0, 0, 0, 0};
    /**
     * Submit treats a detail TextView whose text still equals one of these prompts as not yet
     * chosen.
     */
    private String[] choseArray = {"请选择等级", "请选择类型", "请选择状态"};

    /**
     * Running character count of the description, kept by the text watcher and shown in
     * tvTotalTextCount.
     */
    private int textNum = 0;//处理描述字数
    /**
     * 5 means no station choice yet; the listener replaces it with options1 + 1, giving 1 to 4.
     */
    private int confirmType = 5;//是否为火情
    /**
     * Rebuilt on every submit so repeated taps do not pile up duplicate URLs.
     */
    private List<String> mylist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fire_task_sure;
    }

    @Override
    protected void initView() {
        setModuleTitle("火情确认");

        // beforeTextChanged subtracts the characters about to be replaced and onTextChanged adds
        // those inserted, so textNum follows the text length. Example: replacing 2 of 10
        // characters with 3 gives 10 - 2 = 8, then 8 + 3 = 11.
        editDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textNum = textNum - count;
                tvTotalTextCount.setText("" + textNum);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textNum = textNum + count;
                tvTotalTextCount.setText("" + textNum);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());
                // Keeps the cursor where it is, limited to the length of the text, so edits made
                // in the middle of the text stay in place.
                editDescribe.setSelection(Math.max(0, Math.min(editDescribe.getSelectionEnd(), s.length())));
            }
        });


        //初始化动态网格
        int widthPhoto = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(5) * 2
                - SizeUtils.dp2px(15) * 4) / 3);
        // One third of the screen width after subtracting two 5dp and four 15dp gaps. At 1080px
        // and density 3 that is (1080 - 30 - 180) / 3 = 290px.
        reportPictureVideo.setItemWidth(widthPhoto);

    }

    /**
     * The four requests run independently and fill their lists only when replies arrive, so a
     * picker tapped before its reply shows the no-data toast instead. Calling this twice would
     * duplicate entries, since the lists are never cleared.
     */
    @Override
    protected void initData() {
        //初始化火情站数组数据
        for (String s : fireStationArray)
            fireStationList.add(s);
        //火情类型，网络获取
        for (String s : typeArray)
            getFireType(s);
    }

    @Override
    protected void getData() {
        taskId = getIntent().getStringExtra("taskId");
        if (StringUtils.isEmpty(taskId)) {
            ToastUtils.showLong(getResources().getString(R.string.data_error));
        }
    }

    /**
     * The station picker always opens; each detail picker opens only when its list already holds
     * values, otherwise a toast tells the user that data was not received.
     */
    @OnClick({R.id.layout_fire_station, R.id.layout_fire_level, R.id.layout_fire_type, R.id.layout_fire_status,
            R.id.layout_resource_type, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fire_station:
                initOptionPicker(0);
                break;
            case R.id.layout_fire_level:
                if (fireLevelList != null && fireLevelList.size() > 0)
                    initOptionPicker(1);
                else
                    ToastUtils.showLong("抱歉，未获取到火情等级数据！");
                break;
            case R.id.layout_fire_type:
                if (fireTypeList != null && fireTypeList.size() > 0)
                    initOptionPicker(2);
                else
                    ToastUtils.showLong("抱歉，未获取到火情类型数据！");
                break;
            case R.id.layout_fire_status:
                if (fireStatusList != null && fireStatusList.size() > 0)
                    initOptionPicker(3);
                else
                    ToastUtils.showLong("抱歉，未获取到火情状态数据！");
                break;
            case R.id.layout_resource_type:
                if (resourceTypeList != null && resourceTypeList.size() > 0)
                    initOptionPicker(4);
                else

                    ToastUtils.showLong("抱歉，未获取到所属地资源类型数据！");
                break;
            case R.id.submit: {
                //confirmType:确定类型(1有火情,2非火情,3重复预警,4误报,5未选择)
                if (confirmType == 5) {
                    ToastUtils.showLong("请确认是否有火情");
                    return;
                }
                // Detail fields are checked only for confirmType 1; other choices go straight to
                // the media check, and sureFire still sends whatever text the detail views show.
                if (confirmType == 1) {
                    String level = UIUtils.getTextView(tvFireLevel);
                    String type = UIUtils.getTextView(tvFireType);
                    String status = UIUtils.getTextView(tvFireStatus);
                    String resourceType = UIUtils.getTextView(tvResourceType);

                    if (level.equals(choseArray[0])) {
                        ToastUtils.showLong("请选择火情等级！");
                        return;
                    }
                    if (type.equals(choseArray[1])) {
                        ToastUtils.showLong("请选择火情类型！");
                        return;
                    }
                    if (status.equals(choseArray[2])) {
                        ToastUtils.showLong("请选择火情状态！");
                        return;
                    }
                    if (resourceType.equals(choseArray[1])) {
                        ToastUtils.showLong("请选择所属地资源类型！");
                        return;
                    }
                }
                //图片
                List<LinkedHashMap<String, Object>> picVideoUrl = reportPictureVideo.getPicVideoUrl();
                // At least one picture or video is required whatever the confirm type.
                if (picVideoUrl.size() == 0) {
                    ToastUtils.showLong("请上传图片或者视频！");
                    return;
                }
                mylist = new ArrayList<>();
                for (int i = 0; i < picVideoUrl.size(); i++) {
                    // Each media entry's "url" value is cast to String; an entry without that key
                    // adds null.
                    String mediaPath = (String) picVideoUrl.get(i).get("url");
                    mylist.add(mediaPath);
                }
                sureFire();
            }
            break;
            default:
                break;
        }

    }

    /**
     * 选项选择器
     */
    private OnOptionsSelectListener listener = new OnOptionsSelectListener() {
        // Reads the shared field type set by initOptionPicker just before the picker opened, so
        // the handler assumes only the most recently built picker reports back.
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            String selectedText = "";
            TextView textView = null;
            if (type == 0) {
                selectedText = fireStationList.get(options1);
                textView = tvFireStation;
                // Example: choosing index 3 gives confirmType 4 and hides the detail layout;
                // detail text chosen earlier stays in the hidden views and is still sent.
                confirmType = options1 + 1;
                if (options1 == 0)
                    layoutHaveFire.setVisibility(View.VISIBLE);
                else
                    layoutHaveFire.setVisibility(View.GONE);
            } else if (type == 1) {
                selectedText = fireLevelList.get(options1);
                textView = tvFireLevel;
            } else if (type == 2) {
                selectedText = fireTypeList.get(options1);
                textView = tvFireType;
            } else if (type == 3) {
                selectedText = fireStatusList.get(options1);
                textView = tvFireStatus;
            } else if (type == 4) {
                selectedText = resourceTypeList.get(options1);
                textView = tvResourceType;
            }
            setText(textView, selectedText);
            // Saved so the next initOptionPicker for this type starts on the same row.
            positionArray[type] = options1;
        }
    };

    /**
     * Which picker is open: 0 station, 1 level, 2 type, 3 status, 4 resource type; it indexes
     * positionArray and selects the list in both the builder and the listener.
     */
    private int type;//当前选择器类型 0 火情确认 1 等级 2 类型 3 状态 4 资源类型

    /**
     * 选项选择器
     *
     * @param index
     */
    private void initOptionPicker(int index) {
        // Must be set before the picker is built and shown, since the shared listener uses it to
        // route the result.
        type = index;
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, listener)
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.black_eee))
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .isRestoreItem(true)
                .setOutSideColor(getResources().getColor(R.color.translucence))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // Starts this picker on its saved row from positionArray, replacing the row 0 given to the
        // builder.
        optionsPickerView.setSelectOptions(positionArray[index]);
        if (index == 0)
            optionsPickerView.setPicker(fireStationList);
        else if (index == 1)
            optionsPickerView.setPicker(fireLevelList);
        else if (index == 2)
            optionsPickerView.setPicker(fireTypeList);
        else if (index == 3)
            optionsPickerView.setPicker(fireStatusList);
        else if (index == 4)
            optionsPickerView.setPicker(resourceTypeList);
        optionsPickerView.show();
    }

    /**
     * 设置控件文字
     *
     * @param view 控件
     * @param name 文字
     */
    private void setText(TextView view, String name) {
        // Writes the choice and switches from the prompt colour to the normal text colour; a
        // missing colour resource is only logged.
        try {
            view.setText("" + name);
            view.setTextColor(getResources().getColor(R.color.text_color333));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否有火情
     */
    private void sureFire() {
        // Every value is sent as a string except urlList, which is the list of media URLs; the
        // four detail fields are sent for every confirm type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("confirmType", confirmType + "");
        params.put("fireStatus", UIUtils.getTextView(tvFireStatus));
        params.put("fireType", UIUtils.getTextView(tvFireType));
        params.put("gradeType", UIUtils.getTextView(tvFireLevel));
        params.put("memo", UIUtils.getEditText(editDescribe));
        params.put("resourceType", UIUtils.getTextView(tvResourceType));//所属地资源类型
        params.put("taskId", taskId);

        params.put("urlList", mylist);

        String paramsJson = GsonUtils.toJson(params);
        PostRequest postRequest = OkGo.<String>post("https://patrol-api.example/jz-api/app/tasksummary/confirmFire")
                .tag(this);
        postRequest.upJson(paramsJson).execute(new StringDialogCallback(FireTaskSureActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                // An empty reply body is ignored without any message to the user.
                if (!StringUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    String msg = jsonObject.getString("msg");
                    // Only an exact "success" message counts; any other message leaves the page
                    // open with no toast.
                    if (msg.equals("success")) {
                        ToastUtils.showLong("提交成功！");
                        // Daemon timer so it does not keep the process alive; the closing work
                        // runs 1500 ms after the toast and on the timer's thread.
                        Timer timer = new Timer(true);
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                //关闭当前页面和火情任务页面，并通知刷新任务列表
                                ActivityUtil.removeActivity(FireTaskSureActivity.this);
                                List<Activity> activityList = ActivityUtil.getActivityList();
                                for (Activity activity : activityList) {
                                    String className = activity.getClass().getName();
                                    // The expected class name is built from the running app's
                                    // package name, so it follows package changes.
                                    String classStr = AppUtils.getAppPackageName() + ".activity.FireTaskActivity";
                                    if (className.equals(classStr)) {
                                        ActivityUtil.removeActivity(activity);
                                        // A refresh event is posted once for each matching task
                                        // page removed.
                                        EventBus.getDefault().post(new MyEventBus("refresh_receive_task"));
                                    }
                                }
                            }
                        };
                        timer.schedule(task, 1500);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failures are only logged; the user gets no message and the form keeps its
                // values.
                String data = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + data);
            }


        });
    }

    /**
     * 获取火情类型
     */
    private void getFireType(final String type) {
        // The dictionary code goes both into the URL path and into the JSON body as "type".
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);

        String paramsJson = GsonUtils.toJson(params);
        PostRequest postRequest = OkGo.<String>post("https://patrol-api.example/jz-api/app/tasksummary/dictList/" + type)
                .tag(this);
        postRequest.upJson(paramsJson).execute(new StringDialogCallback(FireTaskSureActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                if (!StringUtils.isEmpty(data)) {
                    try {
                        //使用自定义的 GsonBuilder 来解析
                        Gson gson = GsonFactory.getSingletonGson();
                        FireTypeBean fireTypeBean = gson.fromJson(data, FireTypeBean.class);
                        List<FireTypeBean.TagsBean> tags = fireTypeBean.getTags();
                        // A null or empty tag list leaves the matching list empty, so its picker
                        // keeps refusing to open.
                        if (tags != null && tags.size() > 0) {
                            for (FireTypeBean.TagsBean tagsBean : tags) {
                                String titleName = tagsBean.getValue();
                                // The reply is routed by comparing the request's code with
                                // typeArray; a code not in that array adds nothing.
                                if (type.equals(FireTaskSureActivity.this.typeArray[0])) {
                                    fireLevelList.add(titleName);
                                } else if (type.equals(FireTaskSureActivity.this.typeArray[1])) {
                                    fireTypeList.add(titleName);
                                } else if (type.equals(FireTaskSureActivity.this.typeArray[2])) {
                                    fireStatusList.add(titleName);

                                } else if (type.equals(FireTaskSureActivity.this.typeArray[3])) {
                                    resourceTypeList.add(titleName);
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is only logged and the matching list stays as it was.
                        e.printStackTrace();
                    }
                }
            }

        });

    }


}
