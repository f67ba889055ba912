/*
 * Lets the user search documents by keyword inside the folder given by the "parentId" extra, shows
 * the results as a paged list, and opens a tapped item. The keyword comes from the keyboard action
 * or the search button and goes to getFileList, which posts curPage, pageSize, name and typeId and
 * fills DataBeanFileDoc, the list that also backs the adapter. Pull-to-refresh restarts at page 1,
 * and load-more asks for a further page while isLoadMore holds. Tapping a video or image URL opens
 * a player or a preview. For any other file the code asks for storage permission, then opens the
 * copy in the downloads folder, or downloads it first and then opens it. The tap sets docUrl,
 * docName and filePath, and the later permission and download callbacks read them, so a tap must
 * come before those callbacks run.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureMediaScannerConnection;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FileDocAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.FileListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   文件搜索
 */
public class SearchFileActivity extends MyBaseActivity {

    @BindView(R.id.edit_search)
    ContainsEmojiEditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;
    /**
     * These hold the most recently tapped row; permission callbacks and downloadDocFile read them
     * after the click handler returns, and a finished download clears docUrl and docName.
     */
    private String docUrl, docName;
    /*文件下载路径*/
    private String savePath = PathUtils.getExternalDownloadsPath();
    //不需要获取内存卡读写权限，下载文件目前放到download路径下
    private String filePath;
    /**
     * Sent as typeId on every query; null when the intent has no "parentId" extra.
     */
    private String parentId;
    /**
     * Refresh and load-more resend this value, so they repeat the last submitted search, not
     * whatever text is currently typed.
     */
    private String keyword;
    //文件列表
    private FileDocAdapter fileDocAdapter;
    /**
     * The same instance is given to the adapter and indexed by position in the click handler, so
     * rows must change through this list for positions to stay in step.
     */
    private List<FileListBean.PageBean.ListBean> DataBeanFileDoc = new ArrayList<>();

    //分页，刷新操作，是否有更多数据
    private boolean isLoadMore = true;
    //分页一页的数据数量
    private int PAGE_SIZE = 20;
    //已加载到第几页
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_file;
    }

    @Override
    protected void initView() {
        setModuleTitle("文件搜索");
    }

    @Override
    protected void initData() {
        parentId = getIntent().getStringExtra("parentId");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler2.setLayoutManager(manager);
        recycler2.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 15, 15));
        fileDocAdapter = new FileDocAdapter(context, DataBeanFileDoc);
        recycler2.setAdapter(fileDocAdapter);
        // Each tap overwrites docUrl, docName and filePath, so a later permission result acts on
        // the most recent tap.
        fileDocAdapter.setOnItemClickListener(new FileDocAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, int position) {
                FileListBean.PageBean.ListBean bean = DataBeanFileDoc.get(position);
                //文件下载路径
                docUrl = bean.getUrl();
                docName = bean.getName();
                // filePath is built before the name checks below; an empty docName is rejected
                // before filePath is used.
                filePath = savePath + "/" + docName;
                //加载网络文件
                if (StringUtils.isEmpty(docName)) {
                    ToastUtils.showLong("文件读取错误！");
                    return;
                }
                if (StringUtils.isEmpty(docUrl)) {
                    ToastUtils.showLong("文件链接错误！");
                    return;
                }
                // Video is tested first, so a URL that passes both tests opens in the player
                // rather than the image preview.
                boolean isVideo = PictureMimeType.isUrlHasVideo(docUrl);//是否是视频
                boolean isImage = PictureMimeType.isUrlHasImage(docUrl);//是否是图片
                if (isVideo) {
                    Bundle bundle = new Bundle();
                    bundle.putString("vodeoUrl", docUrl);
                    bundle.putString("title", docName);
                    IntentUtils.getInstance().readyGo(ActivityUtils.getTopActivity(), VideoPlayActivity.class, bundle);
                } else if (isImage) {
                    ArrayList<LocalMedia> imgeUrlList = new ArrayList<>();
                    LocalMedia media = LocalMedia.generateHttpAsLocalMedia(docUrl);
                    imgeUrlList.add(media);
                    // A one-item list previewed from index 0, with the remote URL wrapped as a
                    // LocalMedia.
                    BaseApplication.initPreviewModel().startActivityPreview(0, false, imgeUrlList);
                } else {
                    // Rejects names that resolve outside savePath; for example, a name starting
                    // with "../" canonicalizes above the downloads folder and fails.
                    if (!isInsideSaveFolder(filePath)) {
                        ToastUtils.showLong("文件读取错误！");
                        return;
                    }
                    XXPermissions.with(SearchFileActivity.this)
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                        // An existing file with the same name is opened as is and
                                        // is not downloaded again, so a different remote file with
                                        // that name is never fetched.
                                        if (FileUtils.isFileExists(filePath)) {
                                            openFileReader(filePath);
                                        } else {
                                            downloadDocFile();
                                        }
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    // Only a permanent denial gets a toast and the settings page;
                                    // an ordinary denial does nothing.
                                    if (doNotAskAgain) {
                                        ToastUtils.showLong("请手动授予存储权限");
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(SearchFileActivity.this, permissions);
                                    }
                                }
                            });
                }
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //在这里调用搜索接口
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    keyword = UIUtils.getTextView(v);
                    if (StringUtils.isEmpty(keyword)) {
                        ToastUtils.showLong("请输入关键字~");
                        // The action is still consumed when the keyword is empty, so no default
                        // editor behaviour follows.
                        return true;
                    }
                    // Page 1 means a fresh search, which replaces the current rows.
                    getFileList(1);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void getData() {
        // Refresh and load-more listeners are attached here, after initData has set up the adapter
        // they feed.
        initListener(); //初始化监听
    }


    @OnClick({R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                keyword = UIUtils.getEditText(editSearch);
                if (StringUtils.isEmpty(keyword)) {
                    ToastUtils.showLong("请输入关键字~");
                    return;
                }
                getFileList(1);
                break;
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Also reached when the permission dialog answers; onStoragePermissionResult checks
            // the grant itself and does not use grantResults.
            case XXPermissions.REQUEST_CODE: //存储权限
                onStoragePermissionResult();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings page (XXPermissions.startPermissionActivity) answers here.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onStoragePermissionResult();
        }
    }

    /**
     * Checks the current grant, so it gives the same outcome whether called from the system dialog
     * or the settings page, and relies on filePath and docUrl from the last tap.
     */
    private void onStoragePermissionResult() {
        if (XXPermissions.isGranted(SearchFileActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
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
     * 初始化监听
     */
    private void initListener() {
        //上拉下拉刷新监听操作
        initPullRefresh();
        //加载更多
        initLoadMoreListener();
    }

    /**
     * 上下拉刷新
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is hidden after a fixed 1.5 seconds, whether or not the request has
                // finished.
                srlUp.finishRefresh(1500);//1.5秒后消失，结束刷新
                srlUp.setNoMoreData(false);//恢复上拉加载
                currentPage = 1;
                getFileList(1);
            }
        });
    }


    /**
     * 加载监听
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When isLoadMore is false no request is sent, but the footer is still closed
                // below.
                if (isLoadMore) {
                    // The next page number is worked out from the number of rows already loaded
                    // and PAGE_SIZE.
                    currentPage = MyUtills.loadPage(DataBeanFileDoc, PAGE_SIZE);
                    getFileList(currentPage);
                }
                srlUp.finishLoadMore(500);//0.5秒后消失，结束加载
            }
        });
    }

    /**
     * 获取文件列表
     *
     * @param page
     */
    private void getFileList(final int page) {
        // Page 1 means a new search or refresh. The success handler tests page, so it replaces
        // the rows instead of appending; page 1 also resets currentPage here.
        if (page == 1) {
            // Keeps currentPage in step with a fresh search so the "no more data" toast is not
            // shown for a first page.
            currentPage = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", page);
        // Must stay equal to the page size used in the isLoadMore test below, or paging stops
        // early or never stops.
        map.put("pageSize", PAGE_SIZE);
        map.put("name", keyword); //名字
        map.put("typeId", parentId); //文件夹id
        String json = GsonUtils.toJson(map);
        String getFileListBeanUrl = "https://patrol.example/jz-api/app/document/documentInfolist";
        // Tagging with the activity lets OkGo cancel the request by this tag.
        OkGo.<String>post(getFileListBeanUrl)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(SearchFileActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty body leaves the list and isLoadMore unchanged.
                        if (!StringUtils.isEmpty(body)) {

                            try {
                                Gson gson = GsonFactory.getSingletonGson();
                                FileListBean fileListBean = gson.fromJson(body, FileListBean.class);
                                //如果查询的是后台服务返回一列表数据，可用如下方式解析
                                //定义List<DataBean> list获取data里面的值列表
                                List<FileListBean.PageBean.ListBean> list = fileListBean.getPage() == null ? null : fileListBean.getPage().getList();
                                try {
                                    emptyLayout.setIsShowView(false);
                                    recycler2.setVisibility(View.VISIBLE);


                                    if (list != null) {
                                        //如果查询的是服务器返回的一列表数据时，可用如下方式判断分页记录
                                        isLoadMore = !(list.size() <= 0 || list.size() % PAGE_SIZE != 0);

                                        if (!isLoadMore) {//剩下数据不足一页
                                            // currentPage is the last page requested, so a short
                                            // page after page 1 shows "no more data".
                                            if (currentPage > 1) {//不是第一页，可以提示没有更多数据
                                                ToastUtils.showLong(getResources().getString(R.string.text_no_more_data));
                                            } else {//第一页，且数据不足一页，只要判断没有数据的时候，显示没有数据的情况
                                                if (list.size() == 0) {
                                                    emptyLayout.setIsShowView(true);
                                                    recycler2.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        // Page 1 clears the old rows before appending, so a new
                                        // search replaces the results instead of adding to them.
                                        if (page == 1) { //第一页
                                            fileDocAdapter.clearData();
                                        }
                                        DataBeanFileDoc.addAll(list);
                                        fileDocAdapter.upData(DataBeanFileDoc);
                                    } else {
                                        // A null list on a later page keeps the rows already
                                        // shown.
                                        if (currentPage == 1) { //第一页
                                            recycler2.setVisibility(View.GONE);
                                            emptyLayout.setIsShowView(true);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                isLoadMore = false;
                                emptyLayout.setIsShowView(true);
                                recycler2.setVisibility(View.GONE);
                                ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                            }
                        }
                    }
                });
    }


    /**
     * Example: with savePath "/sdcard/Download", "a.pdf" resolves to "/sdcard/Download/a.pdf",
     * which starts with "/sdcard/Download/" and is longer, so it passes.
     */
    private boolean isInsideSaveFolder(String path) {
        try {
            String base = new File(savePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            // The length test rejects a target equal to the folder itself; adding the separator to
            // the prefix stops a sibling such as "Download2" from matching.
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }

    /**
     * Downloads docUrl into savePath under docName and opens it when done; it needs both fields
     * set by a tap.
     */
    private void downloadDocFile() {
        if (StringUtils.isEmpty(docUrl)) {
            ToastUtils.showLong("未获取到文件链接！");
            return;
        }
        //创建下载任务
        GetRequest<File> request = OkGo.get(docUrl);
        // The task is keyed by docUrl, the same key that is passed to the listener.
        final DownloadTask task = OkDownload.request(docUrl, request);
        task.folder(savePath);
        task.fileName(docName);
        task.register(new DownloadListener(docUrl) {
            @Override
            public void onStart(Progress progress) {
                //开始下载
                showDownLoadDialog();
            }

            @Override
            public void onProgress(Progress progress) {
                //下载中
            }

            @Override
            public void onError(Progress progress) {
                //下载错误
                task.unRegister(this);
                hideDownLoadDialog();
                ToastUtils.showLong(getResources().getString(R.string.text_download_fail));
            }

            @Override
            public void onFinish(File file, Progress progress) {
                //下载完成
                task.unRegister(this);
                hideDownLoadDialog();
                // Scanning the new file makes it visible to other apps; the completion callback
                // does nothing.
                new PictureMediaScannerConnection(context, file.getAbsolutePath(), () -> {

                });
                ToastUtils.showLong(getResources().getString(R.string.text_download_success));
                // Opens filePath, which was built from the same savePath and docName given to the
                // task.
                openFileReader(filePath);
                // Cleared after a successful download; a later permission result with no new tap
                // then stops at the empty-URL check in downloadDocFile.
                docUrl = null;
                docName = null;
            }

            @Override
            public void onRemove(Progress progress) {
                //下载任务删除
            }
        });
        // The task record is saved before it starts.
        task.save();
        task.start();
    }

    /**
     * 使用TBS文件阅读器打开文件
     *
     * @param filePath
     */
    private void openFileReader(String filePath) {
        // "local" asks the reader to open the file from disk; menuData carries this app's package
        // name as JSON.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("local", "true");
        try {
            JSONObject json = new JSONObject();
            json.put("pkgName", getApplicationContext().getPackageName());
            params.put("menuData", json.toString());
            QbSdk.getMiniQBVersion(SearchFileActivity.this);//若未安装tbs核心，启动后台下载
            int ret = QbSdk.openFileReader(SearchFileActivity.this, filePath, params, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    MyLogUtil.e("testest", "====**====" + s);
                }
            });
            // Only these return codes show a toast; any other value, including success, shows
            // nothing.
            switch (ret) {
                case -7:
                    ToastUtils.showLong("fileType为空!");
                    break;
                case -6:
                    ToastUtils.showLong("打开apk类型的文件uri解析为空!");
                    break;
                case -5:
                    ToastUtils.showLong("高版本Android没有定义ContentProvider!");
                    break;
                case -1:
                    ToastUtils.showLong("打开失败，文件地址有误!");
                    break;
            }
        } catch (Exception e) {
            // Any failure while opening is only printed, and the user sees no message.
            e.printStackTrace();
        }
    }
}
