/*
 * Second recognition step: takes an image from the album or camera, encodes it as Base64 and posts
 * it, with the stored place name and coordinates, to a plant or animal recognition endpoint. It
 * then opens RecResultActivity with the raw response. onResult and both upload methods read the
 * type, lat and lng fields that getData fills from the Intent and preferences. A loading overlay
 * is shown before encoding and hidden on a non-empty answer, on an error, or when encoding throws.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.ocr.activity.RecResultActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBSRecStep2Activity extends MyBaseActivity {
    @BindView(R.id.iv_photo_album)
    ImageView ivPhotoAlbum;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;


    /**
     * Holds the Intent's "type" string: "0" selects plant recognition and "1" animal recognition,
     * for both the title and the endpoint.
     */
    private String type;
    /**
     * Coordinates are read once in getData as strings and sent only when both are non-empty.
     */
    private String lng, lat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dbs_rec_step2;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Puts the animated loading image into the overlay now, so it is already playing when
        // showLoading makes the layout visible.
        Glide.with(context).load(R.mipmap.gif_loading).apply(BaseApplication.getRequestOptions()).into(ivLoading);
    }

    @Override
    protected void getData() {
        type = getIntent().getStringExtra("type");
        if (type.equals("0")) {
            setModuleTitle("植物识别");
        } else if (type.equals("1")) {
            setModuleTitle("动物识别");
        }
        // A key that was never written gives an empty string, and lnglat is then left out of the
        // request.
        lat = SPStaticUtils.getString("lat");
        lng = SPStaticUtils.getString("lng");
    }


    @OnClick({R.id.iv_photo_album, R.id.iv_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //相册
            case R.id.iv_photo_album:
                BaseApplication.setChooseMode(SelectMimeType.ofImage());
                BaseApplication.initPhotoSelector(1, false)
                        .forResult(new MyResultCallback());
                break;
            //拍照
            case R.id.iv_take_photo:
                BaseApplication.initCameraModel().forResult(new MyResultCallback());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the picker's selection and drives the upload. It is an inner class so it can reach
     * type, the overlay and the two request methods.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private List<LocalMedia> result;

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            this.result = result;
            // Items are handled in order, and each image sends its own request. The first item
            // with an empty path, or the first that is not an image, ends the loop with a toast,
            // and later items are not sent.
            for (LocalMedia media : result) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    String realPath = media.getAvailablePath();
                    if (StringUtils.isEmpty(realPath)) {
                        ToastUtils.showLong("抱歉，获取图片失败了哦~");
                        return;
                    }
                    File file = null;
                    try {
                        file = new File(realPath);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyLogUtil.e("File", "File size===" + FileUtils.getSize(file));
                    try {
                        // The overlay is shown before encoding, so a throw from encodeBase64File
                        // or from sending the request lands in the catch below, which hides the
                        // overlay again with a failure toast.
                        showLoading();
                        String base64Str = MyUtills.encodeBase64File(file);
                        if (type.equals("0")) {
                            OcrPlant(base64Str);
                        } else if (type.equals("1")) {
                            OcrAnimal(base64Str);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DBSRecStep2Activity.this.hideLoading();
                        ToastUtils.showLong("图片识别失败！");
                    }
                } else {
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
     * Builds the JSON body from the stored "aoiName" as address and the Base64 image. When both
     * coordinates are present it adds lnglat with longitude first, so lng "120.15" and lat "30.28"
     * give "120.15,30.28". GsonUtils serialises the map and upJson posts it as the body.
     */
    private void OcrPlant(String base64Str) {
        //植物识别
        String address = SPStaticUtils.getString("aoiName");
        Map<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("base64Str", base64Str);
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
            map.put("lnglat", lng + "," + lat);
        }
        String json = GsonUtils.toJson(map);
        PostRequest<String> request = OkGo.<String>post(Constant.getInstance().POST_PLANT_OCR)
                .tag(this);
        request.upJson(json).execute(new StringDialogCallback(DBSRecStep2Activity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                // The overlay is hidden only once a non-empty body arrives. A response counts as a
                // recognition only when its "page" array has at least three entries. With two
                // entries the retry toast shows. With three or more, the whole response string
                // goes on as "result" for RecResultActivity to parse.
                String data = response.body();
                if (!StringUtils.isEmpty(data)) {
                    DBSRecStep2Activity.this.hideLoading();
                    JSONObject parse = JSON.parseObject(data);
                    JSONArray page = parse.getJSONArray("page");
                    int size = page.size();
                    if (size >= 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("result", data);
                        IntentUtils.getInstance().readyGo(DBSRecStep2Activity.this, RecResultActivity.class, bundle);
                    } else {
                        ToastUtils.showLong("识别失败！请重新识别");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
                DBSRecStep2Activity.this.hideLoading();
            }
        });
    }

    /**
     * The body and result handling are the same as in OcrPlant, and only the endpoint differs.
     * Keep the two in step when changing the request or the page rule.
     */
    private void OcrAnimal(String base64Str) {
        //动物识别
        String address = SPStaticUtils.getString("aoiName");
        Map<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("base64Str", base64Str);
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
            map.put("lnglat", lng + "," + lat);
        }
        String json = GsonUtils.toJson(map);
        PostRequest<String> request = OkGo.<String>post(Constant.getInstance().POST_ANIMAl_OCR)
                .tag(this);
        request.upJson(json).execute(new StringDialogCallback(DBSRecStep2Activity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                if (!StringUtils.isEmpty(data)) {
                    DBSRecStep2Activity.this.hideLoading();
                    JSONObject parse = JSON.parseObject(data);
                    JSONArray page = parse.getJSONArray("page");
                    int size = page.size();
                    if (size >= 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("result", data);
                        IntentUtils.getInstance().readyGo(DBSRecStep2Activity.this, RecResultActivity.class, bundle);
                    } else {
                        ToastUtils.showLong("识别失败！请重新识别");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
                DBSRecStep2Activity.this.hideLoading();
            }
        });
    }

    /**
     * GONE also removes the overlay from layout, so it takes no space while hidden.
     */
    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        layoutLoading.setVisibility(View.GONE);
    }
}
