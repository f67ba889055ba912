/*
 * Lets the user pick staff from a two-level list of departments and their people, then returns the
 * picks as JSON to the calling screen. initData wires the select-all button and then posts for the
 * department list. The reply fills dataEntityList with one empty group per department and builds
 * the adapter. Tapping a group that has no children posts for that department's staff and fills
 * the group. Checkbox events record each pick in peopleInfo, and the confirm button serializes
 * those picks into the result intent.
 */
package com.zalnetor.thspatrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.PeopleExpandableAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.MyDepartStaffBean;
import com.zalnetor.thspatrol.bean.MyDeptNameBean;
import com.zalnetor.thspatrol.entity.DataEntity;
import com.zalnetor.thspatrol.utils.MyConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPeopleActivity extends MyBaseActivity {

    @BindView(R.id.listView)
    ExpandableListView expandableListView;
    @BindView(R.id.btn_select)
    Button btnSelect;
    @BindView(R.id.but_sure)
    Button butSure;

    /**
     * One group per department, in the same order as listBeans, so a group position doubles as an
     * index into listBeans when staff are loaded.
     */
    private List<DataEntity> dataEntityList = new ArrayList<>();
    private PeopleExpandableAdapter peopleExpandableAdapter;
    /**
     * Flips on every select-all click and decides both whether rows are marked or cleared and
     * which label the button shows.
     */
    private boolean selectAll;
    /**
     * Picks keyed by a position string; each value is a map with name, userId and mobile, which is
     * the shape sent back to the caller.
     */
    private HashMap<String, Object> peopleInfo = new HashMap<>();
    private boolean isMultipleChoice = false;//是否多选
    private List<MyDeptNameBean.DeptListBean> listBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_people;
    }

    @Override
    protected void initView() {
        setModuleTitle("选择人员");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
    }

    @Override
    protected void initData() {
        setOnClickEvent();
        getDeptData();
    }

    @Override
    protected void getData() {
        // Defaults to single choice when the caller passes no extra.
        isMultipleChoice = getIntent().getBooleanExtra("isMultipleChoice", false);
    }

    @OnClick({R.id.but_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_sure:
                // With nothing picked, a toast is shown and the screen stays open.
                if (peopleInfo.size() != 0) {
                    List<HashMap<String, Object>> finishDatas = new ArrayList<>();
                    // Only the map values are kept, and their order follows HashMap iteration
                    // rather than list position.
                    for (Map.Entry<String, Object> entry : peopleInfo.entrySet()) {
                        finishDatas.add((HashMap<String, Object>) entry.getValue());
                    }
                    HashMap<String, Object> peopleInfoMap = new HashMap<>();
                    peopleInfoMap.put("peopleInfoList", finishDatas);
                    // For example, two picks give JSON with one key, peopleInfoList, holding an
                    // array of two objects, each with name, userId and mobile.
                    String finishJSONStr = GsonUtils.toJson(peopleInfoMap);
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString("infoStr", finishJSONStr);
                    intent.putExtras(b);
                    // The result code is SELECT_PEOPLE_RESULTCODE (200), not RESULT_OK.
                    setResult(MyConstant.SELECT_PEOPLE_RESULTCODE, intent);
                    finish();
                } else {
                    ToastUtils.showLong("请选择人员！");
                }
                break;
        }
    }

    /**
     * 初始化监听
     */
    private void setOnClickEvent() {
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag, so the first click selects every loaded row and the
                // second clears them.
                selectAll = !selectAll;
                if (selectAll) {
                    for (int i = 0; i < dataEntityList.size(); i++) {
                        // Child lists are never null here, because getDeptData creates them and
                        // getDeptPeople only replaces them.
                        for (int j = 0; j < dataEntityList.get(i).getChildrenDataList().size(); j++) {
                            dataEntityList.get(i).getChildrenDataList().get(j).setSelect(true);
                        }
                    }
                } else {
                    for (int i = 0; i < dataEntityList.size(); i++) {
                        for (int j = 0; j < dataEntityList.get(i).getChildrenDataList().size(); j++) {
                            dataEntityList.get(i).getChildrenDataList().get(j).setSelect(false);
                        }
                    }
                }
                // The adapter is created only once the department reply has arrived, so this
                // refresh depends on that reply having come in first.
                peopleExpandableAdapter.reFreshData(dataEntityList);
                btnSelect.setText(selectAll ? "取消全选" : "全选");
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Called once from the department reply, after dataEntityList has been filled, so the
        // adapter starts with every group present.
        peopleExpandableAdapter = new PeopleExpandableAdapter(SelectPeopleActivity.this, dataEntityList);
        expandableListView.setAdapter(peopleExpandableAdapter);
        peopleExpandableAdapter.setCheckBoxListener(new PeopleExpandableAdapter.CheckBoxListener() {
            @Override
            public void checkStateListener(int parent, int child, boolean isChecked) {
                MyLogUtil.e(getClass().getSimpleName(), "isChecked:" + isChecked);
                // In single choice, every row in every group is cleared first, so at most one row
                // stays checked after this event.
                if (!isMultipleChoice) {
                    //单选逻辑
                    for (int i = 0; i < dataEntityList.size(); i++) {
                        List<DataEntity.ChildrenData> childrenDataList = dataEntityList.get(i).getChildrenDataList();
                        if (childrenDataList == null) continue;
                        for (int j = 0; j < childrenDataList.size(); j++) {
                            childrenDataList.get(j).setSelect(false);
                        }
                    }
                }

                // The tapped row then takes the box's new state; in multiple choice the other rows
                // keep theirs.
                DataEntity.ChildrenData childrenDatas = dataEntityList.get(parent).getChildrenDataList().get(child);
                childrenDatas.setSelect(isChecked);
                String name = childrenDatas.getSubContent();
                String mobile = childrenDatas.getMobile();
                int userId = childrenDatas.getId();
                peopleExpandableAdapter.reFreshData(dataEntityList);
                HashMap<String, Object> peopleMap = new HashMap<>();
                peopleMap.put("name", name);
                peopleMap.put("userId", userId);
                peopleMap.put("mobile", mobile);
                if (isMultipleChoice) {
                    if (isChecked) {
                        // The key joins group and child positions as text, so group 2, child 3
                        // gives "23"; unchecking removes that same key.
                        peopleInfo.put(parent + "" + child, peopleMap);
                    } else {
                        peopleInfo.remove(parent + "" + child);
                    }
                } else {
                    //若选人条件为单选则数组中永远只有一个子
                    peopleInfo.put("0", peopleMap);
                }
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only groups whose staff are not loaded yet (empty child list) send a request;
                // groups already filled just expand or collapse.
                if (dataEntityList.get(groupPosition).getChildrenDataList().size() == 0) {
                    int id1 = listBeans.get(groupPosition).getDeptId();
                    getDeptPeople(groupPosition, id1);
                }
                // Returning false leaves the default expand and collapse handling in place.
                return false;
            }
        });
    }

    /**
     * 获取机构的数据
     */
    private void getDeptData() {
        String url = "https://api.example/jz-api/app/assignment/selectDept";
        PostRequest request = OkGo.post(url).tag(this);
        // The body is an empty JSON string, and tag(this) lets OkGo find or cancel the request by
        // this activity.
        request.upJson("").execute(new StringDialogCallback(SelectPeopleActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                // An empty body leaves the list empty, and no adapter is created.
                if (!StringUtils.isEmpty(data)) {
                    Gson gson = GsonFactory.getSingletonGson();
                    MyDeptNameBean myDeptNameBean = new MyDeptNameBean();
                    myDeptNameBean = gson.fromJson(data, myDeptNameBean.getClass());
                    listBeans = myDeptNameBean.getDeptList();
                    // Each department becomes a group with its name and an empty, mutable child
                    // list, which is filled on the first tap.
                    if (listBeans != null && listBeans.size() > 0) {
                        for (int i = 0; i < listBeans.size(); i++) {
                            String content = listBeans.get(i).getName();
                            ArrayList<DataEntity.ChildrenData> childrenDataList = new ArrayList<>();
                            DataEntity dataEntity = new DataEntity(content, childrenDataList);
                            dataEntityList.add(dataEntity);
                        }
                        initAdapter();
                    }
                }
            }
        });
    }

    /**
     * 获取机构员工的数据
     */
    private void getDeptPeople(final int position, int id) {
        final HashMap<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("deptId", id);
        // The department id travels in the path; the body is again an empty JSON string.
        String url = "https://api.example/jz-api/app/assignment/selectPerson/" + id;
        PostRequest request = OkGo.post(url).tag(this);
        request.upJson("").execute(new StringDialogCallback(SelectPeopleActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                if (!StringUtils.isEmpty(data)) {
                    try {
                        Gson gson = GsonFactory.getSingletonGson();
                        MyDepartStaffBean staffBean = gson.fromJson(data, MyDepartStaffBean.class);
                        List<MyDepartStaffBean.PersonListBean> personListBeans = staffBean.getPersonList();
                        // A null or empty staff list shows the same toast and leaves the group
                        // empty, so a later tap on it asks again.
                        if (personListBeans != null) {
                            if (personListBeans.size() > 0) {
                                List<DataEntity.ChildrenData> childrenDataList = new ArrayList<>();
                                for (int i = 0; i < personListBeans.size(); i++) {
                                    String content = personListBeans.get(i).getName();
                                    int id = personListBeans.get(i).getUserId();
                                    String mobile = personListBeans.get(i).getMobile();
                                    // Every new row starts unchecked.
                                    DataEntity.ChildrenData childrenData1 = new DataEntity.ChildrenData(content, false, id, mobile);
                                    childrenDataList.add(childrenData1);
                                }
                                // The list is replaced and the adapter refreshed before the group
                                // is expanded, so the group opens with its children already known.
                                dataEntityList.get(position).setChildrenDataList(childrenDataList);
                                peopleExpandableAdapter.reFreshData(dataEntityList);
                                expandableListView.expandGroup(position);
                            } else {
                                ToastUtils.showLong("抱歉，该机构下暂时没有工作人员哦~");
                            }
                        } else {
                            ToastUtils.showLong("抱歉，该机构下暂时没有工作人员哦~");
                        }
                    } catch (JsonSyntaxException e) {
                        ToastUtils.showLong(getResources().getString(R.string.text_json_error));
                    }
                }
            }
        });
    }
}
