// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh): marker type of Header views.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
