/*
 * Shows one message as a title, a time and an HTML body, first from the intent extras and then
 * from the server, which readMessage asks for the same message by id. A successful reply fills
 * only the parts the extras left empty, sets RESULT_OK and posts REFRESH_MSG. Pulling down calls
 * readMessage again. Without an id nothing is requested.
 */
package com.zalnetor.thspatrol.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息详情：shows the message the list passed in ("id", "title", "time", "detail") and marks it
 * read on the server. When the list passed no content, the server's copy is shown.
 */
public class MsgDetailsActivity extends MyBaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Read from the intent in getData. When it is null or empty, readMessage sends nothing.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("消息详情");
    }

    @Override
    protected void initData() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // Only pull-down is used; there is no further page to load.
        srlUp.setEnableLoadMore(false);
        srlUp.setEnableOverScrollDrag(true);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes after 1.5 s whatever the request does; it does not wait for
                // the reply.
                srlUp.finishRefresh(1500);
                readMessage();
            }
        });
        WebSettings webSetting = webView.getSettings();
        webSetting.setDisplayZoomControls(false);
        // A wide viewport with overview mode scales the HTML to the screen width; the zoom buttons
        // stay hidden.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
    }

    @Override
    protected void getData() {
        id = getIntent().getStringExtra("id");
        // The extras are shown first, so the screen is filled before the reply arrives.
        showMessage(getIntent().getStringExtra("title"), getIntent().getStringExtra("time"),
                getIntent().getStringExtra("detail"));
        readMessage();
    }

    private void showMessage(String title, String time, String detail) {
        // An empty argument leaves that part as it is. readMessage relies on this by passing null
        // for the parts already filled.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!StringUtils.isEmpty(time)) {
            tvTime.setText(time);
        }
        if (!StringUtils.isEmpty(detail)) {
            // The detail is HTML, loaded as a string with no base URL.
            webView.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);
        }
    }

    /**
     * 消息详情，服务器同时把消息标为已读
     */
    private void readMessage() {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // tag(this) marks the request with this activity so OkGo can cancel it by tag. The body is
        // the JSON object holding only id.
        OkGo.<String>post(MyConstant.POST_MY_MESSAGE_DETAILS)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (StringUtils.isEmpty(body)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // A reply whose msg is not "success" is dropped without setting the
                            // result or posting the event.
                            if (!"success".equals(jsonObject.getString("msg"))) {
                                return;
                            }
                            JSONObject data = jsonObject.getJSONObject("data");
                            // What the list passed stays; the server's copy fills what it left out.
                            if (data != null) {
                                // Title and time are checked on their views, but the detail is
                                // checked on the intent extra, since the WebView has no text to
                                // test. Example: extras with a title and a time but no detail give
                                // null, null and msgContent, so only the body is loaded.
                                showMessage(StringUtils.isEmpty(tvTitle.getText()) ? data.getString("msgType") : null,
                                        StringUtils.isEmpty(tvTime.getText()) ? data.getString("createTime") : null,
                                        StringUtils.isEmpty(getIntent().getStringExtra("detail")) ? data.getString("msgContent") : null);
                            }
                            // Set whenever msg is "success", even when data is missing.
                            setResult(Activity.RESULT_OK);
                            // The index pages recount the unread messages.
                            EventBus.getDefault().post(new MyEventBus(MyConstant.REFRESH_MSG));
                        } catch (RuntimeException e) {
                            // A fastjson parse error is a RuntimeException; it is logged, and the
                            // screen keeps what it already shows.
                            MyLogUtil.e(getClass().getSimpleName(), "readMessage==" + e);
                        }
                    }
                });
    }
}
