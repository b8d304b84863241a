// Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh): a text footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The text stays fixed, whereas the library's footer changes it with the loading state.
        setText("正在加载...");
    }
}
