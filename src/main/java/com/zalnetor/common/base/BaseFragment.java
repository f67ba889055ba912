package com.zalnetor.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;

/**
 * 功能 Fragment基类
 * Inflates getLayoutId(), binds the ButterKnife fields, then runs initView, initData and getData
 * in that order, like BaseActivity does for activities.
 */
public abstract class BaseFragment extends Fragment {
    // The host activity, set in onAttach, so it can also show dialogs and pickers.
    public Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();
    protected abstract void initView(View view);
    protected abstract void initData();
    protected abstract void getData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        // Runs after initView and initData, so the views and fields are ready.
        getData();
    }

    @Override
    public void onDestroyView() {
        // Requests tagged with this fragment would otherwise reach unbound views.
        OkGo.getInstance().cancelTag(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
