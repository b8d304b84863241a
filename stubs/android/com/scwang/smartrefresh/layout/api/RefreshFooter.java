// Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh): marker type of Footer views.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
