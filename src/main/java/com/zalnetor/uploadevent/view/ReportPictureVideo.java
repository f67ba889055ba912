/*
 * Lets the user pick photos or videos in a grid and uploads each one, collecting the server URLs
 * as {type, url} maps in picVideoArray. A tap on the placeholder opens the picker.
 * MyResultCallback uploads images directly and sends videos through compression, and
 * MyCompressListener then uploads the compressed file. uploadFile records each file in hashMapList
 * and adds the returned URL to that record; the delete handler later uses it to remove the
 * matching entry from picVideoArray and from the grid. Requests are tagged with this view and
 * cancelled, along with the ButterKnife binding, when the view leaves the window.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.DialogUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.videocompress.VideoCompress;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.uploadevent.R;
import com.zalnetor.uploadevent.R2;
import com.zalnetor.uploadevent.adapter.UploadPictureVideoAdapter;
import com.zalnetor.uploadevent.bean.UploadFileResultBean;
import com.zalnetor.uploadevent.callback.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * - @Description: 上报图片与视频的控件
 */
public class ReportPictureVideo extends LinearLayout {

    /**
     * Cast to Activity for the upload callback, the keyboard helper and the loading dialog, so
     * this view must be created with an Activity context.
     */
    private Context context;
    private Unbinder unbinder;

    private UploadPictureVideoAdapter uploadPictureVideoAdapter;

    @BindView(R2.id.mgv_picture_video)
    MultiGridView mgvPictureVideo;

    /**
     * These codes go into the upload record as its type and match the "1" and "3" type strings
     * written into picVideoArray.
     */
    private final int UPLOAD_TYPE_IMG = 1; //上传的类型 图片
    private final int UPLOAD_TYPE_VIDEO = 3; //上传的类型 视频

    /**
     * Passed to the picker as its selection limit, so one file is chosen per tap.
     */
    private int maxSelecNum = 1;// 图片和视频最多选择的个数

    private List<HashMap<String, Object>> mylist = new ArrayList<>();
    // 图片或者视频上传后服务器的返回的数据（参数）
    private LinkedHashMap<String, Object> picVidoInfo = new LinkedHashMap<>();
    private Dialog mProgressDialog;// 加载框

    // 图片或者视频的上传路径
    private List<HashMap<String, String>> hashMapList = new ArrayList<>();

    /**
     * Holds one {type, url} map per successful upload; getPicVideoUrl returns this same list, so
     * callers see later additions and deletions.
     */
    public List<LinkedHashMap<String, Object>> picVideoArray = new ArrayList<>();

    public ReportPictureVideo(Context context) {
        this(context, null);
    }

    public ReportPictureVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportPictureVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding must come before the adapter setup below, because mgvPictureVideo is assigned
        // only by ButterKnife.bind.
        unbinder = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_report_picture_video, this, true));
        this.context = context;

        uploadPictureVideoAdapter = new UploadPictureVideoAdapter(context);
        mgvPictureVideo.setAdapter(uploadPictureVideoAdapter);
        uploadPictureVideoAdapter.setOnItemClickListener(picVideoOnItemClickListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //解绑 Butterknife
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cancels any upload still running, since uploadFile tags each request with this view.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 上传文件
     */
    private void uploadFile(ArrayList<File> list, final int type, UploadCallback uploadCallback) {
        // Only the first file names the record, though the whole list is sent under "files".
        File file = list.get(0);
        String dirPath = FileUtils.getDirName(file); // 得到文件的上一级目录
        String fileName = FileUtils.getFileName(file); // 得到文件的名字
        String pathName = dirPath + fileName;
        HashMap<String, String> map = new HashMap<>();
        map.put("pathName", pathName); // 上传的文件名字
        map.put("type", type + "");
        // The record is stored before the connectivity check, so an offline attempt also leaves an
        // entry, one without a "url" key. The delete handler looks up a cell's URL by its index in
        // hashMapList.
        hashMapList.add(map);

        if (!NetworkUtils.isConnected()) {
            //不显示dialog，直接走未联网的回调
            uploadCallback.result(null);
            return;
        }

        // 上传到服务器
        PostRequest<String> postRequest = OkGo.<String>post(Constant.getInstance().POST_UPLOAD_FILE).tag(this);
        postRequest.addFileParams("files", list);
        postRequest.execute(new StringDialogCallback((Activity) context) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    UploadFileResultBean uploadFileResultBean = GsonFactory.getSingletonGson().fromJson(body, UploadFileResultBean.class);
                    List<UploadFileResultBean.DataBean.UrlBean> urlBeans = uploadFileResultBean.getData().getUrl();
                    if (urlBeans != null && !urlBeans.isEmpty()) {
                        // Writes into the record already held in hashMapList, so a later delete
                        // can match this URL in picVideoArray; only the first returned URL is
                        // kept.
                        map.put("url", urlBeans.get(0).getUrl());
                    }

                    uploadCallback.result(urlBeans);
                } else {
                    uploadCallback.result(null);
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
     * @Description: 图片与视频列表的点击事件
     */
    public UploadPictureVideoAdapter.OnItemClickListener picVideoOnItemClickListener = new UploadPictureVideoAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            KeyboardUtils.hideSoftInput((Activity) context);//隐藏键盘
            int id = view.getId();
            if (id == R.id.iv_delete) {//删除文件
                //当要上传文件布局的数量改变的时候，picvideoarray 也要改变数据
                String url = hashMapList.get(position).get("url");
                for (int i = 0; i < picVideoArray.size(); i++) {
                    if (url != null && url.equals(picVideoArray.get(i).get("url"))) {
                        // Stops after the first match, so one entry is removed per delete even if
                        // the same URL appears twice.
                        picVideoArray.remove(i);
                        break;
                    }
                }
                uploadPictureVideoAdapter.removeData(position);
                hashMapList.remove(position);
            } else if (id == R.id.raiv_place) {//选择图片
                // The picked files come back in MyResultCallback, which starts compression or
                // upload.
                BaseApplication.initPhotoSelector(maxSelecNum, false).forResult(new MyResultCallback());
            } else if (id == R.id.raiv_img) {//放大该图片
                ArrayList<LocalMedia> data = uploadPictureVideoAdapter.getData();//获取全部的照片或视频
                // Preview is skipped when the adapter holds no media.
                if (data.size() > 0) {
                    BaseApplication.initPreviewModel().startActivityPreview(position, false, data);
                }
            }
        }
    };

    /**
     * @Description: 得到一个返回值，并且返回选择的是图片还是视频
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        private List<LocalMedia> result;

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            try {
                this.result = result;
                if (result != null) {
                    for (LocalMedia media : result) {
                        //判断图片还是视频
                        String mimeType = media.getMimeType();

                        if (PictureMimeType.isHasVideo(mimeType)) {
                            //选择的是视频，压缩
                            String videoPathCompress;
                            String videoPath;
                            // Content URIs are not file paths, so the real path is used to name
                            // the compressed output. Example: /sdcard/DCIM/a.mp4 gives
                            // /sdcard/DCIM/acompress.mp4.
                            if (media.getPath().indexOf("content:") != -1) {
                                videoPath = media.getRealPath();
                                // A path with no dot makes lastIndexOf return -1 and substring
                                // throw; the catch below logs it, and the remaining selected files
                                // are not handled.
                                videoPathCompress = videoPath.substring(0, videoPath.lastIndexOf(".")) + "compress.mp4";
                                videoPath = media.getRealPath();
                            } else {
                                videoPath = media.getPath();
                                videoPathCompress = videoPath.substring(0, videoPath.lastIndexOf(".")) + "compress.mp4";
                                videoPath = media.getPath();
                            }
                            MyLogUtil.e("File", "压缩前==" + FileUtils.getSize(new File(videoPath)));

                            media.setCompressPath(videoPathCompress);

                            // A video is uploaded only in MyCompressListener.onSuccess, after
                            // compression reports success.
                            VideoCompress.compressVideoLow(videoPath, videoPathCompress, new MyCompressListener(media, result));


                        } else if (PictureMimeType.isHasImage(mimeType)) {
                            // Images go up uncompressed from the path the picker reports as
                            // usable.
                            String picPath = media.getAvailablePath();
                            //选择的是图片，不进行压缩
                            ArrayList<File> list = new ArrayList<>();
                            list.add(new File(picPath));
                            // 上传到服务器
                            uploadFile(list, UPLOAD_TYPE_IMG, new UploadCallback() {
                                @Override
                                public void result(List<UploadFileResultBean.DataBean.UrlBean> urlBeans) {
                                    // 遍历 绑定上传的文件数据
                                    if (urlBeans != null) {
                                        int size = urlBeans.size();
                                        String url = null;
                                        if (size > 0) {
                                            for (int z = 0; z < size; z++) {
                                                url = urlBeans.get(z).getUrl();
                                                // A fresh map for every URL makes each element of
                                                // picVideoArray its own object instead of one shared
                                                // map.
                                                picVidoInfo = new LinkedHashMap<>();
                                                picVidoInfo.put("type", "1");
                                                picVidoInfo.put("url", url);
                                                picVideoArray.add(picVidoInfo);
                                            }
                                        }
                                    }

                                    // Hands the picker's whole selection to the grid adapter,
                                    // whatever the upload result.
                                    uploadPictureVideoAdapter.upData(result);
                                }
                            });

                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the loop ends handling of the remaining selected files.
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            Log.i("test", "PictureSelector Cancel");
        }
    }

    private class MyCompressListener implements VideoCompress.CompressListener {

        /**
         * Kept so onSuccess can read the compress path set before compression and refresh the grid
         * with the full selection.
         */
        public LocalMedia media;
        public ArrayList<LocalMedia> result;

        public MyCompressListener(LocalMedia media, ArrayList<LocalMedia> result) {
            this.media = media;
            this.result = result;
        }

        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onProgress(float percent) {

        }

        @Override
        public void onSuccess() {
            hideLoadingDialog();

            // Reads the output path stored on the media before compression began.
            String outPath = media.getCompressPath();
            File videoFile = new File(outPath);
            ArrayList<File> list = new ArrayList<>();
            list.add(videoFile);
            MyLogUtil.e("File", "压缩后==" + FileUtils.getSize(videoFile));
            // 上传到服务器
            uploadFile(list, UPLOAD_TYPE_VIDEO, new UploadCallback() {
                @Override
                public void result(List<UploadFileResultBean.DataBean.UrlBean> urlBeans) {
                    // 遍历 绑定上传的文件数据
                    if (urlBeans != null) {
                        int size = urlBeans.size();
                        String url = null;
                        if (size > 0) {
                            for (int z = 0; z < size; z++) {
                                url = urlBeans.get(z).getUrl();

                                // An empty URL is taken as the server rejecting the video size;
                                // the user is told and no entry is added.
                                if (!StringUtils.isEmpty(url)) {
                                    picVidoInfo = new LinkedHashMap<>();
                                    picVidoInfo.put("type", "3");
                                    picVidoInfo.put("url", url);
                                    picVideoArray.add(picVidoInfo);
                                } else { //视频的大小不符合要求
                                    ToastUtils.showLong("视频过大，请选择小一些的视频文件");
                                }
                            }
                        }
                    }

                    uploadPictureVideoAdapter.upData(result);
                }
            });
        }

        /**
         * Compression failure closes the loading dialog, says so and uploads nothing.
         */
        @Override
        public void onFail() {
            hideLoadingDialog();
            ToastUtils.showLong("视频压缩失败");
        }
    }

    /**
     * 显示dialog
     */
    protected void showLoadingDialog() {
        // The dialog is built once and reused for every compression.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDiaolg((Activity) context, "加载中...", false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 隐藏dialog
     */
    protected void hideLoadingDialog() {
        // Creating the dialog here keeps the isShowing call off a null field; a new dialog is not
        // showing, so nothing is dismissed.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDiaolg((Activity) context, "加载中...", false);
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 获取 图片或者视频的url
     *
     * @return
     */
    public List<LinkedHashMap<String, Object>> getPicVideoUrl() {
        // Returns the live list, not a copy.
        return picVideoArray;
    }
}
