/*
 * Collects a species sighting: a name, a description with a live character counter, the saved
 * location shown as a map marker, and pictures or videos picked from the device. Each picked image
 * is uploaded at once, while each picked video is first compressed to a sibling file and then
 * uploaded. Every returned URL is appended to picVideoArray as a type and url pair. The grid
 * adapter and picVideoArray are kept in step by index, so deleting an item removes the same
 * position from both. Submitting checks the text fields and that at least one URL exists, then
 * posts everything as JSON and closes the screen 1.5 seconds after a success reply.
 */
package com.zalnetor.center.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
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
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.videocompress.VideoCompress;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.uploadevent.adapter.UploadPictureVideoAdapter;
import com.zalnetor.uploadevent.bean.UploadFileResultBean;
import com.zalnetor.uploadevent.callback.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 资源上传
 */
public class UploadResourceActivity extends BaseActivity {

    @BindView(R2.id.edit_name)
    EditText editName;      //物种名称
    @BindView(R2.id.edit_describe)
    EditText editDescribe;  //描述内容
    @BindView(R2.id.tv_total_text_count)
    TextView tvTotalTextCount;  //限制输入文字数量
    @BindView(R2.id.mgv_picture_video)
    MultiGridView mgvPictureVideo;    //视频图片上传列表
    @BindView(R2.id.tvAddress)
    TextView tvAddress;                 //地址
    @BindView(R2.id.but_submit)
    Button butSubmit;                   //提交结果
    /**
     * Limit shown by the counter; the counter always displays this value minus textNum.
     */
    private int totalTextCount = 200;                             //可用字数
    private int maxSelecNum = 1;                            //最大可选图片数
    /**
     * One entry per uploaded file, each holding "type" (UPLOAD_TYPE_IMG or UPLOAD_TYPE_VIDEO) and
     * "url"; its order must match the adapter's items because deletion removes the same index from
     * both.
     */
    public ArrayList<LinkedHashMap<String, Object>> picVideoArray = new ArrayList<LinkedHashMap<String, Object>>(); //上传图片视频信息列表
    /**
     * Scratch holder that is reassigned to a fresh map before each append, so entries already in
     * picVideoArray are not overwritten.
     */
    private LinkedHashMap<String, Object> picVidoInfo = new LinkedHashMap<String, Object>();
    private final int UPLOAD_TYPE_IMG = 1; //上传类型图片
    private final int UPLOAD_TYPE_VIDEO = 3; //上传类型视频
    private UploadPictureVideoAdapter uploadPictureVideoAdapter;
    private AMap aMap;
    private MapView mapView;
    private List<Marker> markers = new ArrayList<>();
    /**
     * Coordinates and address stay as the strings read from shared preferences and are sent
     * unchanged in the submit request.
     */
    private String lng;
    private String lat;
    private String address;
    private String name;
    private String describe;
    /**
     * Copy of picVideoArray taken on submit and sent as speciesInfoAttachEntityList.
     */
    private ArrayList<HashMap<String, Object>> mylist;
    /**
     * Set only after a successful submit; onDestroy cancels it if it is still pending.
     */
    private Timer timer;
    /**
     * Running count of characters in the description, kept by the text watcher below.
     */
    private int textNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_resource;
    }

    @Override
    protected void initView() {
        // Sets up the title bar, whose right text opens the record list through
        // onClickTitlebarRightText, and then the description counter.
        showRightText();
        setRightText("采集记录");
        setModuleTitle("资源采集");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
        editDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The characters about to be replaced are subtracted here and the replacement
                // count is added in onTextChanged. With a limit of 200, typing 3 characters shows
                // 197; replacing 2 of them with 1 then gives 3 - 2 + 1 = 2 and shows 198.
                textNum = textNum - count;
                tvTotalTextCount.setText("" + (totalTextCount - textNum));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textNum = textNum + count;
                tvTotalTextCount.setText("" + (totalTextCount - textNum));

            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());
                // Keeps the cursor where it is, limited to the length of the text, so edits made
                // in the middle of the text stay in place.
                editDescribe.setSelection(Math.max(0, Math.min(editDescribe.getSelectionEnd(), s.length())));
            }
        });
    }

    @Override
    protected void initData() {
        // Location comes from values saved to shared preferences; if either coordinate is empty,
        // the marker below is skipped.
        address = SPStaticUtils.getString("address");
        lat = SPStaticUtils.getString("lat");
        lng = SPStaticUtils.getString("lng");
        tvAddress.setText(address);
        tvTotalTextCount.setText("" + totalTextCount);
        //添加当前位置
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            // aMap is read here, so initMap must already have run; changeLatLng only moves the
            // centre, so the zoom of 15 set in initMap stays in effect.
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            Marker addMarker = aMap.addMarker(markerOption);// 添加一个mark
            markers.add(addMarker);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
        uploadPictureVideoAdapter = new UploadPictureVideoAdapter(context);
        mgvPictureVideo.setAdapter(uploadPictureVideoAdapter);
        // Taps on grid items go to picVideoOnItemClickListener, which picks, previews or deletes
        // media.
        uploadPictureVideoAdapter.setOnItemClickListener(picVideoOnItemClickListener);

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        // The MapView needs its onCreate call with the saved state before getMap is used;
        // onDestroy later releases it.
        mapView = (MapView) findViewById(R.id.mapView);
        //创建地图
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        //设置普通地图模式
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //隐藏高德地图默认定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
    }

    /**
     * Receives the picker's selection and starts one upload path per item: videos are compressed
     * first, images are uploaded directly, and any other type is skipped.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        private List<LocalMedia> result;

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            try {
                this.result = result;
                if (result != null) {
                    for (LocalMedia localMedia : result) {
                        String mimeType = localMedia.getMimeType();
                        if (PictureMimeType.isHasVideo(mimeType)) {
                            //视频
                            //压缩路径
                            String compressPath;
                            String realPath;
                            // A content URI cannot serve as a file path, so in that case the real
                            // path is used for both the source and the output name. For example, a
                            // path of /sdcard/DCIM/a.mp4 gives the output
                            // /sdcard/DCIM/acompress.mp4.
                            if (localMedia.getPath().indexOf("content:") != -1) {
                                compressPath = localMedia.getRealPath()
                                        .substring(0, localMedia.getRealPath().lastIndexOf("."))
                                        + "compress.mp4";
                                realPath = localMedia.getRealPath();
                            } else {
                                compressPath = localMedia.getPath()
                                        .substring(0, localMedia.getPath().lastIndexOf("."))
                                        + "compress.mp4";
                                realPath = localMedia.getPath();
                            }

                            MyLogUtil.e("File", "压缩前==" + FileUtils.getSize(new File(realPath)));
                            // The output path is stored on the item so that MyCompressListener can
                            // find the compressed file once compression ends.
                            localMedia.setCompressPath(compressPath);
                            VideoCompress.compressVideoLow(realPath, compressPath, new MyCompressListener(localMedia, result));

                        } else if (PictureMimeType.isHasImage(mimeType)) {
                            //图片
                            String availablePath = localMedia.getAvailablePath();
                            ArrayList<File> arrayList = new ArrayList<>();
                            File file = new File(availablePath);
                            arrayList.add(file);
                            uploadFile(arrayList, new UploadCallback() {
                                @Override
                                public void result(List<UploadFileResultBean.DataBean.UrlBean> list) {
                                    if (list != null) {
                                        int size = list.size();
                                        if (size > 0) {
                                            for (int i = 0; i < size; i++) {
                                                String url = list.get(i).getUrl();
                                                // Each returned URL becomes its own image entry,
                                                // even when a single upload returns several.
                                                picVidoInfo = new LinkedHashMap();
                                                picVidoInfo.put("type", UPLOAD_TYPE_IMG);
                                                picVidoInfo.put("url", url);
                                                picVideoArray.add(picVidoInfo);
                                            }
                                            // The grid is refreshed only when entries were added, so
                                            // each thumbnail has a matching entry in picVideoArray.
                                            uploadPictureVideoAdapter.upData(result);
                                        }
                                    }
                                }
                            });

                        }
                    }
                }
            } catch (Exception e) {
                // An exception while handling the selection is printed, and the remaining items
                // are not processed.
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            Log.i("test", "PictureSelector Cancel");
        }
    }

    /**
     * Tracks one video compression: it shows a loading dialog while compression runs, then uploads
     * the compressed file and records each returned URL as a video entry.
     */
    private class MyCompressListener implements VideoCompress.CompressListener {
        public LocalMedia localMedia;
        public ArrayList<LocalMedia> result;

        public MyCompressListener(LocalMedia localMedia, ArrayList<LocalMedia> result) {
            this.localMedia = localMedia;
            this.result = result;
        }

        @Override
        public void onStart() {
            //开始压缩
            showLoadingDialog();

        }

        @Override
        public void onSuccess() {
            //成功
            hideLoadingDialog();
            String compressPath = localMedia.getCompressPath();
            File file = new File(compressPath);
            ArrayList<File> arrayList = new ArrayList<>();
            arrayList.add(file);
            MyLogUtil.e("File", "压缩后==" + FileUtils.getSize(file));

            uploadFile(arrayList, new UploadCallback() {
                @Override
                public void result(List<UploadFileResultBean.DataBean.UrlBean> list) {
                    if (list != null) {
                        int size = list.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                String url = list.get(i).getUrl();
                                // An empty URL from the server is treated as an oversized video:
                                // nothing is recorded, and the user is asked to pick a smaller
                                // file.
                                if(!StringUtils.isEmpty(url)){
                                    picVidoInfo = new LinkedHashMap();
                                    picVidoInfo.put("type", UPLOAD_TYPE_VIDEO);
                                    picVidoInfo.put("url", url);
                                    picVideoArray.add(picVidoInfo);
                                    // The grid is refreshed with the selection only after a URL
                                    // entry has been added for it.
                                    uploadPictureVideoAdapter.upData(result);
                                }else{
                                    ToastUtils.showLong("视频过大，请选择小一些的视频文件");
                                }

                            }
                        }
                    }
                }
            });
        }

        /**
         * On failure only the dialog is closed; no entry is added, so the video does not count
         * toward submission.
         */
        @Override
        public void onFail() {
            //失败
            hideLoadingDialog();
        }

        @Override
        public void onProgress(float percent) {
            //进度
        }
    }


    /**
     * Handles taps inside grid items, telling them apart by the id of the tapped view. The
     * keyboard is hidden first so that it does not cover the picker or the preview.
     */
    public UploadPictureVideoAdapter.OnItemClickListener picVideoOnItemClickListener = new UploadPictureVideoAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            KeyboardUtils.hideSoftInput(UploadResourceActivity.this);
            int i = view.getId();
            if (i == R.id.iv_delete) {
                // Both lists lose the same position, which relies on picVideoArray and the adapter
                // holding their items in the same order.
                picVideoArray.remove(position);
                uploadPictureVideoAdapter.removeData(position);
            } else if (i == R.id.raiv_place) {
                // Opens the picker with a limit of maxSelecNum, so items are added one at a time.
                BaseApplication.initPhotoSelector(maxSelecNum, false).forResult(new MyResultCallback());
            } else if (i == R.id.raiv_img) {
                ArrayList<LocalMedia> data = uploadPictureVideoAdapter.getData();
                //预览图片和视频
                if (data.size() > 0) {
                    // Preview starts at the tapped position and only when the adapter holds at
                    // least one item.
                    BaseApplication.initPreviewModel().startActivityPreview(position, false, data);
                }

            }
        }
    };

    @Override
    protected void onClickTitlebarRightText(View v) {
        super.onClickTitlebarRightText(v);
        // The right title text opens the list of collection records.
        IntentUtils.getInstance().readyGo(this, ResourceRecordActivity.class);
    }

    @OnClick({R2.id.but_submit})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.but_submit) {
            //提交信息
            name = UIUtils.getEditText(editName);
            describe = UIUtils.getEditText(editDescribe);
            if (StringUtils.isEmpty(name)) {
                ToastUtils.showLong("请输入物种名称");
                return;
            }
            if (StringUtils.isEmpty(describe)) {
                ToastUtils.showLong("请输入您看到的情况");
                return;
            }
            // A new list is filled from picVideoArray, so the request holds the entries present at
            // submit time even if more uploads finish later.
            mylist = new ArrayList<HashMap<String, Object>>();
            mylist.addAll(picVideoArray);
            if (mylist.size() == 0) {
                ToastUtils.showLong("请上传视频、图片相关文件！");
                return;
            }
            uploadEvent();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            picVidoInfo.clear();
            picVideoArray.clear();
            if (timer != null) {
                timer.cancel();
            }
            if (aMap != null) {
                // aMap is non-null only after initMap has run, which also means mapView exists.
                mapView.onDestroy();
            }
            for (Marker marker : markers) {
                marker.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the files as the multipart field "files" and passes the parsed URL list to callback.
     * An empty body, or a reply without a data object, gives null. A request error only logs the
     * body and never calls callback, so the caller gets no result.
     */
    private void uploadFile(ArrayList<File> arrayList, UploadCallback callback) {
        PostRequest<String> stringPostRequest = OkGo.<String>post(Constant.getInstance().POST_UPLOAD_FILE).tag(this);
        stringPostRequest.addFileParams("files", arrayList);
        stringPostRequest.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    Gson gson = GsonFactory.getSingletonGson();
                    // The singleton Gson maps the body onto UploadFileResultBean; the URLs sit
                    // under data.url.
                    UploadFileResultBean bean = gson.fromJson(body, UploadFileResultBean.class);
                    // A response without a data object yields a null list.
                    List<UploadFileResultBean.DataBean.UrlBean> urlList = (bean != null && bean.getData() != null) ? bean.getData().getUrl() : null;
                    callback.result(urlList);

                } else {
                    callback.result(null);
                }

            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    /**
     * Sends name, description, address, coordinates and the attachment list as one JSON body.
     * Success is recognised only when the text of the "success" field contains "ok"; any other
     * reply leaves the screen open without a message.
     */
    private void uploadEvent() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("address", address);
        params.put("memo", describe);
        params.put("name", name);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("speciesInfoAttachEntityList", mylist);
        // GsonUtils serialises the whole map, including the nested list of type and url maps, into
        // the request body.
        String json = GsonUtils.toJson(params);
        PostRequest<String> speciesRequest = OkGo.<String>post(Constant.getInstance().POST_SPECIES_INFO).tag(this);
        speciesRequest.upJson(json);
        speciesRequest.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    JSONObject jsonObject = JSON.parseObject(body);
                    String result = jsonObject.getString("success");
                    if (result != null && result.indexOf("ok") != -1) {
                        ToastUtils.showLong("提交成功！");
                        //timer定时器
                        timer = new Timer(true);
                        // The daemon timer closes the screen 1500 ms later so the toast can be
                        // seen first; its task runs on the timer's thread, not the main thread.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                ActivityUtil.removeActivity(UploadResourceActivity.this);
                            }
                        }, 1500);
                    }


                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                // Errors are only logged, and the form stays filled so the user can submit again.
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }
}
