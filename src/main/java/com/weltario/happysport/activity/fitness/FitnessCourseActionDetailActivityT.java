/*
 * A trimmed copy of the action detail screen that shows only the action's animation, using its own
 * layout and no text views. Launching, reading the intent extras, RxBus registration and the
 * choice between network JSON, local JSON and the default image follow the same steps as the full
 * detail screen. No views are wired to clicks, and back simply finishes the activity.
 */
package com.weltario.happysport.activity.fitness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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

public class FitnessCourseActionDetailActivityT extends AbsTemplateActivity {

    public static final String ROUTE_ID = "ROUTE_ID";


    @BindView(R.id.act_fitness_course_action_detail_ivActionImg)
    LottieAnimationView ivActionImg;

    private String picUrl;
    private FitnessActionItem fitnessActionItem;



    /**
     * The extra keys "picUrl" and "action" must match those read in initView, where the item is
     * read back as a Serializable.
     */
    public static void startActivity(Context context,String picUrl,FitnessActionItem actionItem) {
        Intent intent = new Intent(context, FitnessCourseActionDetailActivityT.class);
        intent.putExtra("picUrl",picUrl);
        intent.putExtra("action",actionItem);
        context.startActivity(intent);
    }

    /**
     * The click list names no view ids, so nothing is routed here and the switch has no cases.
     */
    @OnClick({
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }



    @Override
    public void initData() {
        if(fitnessActionItem!=null){
            if(!TextUtils.isEmpty(fitnessActionItem.gifJsonPath)){
                // Any value starting with http, https included, is fetched from the network and
                // keeps Lottie's default repeat settings.
                if(fitnessActionItem.gifJsonPath.startsWith("http")){
                    ivActionImg.setAnimationFromUrl(fitnessActionItem.gifJsonPath);
                    ivActionImg.playAnimation();
                }else{
                    try {
                        // The id string serves as Lottie's cache key for the parsed JSON.
                        ivActionImg.setAnimationFromJson(
                                FitnessUtils.readExternal(fitnessActionItem.gifJsonPath),String.valueOf(fitnessActionItem.id));
                    } catch (IOException e) {
                        // A failed read leaves the default image, yet the repeat and play calls
                        // below still run.
                        e.printStackTrace();
                        ivActionImg.setImageResource(R.mipmap.icon_common_defaut);
                    }
                    // Forward then backward, repeating without end.
                    ivActionImg.setRepeatMode(LottieDrawable.REVERSE);
                    ivActionImg.setRepeatCount(LottieDrawable.INFINITE);
                    ivActionImg.playAnimation();
                }
            }else  ivActionImg.setImageResource(R.mipmap.icon_common_defaut);


        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Unregistered again in onDestroy.
        RxBus.get().register(this);
        //注册订阅者

        FStatusBarUtil.setTransparentForImageView(this, null);

        picUrl = getIntent().getStringExtra("picUrl");
        fitnessActionItem = (FitnessActionItem)getIntent().getSerializableExtra("action");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        //取消注册
    }


    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_fitness_course_action_detail_t;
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
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }
}
