/*
 * Hosts HuxiFragment as the second page of MainViewPagerAdapter in a bare FragmentActivity. It
 * checks that building the page leaves its lazy load undone and that selecting the page runs it.
 * TestSupport.start(false) gives a fresh server and the key handshake without a login, which is
 * enough for the list request to be answered.
 */
package com.weltario.happysport.androidlib;

import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.frank.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.frank.androidlib.widget.NoScrollViewPager;
import cn.frank.androidlib.widget.viwpager.MainViewPagerAdapter;

import com.weltario.happysport.R;
import com.weltario.happysport.TestSupport;
import com.weltario.happysport.fragment.HuxiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A tab fragment in the main pager loads its data only once its page is shown. */
@RunWith(RobolectricTestRunner.class)
public class LazyLoadTest {

    @Test
    public void tabLoadsWhenItsPageBecomesVisible() throws Exception {
        TestSupport.start(false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoScrollViewPager pager = new NoScrollViewPager(host);
        // Given an id before setAdapter, so the adapter's fragments have a container id to be
        // added under.
        pager.setId(R.id.act_main_vp);
        host.setContentView(pager, new FrameLayout.LayoutParams(-1, -1));
        HuxiFragment huxi = new HuxiFragment();
        List<Fragment> pages = new ArrayList<>();
        // A blank fragment at index 0 keeps huxi off the first page, so it is only built as the
        // neighbour the pager prepares.
        pages.add(new Fragment());
        pages.add(huxi);
        pager.setAdapter(new MainViewPagerAdapter(host.getSupportFragmentManager(), pages));
        shadowOf(Looper.getMainLooper()).idle();

        // The neighbour page is built (bound, initData run) but has not asked for its list.
        RecyclerView list = huxi.getView().findViewById(R.id.frag_huxi_rv_hx);
        // isLoad is private in AbsTemplateTitleBarFragment, so it is read by reflection; false
        // means the page's load has not run yet.
        Field isLoad = AbsTemplateTitleBarFragment.class.getDeclaredField("isLoad");
        isLoad.setAccessible(true);
        assertFalse(isLoad.getBoolean(huxi));

        pager.setCurrentItem(1);
        // The lambda calls getAdapter() on the list, so initData must already have set the
        // adapter, or the wait fails with a null pointer.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }
}
