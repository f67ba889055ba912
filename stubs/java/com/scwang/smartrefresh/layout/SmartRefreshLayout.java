// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: the served 2.x view with the 1.x listener
// and default-creator types; each 1.x listener is handed on to the 2.x layout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        if (listener == null) {
            super.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) null);
        } else {
            super.setOnRefreshListener(
                    (com.scwang.smart.refresh.layout.listener.OnRefreshListener) layout -> listener.onRefresh(this));
        }
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        if (listener == null) {
            super.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) null);
        } else {
            super.setOnLoadMoreListener(
                    (com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) layout -> listener.onLoadMore(this));
        }
        return this;
    }

    /**
     * The 1.x creator is asked for layouts made under the 1.x name; a layout used under its 2.x name
     * gets the served classic header.
     */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        if (creator == null) {
            com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(null);
            return;
        }
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator) (context, layout) -> {
                    if (layout instanceof RefreshLayout) {
                        return creator.createRefreshHeader(context, (RefreshLayout) layout);
                    }
                    // Both names share the 2.x class's single static creator, so a 1.x creator set
                    // here also decides 2.x layouts, which then get a ClassicsHeader; the 1.x
                    // library kept its own separate default.
                    return new com.scwang.smart.refresh.header.ClassicsHeader(context);
                });
    }

    /** Same as the header creator, for footers. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        if (creator == null) {
            com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator(null);
            return;
        }
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator(
                (com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator) (context, layout) -> {
                    if (layout instanceof RefreshLayout) {
                        return creator.createRefreshFooter(context, (RefreshLayout) layout);
                    }
                    // Likewise, a 2.x layout gets a ClassicsFooter once a 1.x footer creator is
                    // set.
                    return new com.scwang.smart.refresh.footer.ClassicsFooter(context);
                });
    }
}
