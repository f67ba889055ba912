/*
 * Shows one synced picture, with its id, URL and name passed in as intent extras, and offers a
 * delete button. A delete posts {"picId": ...} as JSON to POST_UPDATE_STATUS. When the response's
 * msg equals "success", a toast appears and a Timer removes this activity 1500 ms later. onDestroy
 * cancels that timer if it exists, so the delayed removal does not run after the screen is already
 * gone.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.view.RoundAngleImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SynchPicDetailsActivity extends BaseActivity {
    @BindView(R2.id.iv_picture)
    RoundAngleImageView ivPicture;
    @BindView(R2.id.but_delete)
    Button butDelete;

    private String picId;
    /**
     * Null until a delete succeeds. It is created in the success callback and cancelled in
     * onDestroy.
     */
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_synch_pic_details;
    }

    @Override
    protected void initView() {
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        // Kept in a field because updateStatus sends it later. A missing extra leaves it null.
        picId = getIntent().getStringExtra("picId");

        String picUrl = getIntent().getStringExtra("picUrl");
        String picName = getIntent().getStringExtra("picName");

        // The picture name from the intent becomes the page title.
        setModuleTitle(picName);
        // Glide loads the image only when a URL was passed. Otherwise the view stays empty.
        if (!StringUtils.isEmpty(picUrl)) {
            Glide.with(context)
                    .load(picUrl)
                    .apply(BaseApplication.getRequestOptions())
                    .into(ivPicture);
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check is needed because the timer exists only after a successful delete.
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R2.id.but_delete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.but_delete) {//删除
            updateStatus();
        }
    }

    private void updateStatus() {
        final Map<String, String> map = new HashMap<>();
        map.put("picId", picId);
        // Builds a single-key JSON object, e.g. picId "42" gives {"picId":"42"}.
        String data = GsonUtils.toJson(map);
        PostRequest request = OkGo.<String>post(Constant.getInstance().POST_UPDATE_STATUS)
                .tag(this)
                .upJson(data);
        request.execute(new StringDialogCallback(SynchPicDetailsActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (!StringUtils.isEmpty(result)) {
                    JSONObject object = JSON.parseObject(result);
                    // Any other msg value ends here with no toast and no close.
                    if (object.getString("msg").equals("success")) {
                        ToastUtils.showLong("删除成功！");
                        // close the page shortly after the toast
                        timer = new Timer(true);
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                ActivityUtil.removeActivity(SynchPicDetailsActivity.this);
                            }
                        }, 1500);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failures are only logged, and the page stays open.
                String data = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + data);
            }
        });
    }
}
