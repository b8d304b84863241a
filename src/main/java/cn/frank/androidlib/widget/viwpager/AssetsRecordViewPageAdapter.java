package cn.frank.androidlib.widget.viwpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager adapter for the tab screens; the same fixed-list adapter as MainViewPagerAdapter.
 */
public class AssetsRecordViewPageAdapter extends MainViewPagerAdapter {
    public AssetsRecordViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
