/*
 * Lets the user pick a photo from the album or take one with the camera, then uploads it as Base64
 * JSON to a plant or animal recognition endpoint and opens the result screen on a match. The
 * intent extra "type" read in getData decides both the screen title and, later in
 * MyResultCallback, whether OcrPlant or OcrAnimal runs. Latitude and longitude come from shared
 * preferences in getData and are reused by each upload. A loading layout is shown before encoding
 * and hidden on request success, on request error, or when encoding throws.
 */
package com.zalnetor.ocr.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.ocr.R;
import com.zalnetor.ocr.R2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecStep2Activity extends BaseActivity {


    @BindView(R2.id.iv_photo_album)
    ImageView ivPhotoAlbum;
    @BindView(R2.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R2.id.iv_loading)
    ImageView ivLoading;
    @BindView(R2.id.layout_loading)
    LinearLayout layoutLoading;

    /**
     * Holds the intent extra "type": "0" selects plant recognition and "1" selects animal
     * recognition, for both the title and the endpoint.
     */
    private String type;
    //经度
    private String lng;
    //纬度
    private String lat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Starts the animated loading image inside layoutLoading up front, so it is already
        // playing whenever showLoading makes the layout visible.
        Glide.with(context)
                .load(R.mipmap.gif_loading)
                .apply(BaseApplication.getRequestOptions())
                .into(ivLoading);
    }

    @Override
    protected void getData() {
        type = getIntent().getStringExtra("type");
        if (type.equals("0")) {
            setModuleTitle("植物识别");
        } else if (type.equals("1")) {
            setModuleTitle("动物识别");
        }

        // Coordinates are read into fields when getData runs, and the uploads use these fields
        // rather than reading preferences again.
        lat = SPStaticUtils.getString("lat");
        lng = SPStaticUtils.getString("lng");
    }

    @OnClick({R2.id.iv_photo_album, R2.id.iv_take_photo})
    public void onViewClicked(View view) {
        // Both image views share this handler. The view id decides whether the album selector or
        // the camera opens, and both report back through a new MyResultCallback.
        int id = view.getId();
        if (id == R.id.iv_photo_album) {
            BaseApplication.setChooseMode(SelectMimeType.ofImage());
            BaseApplication.initPhotoSelector(1, false)
                    .forResult(new MyResultCallback());
        } else if (id == R.id.iv_take_photo) {
            BaseApplication.initCameraModel()
                    .forResult(new MyResultCallback());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Walks the returned list, encoding each image and sending it to the endpoint chosen by type.
     * The first item with an empty path or a non-image mime type shows a toast and ends the whole
     * loop, so later items are not processed.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private List<LocalMedia> result;

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            this.result = result;
            for (LocalMedia media : result) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    String path = media.getAvailablePath();
                    if (StringUtils.isEmpty(path)) {
                        ToastUtils.showLong("抱歉，获取图片失败了哦~");
                        return;
                    }
                    File imgFile = null;
                    try {
                        imgFile = new File(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    MyLogUtil.e("File", "File size===" + FileUtils.getSize(imgFile));
                    try {
                        // The loader is shown before encoding so it covers the upload; the
                        // request callbacks or a failed encoding hide it again.
                        showLoading();

                        // If encoding throws, for example on an unreadable file, the catch below
                        // hides the loader and shows a failure toast, and no request is sent.
                        final String base64Str = MyUtills.encodeBase64File(imgFile);
                        if (type.equals("0")) {
                            //植物识别
                            OcrPlant(base64Str);
                        } else if (type.equals("1")) {
                            //动物识别
                            OcrAnimal(base64Str);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        ToastUtils.showLong("图片识别失败！");
                    }
                } else {
                    //不是图片
                    ToastUtils.showLong("请选择图片哦~");
                    return;
                }
            }
        }

        @Override
        public void onCancel() {
            Log.i("test", "PictureSelector Cancel");
        }
    }

    /**
     * Builds a JSON body from the area name in preferences and the Base64 image. It adds a
     * "lnglat" pair only when both coordinates are non-empty, then posts the body to the plant
     * endpoint.
     */
    private void OcrPlant(String imgStr) {
        String address = SPStaticUtils.getString("aoiName");
        HashMap<String, Object> params = new HashMap<>();
        params.put("address", address);
        params.put("base64Str", imgStr);
        if (!StringUtils.isEmpty(lat) &&
                !StringUtils.isEmpty(lng)) {
            // Longitude comes first: lng "116.4" and lat "39.9" give "116.4,39.9".
            String lnglat = lng + "," + lat;
            params.put("lnglat", lnglat);
        }
        String body = GsonUtils.toJson(params);
        PostRequest<String> request = OkGo.
                <String>post(Constant.getInstance().POST_PLANT_OCR)
                .tag(this)
                .upJson(body)
                ;
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                hideLoading();
                // An empty body only hides the loader, with no toast and no navigation.
                if (!StringUtils.isEmpty(result)) {
                    JSONArray page = JSON.parseObject(result).getJSONArray("page");
                    // The response counts as a match only when its "page" array has at least three
                    // entries. A missing array, or one with two entries, shows the retry toast
                    // instead.
                    if (page != null && page.size() >= 3) {
                        Bundle bundle = new Bundle();
                        // The whole response text is handed to RecResultActivity as a string,
                        // without being turned into objects here.
                        bundle.putString("result", result);
                        IntentUtils.getInstance()
                                .readyGo(RecStep2Activity.this, RecResultActivity.class, bundle);
                    } else {
                        ToastUtils.showLong("识别失败！请重新识别");
                    }


                }
            }

            @Override
            public void onError(Response<String> response) {
                // Errors are only logged and the loader hidden, so this handler shows the user no
                // message.
                String result = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + result);
                hideLoading();
            }
        });
    }

    /**
     * Same flow as OcrPlant except for the POST_ANIMAl_OCR endpoint, so any change to the body or
     * the response check has to be made in both methods.
     */
    private void OcrAnimal(String imgStr) {
        String address = SPStaticUtils.getString("aoiName");
        HashMap<String, Object> params = new HashMap<>();
        params.put("address", address);
        params.put("base64Str", imgStr);
        if (!StringUtils.isEmpty(lat) &&
                !StringUtils.isEmpty(lng)) {
            String lnglat = lng + "," + lat;
            params.put("lnglat", lnglat);
        }
        String body = GsonUtils.toJson(params);
        PostRequest<String> request = OkGo.
                <String>post(Constant.getInstance().POST_ANIMAl_OCR)
                .tag(this)
                .upJson(body)
                ;
        request.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                hideLoading();
                if (!StringUtils.isEmpty(result)) {
                    JSONArray page = JSON.parseObject(result).getJSONArray("page");
                    if (page != null && page.size() >= 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        IntentUtils.getInstance()
                                .readyGo(RecStep2Activity.this, RecResultActivity.class, bundle);
                    } else {
                        ToastUtils.showLong("识别失败！请重新识别");
                    }


                }
            }

            @Override
            public void onError(Response<String> response) {
                String result = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + result);
                hideLoading();
            }
        });
    }

    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        layoutLoading.setVisibility(View.GONE);
    }
}
