/*
 * Lets the user file an approval request by choosing an approval type, writing a description and
 * attaching pictures or videos, then posting them as JSON. getData loads the types from the server
 * into listBeans and their names into typeList. The wheel picker reads typeList and, on confirm,
 * copies the chosen name and id into auditName and auditId. On submit the type, the text and the
 * media are checked in that order, media URLs are gathered into mylist, and approveSumit posts
 * everything. A "success" reply closes the top activity and posts a refresh_approve_data event.
 */
package com.zalnetor.thspatrol.activity;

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
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.ApproveTypeBean;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApproveApplyActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;
    @BindView(R.id.edit_describe)
    ContainsEmojiEditText editDescribe;
    @BindView(R.id.tv_total_text_count)
    TextView tvTotalTextCount;
    @BindView(R.id.report_picture_video)
    ReportPictureVideo2 reportPictureVideo;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Built anew on every tap of the type row, so no picker state survives between openings except
     * positionArray.
     */
    private OptionsPickerView pvOptions;
    /**
     * Holds the server's approval types; index i here matches index i in typeList, and the picker
     * relies on that.
     */
    private List<ApproveTypeBean.ListBean> listBeans;
    private List<String> typeList = new ArrayList<>();
    /**
     * Holds the last confirmed picker index so the picker reopens at that entry; it starts at 0.
     */
    private int[] positionArray = new int[]{0};
    /**
     * Running character count shown in tvTotalTextCount, kept up to date from the watcher's change
     * deltas rather than by reading the text length.
     */
    private int textNum = 0;
    private int auditId;
    private String auditName;
    /**
     * Replaced with a new list on each valid submit, so the URLs from an earlier submit are never
     * carried over.
     */
    private List<String> mylist = new ArrayList<>();

    @Override
    protected void initView() {
        setModuleTitle("审批申请");
    }

    @Override
    protected void initData() {

        editDescribe.addTextChangedListener(new TextWatcher() {
            // count is the number of characters about to be replaced, so subtracting it here and
            // adding onTextChanged's count keeps textNum at the new length: with "abc" (3),
            // replacing "bc" by "x" gives 3-2=1 here, then 1+1=2.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //删除文字字数等于起始字数-删除字数

                textNum = textNum - count;
                tvTotalTextCount.setText(textNum + "");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textNum = textNum + count;
                tvTotalTextCount.setText(textNum + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pins the cursor between 0 and the text length.
                MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());

                // Keeps the cursor where it is, limited to the length of the text, so the
                // position never runs past its length.
                editDescribe.setSelection(Math.max(0, Math.min(editDescribe.getSelectionEnd(), s.length())));
            }
        });
        // Splits the screen width into three media columns after taking off two 5dp and four 15dp
        // gaps; on a 1080px screen at density 3 this gives (1080-30-180)/3 = 290px.
        int item_width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(5) * 2 - SizeUtils.dp2px(15) * 4) / 3;
        reportPictureVideo.setItemWidth(item_width);
    }

    @Override
    protected void getData() {
        approveType();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_apply;
    }

    @OnClick({R.id.layout_type, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_type:
                // The list is empty if the type request has not yet succeeded or returned no
                // types, and the picker is then not shown.
                if (typeList.size() == 0){
                    ToastUtils.showLong("暂无审核类型哦~");
                    return;
                }
                initOptionPicker();
                break;

            case R.id.submit:
                // The type check reads the label text, which only the picker's confirm callback
                // sets, so submit cannot go ahead before a type is picked.
                if (StringUtils.isEmpty(UIUtils.getTextView(tvType))) {
                    ToastUtils.showLong("请选择审批类型~");
                    return;
                }
                if (StringUtils.isEmpty(UIUtils.getEditText(editDescribe))) {
                    ToastUtils.showLong("请填写申请内容~");
                    return;
                }
                List<LinkedHashMap<String, Object>> picVideoUrl = reportPictureVideo.getPicVideoUrl();
                if (picVideoUrl.size() == 0) {
                    ToastUtils.showLong("请上传图片或者视频！");
                    return;
                }
                mylist = new ArrayList<>();
                for (int i = 0; i<picVideoUrl.size(); i++){
                    // Each media entry is a map whose "url" value is taken as a String; only these
                    // URLs are sent, in the order the media view returns them.
                    String url = (String) picVideoUrl.get(i).get("url");
                    mylist.add(url);
                }
                approveSumit();
                break;
        }
    }

    //审批类型列表
    private void approveType() {

        // Posts an empty JSON body; the reply is parsed with the shared Gson instance into
        // ApproveTypeBean.
        PostRequest<String> postRequest = OkGo.<String>post("https://api.example/jz-api/app/audit/getAuditList")
                .tag(this);
        postRequest.upJson("").execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // An empty body or a JsonSyntaxException leaves typeList unchanged, and tapping
                // the type row then shows the no-types toast.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        ApproveTypeBean data = gson.fromJson(result, ApproveTypeBean.class);
                        if (data != null){
                            listBeans = data.getList();
                            // If the reply has no list, listBeans is null and size() throws; the
                            // catch keeps typeList as it was.
                            try {
                                if (listBeans.size() > 0) {
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        // Names are appended in server order, so picker position i
                                        // names the same type as listBeans.get(i).
                                        typeList.add(listBeans.get(i).getName());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // The picker has a single level, so only options1 is used, and it indexes both
            // typeList and listBeans.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                auditName = typeList.get(options1);
                tvType.setText(auditName);
                tvType.setTextColor(getResources().getColor(R.color.text_color333));
                // Saved so the next opening of the picker starts at this entry.
                positionArray[0] = options1;
                auditId = listBeans.get(options1).getAuditId();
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
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // Overrides the builder's setSelectOptions(0), so a picker reopened after a choice starts
        // at that choice.
        pvOptions.setSelectOptions(positionArray[0]);
        pvOptions.setPicker(typeList);
        pvOptions.show();
    }

    //提交审批申请
    private void approveSumit() {
        // Gives a body such as {"auditId":3,"auditName":"...","memo":"...","urlList":["..."]};
        // HashMap does not fix the key order.
        Map<String, Object> params = new HashMap<>();
        params.put("auditId", auditId);  //审批类型ID
        params.put("auditName", auditName);  //审批类型名
        params.put("memo", UIUtils.getEditText(editDescribe));  //申请描述
        params.put("urlList", mylist);  //申请图片视频集合
        String userJSON;
        userJSON = GsonUtils.toJson(params);
        PostRequest<String> postRequest = OkGo.<String>post("https://api.example/jz-api/app/audit/applyAudit")
                .tag(this);
        postRequest.upJson(userJSON).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                // An empty body, unparsable JSON or any msg other than "success" ends the callback
                // without telling the user anything.
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                JSONObject object;
                try {
                    object = JSON.parseObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                String msg = object == null ? null : object.getString("msg");
                if ("success".equals(msg)){
                    ToastUtils.showLong("申请成功！");
                    // On success the activity reported as the top one is removed before the
                    // refresh event goes out.
                    ActivityUtil.removeActivity(ActivityUtil.getTopActivity());
                    // Listeners for this event string refresh their approval data after a
                    // successful submit.
                    EventBus.getDefault().post(new MyEventBus("refresh_approve_data"));  //提交成功后发送消息刷新我的审批页面数据
                }
            }
        });
    }
}
