/*
 * Lists the names of .pdf and .docx files found under the app's external files directories in a
 * vertical RecyclerView. getInstance stores an int in the arguments, which onCreate reads back
 * into id. initView hands the shared data list to FileAdapter. getData installs the pull-refresh
 * and load-more handlers and, on KitKat or newer, walks the directories recursively, appending
 * matching names to that same list. Both handlers only reset or recompute currentPage and close
 * the SmartRefreshLayout animation after a delay.
 */
package com.zalnetor.thspatrol.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.utils.SpacesItemDecoration;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.FileAdapter;
import com.zalnetor.thspatrol.bean.ExchangeMessageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {
    private static final String ARG_PARAM = "param";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_up)
    SmartRefreshLayout srlUp;
    @BindView(R.id.empty_layout)
    EmptyDataLayout emptyLayout;
    /**
     * Paging starts at 1, and pull-to-refresh sets it back to 1.
     */
    private int currentPage = 1;
    private boolean isLoadMore = true;
    private FileAdapter fileAdapter;
    private List<ExchangeMessageBean.PageBean.ListBean> DataBean = new ArrayList<>();
    private int id;
    /**
     * Holds the names gathered by getFileInfo; this same list object is given to FileAdapter in
     * initView.
     */
    private List<String> data = new ArrayList<>();

    public static FileFragment getInstance(int param) {
        FileFragment fragment = new FileFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt(ARG_PARAM);
        }
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 15, 15));
        fileAdapter = new FileAdapter(context, data);
        recycler.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new FileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {
        initListener();
        /**
         * 获取文件夹数据
         */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Returns one app-specific directory per storage volume for the type name "mounted".
            File[] externalFilesDirs = getActivity().getExternalFilesDirs("mounted");
            //遍历文件内容
            getFileInfo(externalFilesDirs);
        }

    }
    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file;
    }

    private void initPullRefresh() {
        srlUp.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        srlUp.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after 1500 ms; nothing is reloaded here, only the paging
                // state is reset.
                srlUp.finishRefresh(1500);
                srlUp.setNoMoreData(false);
                currentPage = 1;
            }
        });
    }

    private void initLoadMoreListener() {
        srlUp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLoadMore){
                    // The page number comes from MyUtills.loadPage with DataBean and a page size
                    // of 20; the spinner is closed after 500 ms whether or not this runs.
                    currentPage = MyUtills.loadPage(DataBean, 20);
                }
                srlUp.finishLoadMore(500);
            }
        });
    }

    /**
     * 文件夹数据添加到List数组中
     */
    private List<String> getFileInfo(File[] files) {
        // Walks the tree depth-first. listFiles() yields null for a folder it cannot read, which
        // takes the null branch below. The recursive call's return value is not used, because
        // matches go straight into data.
        if (files != null){
            for (File file : files) {
                if (file.isDirectory()){
                    getFileInfo(file.listFiles());
                }else {
                    String name = file.getName();
                    // The suffix test is case-sensitive, so report.PDF is skipped. Only the bare
                    // name is stored, not the path. Entries are never deduplicated, so a second
                    // scan appends every name again.
                    if (name.endsWith(".pdf")||name.endsWith(".docx")){
                        data.add(name);
                    }
                }
            }
            return data;
        }
        return  null;
    }


}
