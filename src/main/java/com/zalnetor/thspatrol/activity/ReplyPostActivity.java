/*
 * Collects a reply comment for the item whose id arrives as the "speciesId" intent extra, and
 * posts it as JSON. initData reads the id and attaches a watcher that keeps a running character
 * count, shown as characters left out of 200. The submit click is routed through onViewClicked to
 * common(), which builds the request. Only a response whose "msg" is "success" sets result 200 and
 * removes the activity; any other msg shows a failure toast.
 */
package com.zalnetor.thspatrol.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;

import java.util.HashMap;

public class ReplyPostActivity extends MyBaseActivity {

    @BindView(R.id.edit_describe)
    ContainsEmojiEditText editDescribe;
    @BindView(R.id.tv_total_text_count)
    TextView tvTotalTextCount;
    @BindView(R.id.but_submit)
    Button butSubmit;
    /**
     * Running character count of the editor, kept in step by the watcher; the counter shows
     * totalTextCount minus this value.
     */
    private int textNum = 0;
    private int totalTextCount = 200;
    private String speciesId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_post;
    }

    @Override
    protected void initView() {
        setModuleTitle("回复帖子");
    }

    @Override
    protected void initData() {
        speciesId = getIntent().getStringExtra("speciesId");

        editDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Characters about to be replaced leave the count first: deleting 1 of 3 typed
                // characters drops textNum from 3 to 2 and the counter from 197 to 198.
                textNum -= count;
                tvTotalTextCount.setText((totalTextCount - textNum) + "");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // New characters are added afterwards, so typing 3 characters into an empty field
                // gives textNum 3 and shows 197.
                textNum += count;
                tvTotalTextCount.setText((totalTextCount - textNum) + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());
                String mEditText = MyUtills.getEditText(editDescribe);
                // Puts the cursor at the end of the current text after every change.
                editDescribe.setSelection(mEditText.length());
            }
        });
    }

    @Override
    protected void getData() {

    }

    @OnClick({R.id.but_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_submit:
                common();
                break;
        }
    }

    private void common() {
        HashMap<String, String> params = new HashMap<>();
        params.put("comment", UIUtils.getEditText(editDescribe));

        params.put("speciesId", speciesId);

        // The map becomes a flat JSON object with the keys comment and speciesId, sent as the
        // request body; the tag ties the request to this activity.
        String jsonParams = GsonUtils.toJson(params);
        PostRequest<String> request = OkGo.<String>post("https://api.example/jz-api/app/species/addComment")
                .tag(this);
        request.upJson(jsonParams)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body is dropped with no toast, and the screen stays open.
                        if (!StringUtils.isEmpty(body)) {
                            JSONObject res = JSON.parseObject(body);
                            String msg = res.getString("msg");
                            if (msg.equals("success")) {
                                // Result code 200 tells the calling screen that the reply was
                                // accepted.
                                ReplyPostActivity.this.setResult(200);
                                ActivityUtil.removeActivity(ReplyPostActivity.this);
                            } else {
                                ToastUtils.showLong("回复失败！");
                            }
                        }
                    }

                });
    }
}
