/*
 * Shows one news item or unit notice, whose body HTML either arrives in the launching Intent's
 * "detail" extra or is fetched by id from the content endpoint, possibly after a MobLink scene
 * restore supplies that id. The HTML is widened by HtmlFormat and rendered in the WebView, whose
 * client injects script after each page load so that JavascriptInterface collects every image URL
 * and opens a preview on tap. Attachments from the response fill the shared DataBean list. Tapping
 * one checks that its name stays inside the downloads folder, requests storage permission, then
 * opens a saved copy through QbSdk or downloads it with OkDownload first. The title-bar share
 * button builds a MobLink scene for the id and passes a link carrying the returned mob id to a
 * WeChat share through OnekeyShare.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureMediaScannerConnection;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.NewsAttachAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.NewDetailsBean;
import com.zalnetor.thspatrol.share.BottomPopupShare;
import com.mob.MobSDK;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 新闻详情和单位通知详情
 */
public class NewsDetailsActivity extends MyBaseActivity implements SceneRestorable, XExecutor.OnAllTaskEndListener {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.recycler_attach)
    RecyclerView recyclerAttach;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.layout_attach)
    LinearLayout layoutAttach;

    /**
     * Share sheet built by onClickTitlebarRight. Its item listener dismisses it, which works
     * because show() assigns this field before any item can be tapped.
     */
    private BasePopupView popupView;
    /**
     * News id, read from the "id" extra or from restored scene params. It is also put into the
     * share scene and the share link.
     */
    private String id;
    /**
     * Filled from the response. It serves as the share title and as the marker that getShareText
     * cuts out of textContent.
     */
    private String title;
    /**
     * Plain-text body set in getNewDetails. It stays null when the body comes from the "detail"
     * extra, so getShareText then falls back to its default text.
     */
    private String textContent;
    /**
     * Set only by onReturnSceneData. A non-empty value marks a MobLink launch: getData then skips
     * its own fetch, and the back button goes to MainActivity.
     */
    private String myPath;
    private NewsAttachAdapter newsAttachAdapter;
    /**
     * The adapter is built on this same list instance, so the position of a clicked item indexes
     * it directly.
     */
    private List<NewDetailsBean.ContentInfoBean.InformationAttachEntitiesBean> DataBean = new ArrayList<>();
    private String docUrl;                    //文件下载地址
    private OkDownload okDownload;
    /**
     * Holds the same downloads path as savePath; it is only shown in the completion toast.
     */
    private String fileDirectory;             //文件保存目录
    /**
     * Created in downloadDocFile and removed both when all tasks end and in onDestroy.
     */
    private DownloadTask downloadTask;        //文件下载任务，可以设置取消下载
    /**
     * Appended together with LocalMediaList by readImageUrl, so an index found here selects the
     * same picture in the preview list.
     */
    private List<String> images = new ArrayList<>();//图片预览
    private ArrayList<LocalMedia> LocalMediaList = new ArrayList<>();//图片预览
    private String savePath = PathUtils.getExternalDownloadsPath();//文件保存路径
    private String docName = "";//文件名
    /**
     * savePath + "/" + docName for the tapped attachment. It is tested for an existing copy and is
     * also the path opened after a download.
     */
    private String filePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("新闻详情");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        initPullRefresh();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerAttach.setLayoutManager(layoutManager);
        recyclerAttach.addItemDecoration(new SpacesItemDecoration(0, 0, 15, 15, 15));
        newsAttachAdapter = new NewsAttachAdapter(DataBean);
        recyclerAttach.setAdapter(newsAttachAdapter);

        newsAttachAdapter.setOnItemClickListener(new NewsAttachAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                ToastUtils.showLong("文件下载中...");
                fileDirectory = PathUtils.getExternalDownloadsPath();//文件保存路径
                okDownload = OkDownload.getInstance();
                // Registering makes the OkDownload singleton call onAllTaskEnd once its queue
                // drains.
                okDownload.addOnAllTaskEndListener(NewsDetailsActivity.this);

                NewDetailsBean.ContentInfoBean.InformationAttachEntitiesBean attachEntitiesBean = DataBean.get(postion);
                docUrl = attachEntitiesBean.getUrl();//文件地址
                docName = attachEntitiesBean.getName();
                // Built before validation; isInsideFolder resolves it canonically. Example:
                // savePath /sdcard/Download with name a.pdf gives /sdcard/Download/a.pdf, which is
                // accepted, while the name ../a.pdf resolves outside the folder and is refused.
                filePath = savePath + "/" + docName;
                // The name is checked before the URL. Either failure returns early, before any
                // permission is requested.
                if (StringUtils.isEmpty(docName) || !isInsideFolder(savePath, docName)) {
                    ToastUtils.showLong("文件读取错误！");
                    return;
                }
                if (StringUtils.isEmpty(docUrl)) {
                    ToastUtils.showLong("文件链接错误！");
                    return;
                }
                // 检测是否有存储权限
                XXPermissions.with(NewsDetailsActivity.this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // A copy already on disk opens without a new download. Otherwise
                                // the file is downloaded, and onFinish opens it.
                                if (permissions.contains(Permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (FileUtils.isFileExists(filePath)) {
                                        openFileReader(filePath);
                                    } else {
                                        downloadDocFile();
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // A non-permanent denial does nothing. A permanent one opens the
                                // settings page, whose return reaches onActivityResult and then
                                // onStoragePermissionResult.
                                if (never) {
                                    ToastUtils.showLong("请手动授予存储权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(NewsDetailsActivity.this, permissions);
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void getData() {
        // HTML passed in by the caller. When present it is rendered directly, and no request,
        // share button or attachment list follows.
        String Content = getIntent().getStringExtra("detail");
        WebSettings webSetting = webView.getSettings();
        // 设置WebView是否显示网页内置的缩放控件
        webSetting.setDisplayZoomControls(false);
        // JavaScript must be on for the image script that MyWebViewClient injects after each page
        // load.
        webSetting.setJavaScriptEnabled(true);
        // 将图片调整到适合设置的大小
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        //文字缩放
        webSetting.setTextZoom(230);
        webSetting.setStandardFontFamily("family");
        //图片预览方法
        webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        webView.setWebViewClient(new MyWebViewClient());
        //界面初始化
        if (!StringUtils.isEmpty(Content)) {
            // HtmlFormat widens every img to 100% before the markup is loaded.
            webView.loadDataWithBaseURL(null, new HtmlFormat().getNewContent(Content), "text/html", "UTF-8", null);
        } else {
            // Skipped when onReturnSceneData has already set myPath, because that callback fetches
            // the details itself.
            if (StringUtils.isEmpty(myPath)) {
                id = getIntent().getStringExtra("id");
                getNewDetails(id);
            }
            // The share button appears only on the id path, where an id exists for the share link.
            showTopRightImg(R.mipmap.icon_share_white);
        }
        //单位通知标题
        String notice = getIntent().getStringExtra("notice");
        // Any non-empty "notice" extra replaces the title set in initView.
        if (!StringUtils.isEmpty(notice)) {
            setModuleTitle("单位通知");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // OkDownload is a singleton, so the listener is removed here to stop it calling back into
        // this destroyed activity.
        if (okDownload != null) {
            okDownload.removeOnAllTaskEndListener(NewsDetailsActivity.this);
        }
        if (downloadTask != null) {
            downloadTask.remove(); // 移除任务
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // MobLink reads the scene from getIntent(), which would otherwise still return the
        // launching Intent. The restored scene then arrives in onReturnSceneData.
        setIntent(intent);//须调用此方法更新Intent
        MobLink.updateNewIntent(getIntent(), this);
    }

    @Override
    protected void onClickTitlebarRight(View rightImg) {
        super.onClickTitlebarRight(rightImg);
        BottomPopupShare popupShare = new BottomPopupShare(this);
        popupShare.setOnItemClickListener(new BottomPopupShare.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popupView.dismiss();
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", id);
                Scene scene = new Scene();
                scene.path = "/main/newsdetails";
                scene.params = map;
                // The mob id arrives asynchronously, so the share is built only inside onResult.
                // onError is empty, so a failed lookup shows no share at all.
                MobLink.getMobID(scene, new ActionListener<String>() {
                    @Override
                    public void onResult(String s) {
                        String newTitle;
                        // A missing title falls back to the fixed slogan for both the share title
                        // and the share text.
                        if (!StringUtils.isEmpty(title)) {
                            newTitle = title;
                        } else {
                            newTitle = "绿水青山就是金山银山";
                        }
                        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_shared_img);
                        Bitmap bitmap = MyUtills.drawable2Bitmap(drawable);
                        OnekeyShare oks = new OnekeyShare();
                        oks.setText(newTitle);
                        oks.setTitle(newTitle);
                        oks.setTitleUrl("https://www.company.example");
                        oks.setImageData(bitmap);
                        // The link carries the news id and the mob id, so opening it can restore
                        // this page through the scene.
                        oks.setUrl("https://www.company.example/jzApp/news_detail.html?id=" + id + "&mobid=" + s);
                        // Position 0 shares to WeChat friends, with a body excerpt replacing the
                        // title as text. Positions 1 (Moments) and 2 (Favorites) keep the title as
                        // text. Any other position shows nothing.
                        if (position == 0) {
                            oks.setText(getShareText(textContent));
                            oks.setPlatform(Wechat.NAME);
                            oks.show(MobSDK.getContext());
                        } else if (position == 1) {
                            oks.setPlatform(WechatMoments.NAME);
                            oks.show(MobSDK.getContext());
                        } else if (position == 2) {
                            oks.setPlatform(WechatFavorite.NAME);
                            oks.show(MobSDK.getContext());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
        });
        // isDestroyOnDismiss(true) means every click on the share button builds a fresh popup.
        popupView = new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .isDarkTheme(true)
                .navigationBarColor(getResources().getColor(R.color.black))
                .isDestroyOnDismiss(true)
                .asCustom(popupShare)
                .show();
    }

    @Override
    protected void onClickedTopLeftButtton(View view) {
        // On a MobLink launch, MainActivity is started before the normal back handling runs.
        if (!StringUtils.isEmpty(myPath)) {
            IntentUtils.getInstance().readyGo(this, MainActivity.class);
        }
        super.onClickedTopLeftButtton(view);
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setEnableLoadMore(false);//关闭加载更多
        //设置拖拽回弹
        srlUp.setEnableOverScrollDrag(true);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh reloads nothing. It only ends the animation after 1500 ms, so the
                // gesture acts as an over-scroll bounce.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
            }
        });
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        myPath = scene.getPath();
        HashMap<String, Object> newParams = scene.getParams();
        // Without an "id" param nothing is fetched. The value is stringified because params hold
        // Objects; a numeric 42, for example, becomes "42".
        if (newParams != null && newParams.containsKey("id")) {
            id = String.valueOf(newParams.get("id"));
            getNewDetails(id);
        }
    }

    @Override
    public void onAllTaskEnd() {
        // Runs when every OkDownload task has ended. It unregisters the listener and drops the
        // finished task so that the next tap starts cleanly.
        ToastUtils.showLong("下载完成，文件保存在：" + fileDirectory);
        if (okDownload != null) {
            okDownload.removeOnAllTaskEndListener(NewsDetailsActivity.this);
        }
        if (downloadTask != null) {
            downloadTask.remove(); // 移除任务
        }
    }

    /**
     * 权限获取回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 从权限设置页面返回
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onStoragePermissionResult();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从权限设置页面返回: XXPermissions.startPermissionActivity answers here
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onStoragePermissionResult();
        }
    }

    /** Opens the file saved on the tap, or downloads it, once the storage permission is granted. */
    private void onStoragePermissionResult() {
        if (XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
            if (FileUtils.isFileExists(filePath)) {
                openFileReader(filePath);
            } else {
                downloadDocFile();
            }
        } else {
            ToastUtils.showLong("存储权限获取失败！");
        }
    }


    /**
     * 分享数据处理
     */
    private String getShareText(String content) {
        // Returns at most 35 characters, taken after the first occurrence of the title when one is
        // found. Example: title "AB" and a 60-character text starting "xxAB" leave 56 characters
        // after index 4, cut to the first 35. Text shorter than 35 characters is returned whole,
        // and empty text gives the default slogan.
        if (!StringUtils.isEmpty(content)) {
            if (!StringUtils.isEmpty(title)) {
                if (content.indexOf(title) != -1) {
                    content = content.substring(content.indexOf(title) + title.length());
                    if (content.length() >= 35) {
                        content = content.substring(0, 35);
                    }
                } else {
                    if (content.length() >= 35) {
                        content = content.substring(0, 35);
                    }
                }
            } else {
                if (content.length() >= 35) {
                    content = content.substring(0, 35);
                }
            }
        } else {
            content = "用科技服务生态";
        }
        return content;
    }

    /**
     * 请求新闻详情
     */
    private void getNewDetails(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "app");
        // The request body is JSON with "id" and "type":"app".
        String MapData = GsonUtils.toJson(map);
        // tag(this) ties the request to this activity within OkGo.
        PostRequest<String> post = OkGo.<String>post("https://www.company.example/jz-api/app/content/info").tag(this);
        post.upJson(MapData).execute(new StringDialogCallback(NewsDetailsActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    Gson gson = GsonFactory.getSingletonGson();
                    // The whole body is parsed into NewDetailsBean; a null contentInfo leaves the
                    // page as it is.
                    NewDetailsBean newDetailsBean = gson.fromJson(body, NewDetailsBean.class);
                    NewDetailsBean.ContentInfoBean informationEntity = newDetailsBean.getContentInfo();
                    if (informationEntity != null) {
                        title = informationEntity.getContentTitle();//标题
                        String content = informationEntity.getContentBody();//内容
                        String createTime = informationEntity.getCreateTime();//时间
                        String source = informationEntity.getSource();//来源

                        List<NewDetailsBean.ContentInfoBean.InformationAttachEntitiesBean> attachEntitiesBeans = informationEntity.getInformationAttachEntities();
                        // The section is hidden first, so a response without attachments keeps it
                        // hidden.
                        layoutAttach.setVisibility(View.GONE);
                        if (attachEntitiesBeans != null && attachEntitiesBeans.size() > 0) {
                            newsAttachAdapter.upData(attachEntitiesBeans);
                            layoutAttach.setVisibility(View.VISIBLE);
                            // The adapter receives the items through upData, while DataBean, which
                            // the click handler reads, receives the same items, so click positions
                            // line up.
                            DataBean.addAll(attachEntitiesBeans);
                        }

                        if (!StringUtils.isEmpty(createTime)) {
                            tvTime.setText("发布时间：" + createTime);
                        }
                        if (!StringUtils.isEmpty(source)) {
                            tvSource.setText("来源：" + source);
                        }
                        if (!StringUtils.isEmpty(title)) {
                            tvTitle.setText(title + "");
                            tvTitle.setVisibility(View.VISIBLE);
                            // The line count is known only after layout, so the check is posted: a
                            // multi-line title is left-aligned and a single-line one is centred.
                            tvTitle.post(() -> {
                                if (tvTitle.getLineCount() > 1) {
                                    tvTitle.setGravity(Gravity.LEFT);
                                } else {
                                    tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                                }
                            });
                        }
                        if (!StringUtils.isEmpty(content)) {
                            webView.loadDataWithBaseURL(null, new HtmlFormat().getNewContent(content), "text/html", "UTF-8", null);
                            try {
                                //先用 .replaceAll("\\s*|\t|\r|\n", "") 替换掉所有空格、换行符号
                                //再使用 .replaceAll("<[^>]*>", "") 使用正则表达式将所有 html 标签替换掉变为空
                                //最后剩余的就是我们解析得到的文本内容了
                                textContent = content.replaceAll("\\s*|\t|\r|\n", "").replaceAll("<[^>]*>", "").replaceAll("&nbsp;", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断文件名是否位于指定目录内
     */
    private boolean isInsideFolder(String folder, String name) {
        try {
            // Canonical paths resolve ".." and symbolic links, so a name cannot climb out of the
            // folder.
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            // The trailing separator stops a sibling such as /sdcard/Download2/x from matching the
            // prefix /sdcard/Download.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    /**
     * 下载文件
     */
    private void downloadDocFile() {
        // docUrl is null from the end of a finished download until the next tap, so a later
        // permission return can land here.
        if (StringUtils.isEmpty(docUrl)) {
            ToastUtils.showLong("未获取到文件链接！");
            return;
        }
        GetRequest<File> fileGetRequest = OkGo.<File>get(docUrl);
        // The task is keyed by docUrl, the same tag given to the listener below.
        downloadTask = OkDownload.request(docUrl, fileGetRequest);
        downloadTask.folder(savePath);
        downloadTask.fileName(docName);
        downloadTask.register(new DownloadListener(docUrl) {
            @Override
            public void onStart(Progress progress) {
                showDownLoadDialog();
            }

            @Override
            public void onError(Progress progress) {
                hideDownLoadDialog();
                ToastUtils.showLong(getResources().getString(R.string.text_download_fail));
            }

            @Override
            public void onFinish(File t, Progress progress) {
                hideDownLoadDialog();
                // 通知媒体库扫描文件
                new PictureMediaScannerConnection(context, t.getAbsolutePath(), () -> {
                });
                ToastUtils.showLong(getResources().getString(R.string.text_download_success));
                // filePath equals the folder and name set on this task, so the file just written
                // is the one opened.
                openFileReader(filePath);
                // Clearing these values makes the next tap re-read the URL and name from its
                // adapter item.
                docUrl = null;
                docName = null;
            }

            @Override
            public void onRemove(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
            }
        });
        // save() stores the task in OkDownload's records before start() begins the transfer.
        downloadTask.save();
        downloadTask.start();  // 开启下载
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //  判断链接是否有效
            if (!StringUtils.isEmpty(url)) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult != null) {
                    int hitType = hitTestResult.getType();
                    // Taps on links open in an external viewer through ACTION_VIEW. Other
                    // navigations, or a missing hit result, load inside this WebView.
                    if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {//点击的是链接则用外部浏览器打开
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                } else {
                    view.loadUrl(url);
                }
            } else {
                ToastUtils.showLong("链接地址无效哦！");
            }
            // Always returning true means the WebView never performs a navigation on its own;
            // every case is handled above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            // The image script is injected after each finished page, because the img elements
            // exist only once the document has loaded. It calls readImageUrl for each image with
            // its index, then sets each image's onclick to call openImage with its src.
            super.onPageFinished(view, url);
            //图片预览点击
            addImageClickListener(view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 注入js函数监听
         */
        private void addImageClickListener(WebView webView) {
            // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++) " +
                    "{" +
                    "window.imagelistner.readImageUrl(objs[i].src,i);" +
                    "objs[i].onclick=function() " +
                    " { " +
                    " window.imagelistner.openImage(this.src); " +
                    " } " +
                    "}" +
                    "})()");
        }
    }

    public class JavascriptInterface {
        private Context mContext;

        public JavascriptInterface(Context context) {
            this.mContext = context;
        }

        /**
         * html调用图片视图的函数
         */
        @android.webkit.JavascriptInterface
        public void readImageUrl(String url, int postion) {
            // Index 0 begins a new pass of the injected script, so both lists are reset and
            // rebuilt for the current page. Three images, for example, give indexes 0, 1 and 2 in
            // both lists.
            if (postion == 0) {
                images.clear();
                LocalMediaList.clear();
            }
            //添加图片集合
            images.add(url);

            //图片预览时的传值
            LocalMedia image = LocalMedia.generateHttpAsLocalMedia(url);
            // LocalMedia wraps the http URL so that the preview can show a remote image.
            LocalMediaList.add(image);
        }

        /**
         * html调用本视图的函数
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // indexOf returns the first match, so several images with the same URL all open at the
            // first occurrence.
            int index = images.indexOf(img);//获取当前点击图片的索引
            //图片预览
            BaseApplication.initPreviewModel().startActivityPreview(index, false, LocalMediaList);
        }
    }

    public class HtmlFormat {
        /**
         * 过滤富文本
         */
        public String getNewContent(String newsContent) {
            // Jsoup wraps a fragment in a full html/body document, and toString returns that whole
            // document.
            Document doc = Jsoup.parse(newsContent);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                // The fixed 100% width with auto height scales every image to the view width and
                // keeps its aspect ratio.
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        }
    }

    /**
     * 打开本地文件
     */
    private void openFileReader(String path) {
        HashMap<String, String> params = new HashMap<String, String>();
        // "local" is set to "true", and menuData carries the app package name as JSON.
        params.put("local", "true");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pkgName", getApplicationContext().getPackageName());

            params.put("menuData", jsonObject.toString());
            int ret;
            QbSdk.getMiniQBVersion(this);
            // The callback only logs the value; the outcome is handled through the returned code.
            ret = QbSdk.openFileReader(this, path, params, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    MyLogUtil.e("testest", "====**====" + value);
                }
            });
            // Only -6, -5, -7 and -1 get a toast; any other return value passes silently.
            switch (ret) {
                case -6:
                    ToastUtils.showLong("打开apk类型的文件uri解析为空!");
                    break;
                case -5:
                    ToastUtils.showLong("高版本Android没有定义ContentProvider!");
                    break;
                case -7:
                    ToastUtils.showLong("fileType为空!");
                    break;
                case -1:
                    ToastUtils.showLong("打开失败，文件地址有误!");
                    break;
            }
        } catch (Exception e) {
            // Any exception is only printed, so the user sees no message.
            e.printStackTrace();
        }
    }
}
