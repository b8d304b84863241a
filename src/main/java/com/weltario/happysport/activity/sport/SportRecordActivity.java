/*
 * Lists the daily step records stored in the local database, with an empty-state text when there
 * are none. startAct passes an int extra named type, which this activity's shown methods never
 * read. The base template drives the hooks: initView gives the list a vertical layout manager,
 * initData opens a DataManager, queries the records and attaches the adapter, and onDestroy closes
 * the database handle that initData opened.
 */
package com.weltario.happysport.activity.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.weltario.happysport.R;
import com.weltario.happysport.adapter.sport.SportRecordRvAdapter;
import com.weltario.happysport.db.DataManager;
import com.weltario.happysport.db.RealmHelper;
import com.weltario.happysport.db.bean.StepRecord;

import java.util.List;

/**
 * The daily step records the sport tab keeps on this device, newest day first. type 0 is the
 * step record list, the one the fitness screen opens.
 */
public class SportRecordActivity extends AbsTemplateActivity {

    /**
     * Opened in initData and closed in onDestroy; it stays null if initData never ran, which is
     * why onDestroy checks it.
     */
    private DataManager dataManager;

    public static void startAct(Context context, int type) {
        Intent intent = new Intent(context, SportRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        showBackTitleBar(getString(R.string.sport_record_title));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView rvRecord = findViewById(R.id.act_sport_record_rv);
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // Closed in onDestroy, as the sport tab does with its own.
        dataManager = new DataManager(new RealmHelper());
        // The 0L argument is passed straight to the query, and the returned list goes to the
        // adapter as-is.
        List<StepRecord> stepRecords = dataManager.queryStepRecordList(0L);
        SportRecordRvAdapter adapter = new SportRecordRvAdapter(mContext, stepRecords);
        ((RecyclerView) findViewById(R.id.act_sport_record_rv)).setAdapter(adapter);
        // The empty text is visible only when the adapter reports zero rows and is hidden
        // otherwise, so the layout's default visibility never decides it.
        findViewById(R.id.act_sport_record_tv_no).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The base class is torn down first; the null check covers a destroy that comes before
        // initData created the manager.
        if (dataManager != null) dataManager.closeRealm();
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_sport_record;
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
