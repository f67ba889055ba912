/*
 * Shows one infrared-camera photo record passed in by intent, lets the user switch between the
 * original and the recognised image, view or share them, and submit a manual identification.
 * getData fills the labels and the banner from the first record. The 'but' button opens
 * CenterPopup, whose listeners copy the entered description, result and validity into the
 * activity's fields, while the picker sets the protection level. Committing requires a level and
 * asks for confirmation; identify then posts those fields as JSON and, on a success reply,
 * broadcasts a refresh event and closes the top activity. The image preview's delete action leads
 * to a share sheet for WeChat targets or to saving the file on the device.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.basic.PictureMediaScannerConnection;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DownloadFileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.InfraredRecAdapter;
import com.zalnetor.thspatrol.base.Application;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.InfraredRecordImgBean;
import com.zalnetor.thspatrol.share.BottomPopupShare2;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 红外相机记录照片详情
 * */
public class InfraredRecordPicDetailsActivity extends MyBaseActivity {

    @BindView(R.id.tv_spe_name)
    TextView tvSpeName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_spec_name_ai)
    TextView tvSpecNameAi;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.but)
    Button but;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_but1)
    RadioButton rbBut1;
    @BindView(R.id.rb_but2)
    RadioButton rbBut2;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_auth_level)
    TextView tvAuthLevel;
    @BindView(R.id.tv_auth_time)
    TextView tvAuthTime;
    @BindView(R.id.iv_picture)
    ShapeableImageView ivPicture;
    @BindView(R.id.layout_auth)
    LinearLayout layoutAuth;
    @BindView(R.id.layout_ocr)
    LinearLayout layoutOcr;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    /**
     * Holds the identification popup so the confirm callback can dismiss it and onDestroy can
     * destroy it; it is built with isDestroyOnDismiss(false), so dismissing alone does not release
     * it.
     */
    private BasePopupView popupView;
    private String[] levelArray = {"国家Ⅰ级","国家Ⅱ级","省级"};
    /**
     * Picker items, copied from levelArray in initData; the picked entry becomes levelStr.
     */
    private ArrayList<String> leveList = new ArrayList<>();
    /**
     * Last picked index in leveList, kept so reopening the picker starts on the previous choice.
     */
    private int[]positionArray={0};
    /**
     * Set from the popup's check box; sent as status 1 when true and 2 when false, and it also
     * picks the confirm message.
     */
    private boolean isValid = false;
    /**
     * Empty until a level is picked, and commit refuses to proceed while it is empty.
     */
    private String levelStr = "";
    /**
     * describe and authResult are written by the popup's text watchers and sent as memo and
     * similar; both stay null if their fields are never edited.
     */
    private String describe;
    private String authResult;
    /**
     * Record id taken from the intent, sent as id when identifying.
     */
    private String specId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrared_record_pic_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("物种详情");
    }

    @Override
    protected void initData() {
        // Fills the picker list with the three levels in levelArray's order.
        for(String str: levelArray){
            leveList.add(str);
        }
       initPullRefresh();
    }

    @Override
    protected void getData() {
        // Image urls in banner page order.
        List<String>picList = new ArrayList<>();
        // Expects a serializable list under the key object with at least one element; only the
        // first record is shown.
        List<InfraredRecordImgBean.DataBean.ListBean>listBeans=(List<InfraredRecordImgBean.DataBean.ListBean>)getIntent().
                getSerializableExtra("object");
        InfraredRecordImgBean.DataBean.ListBean listBean= listBeans.get(0);
        String createTime = listBean.getCreateTime();
        String autoSimilar = listBean.getAutoSimilar();
        String cameraName = listBean.getCameraName();
        String url = listBean.getUrl();
        String autoUrl = listBean.getAutoUrl();
        specId = listBean.getId();
        String auditTime = listBean.getAuditTime();
        String similar = listBean.getSimilar();
        String level = listBean.getLevel();
        String memo=listBean.getMemo();
        // autoSimilar holds the recognition result, and two shapes are handled depending on
        // whether it contains a comma.
        if(!StringUtils.isEmpty(autoSimilar)){
            // With a comma only the first entry is read. For a first entry {"fox":3 the split on
            // ':' gives {"fox" and 3; dropping two leading characters and the last one yields fox,
            // and numAll, starting at 0, becomes 3, so the shown count is that entry's count.
            if(autoSimilar.indexOf(",")!=-1){
                String[]similarString=autoSimilar.split(",");
                int numAll=0;
                if(similarString.length>0){
                    String []splitString=similarString[0].split(":");
                    String specName=splitString[0].substring(2,splitString[0].length()-1);
                    String specNumber=splitString[1];
                    tvSpecNameAi.setText("物种名称："+specName);
                    if(!StringUtils.isEmpty(specNumber)){
                        int num=Integer.parseInt(specNumber.trim());
                        numAll=numAll+num;
                    }
                    tvNum.setText("物种数量："+numAll);
                }
            }else {
                // Without a comma the whole value is one entry: {"fox":3} splits into {"fox" and
                // 3}, the name keeps characters from index 2 up to the second last giving fox, and
                // the count drops its last character giving 3. Any exception, such as a missing
                // second part, is caught and printed, leaving both labels unchanged.
                String []splitString=autoSimilar.split(":");
                if(splitString.length>0){
                    try {
                        String specName=splitString[0].substring(2,splitString[0].length()-1);
                        String specNumber=splitString[1].substring(0,splitString[1].length()-1);
                        tvSpecNameAi.setText("物种名称："+specName);
                        tvNum.setText("物种数量："+specNumber);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        }
        tvTime.setText("日期："+createTime);
        // The audit block is shown only for records that already carry an audit time.
        if(StringUtils.isEmpty(auditTime)){
            layoutAuth.setVisibility(View.GONE);
        }else {
            layoutAuth.setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isEmpty(similar)){
            tvSpeName.setText("物种名称："+similar);
        }
        // The level label and the remark are hidden, not left blank, when their values are empty.
        if(!StringUtils.isEmpty(level)){
            tvAuthLevel.setVisibility(View.VISIBLE);
            tvAuthLevel.setText("保护级别："+level);
        }else {
            tvAuthLevel.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(auditTime)){
            tvAuthTime.setText("日期："+auditTime);
        }
        if(!StringUtils.isEmpty(memo)){
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText("备注："+memo);
        }else {
            tvRemark.setVisibility(View.GONE);
        }
        // Page 0 is the original url and page 1 the recognised image when both exist.
        if(!StringUtils.isEmpty(url)){
            picList.add(url);
        }
        // The second radio button and the recognition block appear only when there is a second
        // image to switch to.
        if(!StringUtils.isEmpty(autoUrl)){
            picList.add(autoUrl);
            rbBut2.setVisibility(View.VISIBLE);
            layoutOcr.setVisibility(View.VISIBLE);
        }else {
            rbBut2.setVisibility(View.GONE);
            layoutOcr.setVisibility(View.GONE);
        }
        // With no image at all the banner gets no adapter and no click handling.
        if(picList.size()>0){
            InfraredRecAdapter adapter=new InfraredRecAdapter(context.getApplicationContext(), picList);
            // The banner is tied to this activity's lifecycle and destroyed again in onDestroy.
            banner.setAdapter(adapter)
                    .setIndicator(new CircleIndicator(context.getApplicationContext()),false)
                    .setStartPosition(0)
                    .addBannerLifecycleObserver(this)
                    .addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Keeps the radio group in step with swipes: page 0 checks rb_but1 and
                            // page 1 checks rb_but2.
                            if(position==0){
                                radioGroup.check(R.id.rb_but1);
                            }else if(position==1){
                                radioGroup.check(R.id.rb_but2);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    }).setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // picList is indexed by banner position, so the clicked page's url is
                            // read directly.
                            String url=picList.get(position);
                            // Videos open in VideoPlayActivity with the url, the creation time as
                            // title and sharing enabled.
                            if(PictureMimeType.isUrlHasVideo(url)){
                                Bundle bundle=new Bundle();
                                bundle.putString("vodeoUrl",url);
                                bundle.putString("title",createTime);
                                bundle.putBoolean("shareFlag",true);
                                IntentUtils.getInstance().readyGo(InfraredRecordPicDetailsActivity.this, VideoPlayActivity.class,bundle);
                            }else {
                                // Images open in the preview as a single http-backed item whose
                                // file name combines the camera name and the creation time; that
                                // name later becomes the share text.
                                ArrayList<LocalMedia> localMediaArrayList = new ArrayList<>();
                                LocalMedia localMedia = LocalMedia.generateHttpAsLocalMedia(url);
                                localMedia.setRealPath(url);
                                String filename=cameraName+"号红外相机"+createTime+"拍摄";
                                localMedia.setFileName(filename);
                                localMediaArrayList.add(localMedia);
                                PictureSelectorStyle mPictureSelectorStyle = BaseApplication.getSelectorStyle();
                                TitleBarStyle numberTitleBarStyle = mPictureSelectorStyle.getTitleBarStyle();
                                // The preview's delete button gets the three-circle icon, and its
                                // press is handled by MyOnExternalPreviewEventListener, which
                                // shares or saves the image instead of deleting it.
                                numberTitleBarStyle.setPreviewDeleteBackgroundResource(R.mipmap.icon_three_circle);
                                mPictureSelectorStyle.setTitleBarStyle(numberTitleBarStyle);
                                PictureSelectionPreviewModel previewModel= BaseApplication.initPreviewModel();
                                previewModel.setSelectorUIStyle(mPictureSelectorStyle);
                                previewModel.startActivityPreview(0, true, localMediaArrayList);
                                previewModel.setExternalPreviewEventListener(new MyOnExternalPreviewEventListener(localMediaArrayList));
                            }

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner and the retained popup; popupView is non-null only after the 'but'
        // button was used.
        if(banner!=null){
            banner.destroy();
        }
        if(popupView!=null){
            popupView.destroy();
        }
    }

    @OnClick({R.id.rb_but1, R.id.rb_but2, R.id.but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_but1:
                banner.setCurrentItem(1,true);
                break;
            case R.id.rb_but2:
                banner.setCurrentItem(0,true);
                break;
            case R.id.but:
                // Each tap builds a new CenterPopup and replaces popupView, and
                // isDestroyOnDismiss(false) keeps its views alive after dismissal until onDestroy.
                popupView=new XPopup.Builder(ActivityUtil.getTopActivity())
                        .moveUpToKeyboard(false)
                        .isViewMode(true)
                        .isDestroyOnDismiss(false)
                        .asCustom(new CenterPopup(ActivityUtil.getTopActivity()))
                        .show();
                break;
        }
    }

    /**
     * Pull to refresh only animates: no data is reloaded, the refresh finishes after 1500 ms and
     * load-more stays disabled.
     */
    private void initPullRefresh() {
        srlUp.setEnableLoadMore(false);
        srlUp.setEnableOverScrollDrag(true);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);//恢复上拉状态
            }
        });
    }

    /**
     * Opens a dialog-style single-column picker over leveList and writes the chosen level into
     * textView, levelStr and positionArray.
     */
    private void initOptionPicker(TextView textView) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(
                InfraredRecordPicDetailsActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                positionArray[0]=options1;
                // Picking the second item, for example, stores 1 and sets levelStr to 国家Ⅱ级, which
                // unblocks commit.
                levelStr = leveList.get(options1);
                textView.setText(levelStr);
                UIUtils.setTextViewColor(textView);
            }
        })
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.black_eee))
                .setCancelColor(getResources().getColor(R.color.text_cancel_color))
                .setSubmitColor(getResources().getColor(R.color.text_submit_color))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .isRestoreItem(true)
                .setOutSideColor(getResources().getColor(R.color.translucence))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .isDialog(true)
                .build();
        // This overrides the builder's setSelectOptions(0) with the last picked index, so
        // reopening shows the previous choice.
        pickerView.setSelectOptions(positionArray[0]);
        pickerView.setPicker(leveList);
        pickerView.show();
    }

    /**
     * Sends the audit as a JSON body with id, level, memo, similar and status, where status is 1
     * for valid and 2 for invalid.
     */
    private void identify(){
        Map<String, Object> map = new HashMap<>();
        map.put("id", specId);
        map.put("level", levelStr);
        map.put("memo", describe);
        map.put("similar",authResult);
        map.put("status", isValid?1:2);
        String strJson  = GsonUtils.toJson(map);
        PostRequest postRequest = OkGo.<String>post("https://www.patrol.example/jz-api/app/camera/auditPic")
                .tag(this);
        postRequest.upJson(strJson);
        postRequest.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String result =response.body();
                // Only a non-empty body whose msg equals success is acted on; other replies
                // produce no toast and keep the screen open.
                if(!StringUtils.isEmpty(result)){
                    JSONObject jsonObject=JSONObject.parseObject(result);
                    String msg = jsonObject.getString("msg");
                    if(msg.equals("success")){
                        ToastUtils.showLong("鉴定完成！");
                        // The refresh event is posted under the key refresh_infrared_record_data,
                        // and then the activity on top of the stack is removed.
                        EventBus.getDefault().post(new MyEventBus("refresh_infrared_record_data"));
                        ActivityUtil.removeActivity(ActivityUtil.getTopActivity());
                    }
                }
            }
        });
    }

    /**
     * Inner, non-static popup, so its listeners write describe, authResult and isValid straight
     * into the activity; its views are bound by the generated ViewBinding.
     */
    public class CenterPopup extends CenterPopupView {

        @BindView(R.id.iv_auth)
        CheckBox ivAuth;
        @BindView(R.id.edit_auth_result)
        ContainsEmojiEditText editAuthResult;
        @BindView(R.id.layout_level)
        RelativeLayout layoutLevel;
        @BindView(R.id.edit_describe)
        ContainsEmojiEditText editDescribe;
        @BindView(R.id.tv_result)
        TextView tvResult;
        @BindView(R.id.but_commit)
        Button butCommit;
        public CenterPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.infrared_auth_popup;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Binding comes after super.onCreate so the implementation layout is in place before
            // the listeners below use the fields.
            ButterKnife.bind(this);
            editDescribe.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override public void onTextChanged(CharSequence s, int start, int before,
                                                      int count) {
                }

                @Override public void afterTextChanged(Editable edit) {
                    MyLogUtil.e("MyTest", "afterTextChanged==" + edit.toString());
                    // Copies the text into the activity on every edit and places the cursor at the
                    // end of that copy.
                    describe = MyUtills.getEditText(editDescribe);
                    editDescribe.setSelection(describe.length());
                }
            });
            editAuthResult.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override public void onTextChanged(CharSequence s, int start, int before,
                                                    int count) {
                }

                @Override public void afterTextChanged(Editable edit) {
                    MyLogUtil.e("MyTest", "afterTextChanged==" + edit.toString());
                    // Same as the description watcher, feeding authResult, which is sent as
                    // similar.
                    authResult = MyUtills.getEditText(editAuthResult);
                    editAuthResult.setSelection(authResult.length());
                }
            });
            ivAuth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Validity follows the check box, so an unchecked box submits the record as
                    // invalid with status 2.
                    isValid = isChecked;
                    MyLogUtil.e("testtest", "isChecked==" + isChecked);
                }
            });
        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onDismiss() {
            // Hides the keyboard that either edit field may have opened.
            KeyboardUtils.hideSoftInput(ActivityUtil.getTopActivity());
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 70% of the screen height: a 2000 px screen allows 1400 px.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
        }

        @OnClick({R.id.layout_level,  R.id.but_commit})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.layout_level:
                    // The keyboard is hidden first so the picker dialog opens without it in the
                    // way.
                    KeyboardUtils.hideSoftInput(this);
                    initOptionPicker(tvResult);
                    break;
                case R.id.but_commit:
                    // Commit needs a picked level; the description and result may be empty.
                    if(StringUtils.isEmpty(levelStr)){
                        ToastUtils.showLong("请选择保护级别~");
                    }else {
                        // Confirming runs identify and then dismisses the identification popup
                        // through the activity's popupView; cancelling keeps the popup open.
                        String message=isValid?"确定为有效图片吗？":"确定为无效图片吗？";
                        new XPopup.Builder(InfraredRecordPicDetailsActivity.this)
                                .isDestroyOnDismiss(true)
                                .dismissOnTouchOutside(true)
                                .hasShadowBg(true)
                                .asConfirm("提示！", message,
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                identify();
                                                popupView.dismiss();
                                            }
                                        }, null, false)
                                .show();

                    }

                    break;
                case R.id.rb_but1:
                    banner.setCurrentItem(0);
                    break;
                case R.id.rb_but2:
                    banner.setCurrentItem(1);
                    break;
            }
        }
    }

    /**
     * Handles the preview's delete and long-press events for the image list it was created with.
     */
    private class MyOnExternalPreviewEventListener implements OnExternalPreviewEventListener {
        /**
         * Share sheet shown by the last onPreviewDelete; inside this class it hides the activity's
         * field of the same name.
         */
        private BasePopupView popupView;
        private ArrayList<LocalMedia> localMedia;
        public MyOnExternalPreviewEventListener(ArrayList<LocalMedia> localMedia){
            this.localMedia=localMedia;
        }

        @Override
        public void onPreviewDelete(int position) {
            // position indexes the list given to the constructor, which holds a single item when
            // built in getData.
            LocalMedia currentLocalMedia = localMedia.get(position);
            String url = currentLocalMedia.getRealPath();

            String filename = currentLocalMedia.getFileName();
            Drawable drawable=context.getResources().getDrawable(R.drawable.bg_shared_img);
            Bitmap bitmap= MyUtills.drawable2Bitmap(drawable);
            // The share carries the file name as text, a fixed bitmap from bg_shared_img as image
            // data, and the photo url as both image url and link.
            OnekeyShare oks = new OnekeyShare();
            oks.setText(filename);
            oks.setTitle("绿水青山就是金山银山");
            oks.setTitleUrl("https://www.patrol.example");
            oks.setImageData(bitmap);
            oks.setImageUrl(url);
            oks.setUrl(url);
            BottomPopupShare2 share1=new BottomPopupShare2(ActivityUtils.getTopActivity());
            share1.setOnItemClickListener(new BottomPopupShare2.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The sheet is dismissed first, then the item position picks the target: 0
                    // Wechat, 1 WechatMoments, 2 WechatFavorite, 3 saving to the device.
                    popupView.dismiss();
                    switch (position){
                        case 0:
                            oks.setPlatform(Wechat.NAME);
                            oks.show(MobSDK.getContext());
                            break;
                        case 1:
                            oks.setPlatform(WechatMoments.NAME);
                            oks.show(MobSDK.getContext());
                            break;
                        case 2:
                            oks.setPlatform(WechatFavorite.NAME);
                            oks.show(MobSDK.getContext());
                            break;
                        case 3:
                            String downLoadUrl=currentLocalMedia.getAvailablePath();
                            // The download dialog is shown only for http paths, while onCall hides
                            // it in every case.
                            if (PictureMimeType.isHasHttp(downLoadUrl)) {
                                Application.showMyDownLoadDialog();
                            }
                            DownloadFileUtils.saveLocalFile(context, downLoadUrl, currentLocalMedia.getMimeType(), new OnCallbackListener<String>() {
                                @Override
                                public void onCall(String fileUrl) {
                                    Application.hideMyDownLoadDialog();
                                    // An empty path means the save failed; the error text is
                                    // chosen by MIME type, checking audio first, then video, and
                                    // otherwise image.
                                    if (TextUtils.isEmpty(fileUrl)) {
                                        String errorMsg = PictureMimeType.isHasAudio(currentLocalMedia.getMimeType())
                                                ? context.getString(R.string.ps_save_audio_error)
                                                : PictureMimeType.isHasVideo(currentLocalMedia.getMimeType())
                                                ? context.getString(R.string.ps_save_video_error) : context.getString(R.string.ps_save_image_error);
                                        com.luck.picture.lib.utils.ToastUtils.showToast(context, errorMsg);
                                    } else {
                                        // On success the saved file is passed to the media scanner
                                        // and its path is shown in a toast.
                                        new PictureMediaScannerConnection(ActivityUtils.getTopActivity(), fileUrl);
                                        String ToastMsg = context.getString(R.string.ps_save_success) + "\n" + fileUrl;
                                        com.luck.picture.lib.utils.ToastUtils.showToast(context,ToastMsg);
                                    }
                                }
                            });
                            //下载图片
                            break;
                    }
                }
            });

            // Storing the sheet here is what lets the item handler above dismiss it; it is
            // destroyed on dismissal.
            popupView = new XPopup.Builder(ActivityUtils.getTopActivity())
                    .navigationBarColor(context.getResources().getColor(R.color.white))
                    .isDestroyOnDismiss(true)
                    .asCustom(share1)
                    .show();


        }

        @Override
        public boolean onLongPressDownload(Context context, LocalMedia media) {
            return false;
        }
    }
}
