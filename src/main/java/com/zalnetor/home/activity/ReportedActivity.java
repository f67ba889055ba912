/*
 * Builds an event report from a free-text description, the location stored in preferences, and
 * attachments, then posts everything as one JSON request. Attachments are uploaded one at a time
 * as soon as they are chosen. Picked images go straight to uploadFile, picked videos are first
 * compressed through MyCompressListener, and voice clips come from the system recorder via
 * onRequestPermissionsResult, startRecord and onActivityResult. Each upload callback appends a
 * {type, url} map to picVideoArray or voiceArray. On submit, onViewClicked merges those two lists
 * into mylist and uploadEvent sends them as attachVOS, so only attachments whose upload callback
 * has already run are included.
 */
package com.zalnetor.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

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
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.Constant;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.videocompress.VideoCompress;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.home.R;
import com.zalnetor.home.R2;
import com.zalnetor.home.adapter.LabelAdapter;
import com.zalnetor.home.bean.TagBean;
import com.zalnetor.uploadevent.adapter.UploadPictureVideoAdapter;
import com.zalnetor.uploadevent.adapter.UploadVoiceAdapter;
import com.zalnetor.uploadevent.bean.UploadFileResultBean;
import com.zalnetor.uploadevent.callback.UploadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ReportedActivity extends BaseActivity {
    @BindView(R2.id.mgv_lable)
    MultiGridView mgvLable;
    @BindView(R2.id.edit_describe)
    EditText editDescribe;
    @BindView(R2.id.mgv_picture_video)
    MultiGridView mgvPictureVideo;
    @BindView(R2.id.mgv_voice)
    MultiGridView mgvVoice;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_total_text_count)
    TextView tvTotalTextCount;
    @BindView(R2.id.but_submit)
    Button butSubmit;
    private LabelAdapter labelAdapter;
    private String tagValue;
    /**
     * Tag list shared by reference with labelAdapter. getEventTags appends to it, and the label
     * click listener marks exactly one entry as checked.
     */
    private List<TagBean.TagsBean> DataBean = new ArrayList<>();

    /**
     * address, lat and lng are read from preferences in initData and are checked for emptiness on
     * submit. editContent is captured from the text box only when submit is pressed.
     */
    private String address, lat, lng, editContent;
    private AMap aMap;
    private MapView mapView;

    private int maxSelecNum = 1;//照片、视频选择最大数
    /**
     * Created only after a successful submit, to close the screen after a delay. onDestroy cancels
     * it so a pending close does not run after the activity is gone.
     */
    private Timer timer;
    /**
     * Markers added in initMap are kept here so onDestroy can remove them.
     */
    private List<Marker> markers = new ArrayList<>();//地图标点

    //定义集合
    public ArrayList<LinkedHashMap<String, Object>> picVideoArray = new ArrayList<>();
    /**
     * Like picVideoArray, each entry is a map with "type" (UPLOAD_TYPE_IMG, UPLOAD_TYPE_VIDEO or
     * UPLOAD_TYPE_VOICE) and "url" (the server URL returned by uploadFile). Entries are appended
     * in upload-callback order. Delete clicks remove them by adapter position.
     */
    public ArrayList<LinkedHashMap<String, Object>> voiceArray = new ArrayList<>();
    private final String TAG = ReportedActivity.class.getSimpleName();


    //语音录制
    public final int VOICE_RESULT_CODE = 101;//请求码
    /**
     * Last path segment of the directory createVoiceFile builds under external storage.
     */
    public final String VOICE_DIR_NAME = "voice";//存放语音的文件夹名称
    public final String SD_APP_DIR_NAME = Constant.SD_APP_DIR_NAME;//SDCard中存放该app的目录
    /**
     * Set by createVoiceFile before the recorder is launched. It is the destination saveVoiceToSD
     * copies the recorded file to.
     */
    private String mVoicePath;//录音文件路径

    private UploadPictureVideoAdapter uploadPictureVideoAdapter;
    private UploadVoiceAdapter uploadVoiceAdapter;

    //定义常量
    private final int UPLOAD_TYPE_IMG = 1;//上传类型为图片类型
    private final int UPLOAD_TYPE_VIDEO = 3;//上传类型为视频类型
    /**
     * These codes are the "type" values sent to the server in attachVOS. Their numbering is 1, 3,
     * 2 in declaration order, so match on the value, not the order.
     */
    private final int UPLOAD_TYPE_VOICE = 2;//上传类型为音频类型

    /**
     * Both maps are replaced with a fresh LinkedHashMap before every add. If one map were reused,
     * every list entry would point to the same object and end up holding the last URL.
     */
    private LinkedHashMap<String, Object> picVidoInfo = new LinkedHashMap<>();
    private LinkedHashMap<String, Object> voiceInfo = new LinkedHashMap<>();
    /**
     * Rebuilt on each submit from picVideoArray followed by voiceArray. The LinkedHashMap entries
     * fit because LinkedHashMap is a HashMap.
     */
    private ArrayList<HashMap<String, Object>> mylist;

    private int totalTextCount = 200;
    /**
     * Running count of characters in the description, kept by the TextWatcher below. The counter
     * view shows totalTextCount minus this value.
     */
    private int textNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reported;
    }

    @Override
    protected void initView() {
        setModuleTitle("上报事件");
        setTitleBarBackground(getResources().getDrawable(R.drawable.line_bottom));

        labelAdapter = new LabelAdapter(context, DataBean);
        mgvLable.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(labelOnItemClickListener);
        //图片、视频
        uploadPictureVideoAdapter = new UploadPictureVideoAdapter(context);
        mgvPictureVideo.setAdapter(uploadPictureVideoAdapter);
        uploadPictureVideoAdapter.setOnItemClickListener(picVideoOnItemClickListener);
        //语音
        uploadVoiceAdapter = new UploadVoiceAdapter(context);
        mgvVoice.setAdapter(uploadVoiceAdapter);
        uploadVoiceAdapter.setOnItemClickListener(voiceOnItemClickListener);

        // Keeps textNum in step with the text. beforeTextChanged subtracts the count of characters
        // about to be replaced, and onTextChanged adds the count just inserted. For example,
        // typing "abc" into an empty box adds 3, so the counter shows 197. Deleting one character
        // then subtracts 1 before the change and adds 0 after it, so the counter shows 198.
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
                // Keeps the cursor where it is, limited to the length of the text, so edits made
                // in the middle of the text stay in place.
                editDescribe.setSelection(Math.max(0, Math.min(editDescribe.getSelectionEnd(), s.length())));
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initData() {

        // Reads the location saved elsewhere under these preference keys. A missing key leaves the
        // field empty, and submit then shows the address-failure toast.
        address = SPStaticUtils.getString("address");
        lat = SPStaticUtils.getString("lat");
        lng = SPStaticUtils.getString("lng");

        tvAddress.setText(address);
        tvTotalTextCount.setText(totalTextCount + "");
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//矢量地图模式
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏地图默认缩放按钮
        // Zoom 15 is applied first. The camera is then only re-centred, not re-zoomed, when a
        // stored position exists.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        //标点
        String lngSP = SPStaticUtils.getString("lng");
        String latSP = SPStaticUtils.getString("lat");
        // A marker is placed only when both coordinates are stored. Both strings must parse as
        // doubles, and LatLng takes latitude first, so the lat string comes before the lng string.
        if (!StringUtils.isEmpty(lngSP) && !StringUtils.isEmpty(latSP)) {
            //add Marker
            LatLng latLng = new LatLng(Double.parseDouble(latSP), Double.parseDouble(lngSP));
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sb_icon_wz));
            final Marker marker = aMap.addMarker(markerOptions);
            markers.add(marker);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cleanup step is inside one try, so an exception in an earlier step skips the later
        // ones but never escapes onDestroy.
        try {
            picVidoInfo.clear();
            picVideoArray.clear();
            voiceInfo.clear();
            voiceArray.clear();
            if (timer != null) {
                timer.cancel();
            }
            // aMap is non-null only after initMap ran, which is also when mapView was assigned.
            if (aMap != null) {
                mapView.onDestroy();
            }
            for (Marker marker : markers) {
                marker.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.but_submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.but_submit) {
            // Validation runs in a fixed order: location first, then a non-empty description, then
            // at least one uploaded attachment. Only when all three pass is uploadEvent called.
            KeyboardUtils.hideSoftInput(this);
            editContent = MyUtills.getEditText(editDescribe);
            if (!StringUtils.isEmpty(address) && !StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
                if (StringUtils.isEmpty(editContent)) {
                    ToastUtils.showLong("请填写你看到的情况！");
                    return;
                }
                // Attachments still being compressed or uploaded are not yet in either array, so
                // they are not counted here or sent.
                mylist = new ArrayList<>();
                mylist.addAll(picVideoArray);
                mylist.addAll(voiceArray);

                if (mylist.size() == 0) {
                    ToastUtils.showLong("请上传视频、图片相关文件！");
                    return;
                }
                uploadEvent();
            } else {
                ToastUtils.showLong("地址获取失败！");
            }


        }
    }

    //接口回调
    public LabelAdapter.OnItemClickListener labelOnItemClickListener = new LabelAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Single selection: every tag is unchecked, then the clicked one is checked. Its value
            // is kept in tagValue and the whole grid is redrawn.
            TagBean.TagsBean TagsBean = DataBean.get(position);
            tagValue = TagsBean.getValue();
            for (int i = 0; i < DataBean.size(); i++) {
                DataBean.get(i).setChecked(false);
            }
            TagsBean.setChecked(true); //更新单击条目的数据

            labelAdapter.notifyDataSetChanged(); //更新数据de标记
        }
    };


    public UploadVoiceAdapter.OnItemClickListener voiceOnItemClickListener = new UploadVoiceAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            KeyboardUtils.hideSoftInput(ReportedActivity.this);
            int id = view.getId();
            // Removes the voice entry at the clicked position and hands the whole list back to the
            // adapter. Adapter position and list index must therefore stay aligned.
            if (id == R.id.iv_delete) {
                voiceArray.remove(pos);
                uploadVoiceAdapter.upData(voiceArray);//更新适配器数据
            } else if (id == R.id.raiv_place) {
                //请求权限，访问外部存储空间，录制声音
                ActivityCompat.requestPermissions(ReportedActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO
                        }, 200);
            } else if (id == R.id.iv_start_button) {
            }
        }
    };

    public UploadPictureVideoAdapter.OnItemClickListener picVideoOnItemClickListener = new UploadPictureVideoAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            KeyboardUtils.hideSoftInput(ReportedActivity.this);
            int id = view.getId();
            // The entry is removed at the same position from picVideoArray and from the adapter's
            // own data. This relies on both lists holding items in the same order.
            if (id == R.id.iv_delete) {
                picVideoArray.remove(pos);
                uploadPictureVideoAdapter.removeData(pos);//更新适配器数据
            } else if (id == R.id.raiv_place) {
                // The picker result arrives in MyResultCallback.onResult, which starts the
                // uploads.
                BaseApplication.initPhotoSelector(maxSelecNum, false).forResult(new MyResultCallback());

            } else if (id == R.id.raiv_img) {
                // Previews the adapter's LocalMedia list starting at the tapped position. Nothing
                // happens when the list is empty.
                ArrayList<LocalMedia> data = uploadPictureVideoAdapter.getData();
                if (data.size() > 0) {
                    //采用默认预览界面进行预览资源
                    BaseApplication.initPreviewModel().startActivityPreview(pos, false, data);
                }
            }
        }
    };

    /**
     * 动态权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // grantResults follows the order of the request: storage first, then audio. Both must
            // be granted, and a shorter array counts as a refusal.
            if (grantResults.length >= 2 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startRecord();
            } else {
                MyLogUtil.e(TAG, "用户已拒绝权限，程序终止。");
                ToastUtils.showLong("程序未获得录音权限！");
            }
        }
    }

    /**
     * 重写ACtivity的ActivityResult
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogUtil.e(TAG, "录音结束。");
        // Only a RESULT_OK return for VOICE_RESULT_CODE is handled. Any other result, including a
        // cancelled recording, is ignored apart from the log lines.
        if (resultCode == RESULT_OK) {
            MyLogUtil.e(TAG, "返回成功。");
            MyLogUtil.e(TAG, "请求码：" + requestCode + "  结果码：" + resultCode + "  data：" + data);
            if (requestCode == VOICE_RESULT_CODE) {
                try {
                    // If data is null, or the path cannot be resolved, the exception is caught
                    // below and shown as the upload-failure toast.
                    Uri uri = data.getData();
                    String filePath = getAudioFilePathFromUri(uri);
                    MyLogUtil.e(TAG, "根据uri获取文件路径：" + filePath);
                    //保存录音文件到指定目录
                    MyLogUtil.e(TAG, "开始保存录音文件");
                    ArrayList<File> files = new ArrayList<>();
                    files.add(new File(filePath));
                    // The upload is asynchronous. The voice entry is appended only when the server
                    // returns at least one URL, and only the first URL is used.
                    uploadFile(files, new UploadCallback() {
                        @Override
                        public void result(List<UploadFileResultBean.DataBean.UrlBean> urlBeans) {
                            if (urlBeans != null) {
                                String url = "";
                                if (urlBeans.size() > 0) {
                                    UploadFileResultBean.DataBean.UrlBean urlBean = urlBeans.get(0);
                                    url = urlBean.getUrl();

                                    voiceInfo = new LinkedHashMap<>();
                                    voiceInfo.put("type", UPLOAD_TYPE_VOICE);
                                    voiceInfo.put("url", url);

                                    voiceArray.add(voiceInfo);

                                    MyLogUtil.e("adapter", "voiceArray==" + voiceArray.size());
                                    uploadVoiceAdapter.upData(voiceArray);//更新适配器数据
                                } else {
                                    ToastUtils.showLong("音频文件上传失败！");
                                }
                            } else {
                                ToastUtils.showLong("音频文件上传失败！");
                            }
                        }
                    });
                    // Runs right after the upload request is started, not after it finishes. The
                    // local copy is made whatever the upload outcome.
                    saveVoiceToSD(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLong("音频文件上传失败！");
                }
            }
        }

    }

    /**
     * 将file文件以流的形式保存到指定的文件夹中
     */
    private void saveVoiceToSD(String path) {
        // Copies the file at path to mVoicePath in 1024-byte chunks until read returns -1.
        // IOExceptions are only logged, and the two streams are closed in separate try blocks so a
        // failure closing one still closes the other.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(mVoicePath);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                MyLogUtil.e(TAG, "len = " + len);
                out.write(buf, 0, len);
            }
            MyLogUtil.e(TAG, "保存录音完成。");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                    MyLogUtil.e(TAG, "关闭输出流");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                    MyLogUtil.e(TAG, "关闭输入流");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始录音，使用系统自带录音机录音
     */
    private void startRecord() {
        // The recorder's result comes back to onActivityResult under VOICE_RESULT_CODE.
        Intent recordIntent = new Intent();
        recordIntent.setAction(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        //给文件命名并创建文件夹
        createVoiceFile();
        MyLogUtil.e(TAG, "创建录音文件");
        recordIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时读取操作权限
        MyLogUtil.e(TAG, "启动系统录音机，开始录音...");
        startActivityForResult(recordIntent, VOICE_RESULT_CODE);
    }

    //为录音文件它命名&&创建指定目录
    private void createVoiceFile() {
        //判断是否已经有了指定文件夹，没有就创建
        String fileName = getMyTime() + ".amr";
        MyLogUtil.e(TAG, "录音文件名称：" + fileName);
        // The path is external storage root / SD_APP_DIR_NAME / voice / <timestamp>.amr. Only the
        // parent directories are created here; the file itself is first written when saveVoiceToSD
        // opens it.
        File voiceFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SD_APP_DIR_NAME + "/" + VOICE_DIR_NAME + "/", fileName);
        mVoicePath = voiceFile.getAbsolutePath();

        //创建文件夹
        voiceFile.getParentFile().mkdirs();
        MyLogUtil.d(TAG, "按设置的目录层级创建音频文件，路径：" + mVoicePath);
        voiceFile.setWritable(true);
    }

    //获取当前时间，进行命名
    private String getMyTime() {
        // Builds a file-name stem from the current time. The morning/afternoon word is inserted
        // literally into the pattern; SimpleDateFormat passes it through because only ASCII
        // letters are pattern letters. E adds the locale's weekday name, and kk is the 1–24 hour,
        // so 2:05:09 PM ends in "14_05_09" and the midnight hour shows as 24.
        Calendar calendar = Calendar.getInstance();
        int status = calendar.get(Calendar.AM_PM); // 0 = AM，1 = PM
        String amPm;
        amPm = status == 0 ? "上午" : "下午";
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd E " + amPm + " kk_mm_ss");
        return format.format(new Date());
    }


    //根据uri获取文件路径
    private String getAudioFilePathFromUri(Uri uri) {
        ContentResolver cr = getContentResolver();
        // Reads the DATA column of the first row the content resolver returns for the recorder's
        // URI. The finally block closes the cursor even when reading throws, and any exception
        // reaches onActivityResult's catch.
        Cursor cursor = cr.query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        } finally {
            cursor.close();//记得关闭游标，否则容易资源泄露
        }
    }

    private String removeExtension(String path) {
        // Strips the extension only when the last dot comes after the last slash. "/a/clip.mp4"
        // becomes "/a/clip", while "/a/b.c/clip" is returned unchanged because its dot belongs to
        // a directory name.
        int dot = path.lastIndexOf(".");
        return dot > path.lastIndexOf("/") ? path.substring(0, dot) : path;
    }

    private void getEventTags() {
        // Posts an empty JSON body and parses the reply as TagBean. Its tags are appended to
        // DataBean, not replacing it, so each call adds to whatever is already listed.
        PostRequest<String> post = OkGo.<String>post(Constant.getInstance().POST_TAGS).tag(this);
        post.upJson("").execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    Gson gson = GsonFactory.getSingletonGson();
                    TagBean tagBean = gson.fromJson(body, TagBean.class);
                    List<TagBean.TagsBean> tags = tagBean.getTags();
                    DataBean.addAll(tags);
                    labelAdapter.upData(DataBean);
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    private void uploadEvent() {

        // Request body: location fields, the description, and attachVOS, the merged list of {type,
        // url} maps. For example, one image and one voice clip give
        // [{type:1,url:…},{type:2,url:…}].
        Map<String, Object> map = new HashMap<>();
        map.put("address", address);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("eventDesc", editContent);
        map.put("attachVOS", mylist);

        String strEntity = GsonUtils.toJson(map);

        PostRequest<String> post = OkGo.<String>post(Constant.getInstance().POST_UPLOAD_EVENT).tag(this);
        post.upJson(strEntity).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    JSONObject jsonObject = JSON.parseObject(body);
                    String success = jsonObject.getString("success");
                    // Success means the "success" field contains "ok" anywhere in its text. Any
                    // other reply leaves the screen open with no message, and onError only logs.
                    if (success.indexOf("ok") != -1) {
                        ToastUtils.showLong("事件上报成功！");
                        // A daemon timer thread runs the close task 1500 ms later, giving the
                        // success toast time to show before the activity is removed.
                        timer = new Timer(true);
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                ActivityUtil.removeActivity(ReportedActivity.this);
                            }
                        };
                        timer.schedule(timerTask, 1500);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                String body = response.body();
                MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
            }
        });
    }

    private void uploadFile(ArrayList<File> list, UploadCallback uploadCallback) {
        // Sends the files as a multipart request under the "files" parameter. A non-empty body is
        // parsed and its URL list is passed to uploadCallback, and an empty body passes null.
        // onError only logs; uploadCallback is not called on that path.
        PostRequest<String> post = OkGo.<String>post(Constant.getInstance().POST_UPLOAD_FILE).tag(this);
        post.addFileParams("files", list)
                .execute(new StringDialogCallback(ReportedActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();

                        if (!StringUtils.isEmpty(body)) {
                            Gson gson = GsonFactory.getSingletonGson();
                            UploadFileResultBean uploadFileResultBean = gson.fromJson(body, UploadFileResultBean.class);
                            UploadFileResultBean.DataBean data = uploadFileResultBean.getData();
                            List<UploadFileResultBean.DataBean.UrlBean> urlBeans = data.getUrl();
                            uploadCallback.result(urlBeans);
                        } else {
                            uploadCallback.result(null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        MyLogUtil.e(getClass().getSimpleName(), "onError==" + body);
                    }
                });
    }


    //对话框
    private void showAlertDialog(String content) {
        // Shows a dialog that the user must answer, since setCancelable(false) blocks dismissing
        // it. Confirming stores content under the "uploadEvent" preference key and closes the
        // screen; cancelling just closes it. The content parameter is used only by the confirm
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(ReportedActivity.this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage("网络不好，上报内容是否存储保存到本地");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityUtil.removeActivity(ReportedActivity.this);
            }
        });

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SPStaticUtils.put("uploadEvent", content);
                ActivityUtil.removeActivity(ReportedActivity.this);
            }
        });
        // 设置对话框外部不可取消
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Handles the picker result item by item. Videos are compressed and then uploaded through
     * MyCompressListener, images are uploaded directly, and other MIME types are skipped. Any
     * exception stops processing of the remaining items and is only printed.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private List<LocalMedia> result;

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            try {
                this.result = result;

                if (result != null) {
                    for (LocalMedia media : result) {
                        String mimeType = media.getMimeType();
                        // True for any video MIME type. Such items
                        // are compressed before upload; images are uploaded as they are.
                        boolean isVideo = PictureMimeType.isHasVideo(mimeType);
                        if (isVideo) {
                            String path = "";
                            String realPath = "";
                            String outPath = "";
                            // A path containing "content:" is a content URI that cannot be opened
                            // as a File, so the media's real file path is used instead. Either way
                            // the output sits next to the source, so "/x/clip.mp4" compresses to
                            // "/x/clipcompress.mp4".
                            if (media.getPath().indexOf("content:") != -1) {

                                //原路径
                                realPath = media.getRealPath();
                                //压缩后保存路径
                                outPath = removeExtension(realPath);
                                outPath += "compress.mp4";
                                //原文件路径
                                path = media.getRealPath();
                            } else {
                                //原路径
                                realPath = media.getPath();
                                //压缩后保存路径
                                outPath = removeExtension(realPath);
                                outPath += "compress.mp4";
                                //原文件路径
                                path = media.getPath();
                            }

                            //原文件
                            File oldFile = new File(path);
                            MyLogUtil.e("File", "压缩前==" + FileUtils.getSize(oldFile));
                            // The output path is stored on the media item so
                            // MyCompressListener.onSuccess can read it back and upload the
                            // compressed file.
                            media.setCompressPath(outPath);
                            VideoCompress.compressVideoLow(path, outPath, new MyCompressListener(media, result));
                        } else if (PictureMimeType.isHasImage(mimeType)) {
                            // Images are uploaded without compression, and each returned URL
                            // becomes a type-1 entry.
                            String availablePath = media.getAvailablePath();
                            ArrayList<File> files = new ArrayList<>();
                            files.add(new File(availablePath));
                            uploadFile(files, new UploadCallback() {
                                @Override
                                public void result(List<UploadFileResultBean.DataBean.UrlBean> urlBeans) {
                                    if (urlBeans != null) {
                                        int length = urlBeans.size();
                                        if (length > 0) {
                                            String url = "";
                                            for (int i = 0; i < length; i++) {
                                                UploadFileResultBean.DataBean.UrlBean urlBean = urlBeans.get(i);
                                                url = urlBean.getUrl();

                                                picVidoInfo = new LinkedHashMap<>();
                                                picVidoInfo.put("type", UPLOAD_TYPE_IMG);
                                                picVidoInfo.put("url", url);

                                                picVideoArray.add(picVidoInfo);
                                            }
                                        }
                                    }
                                    // The adapter is given the picker's LocalMedia list, not the
                                    // URL maps. It runs whether or not any URL came back.
                                    uploadPictureVideoAdapter.upData(result);//更新适配器数据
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
     * Carries the media item and the picker's result list through the asynchronous compression. On
     * success it uploads the compressed file and refreshes the grid; on failure it hides the
     * loading dialog and shows a toast.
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
            // The loading dialog shown here is hidden in both onSuccess and onFail.
            showLoadingDialog();
        }

        @Override
        public void onSuccess() {
            hideLoadingDialog();

            String compressPath = media.getCompressPath();
            File newFile = new File(compressPath);

            ArrayList<File> files = new ArrayList<>();
            files.add(newFile);
            MyLogUtil.e("File", "压缩后==" + FileUtils.getSize(newFile));

            uploadFile(files, new UploadCallback() {
                @Override
                public void result(List<UploadFileResultBean.DataBean.UrlBean> urlBeans) {
                    if (urlBeans != null) {
                        int length = urlBeans.size();
                        if (length > 0) {
                            String url = "";
                            for (int i = 0; i < length; i++) {
                                UploadFileResultBean.DataBean.UrlBean urlBean = urlBeans.get(i);
                                url = urlBean.getUrl();
                                // An empty URL in the reply is reported as the video being too
                                // large, and no entry is added for it. Non-empty URLs become
                                // type-3 entries.
                                if (!StringUtils.isEmpty(url)) {
                                    picVidoInfo = new LinkedHashMap<>();
                                    picVidoInfo.put("type", UPLOAD_TYPE_VIDEO);
                                    picVidoInfo.put("url", url);

                                    picVideoArray.add(picVidoInfo);
                                } else {
                                    ToastUtils.showLong("视频过大，请选择小一些的视频文件");
                                }
                            }
                        }
                    }
                    uploadPictureVideoAdapter.upData(result);//更新适配器数据
                }
            });
        }

        @Override
        public void onFail() {
            hideLoadingDialog();
            ToastUtils.showLong("视频压缩失败！");
        }

        @Override
        public void onProgress(float percent) {
        }
    }
}
