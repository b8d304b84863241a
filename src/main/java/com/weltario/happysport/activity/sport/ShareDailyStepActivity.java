/*
 * Shows the step count from the "steps" extra and shares it through ShareUtils.shareWeb when
 * either share button is tapped. Both buttons use the same onClick, and the tapped view's id picks
 * the chat scene or the timeline scene. A JPEG thumbnail of the app logo and two formatted strings
 * go with the shared page.
 */
package com.weltario.happysport.activity.sport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.utils.ToastUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.utils.ShareUtils;

import java.io.ByteArrayOutputStream;

/**
 * Today's step count, shared to a WeChat chat (scene 0) or to the moments (scene 1) as a web
 * page.
 */
public class ShareDailyStepActivity extends AbsTemplateActivity implements View.OnClickListener {

    private int steps;

    /**
     * The count travels as an int extra under "steps" and is read back in initView.
     */
    public static void startActivity(Context context, int curStep) {
        Intent intent = new Intent(context, ShareDailyStepActivity.class);
        intent.putExtra("steps", curStep);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        showBackTitleBar(getString(R.string.sport_share_title));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra reads as 0 steps.
        steps = getIntent().getIntExtra("steps", 0);
        findViewById(R.id.act_share_daily_step_tv_session).setOnClickListener(this);
        findViewById(R.id.act_share_daily_step_tv_timeline).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.act_share_daily_step_tv_step)).setText(String.valueOf(steps));
    }

    @Override
    public void onClick(View view) {
        // Without the WeChat client a toast is shown and nothing is built or sent.
        if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {
            ToastUtil.showMidleToast("请先安装微信客户端！");
            return;
        }
        // The logo is decoded again on every click, and each share request is built from scratch.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
        ByteArrayOutputStream thumb = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the thumbnail bytes small.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, thumb);
        // The shared page is the app's site, the server the app talks to.
        ShareUtils.shareWeb(ESRetrofitUtil.baseUrl(), thumb.toByteArray(),
                getString(R.string.sport_share_steps, steps), getString(R.string.sport_share_des),
                view.getId() == R.id.act_share_daily_step_tv_session
                        ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_share_daily_step;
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
