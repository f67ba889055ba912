/*
 * Shows a search screen whose four category rows and keyword box each open SearchListActivity with
 * an int "type" in the bundle. The rows send 0 to 3 in order. A keyword search sends 10 and also
 * carries the "keyword" string. A keyword search can start from the keyboard's search action or
 * from the search text view. Both paths reject an empty keyword with a toast and open nothing.
 * initView attaches the keyboard listener and relies on editKeyword already being bound.
 */
package com.zalnetor.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalnetor.common.base.BaseActivity;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.home.R;
import com.zalnetor.home.R2;

public class SearchActivity extends BaseActivity {

    /**
     * Each of the four rows opens the result list for one fixed category; onViewClicked maps
     * layout1 to layout4 onto types 0 to 3.
     */
    @BindView(R2.id.layout1)
    RelativeLayout layout1;
    @BindView(R2.id.layout2)
    RelativeLayout layout2;
    @BindView(R2.id.layout3)
    RelativeLayout layout3;
    @BindView(R2.id.layout4)
    RelativeLayout layout4;
    @BindView(R2.id.edit_keyword)
    EditText editKeyword;
    @BindView(R2.id.tv_search)
    TextView tvSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        setModuleTitle("搜索");
        setTitleBarBackground(getResources().getDrawable(R.drawable.line_bottom));
        // Only IME_ACTION_SEARCH is handled here, and returning false for any other action leaves
        // it to the editor's default handling.
        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = MyUtills.getEditText(editKeyword);
                    if (StringUtils.isEmpty(keyword)) {
                        ToastUtils.showLong("请输入搜索关键词~");
                        // The action is consumed even on empty input, so the editor's default
                        // handling does not run and the user stays in the box to type.
                        return true;
                    }
                    Bundle bundle = new Bundle();
                    // Type 10 marks a free-text search and is kept apart from the category types 0
                    // to 3 that the rows send.
                    bundle.putInt("type", 10);
                    bundle.putString("keyword", keyword);
                    IntentUtils.getInstance().readyGo(SearchActivity.this, SearchListActivity.class, bundle);
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {

    }

    @OnClick({R2.id.layout1, R2.id.layout2, R2.id.layout3, R2.id.layout4, R2.id.tv_search})
    public void onViewClicked(View view) {
        // R ids in a library module are not compile-time constants, so they are compared with
        // if/else rather than a switch; the annotations use R2 for the same reason.
        int i = view.getId();
        if (i == R.id.layout1) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            IntentUtils.getInstance().readyGo(SearchActivity.this, SearchListActivity.class, bundle);
        } else if (i == R.id.layout2) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            IntentUtils.getInstance().readyGo(SearchActivity.this, SearchListActivity.class, bundle);
        } else if (i == R.id.layout3) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            IntentUtils.getInstance().readyGo(SearchActivity.this, SearchListActivity.class, bundle);
        } else if (i == R.id.layout4) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            IntentUtils.getInstance().readyGo(SearchActivity.this, SearchListActivity.class, bundle);
        } else if (i == R.id.tv_search) {
            String keyword = MyUtills.getEditText(editKeyword);
            if (StringUtils.isEmpty(keyword)) {
                ToastUtils.showLong("请输入搜索关键词~");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 10);
            bundle.putString("keyword", keyword);
            IntentUtils.getInstance().readyGo(SearchActivity.this, SearchListActivity.class, bundle);
        }
    }
}
