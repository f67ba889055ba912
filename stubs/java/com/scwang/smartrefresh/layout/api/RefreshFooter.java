// Stand-in for SmartRefreshLayout 1.x's RefreshFooter: the served 2.x footer interface under the 1.x name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
