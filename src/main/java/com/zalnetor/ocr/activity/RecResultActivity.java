/*
 * Shows the top three recognition candidates passed as JSON in the intent's "result" extra.
 * initData reads the "page" array and puts the first three entries' name and score into fixed text
 * views, rewriting each score as a percentage. getData does nothing.
 */
package com.zalnetor.ocr.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.ocr.R;
import com.zalnetor.ocr.R2;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 识别结果
 */
public class RecResultActivity extends BaseActivity {

    @BindView(R2.id.tv_name1)
    AutofitTextView tvName1;
    @BindView(R2.id.tv_score1)
    TextView tvScore1;
    @BindView(R2.id.tv_name2)
    AutofitTextView tvName2;
    @BindView(R2.id.tv_score2)
    TextView tvScore2;
    @BindView(R2.id.tv_name3)
    AutofitTextView tvName3;
    @BindView(R2.id.tv_score3)
    TextView tvScore3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_result;
    }

    @Override
    protected void initView() {
        setModuleTitle("识别结果");
    }

    @Override
    protected void initData() {
        String result = getIntent().getStringExtra("result");
        // With a missing or empty extra, the views keep their layout defaults.
        if (!StringUtils.isEmpty(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray page = jsonObject.getJSONArray("page");
            // With fewer than three entries, all six views are left untouched; entries after the
            // third are ignored.
            if (page.size() >= 3) {
                try {
                    //获取第一个
                    JSONObject object1 = (JSONObject) page.get(0);
                    String name1 = object1.getString("name");
                    String score1 = object1.getString("score");
                    //获取第二个
                    JSONObject object2 = (JSONObject) page.get(1);
                    String name2 = object2.getString("name");
                    String score2 = object2.getString("score");
                    //获取第三个
                    JSONObject object3 = (JSONObject) page.get(2);
                    String name3 = object3.getString("name");
                    String score3 = object3.getString("score");

                    //格式化相似度
                    score1 = formatScore(score1);
                    score2 = formatScore(score2);
                    score3 = formatScore(score3);

                    tvName1.setText(name1);
                    tvName2.setText(name2);
                    tvName3.setText(name3);

                    tvScore1.setText(score1);
                    tvScore2.setText(score2);
                    tvScore3.setText(score3);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void getData() {

    }

    //格式化相似度
    private String formatScore(String score) {
        // Worked example: "0.87654" is rounded by "%.3f" to "0.877", multiplied by 100 to 87.700,
        // and returned as "相似度：87.7%". Locale.US keeps the decimal point as a dot, which
        // BigDecimal needs in order to parse it.
        double source = Double.parseDouble(score);
        String format1 = String.format(Locale.US, "%.3f", source);
        BigDecimal bigDecimal = new BigDecimal(format1);
        BigDecimal multiply = bigDecimal.multiply(new BigDecimal(String.valueOf(100)));
        double aDouble = multiply.doubleValue();
        return "相似度：" + aDouble + "%";
    }
}
