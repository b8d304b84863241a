/*
 * Hosts the spot-the-difference screen: a ViewPager with one FindDiffFragment page, a one-title
 * tab indicator and a back icon. initView registers with RxBus and builds the fragment list and
 * adapter. It then sets up the indicator and selects page 0, and onDestroy unregisters from RxBus.
 * mFragmentList and mIndicatorList are filled in parallel and must stay the same length. The
 * navigator counts titles, the pager counts fragments, and a title click selects the page with the
 * same index.
 */
package com.weltario.happysport.activity.zhaocha;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.widget.viewpagerindicator.ViewPagerHelper;
import cn.frank.androidlib.widget.viewpagerindicator.ViewPagerIndicator;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.UIUtil;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.CommonNavigator;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.frank.androidlib.widget.viewpagerindicator.ext.ColorFlipPagerTitleView;
import cn.frank.androidlib.widget.viwpager.AssetsRecordViewPageAdapter;

import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.weltario.happysport.R;
import com.weltario.happysport.fragment.zhaocha.FindDiffFragment;
import com.weltario.happysport.utils.FStatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ZhaoChaActivity extends AbsTemplateActivity {

    /**
     * ZhaoChaActivity_ViewBinding fills both fields, and act_zhaocha must contain views with these
     * ids and types.
     */
    @BindView(R.id.act_zhaocha_vp)
    ViewPager mViewPager;
    @BindView(R.id.act_zhaocha_pager_indicator)
    ViewPagerIndicator viewPagerIndicator;
    /**
     * 添加到Adapter Fragment集合
     */
    private AssetsRecordViewPageAdapter assetsRecordViewPageAdapter;
    /**
     * 添加Fragment集合
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * 指示器标题
     */
    final List<String> mIndicatorList = new ArrayList<>();

    /**
     * Page selected once setup ends; it must be a valid index into mFragmentList, and with one
     * fragment only 0 qualifies.
     */
    private int position = 0;//当前页面 默认为第一张

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_zhaocha;
    }

    @Override
    public void initData() {

    }

    @Override
    protected IView getIView() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the bus does not keep hold of a
        // destroyed activity.
        RxBus.get().register(this);
        FStatusBarUtil.setTransparentForImageView(this, null);
        FindDiffFragment findDiffFragment = new FindDiffFragment();
        mFragmentList.add(findDiffFragment);
        // The fragment is added before the adapter is built, so the pager sees one page from the
        // moment the adapter is set.
        assetsRecordViewPageAdapter = new AssetsRecordViewPageAdapter(getSupportFragmentManager(), mFragmentList);
        //绑定适配器
        mViewPager.setAdapter(assetsRecordViewPageAdapter);

        // The indicator is built after the adapter is attached, so ViewPagerHelper.bind links to a
        // pager that already has pages; only then is position applied.
        initViewPagerIndication();
        //初始化 当前页面
        mViewPager.setCurrentItem(position);
    }

    /**
     * 初始化ViewPager指示器
     */
    private void initViewPagerIndication() {
        // Single title at index 0, which labels the single fragment at index 0; adding a page
        // means adding a title here in the same order.
        mIndicatorList.add("找不同闯关");
        viewPagerIndicator.setBackgroundResource(R.color.common_color_FFFFFF);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);

        //绑定指示器数据
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            //返回指示器数量
            @Override
            public int getCount() {
                return mIndicatorList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //设置导航文本显示
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mIndicatorList.get(index));
                colorFlipPagerTitleView.setTextSize(14);
                colorFlipPagerTitleView.setWidth(DensityUtil.dp2px(76));
                colorFlipPagerTitleView.setNormalColor(Color.parseColor("#000000"));
                colorFlipPagerTitleView.setSelectedColor(Color.parseColor("#39A5FF"));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //导航指示器
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#39A5FF"));
                return indicator;
            }
        });

        //适配器绑定指示器
        viewPagerIndicator.setNavigator(commonNavigator);
        //ViewPager指示器、viewPager结合绑定到一起
        ViewPagerHelper.bind(viewPagerIndicator, mViewPager);
    }


    /**
     * The binding class wires this to the back icon through a debounced listener; only that id is
     * bound, so the switch has one case.
     */
    @OnClick(R.id.act_zhaocha_iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_zhaocha_iv_back:
                finish();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super matches the register call made in initView.
        RxBus.get().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void showTeamInfo() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts this screen with no extras; it always opens on page 0.
     */
    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ZhaoChaActivity.class));
    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen directly, the same as the back icon.
        finish();
    }
}
