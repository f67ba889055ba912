/*
 * Shows the page named by the "url" intent extra in a web view wrapped in a pull-to-refresh
 * layout, with the header hidden. initData passes loader options to the SDK, tunes the web view's
 * settings and installs a client that keeps link navigation inside this view. getData reads the
 * URL and loads it. Pulling to refresh never reloads the page; it only closes the indicator after
 * a delay.
 */
package com.zalnetor.thspatrol.activity;

import butterknife.BindView;

import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class QbWebviewActivity extends MyBaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        hideHeadView();
    }

    @Override
    protected void initData() {
        initPullRefresh();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Both flags reach QbSdk together as one map through initTbsSettings.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        // 支持js
        mWebSettings.setJavaScriptEnabled(true);
        // 支持缩放
        mWebSettings.setSupportZoom(true);
        // A wide viewport combined with overview mode lets a page lay out at its own declared
        // width and open zoomed out to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Text is drawn at 230 percent of its normal size.
        mWebSettings.setTextZoom(230);
        mWebSettings.setStandardFontFamily("family");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same view and returning true keeps every link inside the
                // activity instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void getData() {
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    /**
     * 初始化刷新
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // Only pulling down is active, because load-more at the bottom is switched off.
        srlUp.setEnableLoadMore(false);
        srlUp.setEnableOverScrollDrag(true);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh is only visual. The indicator closes after 1500 ms, the no-more-data
                // state is cleared, and the web view is not touched.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
            }
        });
    }
}
