/*
 * Fetches the user's breathing-session day records from the server once, in initData, behind a
 * loading dialog. It then shows the number of records in tvTotal and adds one text row per record
 * to llDays, in the order the list arrives. Errors close the dialog and show a toast with the API
 * message for APIException, or with the throwable's own message otherwise.
 */
package com.weltario.happysport.activity.huxi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.weltario.happysport.R;
import com.weltario.happysport.entity.huxi.HuxiDayRecord;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.utils.FStatusBarUtil;
import com.weltario.happysport.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * The days on which the user did breathing sessions, as the server records them: how many days,
 * and for each day (newest first) its sessions and minutes.
 */
public class HuXiDayRecordActivity extends AbsTemplateActivity {
    private TextView tvTotal;
    private LinearLayout llDays;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HuXiDayRecordActivity.class));
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_huxi_day_record;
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
        showBackTitleBar(getString(R.string.fun_huxi_record));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        tvTotal = findViewById(R.id.activity_huxi_day_record_calendarView);
        llDays = findViewById(R.id.activity_huxi_day_record_calendarLayout);
    }

    @Override
    protected void initData() {
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getHuXiDayRecord()
                .subscribe(new Consumer<ArrayList<HuxiDayRecord>>() {
                    @Override
                    public void accept(ArrayList<HuxiDayRecord> records) throws Exception {
                        hideLoadDialog();
                        // The day count is the list size, so an empty list shows zero days and
                        // adds no rows.
                        tvTotal.setText(getString(R.string.fun_huxi_days, records.size()));
                        // Existing rows are cleared first so that a repeated load does not
                        // duplicate days.
                        llDays.removeAllViews();
                        for (HuxiDayRecord record : records) {
                            TextView tvDay = new TextView(mContext);
                            // setPadding takes pixels, so the 16 is not scaled by density;
                            // setTextSize(15) is in sp.
                            tvDay.setPadding(0, 16, 0, 16);
                            tvDay.setTextSize(15);
                            // Seconds are rounded up to whole minutes: 59 s gives (59 + 59) / 60 =
                            // 1, 60 s gives 1, 61 s gives 2 and 0 s gives 0.
                            tvDay.setText(getString(R.string.fun_huxi_day, record.dateStr, record.count, (record.seconds + 59) / 60));
                            llDays.addView(tvDay);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        // APIException carries the server's text in its message field, which is
                        // shown in place of getMessage().
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }
}
