/*
 * Entry screen for recognition with three image views acting as buttons. The plant and animal
 * views open DBSRecStep2Activity with a "type" extra of "0" or "1", and the third view opens
 * MyRecActivity. The step-two screen reads that string to pick its title and which upload endpoint
 * to call.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.ocr.activity.MyRecActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;

public class DBSRecStep1Activity extends MyBaseActivity {
    @BindView(R.id.iv_plant)
    ImageView ivPlant;
    @BindView(R.id.iv_animal)
    ImageView ivAnimal;
    @BindView(R.id.iv_my_rec)
    ImageView ivMyRec;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dbs_rec_step1;
    }

    @Override
    protected void initView() {
        setModuleTitle("动植物识别");
    }

    @Override
    protected void getData() {

    }


    @Override
    protected void initData() {

    }

    /**
     * Butter Knife sends clicks from all three views here, and the switch on the view id picks the
     * destination. Each branch builds a fresh Bundle. The type values must stay exactly "0" and
     * "1", because DBSRecStep2Activity compares against those two strings only.
     */
    @OnClick({R.id.iv_plant, R.id.iv_animal, R.id.iv_my_rec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //植物
            case R.id.iv_plant:
                Bundle bundlePlant = new Bundle();
                bundlePlant.putString("type", "0");
                IntentUtils.getInstance().readyGo(this, DBSRecStep2Activity.class, bundlePlant);
                break;
            //动物
            case R.id.iv_animal:
                Bundle bundleAnimal = new Bundle();
                bundleAnimal.putString("type", "1");
                IntentUtils.getInstance().readyGo(this, DBSRecStep2Activity.class, bundleAnimal);
                break;
            //我的识别记录
            case R.id.iv_my_rec:
                IntentUtils.getInstance().readyGo(this, MyRecActivity.class);
                break;
        }
    }
}
