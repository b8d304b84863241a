/*
 * Finds the left icon and the title inside the wrapped bar view and sends taps on the icon to
 * whichever listener was set last. This class makes the bar visible in showTiTleBar and never
 * hides it.
 */
package cn.frank.androidlib.titlebar.helpImp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.frank.androidlib.titlebar.AbsTitleBarHelp;

import com.weltario.happysport.R;

/**
 * Plain title bar: a left (back) icon and a title. The bar stays hidden until showTiTleBar().
 */
public class CommonTitleBarHelp extends AbsTitleBarHelp {
    private final ImageView mLeftImage;
    private final TextView mTitle;
    private LeftClickListener mLeftClickListener;

    public CommonTitleBarHelp(View titleBar) {
        super(titleBar);
        mLeftImage = titleBar.findViewById(R.id.layout_common_title_bar_iv_left);
        mTitle = titleBar.findViewById(R.id.layout_common_title_bar_tv_title);
        // The click listener is installed once here and reads mLeftClickListener at tap time.
        // setOnLeftClickListener can therefore replace the listener, or clear it with null, with
        // no further wiring; a tap with no listener set does nothing.
        mLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    mLeftClickListener.onLeftClick(v);
                }
            }
        });
    }

    public void showTiTleBar() {
        mTitleBar.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLeftImageVisibility(int visibility) {
        mLeftImage.setVisibility(visibility);
    }

    public void setOnLeftClickListener(LeftClickListener listener) {
        mLeftClickListener = listener;
    }

    public interface LeftClickListener {
        void onLeftClick(View v);
    }
}
