/*
 * Shows three written steps for adding the step-count widget to the home screen. On Android 8.0
 * (API 26) and later, it also asks the launcher to pin that widget directly. AbsTemplateActivity
 * supplies the layout hook and the initView, initData and initTitleBar callbacks that fill the
 * screen. No presenter or IView is used, so both hooks return null. Page opens, resumes and pauses
 * are reported to MobclickAgent analytics.
 */
package com.weltario.happysport.activity.user;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.umeng.analytics.MobclickAgent;
import com.weltario.happysport.R;
import com.weltario.happysport.utils.FStatusBarUtil;
import com.weltario.happysport.widget.StepWidget;

public class WidgetTipsActivity extends AbsTemplateActivity {
    /**
     * WidgetTipsActivity_ViewBinding fills these three fields by id, and each id must resolve to a
     * TextView in the inflated layout or binding fails.
     */
    @BindView(R.id.activity_csj_splash_tvFuli)
    TextView tips1;
    @BindView(R.id.activity_huxi_day_record_calendarLayout)
    TextView tips2;
    @BindView(R.id.activity_huxi_day_record_calendarView)
    TextView tips3;
    private CommonTitleBarHelp mCommonTitleBarHelp;
    /**
     * Starts this screen with no extras, so nothing needs to be read back from the intent.
     */
    public static void startActivity(Context mContext){
        mContext.startActivity(new Intent(mContext,WidgetTipsActivity.class));
    }
    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.base_web_layout;
    }

    @Override
    protected IView getIView() {
        return null;
    }

    @Override
    protected void initData() {
        // Each tip is HTML, so Html.fromHtml can show one phrase of it in colour #07B2FF through a
        // font tag while the rest keeps the normal text colour.
        tips1.setText(Html.fromHtml("在手机桌面上<font color='#07B2FF'>长按或双指捏合</font>，选择小工具"));
        tips2.setText(Html.fromHtml("在小工具中，找到<font color='#07B2FF'>开心计步步数小工具</font>，按住不放，然后拖到桌面的某个适当位置，松放即可。"));
        tips3.setText(Html.fromHtml("实时查看<font color='#07B2FF'>今日步数</font>，点击左边的步数，进入开心计步，点击右边图标，进入路线首页"));
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        MobclickAgent.onEvent(this,"WidgetTipsActivity");
        // isRequestPinAppWidgetSupported and requestPinAppWidget exist only from API 26, so older
        // systems skip the pin request and rely on the written tips alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startwight();
        }
    }
    private void startwight(){
        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
        ComponentName myProvider = new ComponentName(WidgetTipsActivity.this, StepWidget.class);
        // A launcher that cannot pin widgets returns false here, and then no request is made and
        // no callback is created.
        if (appWidgetManager.isRequestPinAppWidgetSupported()) {
            // When the user accepts the pin, the system sends this broadcast to StepWidget, using
            // request code 0.
            Intent pinnedWidgetCallbackIntent = new Intent(this, StepWidget.class);
            PendingIntent successCallback = PendingIntent.getBroadcast(this, 0,
                    pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
            // Passing null extras means no preview or configuration options are sent with the pin
            // request.
            appWidgetManager.requestPinAppWidget(myProvider, null, successCallback);
        }
    }
    @Override
    protected void initTitleBar() {
        // The title is set up only when the base class's helper is a CommonTitleBarHelp; otherwise
        // mCommonTitleBarHelp stays null and the title bar is left untouched.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp)
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.showTiTleBar();
            mCommonTitleBarHelp.setTitle("步数小工具设置攻略");
            mCommonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
            //点击左图标事件
            mCommonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
                        @Override
                        public void onLeftClick(View v) {
                            finish();
                        }
                    });
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume below so analytics can time how long the screen is visible, with
        // each call made after the framework's own handling.
        MobclickAgent.onPause(this);

    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
