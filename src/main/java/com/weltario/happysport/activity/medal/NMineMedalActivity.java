/*
 * Loads every medal once in initData behind a loading dialog and passes the list to
 * MineMedalRvAdapter. It then rewrites the title bar with the number of unlocked medals over the
 * total. The grid and its adapter are built in initView, so the adapter exists before the response
 * arrives. Errors close the dialog and show a toast with the API message or the throwable's own
 * message.
 */
package com.weltario.happysport.activity.medal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.weltario.happysport.R;
import com.weltario.happysport.adapter.MineMedalRvAdapter;
import com.weltario.happysport.entity.MedalItem;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.utils.FStatusBarUtil;
import com.weltario.happysport.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * The medal wall: every medal the server offers, three to a row; the ones the user has earned
 * are shown in full, the locked ones faded. The title counts the earned ones.
 */
public class NMineMedalActivity extends AbsTemplateActivity {
    private MineMedalRvAdapter mineMedalRvAdapter;

    public static void startAct(Context context) {
        context.startActivity(new Intent(context, NMineMedalActivity.class));
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_n_mine_medal;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }

    @Override
    protected void initTitleBar() {
        // A plain title, shown until the count is known.
        showBackTitleBar(getString(R.string.fun_mine_medal));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        RecyclerView rvMedal = findViewById(R.id.act_n_mine_medal_rv);
        rvMedal.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter is created empty; refreshData fills it when the server list comes back.
        mineMedalRvAdapter = new MineMedalRvAdapter(mContext);
        rvMedal.setAdapter(mineMedalRvAdapter);
    }

    @Override
    protected void initData() {
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getAllMedal()
                .subscribe(new Consumer<ArrayList<MedalItem>>() {
                    @Override
                    public void accept(ArrayList<MedalItem> list) throws Exception {
                        hideLoadDialog();
                        mineMedalRvAdapter.refreshData(list);
                        // Counts medals whose locked flag is false. With 3 unlocked out of 12, the
                        // title arguments are 3 and 12; an empty list gives 0 and 0.
                        int received = 0;
                        for (MedalItem medalItem : list) {
                            if (!medalItem.locked) {
                                received++;
                            }
                        }
                        // Calling showBackTitleBar again replaces the plain title with the counted
                        // one.
                        showBackTitleBar(getString(R.string.fun_medal_wall_title, received, list.size()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The dialog is closed on both paths, so a failed load does not leave it
                        // showing.
                        hideLoadDialog();
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }
}
