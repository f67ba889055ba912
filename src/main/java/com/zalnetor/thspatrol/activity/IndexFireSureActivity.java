/*
 * Lets the user confirm a fire record given by the fireId extra by choosing one of five outcomes.
 * For a real fire, the user also picks level, type, status and resource type from server
 * dictionaries, then adds a note and media. initData fills the outcome list locally and sends four
 * dictionary requests whose responses fill the four other picker lists; each dictionary picker
 * refuses to open while its list is empty. The outcome picker sets confirmType and switches which
 * sections and buttons are shown. Submitting posts the choices as JSON to the confirm endpoint,
 * while the last outcome instead posts the id to the delete endpoint, and a success reply closes
 * this and the detail activity and posts a refresh event.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Intent;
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
import com.blankj.utilcode.util.ActivityUtils;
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
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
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
import org.json.JSONArray;

/**
 * 功能：火情确认
 */
public class IndexFireSureActivity extends MyBaseActivity {

    @BindView(R.id.layout_fire_station)
    LinearLayout layoutFireStation;
    @BindView(R.id.layout_fire_level)
    LinearLayout layoutFireLevel;
    @BindView(R.id.layout_fire_type)
    LinearLayout layoutFireType;
    @BindView(R.id.layout_fire_status)
    LinearLayout layoutFireStatus;
    @BindView(R.id.layout_resource_type)
    LinearLayout layoutResourceType;
    @BindView(R.id.layout_memo_picture)
    LinearLayout layoutMemoPicture;
    @BindView(R.id.tv_fire_station)
    TextView tvFireStation;
    @BindView(R.id.tv_fire_level)
    TextView tvFireLevel;
    @BindView(R.id.tv_fire_type)
    TextView tvFireType;
    @BindView(R.id.tv_fire_status)
    TextView tvFireStatus;
    @BindView(R.id.tv_resource_type)
    TextView tvResourceType;
    @BindView(R.id.edit_describe)
    ContainsEmojiEditText editDescribe;
    @BindView(R.id.tv_total_text_count)
    TextView tvTotalTextCount;
    @BindView(R.id.but_delete)
    Button butDelete;
    @BindView(R.id.but_sure)
    Button butSure;
    @BindView(R.id.report_picture_video)
    ReportPictureVideo2 reportPictureVideo;
    /**
     * Made visible only when outcome row 0 is chosen, and hidden for every other outcome.
     */
    @BindView(R.id.layout_have_fire)
    LinearLayout layoutHaveFire;

    private ArrayList<String> fireStationList = new ArrayList<>();   //有无火情
    private ArrayList<String> fireLevelList = new ArrayList<>();     //火情等级
    private ArrayList<String> fireTypeList = new ArrayList<>();      //火情类型
    private ArrayList<String> fireStatusList = new ArrayList<>();    //火情状态
    private ArrayList<String> resourceTypeList = new ArrayList<>();    //所属地资源类型
    /**
     * Row i here becomes confirmType i + 1; row 0 reveals the fire detail section and row 4 swaps
     * the submit button for the delete button.
     */
    private String[] fireStationArray = new String[]{"有火情", "非火情", "重复预警", "误报", "非火情，删除记录"};     //有无火情
    /**
     * Each entry is both the URL suffix and the body type of one dictionary request, and
     * getFireType matches replies back to lists by comparing with these entries in order: level,
     * type, status, resource type.
     */
    private String[] typeArray = new String[]{"GRADE_TYPE", "FIRE_TYPE", "FIRE_STATUS", "RESOURCE_TYPE"};   //字典信息表
    /**
     * Last chosen row per picker, indexed by picker type 0 to 4, so reopening a picker starts on
     * the previous choice.
     */
    private int[] positionArray = new int[]{0, 0, 0, 0, 0};
    private String fireId;
    /**
     * Running count of characters in the description, kept in step by the TextWatcher rather than
     * read from the text.
     */
    private int textNum = 0;
    /**
     * 5 means no outcome chosen yet, and the submit handler refuses to send while it holds this
     * value. Choosing the last outcome also yields 5, but that choice hides the submit button.
     */
    private int confirmType = 5;

    /**
     * Sent as urlList; null when no picture or video was chosen.
     */
    private List<String> mylist;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_fire_sure;
    }

    @Override
    protected void initView() {
        setModuleTitle("火情确认");

        // beforeTextChanged subtracts the characters about to be replaced and onTextChanged adds
        // the new ones, so the count tracks the length. For example, with "abc" (3), replacing "b"
        // with "xy" gives 3 - 1 = 2, then 2 + 2 = 4.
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
                // Keeps the cursor where it is, limited to the length of the text, so edits made
                // in the middle of the text stay in place.
                editDescribe.setSelection(Math.max(0, Math.min(editDescribe.getSelectionEnd(), s.length())));
            }
        });
        //设置每一行图片的宽度
        int columnNumber = 4;   //item间距个数
        int itemMargin = 15;    //item之间的水平间距DP
        //屏幕宽度减去两边内边距和item间距，再除以3得到每一个item的宽度值
        int mItemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(5) * 2 - SizeUtils.dp2px(itemMargin) * (columnNumber)) / 3;
        reportPictureVideo.setItemWidth(mItemWidth);
    }

    @Override
    protected void initData() {
        for (String s : fireStationArray) {
            fireStationList.add(s);
        }
        for (String s : typeArray) {
            // The requests run asynchronously, so the dictionary lists stay empty until each reply
            // arrives; tapping those rows before then only shows a toast.
            getFireType(s);
        }
    }

    /**
     * 获取页面传值数据
     */
    @Override
    protected void getData() {
        Intent intent = getIntent();
        fireId = intent.getStringExtra("fireId");
        // An empty id only shows a toast; the screen stays open.
        if (StringUtils.isEmpty(fireId)) {
            ToastUtils.showLong(getResources().getString(R.string.data_error));
        }
    }

    @OnClick({R.id.layout_fire_station, R.id.layout_fire_level, R.id.layout_fire_type, R.id.layout_fire_status,
            R.id.layout_resource_type, R.id.but_sure, R.id.but_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fire_station:
                initOptionPicker(0);
                break;
            case R.id.layout_fire_level:
                if (fireLevelList.size() > 0) {
                    initOptionPicker(1);
                } else {
                    ToastUtils.showLong("抱歉，未获取到火情等级数据！");
                }
                break;
            case R.id.layout_fire_type:
                if (fireTypeList.size() > 0) {
                    initOptionPicker(2);
                } else {
                    ToastUtils.showLong("抱歉，未获取到火情类型数据！");
                }
                break;
            case R.id.layout_fire_status:
                if (fireStatusList.size() > 0) {
                    initOptionPicker(3);
                } else {
                    ToastUtils.showLong("抱歉，未获取到火情状态数据！");
                }
                break;
            case R.id.layout_resource_type:
                if (resourceTypeList.size() > 0) {
                    initOptionPicker(4);
                } else {
                    ToastUtils.showLong("抱歉，未获取到所属地资源类型数据！");
                }
                break;
            case R.id.but_delete:
                deleteRecord();      //无火情，删除记录
                break;
            case R.id.but_sure:
                if (confirmType == 5) {
                    ToastUtils.showLong("请选择有无火情！");
                    return;
                }

                // Only the real-fire outcome needs the four dictionary fields. They are checked in
                // display order, and the first empty one stops the submit with its own toast.
                if (confirmType == 1) {
                    String fireLevelName = UIUtils.getTextView(tvFireLevel);        //火情等级
                    String fireTypeName = UIUtils.getTextView(tvFireType);          //火情类型
                    String fireStatusName = UIUtils.getTextView(tvFireStatus);      //火情状态
                    String resourceTypeName = UIUtils.getTextView(tvResourceType);  //所属地资源类型
                    if (StringUtils.isEmpty(fireLevelName)) {
                        ToastUtils.showLong("请选择火情等级！");
                        return;
                    } else if (StringUtils.isEmpty(fireTypeName)) {
                        ToastUtils.showLong("请选择火情类型！");
                        return;
                    } else if (StringUtils.isEmpty(fireStatusName)) {
                        ToastUtils.showLong("请选择火情状态！");
                        return;
                    } else if (StringUtils.isEmpty(resourceTypeName)) {
                        ToastUtils.showLong("请选择所属地资源类型！");
                        return;
                    }
                }

                //获取已选图片视频列表
                List<LinkedHashMap<String, Object>> picVideoUrl = reportPictureVideo.getPicVideoUrl();
                // mylist is cleared, then rebuilt when at least one picture or video is chosen, and
                // holds just the "url" value of each entry, which must be a String.
                mylist = null;
                if (picVideoUrl.size() > 0) {
                    mylist = new ArrayList<>();
                    for (int i = 0; i < picVideoUrl.size(); i++) {
                        String url = (String) picVideoUrl.get(i).get("url");
                        mylist.add(url);
                    }
                }
                sureFire();             //提交信息
                break;
        }
    }

    /**
     * Builds a fresh single-column picker on every call for the given type (0 outcome, 1 level, 2
     * type, 3 status, 4 resource). The chosen row's text is written to the matching TextView and
     * its index remembered in positionArray.
     */
    private void initOptionPicker(int type) {
        //条件选择器
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String str = "";
                TextView textView = null;
                if (type == 0) {
                    str = fireStationList.get(options1);
                    textView = tvFireStation;
                    // Row 0 becomes 1 and row 4 becomes 5; sureFire sends this number as
                    // confirmType.
                    confirmType = options1 + 1;
                    if (options1 == 0) {
                        layoutHaveFire.setVisibility(View.VISIBLE);
                        butDelete.setVisibility(View.GONE);
                        butSure.setVisibility(View.VISIBLE);
                        layoutMemoPicture.setVisibility(View.VISIBLE);
                    } else {
                        layoutHaveFire.setVisibility(View.GONE);
                        // Only the last outcome deletes the record, so it hides the note and media
                        // section and the submit button.
                        if (options1 == 4) {
                            butDelete.setVisibility(View.VISIBLE);
                            butSure.setVisibility(View.GONE);
                            layoutMemoPicture.setVisibility(View.GONE);
                        } else {
                            butDelete.setVisibility(View.GONE);
                            butSure.setVisibility(View.VISIBLE);
                            layoutMemoPicture.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (type == 1) {
                    str = fireLevelList.get(options1);
                    textView = tvFireLevel;
                } else if (type == 2) {
                    str = fireTypeList.get(options1);
                    textView = tvFireType;
                } else if (type == 3) {
                    str = fireStatusList.get(options1);
                    textView = tvFireStatus;
                } else if (type == 4) {
                    str = resourceTypeList.get(options1);
                    textView = tvResourceType;
                }

                setText(textView, str);
                // Saved so the next picker for this type opens on this row.
                positionArray[type] = options1;
            }
        })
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
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {

                    }
                }).build();

        // Replaces the builder's setSelectOptions(0) with the remembered row for this type.
        pvCustomOptions.setSelectOptions(positionArray[type]);
        if (type == 0) {
            pvCustomOptions.setPicker(fireStationList);        //一级选择器
        } else if (type == 1) {
            pvCustomOptions.setPicker(fireLevelList);
        } else if (type == 2) {
            pvCustomOptions.setPicker(fireTypeList);
        } else if (type == 3) {
            pvCustomOptions.setPicker(fireStatusList);
        } else if (type == 4) {
            pvCustomOptions.setPicker(resourceTypeList);
        }
        pvCustomOptions.show();
    }

    /**
     * The text is set before the color lookup, so a missing color resource still leaves the new
     * text shown, in its old color.
     */
    private void setText(TextView textView, String str) {
        try {
            textView.setText("" + str);
            textView.setTextColor(getResources().getColor(R.color.text_color333));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认火情信息
     */
    private void sureFire() {
        String url = "https://api.patrol.example/jz-api/app/fire/confirmFire";
        // A raw HashMap so String values and the url List can share one map.
        HashMap params = new HashMap<>();
        params.put("confirmType", "" + confirmType);
        params.put("id", fireId);
        params.put("memo", UIUtils.getEditText(editDescribe));
        if (confirmType == 1) {
            // The dictionary fields are sent as the displayed names, not as row indexes.
            params.put("fireStatus", UIUtils.getTextView(tvFireStatus));
            params.put("fireType", UIUtils.getTextView(tvFireType));
            params.put("gradeType", UIUtils.getTextView(tvFireLevel));
            params.put("resourceType", UIUtils.getTextView(tvResourceType));
        }
        params.put("urlList", mylist);
        MyUtills.removeMapNull(params); //去除集合中的空值

        String strMessage = GsonUtils.toJson(params);
        OkGo.<String>post(url).tag(this)
                .upJson(strMessage)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String strResult = response.body();
                        if (StringUtils.isEmpty(strResult)) {
                            return;
                        }
                        JSONObject jsonResult = JSON.parseObject(strResult);
                        String msg = jsonResult.getString("msg");
                        // Only a msg of exactly success counts; any other reply leaves the screen
                        // open with no message.
                        if (msg.equals("success")) {
                            ToastUtils.showLong("提交成功！");
                            // Daemon timer: after 1500 ms it closes this and the detail activity
                            // and posts the refresh event from the timer thread, not the UI
                            // thread.
                            Timer time = new Timer(true);
                            time.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    ActivityUtils.finishActivity(IndexFireSureActivity.class);
                                    ActivityUtils.finishActivity(IndexFireDetails1Activity.class);
                                    EventBus.getDefault().post(new MyEventBus("refresh_fire_notice_data"));
                                }
                            }, 1500);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String strMessage = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + strMessage);
                    }
                });
    }

    /**
     * 获取字典表信息 （有用的信息显示）
     */
    private void getFireType(String type) {
        // The same type string goes in both the URL path and the JSON body.
        String url = "https://api.patrol.example/jz-api/app/tasksummary/dictList/" + type;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        String strMessage = GsonUtils.toJson(params);
        OkGo.<String>post(url).tag(this)
                .upJson(strMessage)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        String strResult = response.body();
                        if (StringUtils.isEmpty(strResult)) {
                            return;
                        }
                        try {
                            Gson singletonGson = GsonFactory.getSingletonGson();
                            FireTypeBean fireTypeBean = singletonGson.fromJson(strResult, FireTypeBean.class);
                            List<FireTypeBean.TagsBean> tags = fireTypeBean.getTags();
                            if (tags != null && tags.size() > 0) {
                                // Values are appended in the order the server lists them, so
                                // picker row i is tag i.
                                for (FireTypeBean.TagsBean tagsValue : tags) {
                                    String value = tagsValue.getValue();
                                    // Matched against typeArray entries, so a type outside the
                                    // four entries adds nothing.
                                    if (type.equals(typeArray[0])) {            //火情等级
                                        fireLevelList.add(value);
                                    } else if (type.equals(typeArray[1])) {     //火情类型
                                        fireTypeList.add(value);
                                    } else if (type.equals(typeArray[2])) {     //火情状态
                                        fireStatusList.add(value);
                                    } else if (type.equals(typeArray[3])) {     //所属地资源类型
                                        resourceTypeList.add(value);
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts a JSON array holding the numeric fire id. fireId must be a decimal integer string,
     * since Integer.parseInt throws otherwise, and an empty id sends an empty array.
     */
    private void deleteRecord() {
        JSONArray jsonArray = new JSONArray();
        if (!StringUtils.isEmpty(fireId))
            jsonArray.put(Integer.parseInt(fireId));
        String url = "https://api.patrol.example/jz-api/app/fire/delete";
        OkGo.<String>post(url).tag(this)
                .upJson(jsonArray)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String strResult = response.body();
                        if (StringUtils.isEmpty(strResult))
                            return;
                        JSONObject jsonResult = JSON.parseObject(strResult);
                        String msg = jsonResult.getString("msg");
                        // Unlike sureFire, this closes the screens at once with no toast; any
                        // other msg shows the delete-failed toast.
                        if (msg.equals("success")) {
                            ActivityUtils.finishActivity(IndexFireSureActivity.class);
                            ActivityUtils.finishActivity(IndexFireDetails1Activity.class);
                            EventBus.getDefault().post(new MyEventBus("refresh_fire_notice_data"));
                        } else {
                            ToastUtils.showLong("删除失败！");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged here, with the response body.
                        String strMessage = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + strMessage);
                    }
                });
    }

}
