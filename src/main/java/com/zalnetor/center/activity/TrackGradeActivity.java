/*
 * Shows the user's patrol grade and the kilometres left to the next mileage threshold, taken from
 * the gradeType and taskMileage intent extras. The grade is looked up in a fixed five-step ladder
 * to show the next grade or, at the top, a final layout. The remaining distance is worked out from
 * the mileage alone against four thresholds, independent of the grade text.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.common.base.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//巡护等级
public class TrackGradeActivity extends BaseActivity {
    @BindView(R2.id.tv_grade)
    TextView tvGrade;
    @BindView(R2.id.tv_dif_mileage)
    TextView tvDifMileage;
    @BindView(R2.id.layout_dif)
    LinearLayout layoutDif;
    @BindView(R2.id.tv_current_grade)
    TextView tvCurrentGrade;
    @BindView(R2.id.tv_next_grade)
    TextView tvNextGrade;
    @BindView(R2.id.layout_grade)
    FrameLayout layoutGrade;
    @BindView(R2.id.layout_final)
    FrameLayout layoutFinal;

    /**
     * There are five grade names but only four mileage thresholds; a mileage at or above the last
     * threshold hides the remaining-distance row.
     */
    private String[] gradeArray = {"护林新人", "护林能手", "护林卫士", "森林骑士", "森林守护神"};
    private double[] gradeMileageArray = {300, 800, 3000, 8000};
    private List<String> gradeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_grade;
    }

    @Override
    protected void initView() {
        setModuleTitle("巡护等级");
    }

    @Override
    protected void initData() {
        String gradeType = getIntent().getStringExtra("gradeType");
        String taskMileage = getIntent().getStringExtra("taskMileage");
        if (!StringUtils.isEmpty(gradeType)) {
            tvGrade.setText(gradeType);
            tvCurrentGrade.setText(gradeType);
        }

        for (int i = 0; i < gradeArray.length; i++) {
            gradeList.add(gradeArray[i]);
        }
        // An unknown or missing gradeType leaves the next-grade text as laid out. Indices 0 to 3
        // show the following name, while index 4, the last name, swaps in the final layout.
        if (gradeList.contains(gradeType)) {
            int i = gradeList.indexOf(gradeType);
            if (i <= gradeArray.length - 2) {
                tvNextGrade.setText(gradeArray[i + 1]);
            } else {
                layoutGrade.setVisibility(View.GONE);
                layoutFinal.setVisibility(View.VISIBLE);
            }
        }

        if (!StringUtils.isEmpty(taskMileage)) {
            double mileage = Double.parseDouble(taskMileage);
            // The first threshold above the mileage gives the distance left. Example: 250.5 gives
            // 300 minus 250.5, shown as 还差49.5km, and 1200 gives 还差1800.0km, since the double
            // keeps its .0.
            if (mileage < gradeMileageArray[0]) {
                double dif = subtract(gradeMileageArray[0], mileage);
                tvDifMileage.setText("还差" + dif + "km");
            } else if (mileage < gradeMileageArray[1]) {
                double dif = subtract(gradeMileageArray[1], mileage);
                tvDifMileage.setText("还差" + dif + "km");
            } else if (mileage < gradeMileageArray[2]) {
                double dif = subtract(gradeMileageArray[2], mileage);
                tvDifMileage.setText("还差" + dif + "km");
            } else if (mileage < gradeMileageArray[3]) {
                double dif = subtract(gradeMileageArray[3], mileage);
                tvDifMileage.setText("还差" + dif + "km");
            } else {
                layoutDif.setVisibility(View.GONE);
            }
        } else {
            // No mileage is treated as none travelled, so the first threshold, 300, is shown.
            tvDifMileage.setText("还差300km");
        }
    }

    /**
     * 提供精确的减法运算。
     *
     * @param value1 被减数
     * @param value2 减数
     * @return 两个参数的差
     */
    private double subtract(double value1, double value2) {
        // Going through Double.toString makes BigDecimal work on the short decimal forms, so 300.0
        // minus 250.7 is exactly 49.3 before it turns back into a double.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.subtract(b2).doubleValue();
    }

    @Override
    protected void getData() {

    }
}
