// Stand-in for SmartRefreshLayout 1.x's DefaultRefreshFooterCreator (1.x layout and footer types).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
