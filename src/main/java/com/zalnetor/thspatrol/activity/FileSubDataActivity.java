/*
 * Shows one folder level of a document library: child folders from the type list sit at the head
 * of a RecyclerView, and the folder's documents follow them, fetched in pages of up to 200.
 * Tapping a folder opens a new instance of this screen with that folder as parentId. Tapping a
 * document plays a video or previews an image; any other file opens from a local copy in
 * Downloads, which is downloaded first when it is missing. Long-press handlers store the chosen
 * row and its ids in shared fields that the popups and the later rename, delete and download
 * callbacks read, so each action assumes no other long-press happened in between. Only users
 * flagged isLeader get the add-folder and upload controls.
 */
package com.zalnetor.thspatrol.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureMediaScannerConnection;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.CommonFileAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.AddFileDocBean;
import com.zalnetor.thspatrol.bean.FileListBean;
import com.zalnetor.thspatrol.bean.FileTypeBean;
import com.zalnetor.thspatrol.bean.MyFileListBean;
import com.zalnetor.thspatrol.utils.MyConstant;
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

import org.json.JSONArray;

public class FileSubDataActivity extends MyBaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    private CommonFileAdapter commonFileAdapter;

    /**
     * Page number of the latest document request. A refresh or any getFileList(1) call sets it to
     * 1; otherwise the load-more handler sets it.
     */
    private int currentPage = 1;
    /**
     * Decides whether reaching the bottom asks for another page. Only getFileList changes it, and
     * only when a page comes back non-empty.
     */
    private boolean isLoadMore = true;

    /**
     * Number of documents per page. It is sent as pageSize and is also used to judge whether a
     * returned page was full.
     */
    private int PAGE_SIZE = 200;
    /**
     * Downloads are saved to, looked up in and confined to this folder.
     */
    private String savePath = PathUtils.getExternalDownloadsPath();
    /**
     * parentId is the folder this screen shows and goes out with the list, create, rename and
     * upload requests. docUrl and docName hold the document last tapped or long-pressed, and
     * downloadDocFile reads them.
     */
    private String parentId, keyword, docUrl, docName = "";
    /**
     * subTypeId and subTypeName describe the folder last long-pressed. addFileTypeName mirrors the
     * name typed in CenterPopup. filePath is the expected local copy of the tapped document and is
     * reused after a permission result.
     */
    private String subTypeId, addFileTypeName, subTypeName, filePath;
    /**
     * Read once when the activity object is created, so a change to the stored flag only affects
     * screens opened afterwards.
     */
    private boolean isLeader = SPStaticUtils.getBoolean("isLeader");
    /**
     * currentPosition is the adapter index of the last long-pressed row and stays -1 until the
     * first long-press. documentId is the server id of the last long-pressed document, which
     * deleteFileDoc sends.
     */
    private int currentPosition = -1, documentId;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_sub_data;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The root screen and each nested copy opened from onItemClick get their folder id and
        // title through these extras.
        parentId = intent.getStringExtra("parentId");
        String typeName = intent.getStringExtra("typeName");

        if (!StringUtils.isEmpty(typeName)) {
            setModuleTitle(typeName);
        }

        // Non-leaders lose the add-folder button. Leaders get the title-bar upload icon, and
        // tapping it reaches onClickTitlebarRight.
        if (!isLeader) {
            ivPlus.setVisibility(View.GONE);
        } else {
            showTopRightImg(R.mipmap.icon_upload_cloud);
        }

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        commonFileAdapter = new CommonFileAdapter();
        if (MyConstant.isOpenLoadAnimation) {
            commonFileAdapter.isFirstOnly(MyConstant.isFirstOnly);
            commonFileAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }

        // The empty view shows while the adapter holds neither folders nor documents.
        commonFileAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(commonFileAdapter);
        commonFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Folders and documents share one data list, with folders inserted at its head, so
                // isFolder is what tells a row's kind.
                MyFileListBean listBean = commonFileAdapter.getData().get(position);
                boolean isFolder = listBean.isFolder();
                if (isFolder) {
                    String typeId = listBean.getTypeId();
                    String typeName = listBean.getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("parentId", typeId);
                    bundle.putString("typeName", typeName);
                    // Opening a folder starts another instance of this activity with the folder's
                    // typeId as its parentId, so each level is its own screen.
                    IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), FileSubDataActivity.class, bundle);
                } else {
                    onItemClickDoc(listBean);
                }
            }
        });

        commonFileAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before any popup opens, because the popup's dismiss and the later delete
                // and rename callbacks all act on this index.
                currentPosition = position;
                MyFileListBean listBean = commonFileAdapter.getData().get(position);
                boolean isFolder = listBean.isFolder();
                // Highlights the row. The popup's onDismiss calls resetStatus with the same index
                // to undo it.
                commonFileAdapter.updateStatus(position);
                if (isFolder) {
                    // The folder's id and name are kept for BottomPopup and for the rename and
                    // delete steps it starts.
                    subTypeId = listBean.getTypeId();
                    subTypeName = listBean.getName();
                    new XPopup.Builder(ActivityUtil.getTopActivity())
                            .moveUpToKeyboard(true)
                            .isDestroyOnDismiss(true)
                            .asCustom(new BottomPopup(ActivityUtil.getTopActivity()))
                            .show();
                } else {
                    // The document's id, URL and name are kept for BottomPopupDoc's download and
                    // delete actions.
                    documentId = listBean.getDocumentId();
                    docUrl = listBean.getUrl();
                    docName = listBean.getName();
                    new XPopup.Builder(ActivityUtil.getTopActivity())
                            .moveUpToKeyboard(true)
                            .isDestroyOnDismiss(true)
                            .asCustom(new BottomPopupDoc(ActivityUtil.getTopActivity()))
                            .show();
                }
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        // Listeners are attached first, then both requests are sent. Their results arrive
        // separately and merge into the one adapter: folders at the head, documents after.
        initListener();
        getFileType();
        getFileList(1);
    }

    @Override
    protected void onClickTitlebarRight(View v) {
        super.onClickTitlebarRight(v);
        // Lets the user pick any openable file. The result comes back to onActivityResult under
        // request code 200.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // A null file ends the upload with a toast. Otherwise the single file is wrapped in a
            // list because uploadFile takes a list.
            File file = UriUtils.uri2File(uri);
            if (file == null) {
                ToastUtils.showLong("文件读取错误！");
                return;
            }
            ArrayList<File> files = new ArrayList<>();
            files.add(file);
            uploadFile(files);
        }
        // The settings page (XXPermissions.startPermissionActivity) answers here.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onStoragePermissionResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime permission answers that carry XXPermissions' request code take the same path as
        // a return from the settings page.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onStoragePermissionResult();
        }
    }

    /**
     * Repeats the open-or-download step from onItemClickDoc once the storage permission has been
     * handled, using the filePath saved there.
     */
    private void onStoragePermissionResult() {
        if (XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // filePath was set by the last onItemClickDoc call. A copy already on disk is opened
            // without downloading it again.
            if (FileUtils.isFileExists(filePath)) {
                openFileReader(filePath);
            } else {
                downloadDocFile();
            }
        } else {
            ToastUtils.showLong("存储权限获取失败！");
        }
    }

    //初始化监听器
    private void initListener() {
        //下拉刷新
        initPullRefresh();
        //加载更多
        initLoadMoreListener();
    }

    /**
     * Handles the screen's own buttons. CenterPopup and the two action sheets each have a method
     * of the same name for their own views.
     */
    @OnClick({R.id.iv_plus, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_plus:
                // Type 0 opens the popup in create mode.
                new XPopup.Builder(ActivityUtil.getTopActivity())
                        .moveUpToKeyboard(true)
                        .isDestroyOnDismiss(true)
                        .asCustom(new CenterPopup(ActivityUtil.getTopActivity(), 0))
                        .show();
                break;
            case R.id.tv_search:
                Bundle bundle = new Bundle();
                // parentId is passed along so the search covers this folder.
                bundle.putString("parentId", parentId);
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(), SearchFileActivity.class, bundle);
                break;
        }
    }


    /**
     * 新建/重命名文件夹弹窗
     */
    public class CenterPopup extends CenterPopupView {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.edit_file_name)
        EditText editFileName;
        @BindView(R.id.but_commit)
        Button butCommit;
        /**
         * 0 creates a folder under parentId; 1 renames the folder held in subTypeId.
         */
        int type = 0; //0 添加文件夹 1 重命名

        public CenterPopup(@NonNull Context context, int type) {
            super(context);
            this.type = type;

        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Binds this popup's views through its ViewBinding class, so tvTitle, editFileName and
            // butCommit are null until this line runs.
            ButterKnife.bind(this);
            if (type == 0) {
                tvTitle.setText("创建文件夹");
            } else if (type == 1) {
                tvTitle.setText("重命名文件夹");
                // Rename mode fills in the long-pressed folder's name and puts the cursor at its
                // end. subTypeName comes from the long-press handler and must be set before type 1
                // is used.
                editFileName.setText(subTypeName);
                editFileName.setSelection(subTypeName.length());
            }

            // 新建时输入框为空，不沿用之前长按的文件夹名
            addFileTypeName = type == 1 ? subTypeName : null;

            editFileName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());
                    // Each edit copies the text into addFileTypeName, which is the value the
                    // commit check and the requests use. The cursor is then moved back to the end
                    // of the text.
                    addFileTypeName = MyUtills.getEditText(editFileName);
                    editFileName.setSelection(addFileTypeName.length());
                }
            });

        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onDismiss() {
            // Hides the keyboard the name field brought up, going through the top activity because
            // the popup is not an activity itself.
            KeyboardUtils.hideSoftInput(ActivityUtil.getTopActivity());
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 70% of the screen height, for example 1400 px on a 2000 px screen.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.add_file_popup;
        }

        @OnClick({R.id.but_commit})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.but_commit:
                    KeyboardUtils.hideSoftInput(this);
                    // An empty name keeps the popup open so the user can type one.
                    if (StringUtils.isEmpty(addFileTypeName)) {
                        ToastUtils.showLong("请输入文件夹名称~");
                        return;
                    }
                    // The popup closes before the request is sent. The name travels in
                    // addFileTypeName, not in the popup.
                    dismiss();
                    if (type == 0) {
                        addFileType();
                    }
                    if (type == 1) {
                        updateFileType();
                    }
                    break;
            }
        }
    }

    /**
     * 文件夹长按弹出底部操作弹窗
     */
    public class BottomPopup extends BottomPopupView {

        @BindView(R.id.tv_rename)
        TextView tvRename;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public BottomPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ButterKnife.bind(this);
        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onDismiss() {
            // Clears the highlight that updateStatus set on long-press, whichever action closed
            // the sheet.
            commonFileAdapter.resetStatus(currentPosition);
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_file_operate;
        }

        @OnClick({R.id.tv_rename, R.id.tv_delete})
        public void onViewClicked(View view) {

            switch (view.getId()) {
                case R.id.tv_rename:
                    // Closes this sheet first, then opens CenterPopup in rename mode, which reads
                    // subTypeName.
                    dismiss();

                    new XPopup.Builder(ActivityUtil.getTopActivity())
                            .moveUpToKeyboard(true)
                            .isDestroyOnDismiss(true)
                            .asCustom(new CenterPopup(ActivityUtil.getTopActivity(), 1))
                            .show();
                    break;
                case R.id.tv_delete:
                    dismiss();

                    // Makes the confirm dialog's primary colour red. setPrimaryColor is a static
                    // setter, so popups shown afterwards also get this colour.
                    XPopup.setPrimaryColor(getResources().getColor(R.color.red_fc));
                    new XPopup.Builder(ActivityUtil.getTopActivity())
                            .isDestroyOnDismiss(true)
                            .dismissOnTouchOutside(true)
                            .hasShadowBg(true)
                            .asConfirm("提示！", "确定要删除文件夹吗？",
                                    "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Runs only when the confirm button is pressed; the
                                            // cancel side has no listener.
                                            deleteFileType();
                                        }
                                    }, null, false)
                            .show();
                    break;
            }
        }
    }

    /**
     * 文件操作底部弹窗
     */
    public class BottomPopupDoc extends BottomPopupView {

        @BindView(R.id.tv_down)
        TextView tvDown;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public BottomPopupDoc(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ButterKnife.bind(this);
        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onDismiss() {
            commonFileAdapter.resetStatus(currentPosition);
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_doc_operate;
        }

        @OnClick({R.id.tv_down, R.id.tv_delete})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_down:
                    dismiss();
                    // docUrl was stored by the long-press; without it nothing is downloaded.
                    if (!StringUtils.isEmpty(docUrl)) {
                        downloadDocFile();
                    } else {
                        ToastUtils.showLong("文件下载地址有误哦~");
                    }
                    break;
                case R.id.tv_delete:
                    dismiss();

                    XPopup.setPrimaryColor(getResources().getColor(R.color.red_fc));
                    new XPopup.Builder(ActivityUtil.getTopActivity())
                            .isDestroyOnDismiss(true)
                            .dismissOnTouchOutside(true)
                            .hasShadowBg(true)
                            .asConfirm("提示！", "确定要删除文件吗？",
                                    "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Deletes the document whose id the long-press stored
                                            // in documentId.
                                            deleteFileDoc();
                                        }
                                    }, null, false)
                            .show();
                    break;
            }
        }
    }

    //初始化下拉刷新
    private void initPullRefresh() {
        //设置主题颜色
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        //下拉刷新
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after 1.5 s regardless of how the requests go, and re-enables
                // load-more in the footer.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                //当前页数和数据源复位
                currentPage = 1;
                // The adapter rows and the folder list are emptied first, and both requests then
                // refill them starting from page 1.
                commonFileAdapter.getData().clear();
                fileTypeListBeans.clear();
                getFileType();
                getFileList(1);
            }
        });
    }

    //初始化加载更多
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isLoadMore) {
                    // MyUtills.loadPage derives the next page number from the documents already
                    // loaded and PAGE_SIZE. Folder rows do not count toward it because they are
                    // kept only in fileTypeListBeans.
                    currentPage = MyUtills.loadPage(fileDocListBeans, PAGE_SIZE);
                    getFileList(currentPage);
                }
                // The footer is closed every time, even when isLoadMore is false and no request is
                // sent.
                srlUp.finishLoadMore(500);
            }
        });
    }

    //文件点击事件
    private void onItemClickDoc(MyFileListBean listBean) {
        docUrl = listBean.getUrl();
        docName = listBean.getName();
        // Built before the checks so that a later permission result can reuse it.
        filePath = savePath + "/" + docName;

        if (StringUtils.isEmpty(docName)) {
            ToastUtils.showLong("文件读取错误！");
            return;
        }
        if (StringUtils.isEmpty(docUrl)) {
            ToastUtils.showLong("文件链接错误！");
            return;
        }

        // The URL decides the viewer: video URLs go to VideoPlayActivity, image URLs go to the
        // picture previewer, and anything else is opened from a local copy.
        boolean isVodeo = PictureMimeType.isUrlHasVideo(docUrl);
        boolean isPicture = PictureMimeType.isUrlHasImage(docUrl);
        if (isVodeo) {
            Bundle bundle = new Bundle();
            bundle.putString("vodeoUrl", docUrl);
            bundle.putString("title", docName);
            IntentUtils.getInstance().readyGo(ActivityUtils.getTopActivity(), VideoPlayActivity.class, bundle);
        } else if (isPicture) {
            ArrayList<LocalMedia> selectList = new ArrayList<>();
            LocalMedia media = LocalMedia.generateHttpAsLocalMedia(docUrl);
            selectList.add(media);
            BaseApplication.initPreviewModel().startActivityPreview(0, false, selectList);
        } else {
            // Only names that stay inside savePath get a local copy. A name such as ../a.pdf is
            // refused before any permission is requested.
            if (!isInsideSaveFolder(docName)) {
                ToastUtils.showLong("文件读取错误！");
                return;
            }
            XXPermissions.with(this)
                    // 申请存储权限
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // onGranted can report only some of the requested permissions, so the
                            // storage permission is checked by name.
                            if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                if (FileUtils.isFileExists(filePath)) {
                                    openFileReader(filePath);
                                } else {
                                    downloadDocFile();
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A plain denial does nothing. A permanent one sends the user to the
                            // settings page, and the return from there is handled in
                            // onActivityResult.
                            if (never) {
                                ToastUtils.showLong("请手动授予存储权限");
                                XXPermissions.startPermissionActivity(FileSubDataActivity.this, permissions);
                            }
                        }
                    });
        }
    }

    /**
     * 获取文件分类
     */
    private List<MyFileListBean> fileTypeListBeans = new ArrayList<>();

    private void getFileType() {
        // Requests the folder list with an empty JSON body and keeps only entries whose parentId
        // matches this screen's parentId.
        String requestUrl = "https://patrol.example/jz-api/app/document/documentTypeList";
        PostRequest<String> request = OkGo.<String>post(requestUrl)
                .tag(this);

        request.upJson("");
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {

                String result = response.body();
                if (StringUtils.isEmpty(result)) return;
                try {
                    FileTypeBean fileTypeBean = GsonFactory.getSingletonGson().fromJson(result, FileTypeBean.class);
                    List<FileTypeBean.ListBean> fileList = fileTypeBean.getList();

                    // 从后往前移除列表头部的旧文件夹，避免下标错位
                    for (int i = fileTypeListBeans.size() - 1; i >= 0; i--) {
                        commonFileAdapter.remove(i);
                    }

                    fileTypeListBeans.clear();

                    if (fileList != null && fileList.size() > 0) {

                        for (int i = 0; i < fileList.size(); i++) {
                            FileTypeBean.ListBean fileTypeListBean = fileList.get(i);

                            String parentId2 = fileTypeListBean.getParentId();
                            String name = fileTypeListBean.getName();
                            String typeId = fileTypeListBean.getTypeId();

                            // Matching uses exact string equality. For example, a folder whose
                            // parentId is "5" appears only on the screen opened with parentId "5".
                            if (parentId2.equals(parentId)) {
                                MyFileListBean boardFileListBean = new MyFileListBean();
                                boardFileListBean.setFolder(true);
                                boardFileListBean.setName(name);
                                boardFileListBean.setStatus(false);
                                boardFileListBean.setTypeId(typeId);
                                fileTypeListBeans.add(boardFileListBean);
                            }
                        }

                        // Matching folders go in at index 0, so with three matches rows 0 to 2 are
                        // folders and documents start at row 3.
                        commonFileAdapter.addData(0, fileTypeListBeans);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Documents loaded so far, in server order, with no folders. Load-more derives the next page
     * number from it.
     */
    private List<MyFileListBean> fileDocListBeans = new ArrayList<>();

    /**
     * 获取文件列表
     */
    private void getFileList(int currPage) {
        // A request for page 1 resets currentPage, and its response replaces fileDocListBeans
        // instead of appending to it.
        if (currPage == 1) {
            currentPage = 1;
        }

        // The body carries curPage, pageSize, name (the keyword, which this screen never assigns)
        // and typeId (this folder).
        HashMap hashMap = new HashMap();
        hashMap.put("curPage", currPage);
        hashMap.put("pageSize", PAGE_SIZE);
        hashMap.put("name", keyword);
        hashMap.put("typeId", parentId);
        String json = GsonUtils.toJson(hashMap);

        String requestUrl = "https://patrol.example/jz-api/app/document/documentInfolist";
        PostRequest<String> request = OkGo.<String>post(requestUrl)
                .tag(this);
        request.upJson(json);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (StringUtils.isEmpty(result)) return;
                try {
                    FileListBean fileListBeanTemp = GsonFactory.getSingletonGson().fromJson(result, FileListBean.class);
                    FileListBean.PageBean page = fileListBeanTemp.getPage();
                    List<FileListBean.PageBean.ListBean> fileBeanList = page.getList();

                    // An empty or missing page changes nothing, isLoadMore included.
                    if (fileBeanList != null && fileBeanList.size() > 0) {

                        // A full page may have more behind it: 200 items set this to true, while
                        // 150 set it to false.
                        isLoadMore = fileBeanList.size() > 0 && ((fileBeanList.size() % PAGE_SIZE) == 0);

                        List<MyFileListBean> mList = new ArrayList<>();
                        for (int i = 0; i < fileBeanList.size(); i++) {
                            FileListBean.PageBean.ListBean listBean = fileBeanList.get(i);
                            String name = listBean.getName();
                            String createTime = listBean.getCreateTime();
                            String url = listBean.getUrl();
                            int fileSize = listBean.getFileSize();
                            int documentId = listBean.getDocumentId();

                            MyFileListBean fileListBean = new MyFileListBean();
                            fileListBean.setName(name);
                            fileListBean.setCreateTime(createTime);
                            fileListBean.setFileSize(fileSize);
                            fileListBean.setDocumentId(documentId);
                            fileListBean.setStatus(false);
                            fileListBean.setFolder(false);
                            fileListBean.setUrl(url);
                            mList.add(fileListBean);
                        }

                        // Page 1 replaces the document list and later pages append to it. The
                        // adapter is only ever appended to here, so a caller that reloads page 1
                        // must clear it first, as the refresh handler does.
                        if (currPage == 1) {
                            fileDocListBeans.clear();
                        }

                        fileDocListBeans.addAll(mList);
                        commonFileAdapter.addData(mList);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 上传文件
     */
    private void uploadFile(ArrayList<File> picture) {
        String requestUrl = "https://patrol.example/jz-api/app/document/saveAttach";
        // Sends the picked files as multipart data under "file", with parentId as the attachParams
        // value.
        PostRequest<String> request = OkGo.<String>post(requestUrl)
                .tag(this)
                .params("attachParams", parentId)
                .addFileParams("file", picture);

        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading dialog that uploadProgress shows is hidden on both success and
                // error.
                FileSubDataActivity.this.hideLoadingDialog();

                String result = response.body();
                if (StringUtils.isEmpty(result)) return;

                Gson gson = GsonFactory.getSingletonGson();
                AddFileDocBean addFileDocBean = gson.fromJson(result, AddFileDocBean.class);

                // Success means msg equals "success". The returned record is then appended as the
                // last row, in the adapter only and not in fileDocListBeans.
                if (addFileDocBean.getMsg().equals("success")) {
                    ToastUtils.showLong(getResources().getString(R.string.text_upload_success));

                    AddFileDocBean.DataBean dataBean = addFileDocBean.getData();
                    String name = dataBean.getName();
                    String createTime = dataBean.getCreateTime();
                    String url = dataBean.getUrl();
                    int fileSize = dataBean.getFileSize();
                    int documentId = dataBean.getDocumentId();

                    MyFileListBean fileListBean = new MyFileListBean();
                    fileListBean.setName(name);
                    fileListBean.setCreateTime(createTime);
                    fileListBean.setFileSize(fileSize);
                    fileListBean.setDocumentId(documentId);
                    fileListBean.setStatus(false);
                    fileListBean.setFolder(false);
                    fileListBean.setUrl(url);
                    commonFileAdapter.addData(fileListBean);

                } else {
                    ToastUtils.showLong(getResources().getString(R.string.text_upload_fail));
                }
            }

            @Override
            public void onError(Response<String> response) {
                FileSubDataActivity.this.hideLoadingDialog();
                ToastUtils.showLong(response.body());
            }

            @Override
            public void uploadProgress(Progress progress) {
                MyLogUtil.e("uploadProgress", "uploadProgress: " + progress);
                FileSubDataActivity.this.showLoadingDialog("上传中...");
            }
        });
    }

    /**
     * 添加文件分类
     */
    private void addFileType() {
        HashMap hashMap = new HashMap();
        // Creates a folder named addFileTypeName under this screen's parentId.
        hashMap.put("name", addFileTypeName);
        hashMap.put("parentId", parentId);
        String json = GsonUtils.toJson(hashMap);

        String requestUrl = "https://patrol.example/jz-api/app/document/saveType";
        PostRequest<String> request = OkGo.<String>post(requestUrl)
                .tag(this);
        request.upJson(json);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (StringUtils.isEmpty(result)) return;
                // The typed name is cleared as soon as any non-empty body arrives, before msg is
                // checked.
                addFileTypeName = null;
                JSONObject jsonObject = JSON.parseObject(result);
                String msg = jsonObject.getString("msg");
                if (msg.equals("success")) {
                    // Instead of inserting one row, the folder list is fetched again, and
                    // getFileType replaces the leading folder rows.
                    getFileType();
                }
            }
        });
    }

    //删除文件分类
    private void deleteFileType() {
        HashMap hashMap = new HashMap();
        // subTypeId must be a numeric string, because Integer.parseInt throws on anything else.
        // The id goes in both the URL path and the body.
        hashMap.put("typeId", Integer.parseInt(subTypeId));
        String json = GsonUtils.toJson(hashMap);

        String requestUrl = "https://patrol.example/jz-api/app/document/deleteType/" + subTypeId;
        PostRequest<String> request = OkGo.<String>post(requestUrl)
                .tag(this);
        request.upJson(json);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (StringUtils.isEmpty(result)) return;
                subTypeId = null;
                JSONObject jsonObject = JSON.parseObject(result);
                String msg = jsonObject.getString("msg");
                if (msg.equals("success")) {
                    ToastUtils.showLong("删除成功！");
                    // The row is removed from fileTypeListBeans as well as from the adapter, so
                    // the folder count still matches the number of leading rows the next
                    // getFileType removes.
                    fileTypeListBeans.remove(commonFileAdapter.getData().get(currentPosition));
                    commonFileAdapter.remove(currentPosition);
                }
            }
        });
    }

    private void deleteFileDoc() {
        // The body is a JSON array holding one id, for example [42] when documentId is 42.
        JSONArray JA = new JSONArray();
        JA.put(documentId);

        String requestUrl = "https://patrol.example/jz-api/app/document/deleteDocument";
        PostRequest<String> request = OkGo.<String>post(requestUrl)
                .tag(this);
        request.upJson(JA);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (StringUtils.isEmpty(result)) return;
                // documentId goes back to 0 once any non-empty body arrives; the row at
                // currentPosition is removed only on success.
                documentId = 0;
                JSONObject jsonObject = JSON.parseObject(result);
                String msg = jsonObject.getString("msg");
                if (msg.equals("success")) {
                    ToastUtils.showLong("删除成功！");
                    commonFileAdapter.remove(currentPosition);
                }
            }
        });
    }

    //重命名
    private void updateFileType() {
        HashMap hashMap = new HashMap();
        // Renames the long-pressed folder: typeId identifies the folder, name is the new text and
        // parentId is its current parent.
        hashMap.put("name", addFileTypeName);
        hashMap.put("typeId", subTypeId);
        hashMap.put("parentId", parentId);
        String json = GsonUtils.toJson(hashMap);

        String requestUrl = "https://patrol.example/jz-api/app/document/updateType";
        PostRequest<String> request = OkGo.<String>post(requestUrl)
                .tag(this);
        request.upJson(json);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (StringUtils.isEmpty(result)) return;
                JSONObject jsonObject = JSON.parseObject(result);
                String msg = jsonObject.getString("msg");
                if (msg.equals("success")) {
                    ToastUtils.showLong("重命名成功！");
                    // The row is updated in place at currentPosition and redrawn, without
                    // reloading the folder list.
                    MyFileListBean myFileListBean = commonFileAdapter.getData().get(currentPosition);
                    myFileListBean.setName(addFileTypeName);

                    commonFileAdapter.getData().set(currentPosition, myFileListBean);
                    commonFileAdapter.notifyItemChanged(currentPosition);

                    addFileTypeName = null;
                    subTypeId = null;
                }
            }
        });
    }

    /**
     * URLs of downloads started on this screen. They serve as listener tags so onDestroy can
     * detach those listeners.
     */
    private final List<String> downloadTags = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Only the listeners are unregistered; the download tasks stay with OkDownload.
        for (String tag : downloadTags) {
            DownloadTask downloadTask = OkDownload.getInstance().getTask(tag);
            if (downloadTask != null) {
                downloadTask.unRegister(tag);
            }
        }
        super.onDestroy();
    }

    private void downloadDocFile() {
        // Downloads docUrl into savePath under the name docName and opens the file when done. A
        // tap or long-press must have set docUrl and docName first.
        if (StringUtils.isEmpty(docUrl)) {
            ToastUtils.showLong("未获取到文件链接！");
            return;
        }
        // An empty docName skips the folder check; a non-empty one must resolve to a path inside
        // savePath.
        if (!StringUtils.isEmpty(docName) && !isInsideSaveFolder(docName)) {
            ToastUtils.showLong("文件读取错误！");
            return;
        }

        GetRequest<File> getRequest = OkGo.<File>get(docUrl);
        // The URL serves as both the task's tag and the listener's tag, which is the tag onDestroy
        // looks up.
        DownloadTask task = OkDownload.request(docUrl, getRequest);
        task.folder(savePath);
        task.fileName(docName);

        downloadTags.add(docUrl);
        task.register(new DownloadListener(docUrl) {
            @Override
            public void onStart(Progress progress) {
                // The download dialog opens when the download starts and closes on error or
                // finish. Progress callbacks do nothing.
                showDownLoadDialog();
            }

            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onError(Progress progress) {
                hideDownLoadDialog();
                ToastUtils.showLong(getResources().getString(R.string.text_download_fail));
            }

            @Override
            public void onFinish(File file, Progress progress) {
                hideDownLoadDialog();
                // 扫描广播通知
                PictureMediaScannerConnection msc = new PictureMediaScannerConnection(context, file.getAbsolutePath(), () -> {
                });

                ToastUtils.showLong(getResources().getString(R.string.text_download_success));
                // Opens the file that was just downloaded.
                openFileReader(file.getAbsolutePath());
                // docUrl and docName are cleared only after a finished download, so after an error
                // they remain for another attempt.
                docUrl = null;
                docName = null;
            }

            @Override
            public void onRemove(Progress progress) {
            }
        });

        // save stores the task with OkDownload, and then start runs it.
        task.save();
        task.start();
    }

    private boolean isInsideSaveFolder(String name) {
        // Returns true only when name resolves to a path under savePath. For savePath
        // /sdcard/Download, "a.pdf" gives /sdcard/Download/a.pdf and passes, while "../a.pdf"
        // gives /sdcard/a.pdf and fails. An empty name or an IOException while resolving both
        // return false.
        if (StringUtils.isEmpty(name)) return false;
        try {
            String basePath = new File(savePath + "/").getCanonicalPath();
            // The trailing separator stops a sibling such as /sdcard/Download2/a.pdf from matching
            // the prefix /sdcard/Download.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            String targetPath = new File(savePath + "/" + name).getCanonicalPath();
            return targetPath.startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    private void openFileReader(String filePath) {
        // Opens a local file in QbSdk's file reader, passing local=true and a menuData JSON that
        // holds this app's package name.
        HashMap<String, String> param = new HashMap<>();
        param.put("local", "true");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pkgName", getApplicationContext().getPackageName());
            param.put("menuData", jsonObject.toString());
            String mini = QbSdk.getMiniQBVersion(this);
            int callResult = QbSdk.openFileReader(this, filePath, param, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    MyLogUtil.e("testest", "====**====" + s);
                }
            });
            // The listed negative results each show a toast with the message given; any other
            // value shows nothing.
            switch (callResult) {
                case -1:
                    ToastUtils.showLong("打开失败，文件地址有误!");
                    break;
                case -5:
                    ToastUtils.showLong("高版本Android没有定义ContentProvider!");
                    break;
                case -6:
                    ToastUtils.showLong("打开apk类型的文件uri解析为空!");
                    break;
                case -7:
                    ToastUtils.showLong("fileType为空!");
                    break;
                default:
            }
        } catch (Exception e) {
            // Any exception from building the JSON or calling the reader is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }
}
