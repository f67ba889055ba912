/*
 * Shows the contacts department list and leads to two other screens. initData wires the list, the
 * adapter and the search box's keyboard action. getData posts the department request, parses the
 * JSON reply into ContactsDeptBean and replaces the adapter rows, and pull-to-refresh repeats that
 * request. Tapping a department opens ContactsPeopleListActivity with its id and name. A search
 * opens ContactsSearchListActivity with the typed key. ContactsActivity_ViewBinding fills the
 * @BindView fields.
 */
package com.zalnetor.thspatrol.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.decoration.BottomSpaceItemDecoration;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.UIUtils;
import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.ContactsDepAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.ContactsDeptBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ContactsActivity extends MyBaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.edit_search)
    ContainsEmojiEditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Created in initData. The network callback and the item click both dereference it, so
     * initData has to run before either of them.
     */
    private ContactsDepAdapter contactsDepAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initView() {
        setModuleTitle("通讯录");
        super.initView();
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new BottomSpaceItemDecoration());
        contactsDepAdapter = new ContactsDepAdapter();
        // The scale-in animation is used only when the shared flag allows it. isFirstOnly decides
        // whether rows animate only on their first appearance.
        if (MyConstant.isOpenLoadAnimation) {
            contactsDepAdapter.isFirstOnly(MyConstant.isFirstOnly);
            contactsDepAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // The empty view shows while the adapter holds no rows, for example before the first reply
        // or after an empty list arrives.
        contactsDepAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(contactsDepAdapter);
        contactsDepAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from the adapter's current data and passes its id and name
                // under the keys deptId and deptName.
                ContactsDeptBean.ListBean item = contactsDepAdapter.getData().get(position);
                String deptId = item.getDeptId();
                String name = item.getName();
                Bundle bundle = new Bundle();
                bundle.putString("deptId", deptId);
                bundle.putString("deptName", name);
                IntentUtils.getInstance().readyGo(ContactsActivity.this, ContactsPeopleListActivity.class,bundle);
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key arrives as IME_NULL with a KeyEvent. Only its ACTION_DOWN
                // searches, and returning true also consumes the ACTION_UP, so each press gives
                // one search. A null event searches at once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        // The refresh listener is attached only after the first request has been sent.
        getDeptData();
        initListener();
    }

    private void initListener() {
        initPullRefresh();
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        // Only pull-down refresh is used. Load-more is off because the request carries no paging,
        // and one reply holds the whole list.
        srlUp.setEnableLoadMore(false);
        srlUp.setEnableOverScrollDrag(true);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header 1500 ms later, whether or not the request has returned
                // by then. setNoMoreData(false) resets the footer state.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                getDeptData();
            }
        });
    }

    private void getDeptData() {
        String url = "https://patrol.example/jz-api/app/org/deptList";
        // Posts an empty JSON body, tagged with this activity. Only onSuccess is overridden here,
        // so this class does nothing of its own on failure.
        OkGo.<String>post(url).tag(this).upJson("").execute(new StringDialogCallback(ContactsActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        ContactsDeptBean contactsDeptBean = gson.fromJson(body, ContactsDeptBean.class);
                        List<ContactsDeptBean.ListBean> deptList = contactsDeptBean.getList();
                        // A missing list keeps the old entries. Otherwise replaceData replaces
                        // the contents, so repeated refreshes never duplicate rows.
                        if (deptList != null) {
                            try {
                                contactsDepAdapter.replaceData(deptList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON only logs the stack trace and shows the JSON error toast.
                        // The rows already shown stay as they were.
                        e.printStackTrace();
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        // Only the search text is bound to this handler. Any other clickable id needs its own
        // @OnClick entry and a case here.
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void search() {
        String key = UIUtils.getEditText(editSearch);
        // An empty key shows a toast asking for a person's name and opens nothing. Otherwise the
        // key is passed on as searchKey.
        if (StringUtils.isEmpty(key)) {
            ToastUtils.showLong("请输入人员名称！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("searchKey", key);
            IntentUtils.getInstance().readyGo(ContactsActivity.this, ContactsSearchListActivity.class, bundle);
        }
    }
}
