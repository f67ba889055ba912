/*
 * Collects an expert's species name and identification note for the species whose id arrives in
 * the "speciesId" extra, together with a plant or animal choice, and posts them as JSON. A text
 * watcher keeps a remaining-character counter for the note, the radio group sets type, and a
 * submit click checks the fields before expertise sends the request. On a reply whose msg is
 * "success", it sets result code 200 and removes itself through ActivityUtil.
 */
package com.zalnetor.thspatrol.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;

import java.util.HashMap;
import java.util.Map;

//专家鉴定
public class IdentifyActivity extends MyBaseActivity {

    @BindView(R.id.edit_name)
    ContainsEmojiEditText editName;
    @BindView(R.id.edit_describe)
    ContainsEmojiEditText editDescribe;
    @BindView(R.id.tv_total_text_count)
    TextView tvTotalTextCount;
    @BindView(R.id.but_submit)
    Button butSubmit;
    @BindView(R.id.group_type)
    RadioGroup groupType;
    /**
     * The watcher keeps this character count up to date by adding and subtracting changes, instead
     * of reading the text length.
     */
    private int textNum = 0;
    /**
     * The counter displays this limit minus textNum.
     */
    private int totalTextCount = 200;
    private String speciesId;
    /**
     * 1 means plant and 0 means animal. It starts at 1, so a radio group that is never changed
     * sends plant.
     */
    private int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify;
    }

    @Override
    protected void initData() {
        speciesId = getIntent().getStringExtra("speciesId");
    }

    @Override
    protected void initView() {
        setModuleTitle("专家鉴定");
        editDescribe.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // The count characters about to be replaced are subtracted, and onTextChanged then
                // adds the new ones. For example, typing "ab" into an empty field adds 2, so
                // textNum is 2 and the counter shows 198.
                textNum = textNum - count;
                tvTotalTextCount.setText("" + (totalTextCount - textNum));
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                textNum = textNum + count;
                tvTotalTextCount.setText("" + (totalTextCount - textNum));
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());
                // Keeps the cursor where it is, limited to the length of the text, so edits made
                // in the middle of the text stay in place.
                editDescribe.setSelection(Math.max(0, Math.min(editDescribe.getSelectionEnd(), s.length())));
            }
        });
        groupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves type unchanged.
                switch (checkedId) {
                    case R.id.radio_plant:
                        type = 1;
                        break;
                    case R.id.radio_animal:
                        type = 0;
                        break;
                }
            }
        });
    }

    @OnClick({R.id.but_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_submit:
                String name = UIUtils.getEditText(editName);
                String describe = UIUtils.getEditText(editDescribe);
                // The checks run in order, and the first empty value shows its toast and stops the
                // submit. speciesId is checked last, after the two user inputs.
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showLong("请填写物种名称！");
                    return;
                }
                if (StringUtils.isEmpty(describe)) {
                    ToastUtils.showLong("请填写鉴定说明！");
                    return;
                }
                if (StringUtils.isEmpty(speciesId)) {
                    ToastUtils.showLong(getResources().getString(R.string.data_error));
                    return;
                }
                expertise();
                break;
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * 调用专家鉴定接口
     */
    private void expertise() {
        Map<String, Object> param = new HashMap<>();
        param.put("officalResult", UIUtils.getEditText(editName));
        param.put("officalMemo", UIUtils.getEditText(editDescribe));
        // Integer.parseInt throws NumberFormatException if the extra is not a decimal integer.
        param.put("speciesId", !StringUtils.isEmpty(speciesId) ? Integer.parseInt(speciesId) : 0);//物种ID
        param.put("type", type);//1植物 0动物
        String jsonStr = GsonUtils.toJson(param);
        // The request is tagged with this activity; OkGo uses the tag to find and cancel requests.
        OkGo.<String>post("https://api.patrol.example/jz-api/app/species/expert")
                .tag(this)
                .upJson(jsonStr)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonResult = response.body();
                        // An empty body does nothing. Any msg other than "success" shows a failure
                        // toast and the screen stays open.
                        if (!StringUtils.isEmpty(jsonResult)) {
                            JSONObject jsonResult_Object = JSON.parseObject(jsonResult);
                            String msg = jsonResult_Object.getString("msg");
                            if (msg.equals("success")) {
                                // The caller receives result code 200 when the identification has
                                // been accepted.
                                setResult(200);
                                ActivityUtil.removeActivity(IdentifyActivity.this);
                            } else {
                                ToastUtils.showLong("鉴定失败！");
                            }
                        }

                    }
                });
    }
}
