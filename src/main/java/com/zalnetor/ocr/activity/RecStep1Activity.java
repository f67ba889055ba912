/*
 * Entry screen for recognition with three image buttons. Plant and animal open RecStep2Activity
 * with a "type" string extra of "0" or "1", and the third button opens MyRecActivity. initData and
 * getData do nothing.
 */
package com.zalnetor.ocr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.ocr.R;
import com.zalnetor.ocr.R2;

/**
 * 动植物识别入口
 */
public class RecStep1Activity extends BaseActivity {

    @BindView(R2.id.iv_plant)
    ImageView ivPlant;
    @BindView(R2.id.iv_animal)
    ImageView ivAnimal;
    @BindView(R2.id.iv_my_rec)
    ImageView ivMyRec;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_step1;
    }

    @Override
    protected void initView() {
        setModuleTitle("动植物识别");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {

    }

    @OnClick({R2.id.iv_plant, R2.id.iv_animal, R2.id.iv_my_rec})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_plant) {
            //植物识别，跳转到第二步
            Bundle bundle = new Bundle();
            // RecStep2Activity receives the type as a string in the bundle, "0" for plant and "1"
            // for animal.
            bundle.putString("type", "0");
            IntentUtils.getInstance().readyGo(this, RecStep2Activity.class, bundle);
        } else if (id == R.id.iv_animal) {
            //动物识别，跳转到第二步
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            IntentUtils.getInstance().readyGo(this, RecStep2Activity.class, bundle);
        } else if (id == R.id.iv_my_rec) {
            //我的识物馆界面
            IntentUtils.getInstance().readyGo(this, MyRecActivity.class);
        }
    }
}
