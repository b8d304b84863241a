/*
 * Settings screen with a switch for the step notification service, editable province and city
 * fields, and a link to WidgetTipsActivity. The switch stores its state in UserDataCacheManager
 * and announces it on RxBus. Saving the city calls the server, caches the returned profile and
 * posts USER_DATA_UPDATE so other screens refresh. initView must run before initData, because
 * initData fills the two fields it assigns.
 */
package com.weltario.happysport.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Switch;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.utils.ToastUtil;

import com.hwangjr.rxbus.RxBus;
import com.weltario.happysport.R;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.entity.UserInfo;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

/**
 * User settings: the step-service switch (UPDATE_NOTIFY_SERVICES "start"/"stop" for the sport
 * page), the user's province and city (saved on the server, then USER_DATA_UPDATE), and the entry
 * to the step widget guide.
 */
public class UserSetActivity extends AbsTemplateActivity {
    private EditText etProvince;
    private EditText etCity;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserSetActivity.class));
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_user_set;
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
        showBackTitleBar("设置");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Switch swStep = findViewById(R.id.act_user_set_sw_step);
        // Set before the listener, so showing the stored state posts nothing.
        swStep.setChecked(UserDataCacheManager.getInstance().getNotify());
        // Each toggle saves the state first and posts afterwards, so a listener that calls
        // getNotify on the event sees the new value.
        swStep.setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserDataCacheManager.getInstance().setNotify(isChecked);
            // The payload is the string "start" when switched on and "stop" when switched off.
            RxBus.get().post("UPDATE_NOTIFY_SERVICES", isChecked ? "start" : "stop");
        });
        etProvince = findViewById(R.id.act_user_set_et_province);
        etCity = findViewById(R.id.act_user_set_et_city);
        findViewById(R.id.act_user_set_tv_city_save).setOnClickListener(v -> saveCity());
        findViewById(R.id.act_user_set_tv_widget).setOnClickListener(v -> WidgetTipsActivity.startActivity(mContext));
    }

    @Override
    protected void initData() {
        // When no profile is cached, the fields stay empty.
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        if (userInfo != null) {
            etProvince.setText(userInfo.province);
            etCity.setText(userInfo.city);
        }
    }

    private void saveCity() {
        String province = etProvince.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        // Both fields are required after trimming; if either is blank, one toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            ToastUtil.showMidleToast("请输入省份和城市");
            return;
        }
        showLoadDialog();
        // The server answers with a UserInfo, which replaces the cached profile rather than being
        // merged into it.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().updateCity(province, city)
                .subscribe(userInfo -> {
                    hideLoadDialog();
                    UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                    // Posted after caching so subscribers see the saved data; this screen stays
                    // open after saving.
                    RxBus.get().post("USER_DATA_UPDATE", userInfo);
                    ToastUtil.showMidleToast("保存成功");
                }, throwable -> {
                    hideLoadDialog();
                    // An APIException shows the server's message; any other error shows a fixed
                    // retry text.
                    ToastUtil.showMidleToast(throwable instanceof ESRetrofitUtil.APIException
                            ? ((ESRetrofitUtil.APIException) throwable).message : "保存失败，请稍后重试");
                }));
    }
}
