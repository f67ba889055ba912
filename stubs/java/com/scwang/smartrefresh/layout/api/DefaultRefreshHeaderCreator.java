// Stand-in for SmartRefreshLayout 1.x's DefaultRefreshHeaderCreator (1.x layout and header types).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
