/*
 * Shows the top-level document folders, lets users with the stored isLeader flag add folders, and
 * offers rename and delete through a long-press bottom sheet. getData installs the refresh
 * listeners and loads all types from the server, and keeps only those whose parentId is "0".
 * Tapping a row opens FileSubDataActivity for that type. A long press stores position, typeId and
 * typeName in activity fields, which the bottom sheet, the name dialog and the request callbacks
 * all read later. addFileTypeName carries the typed name from the dialog into the add or rename
 * request.
 */
package com.zalnetor.thspatrol.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalnetor.common.callback.StringDialogCallback;
import com.zalnetor.common.utils.ActivityUtil;
import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.common.utils.MyLogUtil;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FileParentAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.bean.FileTypeBean;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileDataActivity extends MyBaseActivity {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    private FileParentAdapter fileParentAdapter;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;

    private boolean isLoadMore = true;
    //是否是管理者
    private boolean isLeader = SPStaticUtils.getBoolean("isLeader");
    /**
     * Root folders from the last non-empty load; it is cleared and refilled on each such response
     * before going to the adapter.
     */
    private List<FileTypeBean.ListBean> DataBean = new ArrayList<>();
    /**
     * Name typed in the dialog: the current name when renaming, null when creating, and cleared
     * after an add reply or a successful rename.
     */
    private String addFileTypeName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_data;
    }

    @Override
    protected void initView() {
        super.initView();
        setModuleTitle("文件资料");
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 15, 15, 15));

        fileParentAdapter = new FileParentAdapter();
        //设置第一次加载的动画
        if (MyConstant.isOpenLoadAnimation) {
            fileParentAdapter.isFirstOnly(MyConstant.isFirstOnly);
            fileParentAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        }
        // Shown whenever the adapter has no rows, for example before the first load returns.
        fileParentAdapter.setEmptyView(new EmptyDataLayout(context));
        recycler.setAdapter(fileParentAdapter);

        fileParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileTypeBean.ListBean listBean = fileParentAdapter.getData().get(position);
                String typeId = listBean.getTypeId();
                String fileName = listBean.getName();
                //子文件
                Bundle bundle = new Bundle();
                // The tapped type's id travels as parentId and its name as typeName.
                bundle.putString("parentId", typeId);
                bundle.putString("typeName", fileName);
                IntentUtils.getInstance().readyGo(ActivityUtil.getTopActivity(),
                        FileSubDataActivity.class, bundle);

            }
        });
        //item长按操作
        fileParentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The sheet's rename and delete actions and the later request callbacks read these
                // three fields, so they are set before the sheet opens.
                currentPosition = position;
                // Marks the pressed row; the sheet's onDismiss undoes it with resetStatus at the
                // same position.
                fileParentAdapter.updateStatus(currentPosition);
                FileTypeBean.ListBean listBean = fileParentAdapter.getData().get(position);
                typeId = listBean.getTypeId();
                typeName = listBean.getName();
                new XPopup.Builder(ActivityUtil.getTopActivity())
                        .moveUpToKeyboard(true)
                        .isDestroyOnDismiss(true)
                        .asCustom(new BottomPopup(ActivityUtil.getTopActivity())).
                        show();
                // Returning true consumes the long press so the plain item click does not also
                // fire.
                return true;
            }
        });

        // Without the plus button a non-leader has no way to open the create dialog.
        if (!isLeader) {
            ivPlus.setVisibility(View.GONE);
        }

    }

    @Override
    protected void getData() {
        // Listeners go in first, then the first load; each pull-to-refresh calls getFileType
        // again.
        initListener();
        getFileType();
    }


    @OnClick(R.id.iv_plus)
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_plus) {
            new XPopup.Builder(ActivityUtil.getTopActivity())
                    .moveUpToKeyboard(true)
                    .isDestroyOnDismiss(true)
                    .asCustom(new CenterPopup(ActivityUtil.getTopActivity(), 0)).
                    show();
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    /**
     * 初始化下拉刷新监听器
     */
    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//设置主题颜色
        srlUp.setEnableLoadMore(false);//关闭加载更多
        srlUp.setEnableOverScrollDrag(true);//背景弹性

        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation after a fixed 1500 ms, whether or not the request has
                // returned.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                getFileType();
            }
        });
    }

    /**
     * 初始化加载更多的监听器
     */
    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only closes the footer after 500 ms; nothing is fetched, and load more is
                // switched off above anyway.
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 获取文件类型
     */
    private void getFileType() {
        // Posts an empty body; the reply holds types at every level, which is why the loop below
        // filters them.
        OkGo.<String>post("https://app.example/jz-api/app/document/documentTypeList")
                .tag(this)
                .upJson("")
                .execute(new StringDialogCallback(FileDataActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (!StringUtils.isEmpty(json)) {
                            FileTypeBean fileTypeBean = GsonFactory.getSingletonGson().fromJson(json, FileTypeBean.class);
                            List<FileTypeBean.ListBean> typeBeanList = fileTypeBean.getList();
                            // An empty or missing list leaves the previous rows on screen instead
                            // of clearing them.
                            if (typeBeanList != null && typeBeanList.size() > 0) {
                                DataBean.clear();
                                for (int i = 0; i < typeBeanList.size(); i++) {
                                    FileTypeBean.ListBean listBean = typeBeanList.get(i);
                                    // Clears the check flag on every entry, so a reload starts
                                    // with no row marked.
                                    listBean.setCheck(false);
                                    // Example: entries with parentId "0", "4" and "0" keep the
                                    // first and third.
                                    if (listBean.getParentId().equals("0")) {
                                        DataBean.add(listBean);
                                    }
                                }
                                fileParentAdapter.replaceData(DataBean);
                            }
                        }
                    }

                });
    }

    /**
     * 文件类型新增
     */
    private void addFileType() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", addFileTypeName);
        // parentId 0 creates the folder at root level, the same level the list filter keeps.
        map.put("parentId", 0);
        String json = GsonUtils.toJson(map);
        OkGo.<String>post("https://app.example/jz-api/app/document/saveType")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(FileDataActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (!StringUtils.isEmpty(json)) {
                            // Cleared as soon as any non-empty reply arrives, so the next create
                            // dialog starts from null.
                            addFileTypeName = null;
                            JSONObject jsonObject = JSON.parseObject(json);
                            String message = jsonObject.getString("msg");
                            // Only a msg of "success" triggers a full reload; any other reply
                            // changes nothing here.
                            if (message.equals("success")) {
                                getFileType();
                            }
                        }
                    }

                });
    }

    private String typeId;
    private String typeName;
    /**
     * -1 until the first long press sets a row.
     */
    private int currentPosition = -1;

    /**
     * 重命名文件夹
     */
    private void updateFileType() {
        Map<String, Object> map = new HashMap<>();
        // Sends the edited name with the long-pressed typeId, and keeps the folder at root level.
        map.put("name", addFileTypeName);
        map.put("typeId", typeId);
        map.put("parentId", 0);
        String json = GsonUtils.toJson(map);
        OkGo.<String>post("https://app.example/jz-api/app/document/updateType")
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(FileDataActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (!StringUtils.isEmpty(json)) {
                            JSONObject jsonObject = JSON.parseObject(json);
                            String message = jsonObject.getString("msg");
                            if (message.equals("success")) {
                                ToastUtils.showLong("重命名成功！");
                                // 保留原条目的 typeId 等字段，只更新名称
                                FileTypeBean.ListBean listBean = fileParentAdapter.getData().get(currentPosition);
                                listBean.setName(addFileTypeName);
                                // Writes the same object back and redraws only that row, with no
                                // reload from the server.
                                fileParentAdapter.getData().set(currentPosition, listBean);
                                fileParentAdapter.notifyItemChanged(currentPosition);
                                // Cleared only on success, so after a failed rename the typed name
                                // is still held.
                                addFileTypeName = null;
                            }
                        }
                    }
                });
    }

    /**
     * 删除文件夹
     */
    private void deleteFileType() {
        Map<String, Object> map = new HashMap<>();
        // typeId is sent both as an int in the body and in the path; parseInt throws
        // NumberFormatException if it is not a whole number.
        map.put("typeId", Integer.parseInt(typeId));
        String json = GsonUtils.toJson(map);
        OkGo.<String>post("https://app.example/jz-api/app/document/deleteType/" + typeId)
                .tag(this)
                .upJson(json)
                .execute(new StringDialogCallback(FileDataActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (!StringUtils.isEmpty(json)) {
                            // Cleared once any non-empty reply arrives; the next long press sets
                            // it again.
                            typeId = null;
                            JSONObject jsonObject = JSON.parseObject(json);
                            String message = jsonObject.getString("msg");
                            if (message.equals("success")) {
                                ToastUtils.showLong("删除成功！");
                                // Removes only the local row at currentPosition rather than
                                // reloading the list.
                                fileParentAdapter.remove(currentPosition);
                            }
                        }
                    }

                });
    }

    /**
     * Folder-name dialog. In type 0 it creates a folder; in type 1 it renames the long-pressed
     * one, with typeName filled in.
     */
    @SuppressLint("NonConstantResourceId")
    public class CenterPopup extends CenterPopupView {

        @BindView(R.id.edit_file_name)
        EditText editFileName;
        @BindView(R.id.but_commit)
        Button butCommit;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        int type = 0;

        public CenterPopup(@NonNull Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Binds after super.onCreate, once the dialog's layout views exist.
            ButterKnife.bind(this);
            if (type == 0) {
                tvTitle.setText("创建文件夹");
            } else if (type == 1) {
                tvTitle.setText("重命名文件夹");
                editFileName.setText(typeName);
                // Puts the cursor at the end; for the name "Plans" that is index 5.
                editFileName.setSelection(typeName.length());
            }
            // Seeding the old name lets an unedited rename pass the empty check and resend it;
            // create starts at null.
            addFileTypeName = type == 1 ? typeName : null;
            editFileName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    MyLogUtil.e("MyTest", "afterTextChanged==" + s.toString());
                    // Each edit copies the text into addFileTypeName, the value the commit check
                    // and both requests use.
                    addFileTypeName = MyUtills.getEditText(editFileName);
                    // Keeps the cursor at the end after every change.
                    editFileName.setSelection(addFileTypeName.length());
                }
            });
        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onDismiss() {
            // Hides the keyboard however the dialog is closed.
            KeyboardUtils.hideSoftInput(ActivityUtil.getTopActivity());
        }

        @Override
        protected int getMaxHeight() {
            // Caps the height at 70% of the screen; a 1920 px screen gives 1344.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7f);
        }

        @OnClick(R.id.but_commit)
        public void onViewClicked(View view) {
            int i = view.getId();
            if (i == R.id.but_commit) {
                KeyboardUtils.hideSoftInput(this);
                // A null or empty name shows a toast and leaves the dialog open.
                if (StringUtils.isEmpty(addFileTypeName)) {
                    ToastUtils.showLong("请输入文件夹名称~");
                    return;
                }
                // The dialog closes before the request starts; the request's own callback shows
                // any progress or result.
                dismiss();
                if (type == 0) {
                    addFileType();
                }
                if (type == 1) {
                    updateFileType();
                }
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.add_file_popup;
        }
    }

    @SuppressLint("NonConstantResourceId")
    public class BottomPopup extends BottomPopupView {

        @BindView(R.id.tv_rename)
        TextView tvRename;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public BottomPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ButterKnife.bind(this);
        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        @Override
        protected void onDismiss() {
            // Undoes the long-press mark, whether rename, delete or an outside tap closed the
            // sheet.
            fileParentAdapter.resetStatus(currentPosition);
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_file_operate;
        }


        @OnClick({R.id.tv_rename, R.id.tv_delete})
        public void onViewClicked(View view) {
            int i = view.getId();
            if (i == R.id.tv_rename) {
                // The sheet closes first, then the dialog opens in mode 1 and takes typeName from
                // the long press.
                dismiss();
                new XPopup.Builder(ActivityUtil.getTopActivity())
                        .moveUpToKeyboard(true)
                        .isDestroyOnDismiss(true)
                        .asCustom(new CenterPopup(ActivityUtil.getTopActivity(), 1)).
                        show();
            } else if (i == R.id.tv_delete) {
                dismiss();
                int color = getResources().getColor(R.color.red_fc);
                //修改默认颜色
                XPopup.setPrimaryColor(color);
                new XPopup.Builder(ActivityUtil.getTopActivity())
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(true)
                        .hasShadowBg(true)
                        .asConfirm("提示！", "确定要删除文件夹吗？",
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                        // Deletion runs only on confirm; the cancel listener is
                                        // null, so cancel just closes the dialog.
                                        deleteFileType();
                                    }
                                }, null, false).show();
            }
        }
    }
}
