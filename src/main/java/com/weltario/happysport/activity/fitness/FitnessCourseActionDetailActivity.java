/*
 * Shows one fitness action on its own screen: its animation, name, duration and description, all
 * taken from a FitnessActionItem carried by the launching intent. startActivity packs the item and
 * a picUrl string into extras, initView reads them back and registers with RxBus, and initData
 * fills the views from the item. The animation source is chosen from gifJsonPath: a value starting
 * with http is loaded by Lottie from the network, any other non-empty value is read as local JSON,
 * and an empty path shows a default image. Both the back view and the system back close the
 * screen.
 */
package com.weltario.happysport.activity.fitness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.hwangjr.rxbus.RxBus;
import com.weltario.happysport.R;
import com.weltario.happysport.entity.fitness.FitnessActionItem;
import com.weltario.happysport.utils.FStatusBarUtil;
import com.weltario.happysport.utils.FitnessUtils;

import java.io.IOException;

public class FitnessCourseActionDetailActivity extends AbsTemplateActivity {

    public static final String ROUTE_ID = "ROUTE_ID";


    @BindView(R.id.act_fitness_course_action_detail_ivActionImg)
    LottieAnimationView ivActionImg;

    private String picUrl;
    private FitnessActionItem fitnessActionItem;

    @BindView(R.id.act_fitness_course_action_detail_tv_actionName)
    TextView tvActionName;
    @BindView(R.id.act_fitness_course_action_detail_tv_time)
    TextView tvTime;
    @BindView(R.id.act_fitness_course_action_detail_tv_des)
    TextView tvDes;


    /**
     * The extra keys "picUrl" and "action" must match the ones initView reads, and the item is
     * read back with getSerializableExtra, so it has to travel as a Serializable.
     */
    public static void startActivity(Context context,String picUrl,FitnessActionItem actionItem) {
        Intent intent = new Intent(context, FitnessCourseActionDetailActivity.class);
        intent.putExtra("picUrl",picUrl);
        intent.putExtra("action",actionItem);
        context.startActivity(intent);
    }

    @OnClick({R.id.act_fitness_course_action_detail_iv_back,
            R.id.act_fitness_course_action_detail_ivActionImg,
    })
    public void onViewClicked(View view) {
        // Clicks on the animation view are also routed here but match no case, so only the back
        // view acts.
        switch (view.getId()) {
            case R.id.act_fitness_course_action_detail_iv_back:
                finish();
                break;
        }
    }



    @Override
    public void initData() {
        // initData depends on initView having read the item from the intent; with no item every
        // view keeps its layout content.
        if(fitnessActionItem!=null){
            if(!TextUtils.isEmpty(fitnessActionItem.gifJsonPath)){
                // This is a plain prefix test, so both http and https addresses go to the network,
                // and the repeat settings further down are not applied on this branch.
                if(fitnessActionItem.gifJsonPath.startsWith("http")){
                    ivActionImg.setAnimationFromUrl(fitnessActionItem.gifJsonPath);
                    ivActionImg.playAnimation();
                }else{
                    try {
                        // The item id, turned into a string, is the cache key Lottie stores the
                        // parsed animation under, so items sharing an id share one cached
                        // animation.
                        ivActionImg.setAnimationFromJson(
                                FitnessUtils.readExternal(fitnessActionItem.gifJsonPath),String.valueOf(fitnessActionItem.id));
                    } catch (IOException e) {
                        // On a read failure the default image is shown, as for an empty path; the
                        // repeat and play calls below still run.
                        e.printStackTrace();
                        ivActionImg.setImageResource(R.mipmap.icon_common_defaut);
                    }
                    // REVERSE with INFINITE plays the local animation forward, then backward,
                    // without end.
                    ivActionImg.setRepeatMode(LottieDrawable.REVERSE);
                    ivActionImg.setRepeatCount(LottieDrawable.INFINITE);
                    ivActionImg.playAnimation();
                }
            }else  ivActionImg.setImageResource(R.mipmap.icon_common_defaut);

            tvActionName.setText(fitnessActionItem.title);
            // For a time of 30 this shows "时长30秒"; the StringBuffer is passed straight in as a
            // CharSequence.
            tvTime.setText(new StringBuffer().append("时长").append(fitnessActionItem.time).append("秒"));
            tvDes.setText(fitnessActionItem.des);

        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so the bus holds this activity only between
        // creation and destruction.
        RxBus.get().register(this);
        //注册订阅者

        FStatusBarUtil.setTransparentForImageView(this, null);

        picUrl = getIntent().getStringExtra("picUrl");
        fitnessActionItem = (FitnessActionItem)getIntent().getSerializableExtra("action");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from referencing the activity after it is destroyed.
        RxBus.get().unregister(this);
        //取消注册
    }


    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_fitness_course_action_detail;
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        // No presenter is created and getIView returns no view, so this screen runs without an MVP
        // presenter of its own.
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }
}
