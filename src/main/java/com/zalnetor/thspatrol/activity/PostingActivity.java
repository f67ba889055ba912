/*
 * Collects a resource record: a species name, and a description with a live character counter. It
 * also shows the location saved under "address", "lat" and "lng" as an AMap marker, and takes
 * pictures or videos picked through PictureSelector. Images upload at once; videos are compressed
 * first, then uploaded. Each returned URL is added to picVideoArray as a "type"/"url" map. Submit
 * checks the inputs, posts everything as JSON, and closes on a reply whose "success" contains
 * "ok". initData draws on the map, so it needs aMap from initMap.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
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
import com.zalnetor.center.activity.ResourceRecordActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.videocompress.VideoCompress;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.uploadevent.adapter.UploadPictureVideoAdapter;
import com.zalnetor.uploadevent.bean.UploadFileResultBean;
import com.zalnetor.uploadevent.callback.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源上传
 */

public class PostingActivity extends MyBaseActivity {

    @BindView(R.id.edit_name)
    ContainsEmojiEditText editName;
    @BindView(R.id.edit_describe)
    ContainsEmojiEditText editDescribe;
    @BindView(R.id.mgv_picture_video)
    MultiGridView mgvPictureVideo;
    @BindView(R.id.tv_total_text_count)
    TextView tvTotalTextCount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.but_submit)
    Button butSubmit;

    /**
     * Base of the counter label: the remaining count shown is totalTextCount minus textNum.
     */
    private int totalTextCount = 200;
    /**
     * Passed to the photo selector, so each pick returns at most one file.
     */
    private int maxSelecNum = 1;
    /**
     * Uploaded attachments in the order their uploads finish, each a map of "type" and "url".
     * Deleting removes the same index here and in the adapter, so both lists must stay in the same
     * order.
     */
    public ArrayList<LinkedHashMap<String, Object>> picVideoArray = new ArrayList<>();
    /**
     * Reassigned to a fresh map for every URL, so each entry in picVideoArray is a separate map.
     */
    private LinkedHashMap<String, Object> picVidoInfo = new LinkedHashMap<>();
    /**
     * Type codes written under "type" in each attachment: 1 for an image, 3 for a video.
     */
    private final int UPLOAD_TYPE_IMG = 1;
    private final int UPLOAD_TYPE_VIDEO = 3;
    private AMap aMap;
    private MapView mapView;
    private String address;
    private String lat;
    private String lng;
    private List<Marker> markers = new ArrayList<>();
    private String name;
    private String describe;
    /**
     * Snapshot of picVideoArray taken at submit time and sent as the attachment list.
     */
    private ArrayList<HashMap<String, Object>> mylist;
    /**
     * Running count of characters in the description, kept in step by the TextWatcher below.
     */
    private int textNum = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_posting;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("资源采集");
        setRightText("采集记录");
        // beforeTextChanged subtracts the characters about to be replaced, and onTextChanged adds
        // the ones inserted. Typing "ab" into an empty field gives 0 then +2, so the label shows
        // 198. Replacing those two characters with one gives -2 then +1, so textNum is 1 and the
        // label shows 199.
        editDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textNum = textNum - count;
                tvTotalTextCount.setText(totalTextCount - textNum + "");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textNum = textNum + count;
                tvTotalTextCount.setText(totalTextCount - textNum + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());
                // Runs after every change, so the cursor jumps to the end even after an edit in
                // the middle of the text.
                String string = MyUtills.getEditText(editDescribe);
                //光标移到末尾
                editDescribe.setSelection(string.length());
            }
        });

    }

    @Override
    protected void initData() {
        // The marker is placed only when both lat and lng are non-empty; the address text is shown
        // either way.
        address = SPStaticUtils.getString("address");
        lat = SPStaticUtils.getString("lat");
        lng = SPStaticUtils.getString("lng");
        tvAddress.setText(address);

        tvTotalTextCount.setText(totalTextCount + "");

        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            //在地图上添加marker
            MarkerOptions markerOption = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.sb_icon_wz));
            // Kept in markers so onDestroy can remove it.
            Marker marker = aMap.addMarker(markerOption);
            markers.add(marker);
            // changeLatLng only recentres, keeping the zoom of 15 set in initMap.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }

        //拍照上传适配器  需要计算itemWith 否则尺寸出来不对
        int itemWidth = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - SizeUtils.dp2px(5F) * 2 - SizeUtils.dp2px(15F) * 4) / 3;
        uploadPictureVideoAdapter = new UploadPictureVideoAdapter(context);
        uploadPictureVideoAdapter.setItemWidth(itemWidth);
        mgvPictureVideo.setAdapter(uploadPictureVideoAdapter);
        uploadPictureVideoAdapter.setOnItemClickListener(picVideoOnItemClickListener);
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        // The AMap MapView must receive onCreate before getMap is used; onDestroy later forwards
        // its destroy call.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMaxZoomLevel(MyConstant.MAX_ZOOM);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15F));
    }

    private UploadPictureVideoAdapter uploadPictureVideoAdapter;
    /**
     * Dispatches on the id of the clicked child view: the delete icon removes an entry, the
     * placeholder opens the selector, and an image opens the preview at that position.
     */
    public UploadPictureVideoAdapter.OnItemClickListener picVideoOnItemClickListener = new UploadPictureVideoAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            //先隐藏键盘
            KeyboardUtils.hideSoftInput(PostingActivity.this);
            switch (v.getId()) {
                case R.id.iv_delete:
                    picVideoArray.remove(position);
                    uploadPictureVideoAdapter.removeData(position);
                    break;
                case R.id.raiv_place:
                    // MyResultCallback receives the picked file and starts its upload.
                    BaseApplication.initPhotoSelector(maxSelecNum,false).forResult(new MyResultCallback());
                    break;
                case R.id.raiv_img:
                    ArrayList<LocalMedia> selList = uploadPictureVideoAdapter.getData();
                    // Preview starts only when the adapter holds at least one item.
                    if (selList.size() > 0) {
                        BaseApplication.initPreviewModel().startActivityPreview(position, false, selList);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onClickTitlebarRightText(View v) {
        super.onClickTitlebarRightText(v);
        // The title bar's right text opens the record list screen.
        IntentUtils.getInstance().readyGo(PostingActivity.this, ResourceRecordActivity.class);
    }

    @OnClick({R.id.but_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_submit:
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
                // Copied now, so picks finishing later do not change the list being sent.
                mylist = new ArrayList<>();
                mylist.addAll(picVideoArray);
                if (mylist.size() == 0) {
                    ToastUtils.showLong("请上传视频、图片相关文件！");
                    return;
                }
                uploadEvent();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions during cleanup are only printed, so onDestroy never throws from here.
        try {
            picVidoInfo.clear();
            picVideoArray.clear();
            // mapView.onDestroy is called only if initMap got as far as setting aMap.
            if (aMap != null) {
                mapView.onDestroy();
            }
            for (Marker m : markers) {
                m.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the extension only if its dot comes after the last separator. "/sdcard/a.b/clip" has
     * its dot inside a directory name, so it becomes "/sdcard/a.b/clipcompress.mp4". A bare "clip"
     * gives "clipcompress.mp4".
     */
    private String getCompressTargetPath(String path) {
        int dot = path.lastIndexOf('.');
        int sep = path.lastIndexOf(File.separatorChar);
        return (dot > sep ? path.substring(0, dot) : path) + "compress.mp4";
    }

    /**
     * Handles items returned by the selector. Video items are compressed, and MyCompressListener
     * then uploads them. Image items are uploaded directly. Any other MIME type is ignored.
     * Exceptions are printed and stop the rest of the loop.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private ArrayList<LocalMedia> result;

        @Override
        public void onResult(final ArrayList<LocalMedia> result) {
            try {
                this.result = result;
                if (result != null) {
                    for (LocalMedia localMedia : result) {
                        String mimeType = localMedia.getMimeType();
                        //判断是否为视频
                        if (PictureMimeType.isHasVideo(mimeType)) {
                            String targetPath;
                            String oldPath;
                            // For content: URIs the real file path is used. The output name is the
                            // path without its file extension plus "compress.mp4", so "/sdcard/v1.mp4"
                            // becomes "/sdcard/v1compress.mp4".
                            if (localMedia.getPath().indexOf("content:") != -1) {
                                oldPath = localMedia.getRealPath();
                                targetPath = getCompressTargetPath(localMedia.getRealPath());
                            } else {
                                targetPath = getCompressTargetPath(localMedia.getPath());
                                oldPath = localMedia.getPath();
                            }
                            MyLogUtil.e("File", "压缩前==" + FileUtils.getSize(new File(oldPath)));

                            // Stored on the media before compressing, because
                            // MyCompressListener.onSuccess reads the output file from
                            // getCompressPath.
                            localMedia.setCompressPath(targetPath);

                            // The listener gets the media and the whole picked list so it can
                            // refresh the adapter once the upload returns.
                            VideoCompress.compressVideoLow(oldPath, targetPath, new MyCompressListener(localMedia, result));
                        } else if (PictureMimeType.isHasImage(mimeType)) {
                            String path = localMedia.getAvailablePath();
                            final ArrayList<File> files = new ArrayList<>();
                            files.add(new File(path));
                            uploadFile(files, new UploadCallback() {
                                @Override
                                public void result(List<UploadFileResultBean.DataBean.UrlBean> data) {
                                    if (data != null) {
                                        int size = data.size();
                                        if (size > 0) {
                                            for (int i = 0; i < size; i++) {
                                                String url = data.get(i).getUrl();
                                                picVidoInfo = new LinkedHashMap<>();
                                                picVidoInfo.put("type", UPLOAD_TYPE_IMG);
                                                picVidoInfo.put("url", url);
                                                picVideoArray.add(picVidoInfo);
                                            }
                                        }
                                    }
                                    // Called even when data is null, so the adapter receives the
                                    // picked list whether or not any URL came back.
                                    uploadPictureVideoAdapter.upData(result);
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
     * 视频压缩按接口
     */
    private class MyCompressListener implements VideoCompress.CompressListener {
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
        public void onSuccess() {
            hideLoadingDialog();
            String compressPath = media.getCompressPath();
            File file = new File(compressPath);

            ArrayList<File> files = new ArrayList<>();
            files.add(file);
            MyLogUtil.e("File", "压缩后==" + FileUtils.getSize(file));

            uploadFile(files, new UploadCallback() {
                @Override
                public void result(List<UploadFileResultBean.DataBean.UrlBean> data) {
                    if (data != null) {
                        int size = data.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                String url = data.get(i).getUrl();
                                if (!StringUtils.isEmpty(url)) {
                                    picVidoInfo = new LinkedHashMap<>();
                                    picVidoInfo.put("type", UPLOAD_TYPE_VIDEO);
                                    picVidoInfo.put("url", url);
                                    picVideoArray.add(picVidoInfo);
                                } else {
                                    // An empty URL ends the callback at once: later URLs are
                                    // skipped and the adapter is not refreshed.
                                    ToastUtils.showLong("视频过大，请选择小一些的视频文件");
                                    return;
                                }
                            }
                        }
                    }
                    uploadPictureVideoAdapter.upData(result);
                }
            });
        }

        @Override
        public void onFail() {
            hideLoadingDialog();
            ToastUtils.showLong("视频压缩失败");
        }

        @Override
        public void onProgress(float percent) {

        }
    }


    /**
     * Posts the files as multipart parameters named "files", tagged with this activity. A
     * non-empty reply is parsed with Gson, and its URL list goes to the callback. An empty reply
     * passes null. onError only logs, so the callback never runs and nothing is added to
     * picVideoArray.
     */
    private void uploadFile(final ArrayList<File> files, final UploadCallback callback) {
        PostRequest postRequest = OkGo.<String>post(Constant.getInstance().POST_UPLOAD_FILE).tag(this);
        PostRequest request = (PostRequest) postRequest.addFileParams("files", files);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                if (!StringUtils.isEmpty(json)) {
                    Gson singletonGson = GsonFactory.getSingletonGson();
                    UploadFileResultBean uploadFileForm = singletonGson.fromJson(json, UploadFileResultBean.class);
                    List<UploadFileResultBean.DataBean.UrlBean> data = uploadFileForm.getData().getUrl();
                    callback.result(data);
                } else {
                    callback.result(null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                String msg = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + msg);
            }
        });
    }



    /**
     * 上传事件
     */
    private void uploadEvent() {
        // Disabled so the same record cannot be sent twice while the request runs. It is
        // re-enabled on success, failure and error.
        butSubmit.setEnabled(false);

        Map<String, Object> map = new HashMap<>();
        map.put("address", address);
        map.put("memo", describe);
        map.put("name", name);
        map.put("lat", lat);
        map.put("lng", lng);

        // Serialised as a JSON array of the type/url maps, for example {"type":1,"url":"..."}.
        map.put("speciesInfoAttachEntityList", mylist);
        String toJson = GsonUtils.toJson(map);

        PostRequest request = OkGo.<String>post(Constant.getInstance().POST_SPECIES_INFO)
                .tag(this).upJson(toJson);
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String object = response.body();
                if (!StringUtils.isEmpty(object)) {
                    String success = JSON.parseObject(object).getString("success");
                    // Succeeds for a reply such as {"success":"ok"}; a missing field or any text
                    // without "ok" falls through to the failure toast.
                    if (success != null && success.indexOf("ok") != -1) {
                        ToastUtils.showLong("提交成功！");
                        butSubmit.setEnabled(true);
                        ActivityUtil.removeActivity(PostingActivity.this);
                        return;
                    }
                }
                ToastUtils.showLong("提交失败");
                butSubmit.setEnabled(true);
            }

            @Override
            public void onError(Response<String> response) {
                String msg = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + msg);
                butSubmit.setEnabled(true);
            }
        });

    }


    @Override
    protected void getData() {

    }
}
