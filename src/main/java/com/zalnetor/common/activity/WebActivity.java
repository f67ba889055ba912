/*
 * Shows a web page in a WebView. initView sets up the WebView, initData sets the title from the
 * "title" extra, and getData loads the "url" extra, so getData depends on initView having run
 * first. onDestroy releases the WebView before the activity itself.
 */
package com.zalnetor.common.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.common.R;
import com.zalnetor.common.base.BaseActivity;

/**
 * A titled page that shows the web address it is given ("title" and "url" extras), e.g. the user
 * agreement and the privacy policy.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_common;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode scale pages laid out for wider screens to fit the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links open inside this page
                view.loadUrl(url);
                // Returning true marks the link as handled here, so it loads in this WebView
                // rather than being passed to another app.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title leaves the current title unchanged.
        if (!StringUtils.isEmpty(title)) {
            setModuleTitle(title);
        }
    }

    @Override
    protected void getData() {
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is loaded, and the page stays blank.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
