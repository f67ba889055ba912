/*
 * Shows a duty text, passed in the Intent's "detail" extra, in one TextView after turning escape
 * sequences stored as plain text into real characters.
 */
package com.zalnetor.thspatrol.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.base.MyBaseActivity;

public class DutyDetailsActivity extends MyBaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duty_details;
    }

    @Override
    protected void initView() {
        setModuleTitle("职责");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initData() {
        String detail = getIntent().getStringExtra("detail");
        if (!StringUtils.isEmpty(detail)) {
            // Turns the two characters backslash and n into a line break, and the text
            // backslash-u3000 into the ideographic space U+3000. An empty or missing detail leaves
            // the view untouched.
            detail = detail.replace("\\n", "\n").replace("\\u3000", "\u3000");
            tvContent.setText(detail);
        }

    }
}
