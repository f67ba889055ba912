/*
 * Custom LinearLayout that shows picked pictures and videos in a three-column grid, uploads each
 * picked item to the server and keeps the returned URLs. Tapping the placeholder opens the photo
 * selector. Its callback uploads images at once, while videos are first compressed to a
 * "compress.mp4" file beside the original and then uploaded from the compression listener. Each
 * stored URL becomes a {type, url} map in picVideoArray, and urlOwners records which LocalMedia
 * produced it, so deleting a grid item can drop its URLs. Every uploadFile call also logs the file
 * in hashMapList, and callers read both lists through the public getters.
 */
package com.zalnetor.uploadevent.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.DialogUtils;
import com.zalnetor.common.utils.GridSpacingItemDecoration;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.videocompress.VideoCompress;
import com.zalnetor.uploadevent.R;
import com.zalnetor.uploadevent.adapter.UploadPictureVideoAdapter2;
import com.zalnetor.uploadevent.bean.UploadFileResultBean;
import com.zalnetor.uploadevent.callback.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 自定义上报图片视频view
 */


public class ReportPictureVideo2 extends LinearLayout {

    /**
     * Type codes sent to the server and stored under "type": 1 marks images and 3 marks videos.
     */
    private final int UPLOAD_TYPE_IMG = 1;
    private final int UPLOAD_TYPE_VIDEO = 3;
    /**
     * Passed to the selector as the maximum pick count, so each tap on the placeholder picks at
     * most one item; nothing in this class changes it.
     */
    private int maxSelecNum = 1;

    private List<HashMap<String, Object>> mylist = new ArrayList();

    private UploadPictureVideoAdapter2 uploadPictureVideoAdapter2;
    /**
     * Reassigned to a new map for every URL before that map is added, so entries already in
     * picVideoArray are never changed through this field.
     */
    private LinkedHashMap<String, Object> picVidoInfo = new LinkedHashMap<>();
    /**
     * Builder of the latest upload client, kept so onDetachedFromWindow can cancel requests tagged
     * with this view.
     */
    private OkHttpClient.Builder builder;
    /**
     * One {pathName, type} entry per uploadFile call, added before the network check, so offline
     * or failed uploads are listed too.
     */
    private List<HashMap<String, String>> hashMapList = new ArrayList<>();
    private Context context;
    /**
     * Uploaded URL entries in completion order, each holding "type" ("1" or "3") and "url".
     */
    public List<LinkedHashMap<String, Object>> picVideoArray = new ArrayList<>();
    /**
     * Keyed by identity, not equals, because two entries with the same type and url are equal maps
     * yet must keep separate owners; maps each URL entry to the LocalMedia it came from.
     */
    private final Map<LinkedHashMap<String, Object>, LocalMedia> urlOwners = new IdentityHashMap<>();
    /**
     * Created on first use by showLoadingDialog or hideLoadingDialog.
     */
    private Dialog mProgressDialog;
    private Unbinder unbinder;
    /**
     * Stays 0 until setItemWidth is called; the value is forwarded to the adapter.
     */
    private int itemWidth = 0;

    @BindView(R.id.recycler_picture_video)
    RecyclerView recyclerPictureVideo;

    public ReportPictureVideo2(Context context) {
        this(context, null, 0);
    }

    public ReportPictureVideo2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, binds recyclerPictureVideo through ButterKnife and wires
     * a three-column grid with 5dp spacing to a new adapter whose clicks go to
     * picVideoOnItemClickListener. The context is kept and later cast to Activity, so it must be
     * one.
     */
    public ReportPictureVideo2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_report_picture_video2, this, true);
        unbinder = ButterKnife.bind(this, view);
        this.context = context;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerPictureVideo.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(5), false));//add ItemDecoration
        recyclerPictureVideo.setLayoutManager(gridLayoutManager);
        uploadPictureVideoAdapter2 = new UploadPictureVideoAdapter2(context);
        recyclerPictureVideo.setAdapter(uploadPictureVideoAdapter2);

        uploadPictureVideoAdapter2.setOnItemClickListener(picVideoOnItemClickListener);


    }

    /**
     * Clears the view binding and cancels pending uploads tagged with this view; cancelTag gets a
     * client built from the last builder, and the cancel step is skipped if no upload has started.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (builder != null) {
            OkGo.getInstance().cancelTag(builder.build(), this);
        }
    }

    public UploadPictureVideoAdapter2 getUploadPictureVideoAdapter2() {
        return uploadPictureVideoAdapter2;
    }

    /**
     * Replaces only the field; the RecyclerView keeps the adapter set in the constructor, while
     * setItemWidth, the click listener and getLocalMedisList use this field.
     */
    public void setUploadPictureVideoAdapter2(UploadPictureVideoAdapter2 uploadPictureVideoAdapter2) {
        this.uploadPictureVideoAdapter2 = uploadPictureVideoAdapter2;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Stores the width, passes it to the adapter and redraws every cell so the new size applies.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;

        uploadPictureVideoAdapter2.setItemWidth(itemWidth);

        uploadPictureVideoAdapter2.notifyDataSetChanged();

    }

    /**
     * Dispatches grid clicks by the id of the clicked child. The delete icon removes an item, the
     * placeholder opens the selector, and a picture opens the previewer at that position. The soft
     * keyboard is hidden first, which needs the context to be an Activity.
     */
    public UploadPictureVideoAdapter2.OnItemClickListener picVideoOnItemClickListener = new UploadPictureVideoAdapter2.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            KeyboardUtils.hideSoftInput((Activity) context);
            int i = view.getId();
            if (i == R.id.iv_delete) {

                // When URL entries and grid items are equal in number, the position is treated as
                // an index into picVideoArray, and that entry is removed together with its owner
                // link. Otherwise entries are matched by owner. For example, with three grid items
                // and two URLs, deleting item 1 removes whichever entries urlOwners ties to that
                // LocalMedia.
                if (picVideoArray.size() == uploadPictureVideoAdapter2.getData().size()) {
                    urlOwners.remove(picVideoArray.remove(postion));
                } else {
                    LocalMedia removed = uploadPictureVideoAdapter2.getData().get(postion);
                    // Walks backwards so that removing index j does not shift the indexes still to
                    // be checked; every entry owned by the removed media is dropped, and none if
                    // its upload stored no URL.
                    for (int j = picVideoArray.size() - 1; j >= 0; j--) {
                        if (urlOwners.get(picVideoArray.get(j)) == removed) {
                            urlOwners.remove(picVideoArray.remove(j));
                        }
                    }
                }

                // The adapter item is removed only after its owner was read above.
                uploadPictureVideoAdapter2.removeData(postion);

                // hashMapList is indexed here by the same grid position.
                hashMapList.remove(postion);
            } else if (i == R.id.raiv_place) {
                // Opens the selector limited to maxSelecNum items; the results go to a new
                // MyResultCallback.
                BaseApplication.initPhotoSelector(maxSelecNum, false).forResult(new MyResultCallback());

            } else if (i == R.id.raiv_img) {
                // Previews the whole adapter list starting at the tapped position; an empty list
                // opens nothing.
                ArrayList<LocalMedia> selectList = uploadPictureVideoAdapter2.getData();
                if (selectList.size() > 0) {
                    BaseApplication.initPreviewModel().startActivityPreview(postion, false, selectList);
                }
            }
        }
    };

    /**
     * Handles selector results. Each video is compressed and then uploaded by its own
     * MyCompressListener, and each image is uploaded at once. After every image upload callback,
     * the adapter is reloaded with the whole selected list.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        /**
         * Selected list as last delivered; image upload callbacks pass it to the adapter, so they
         * refresh the grid with the whole selection, not just the item that finished.
         */
        private ArrayList<LocalMedia> result;

        @Override
        public void onResult(ArrayList<LocalMedia> selectList) {
            // An exception while walking the list is printed and the remaining items are skipped;
            // uploads that have already started still complete.
            try {
                result = selectList;
                if (selectList != null) {

                    // 循环出本次选择的数据条数(图片和视频)
                    for (LocalMedia media : selectList) {
                        String mimtype = media.getMimeType();

                        if (PictureMimeType.isHasVideo(mimtype)) {
                            //视频
                            String oriPath = "";
                            String targetPatch = "";

                            // A content: URI cannot be cut into a file name, so the real file path
                            // is used instead; any other path is used as given.
                            if (-1 != media.getPath().indexOf("content:")) {
                                //原视频路径去掉压缩
                                oriPath = media.getRealPath();

                                // The path is cut at its last '.', which starts the extension. For
                                // example, "/sdcard/DCIM/v.mp4" becomes
                                // "/sdcard/DCIM/vcompress.mp4". A path with no '.' makes substring
                                // throw, which the catch below swallows, and the remaining items
                                // are skipped.
                                targetPatch = oriPath.substring(0, oriPath.lastIndexOf(".")) + "compress.mp4";
                            } else {
                                //原视频路径去掉压缩
                                oriPath = media.getPath();

                                targetPatch = oriPath.substring(0, oriPath.lastIndexOf(".")) + "compress.mp4";
                            }
                            // The original file is opened here only to log its size.
                            File ori = new File(oriPath);
                            MyLogUtil.e("File", "压缩前==" + FileUtils.getSize(ori));
                            // The compress path is stored on the media before compression starts,
                            // so MyCompressListener.onSuccess can read the target file back from
                            // it.
                            media.setCompressPath(targetPatch);
                            media.setCompressed(true);
                            // Each video gets its own listener, so each upload and URL entry is
                            // tied to that video's LocalMedia.
                            VideoCompress.compressVideoLow(oriPath, targetPatch, new MyCompressListener(media, selectList, oriPath));
                        } else if (PictureMimeType.isHasImage(mimtype)) {
                            //图片
                            //源路径
                            String availablePath =  media.getAvailablePath();
                            // Images are uploaded uncompressed from the media's available path, as
                            // a one-file list.
                            ArrayList<File> files = new ArrayList<>();
                            File rightFile=new File(availablePath);
                            files.add(rightFile);
                            uploadFile(files, UPLOAD_TYPE_IMG,new UploadCallback() {
                                @Override
                                public void result(List<UploadFileResultBean.DataBean.UrlBean> urlBeanList) {
                                    // A null or empty reply stores nothing, but upData still runs
                                    // below, so the picked image appears in the grid without a
                                    // URL; image URLs are stored without the emptiness check used
                                    // for videos.
                                    if (urlBeanList != null) {
                                        int size = urlBeanList.size();
                                        if (size > 0) {
                                            for (int i = 0; i < size; i++) {
                                                UploadFileResultBean.DataBean.UrlBean urlBean = urlBeanList.get(i);
                                                String url = urlBean.getUrl();
                                                picVidoInfo = new LinkedHashMap<String, Object>();
                                                picVidoInfo.put("type", UPLOAD_TYPE_IMG + "");
                                                picVidoInfo.put("url", url);
                                                picVideoArray.add(picVidoInfo);
                                                // Links the new entry to this media so that a later
                                                // delete can find it by owner.
                                                urlOwners.put(picVidoInfo, media);
                                            }
                                        }
                                    }
                                    uploadPictureVideoAdapter2.upData(result);
                                }
                            });

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            Log.i("test", "PictureSelector Cancel");
        }
    }

    /**
     * Per-video compression listener. It shows a loading popup while compressing, then uploads the
     * compressed file and records its URL under the same media. On failure it only closes the
     * popup and shows a toast.
     */
    private class MyCompressListener implements VideoCompress.CompressListener {
        public LocalMedia media;
        public ArrayList<LocalMedia> result;
        public String oriPath;

        public LoadingPopupView loadingPopup;

        public MyCompressListener(LocalMedia media, ArrayList<LocalMedia> result, String oriPath) {
            this.media = media;
            this.result = result;
            this.oriPath = oriPath;
        }

        @Override
        public void onStart() {
            // The popup reference is kept so onSuccess and onFail can dismiss it.
            loadingPopup = (LoadingPopupView) new XPopup.Builder(context)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .isLightNavigationBar(true)
                    .isDarkTheme(false)
                    .asLoading(null, R.layout.compress_progress_layout, null)
                    .show();
        }

        @Override
        public void onSuccess() {
            // The popup is dismissed only while the top activity is not finishing.
            Activity topActivity = ActivityUtils.getTopActivity();
            if (!topActivity.isFinishing()) {
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
            }
            //压缩完成
            String compressPath = media.getCompressPath();
            // Uses the target path stored on the media before compression started.
            File rightFile = new File(compressPath);
            ArrayList<File> files = new ArrayList<>();
            files.add(rightFile);
            MyLogUtil.e("File", "压缩后==" + FileUtils.getSize(rightFile));
            uploadFile(files, UPLOAD_TYPE_VIDEO,new UploadCallback()
            {
                @Override
                public void result(List<UploadFileResultBean.DataBean.UrlBean> urlBeanList) {
                    if (urlBeanList != null) {
                        int size = urlBeanList.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                UploadFileResultBean.DataBean.UrlBean urlBean = urlBeanList.get(i);
                                String url = urlBean.getUrl();


                                // An empty URL stores nothing and tells the user the video is too
                                // large; the grid is still reloaded below.
                                if (!StringUtils.isEmpty(url)) {
                                    picVidoInfo = new LinkedHashMap<String, Object>();
                                    picVidoInfo.put("type", UPLOAD_TYPE_VIDEO + "");
                                    picVidoInfo.put("url", url);
                                    picVideoArray.add(picVidoInfo);
                                    urlOwners.put(picVidoInfo, media);
                                } else {
                                    ToastUtils.showLong("视频过大，请选择小一些的视频文件");
                                }

                            }
                        }
                    }
                    // Reloads the grid with the whole selection given to this listener.
                    uploadPictureVideoAdapter2.upData(result);
                }

            });
        }

        @Override
        public void onFail() {
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
            ToastUtils.showLong("视频压缩失败");
        }

        @Override
        public void onProgress(float percent) {
        }
    }

    /**
     * @param filesList 文件全路径集合
     * @param type 文件类型（1 图片，3 视频）
     */
    private void uploadFile(ArrayList<File> filesList, int type,UploadCallback uploadCallback) {
        // Only the first file is recorded in hashMapList, with its directory and file name joined
        // directly and no separator added here.
        String pathName = "";
        File file = filesList.get(0);
        String DirName = FileUtils.getDirName(file);
        String fileName = FileUtils.getFileName(file);
        pathName = DirName + fileName;
        HashMap<String, String> map = new HashMap<>();
        map.put("pathName", pathName);
        map.put("type", type + "");
        hashMapList.add(map);

        // If the stored network flag is false or absent, the callback gets null at once and no
        // request is made; the file stays listed in hashMapList.
        if (!SPStaticUtils.getBoolean("netWorkState")) {
            uploadCallback.result(null);
            return;
        }
        // Each call builds a new client with 3000 ms read, write and connect timeouts and keeps
        // its builder in the field for cancelling.
        builder = new OkHttpClient.Builder();
        builder.addInterceptor(BaseApplication.getHttpLoggingInterceptor());
        //3秒超时
        builder.readTimeout(3000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        // Tagged with this view so cancelTag can drop it; a failed attempt is retried once.
        PostRequest<String> stringPostRequest = OkGo.<String>post(Constant.getInstance().POST_UPLOAD_FILE)
                .tag(this)
                .client(builder.build())
                .retryCount(1);

        // StringDialogCallback needs an Activity, so the context is cast here.
        stringPostRequest.addFileParams("files", filesList)
                .execute(new StringDialogCallback((Activity) context) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        int code = response.code();
                        String body = response.body();
                        // HTTP 400 and an empty body both give a null result; any other code with
                        // a body is parsed as UploadFileResultBean, and its url list is passed on.
                        if (code == 400) {
                            uploadCallback.result(null);
                        } else {
                            if (!StringUtils.isEmpty(body)) {
                                Gson gson = GsonFactory.getSingletonGson();
                                UploadFileResultBean uploadFileResultBean = gson.fromJson(body, UploadFileResultBean.class);
                                List<UploadFileResultBean.DataBean.UrlBean> urlBeans = uploadFileResultBean.getData().getUrl();
                                uploadCallback.result(urlBeans);
                            } else {
                                uploadCallback.result(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);

                        uploadCallback.result(null);
                    }

                });
    }

    /**
     * Creates the progress dialog once and shows it if it is hidden.
     */
    protected void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDiaolg((Activity) context, "加载中...", false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses the dialog if it is showing; if it is absent it is created first, so the isShowing
     * check always has an object.
     */
    protected void hideLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDiaolg((Activity) context, "加载中...", false);
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect later deletes.
     */
    public List<LinkedHashMap<String, Object>> getPicVideoUrl() {
        return picVideoArray;
    }

    /**
     * Returns the live list that uploadFile appends to and deletes remove from by position.
     */
    public List<HashMap<String, String>> getHashMapList() {
        return hashMapList;
    }

    /**
     * 获取集合
     */
    public List<LocalMedia> getLocalMedisList() {
        // The adapter's data list, which is also the list the grid previews from.
        return uploadPictureVideoAdapter2.getData();
    }

}
