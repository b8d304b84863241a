/*
 * Container screen: it sets the title and, on first creation, adds SportRankingMoreFragment into
 * the content frame. It has no presenter and loads no data of its own.
 */
package com.weltario.happysport.activity.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.weltario.happysport.R;
import com.weltario.happysport.fragment.step.SportRankingMoreFragment;

/**
 * "更多排行": hosts SportRankingMoreFragment under the title bar.
 */
public class SportRankingMoreActivity extends AbsTemplateActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SportRankingMoreActivity.class));
    }

    @Override
    protected void initTitleBar() {
        showBackTitleBar(getString(R.string.sport_ranking_more));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment is added only when savedInstanceState is null, because after recreation the
        // fragment manager restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.act_sport_ranking_more_fl_content, new SportRankingMoreFragment())
                    .commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_sport_ranking_more;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }
}
