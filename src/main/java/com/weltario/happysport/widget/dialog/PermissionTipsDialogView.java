/*
 * Centered consent popup with agreement and privacy links, a cancel button and an agree button.
 * Each link first sets a flag through UserDataCacheManager and then opens a web page, while the
 * popup stays open. Cancel notifies onClickClose and then dismisses. Agree disables itself,
 * records first use and today's install date, dismisses, and then calls onClickSubmit. Dragging,
 * back-press dismissal and outside-touch dismissal are all turned off, so the popup ends only
 * through cancel or agree.
 */
package com.weltario.happysport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.user.WebYXActivity;
import com.weltario.happysport.common.UserDataCacheManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PermissionTipsDialogView extends CenterPopupView implements View.OnClickListener {


    @BindView(R.id.diolog_permission_tips_btn_agree2)
    LinearLayout tvAgree;
    @BindView(R.id.checkBox3)
    CheckBox checkBox3;
    @BindView(R.id.checkBox2)
    CheckBox checkBox2;
    @BindView(R.id.textView3)
    TextView textView3;

    @BindView(R.id.tv_des)
    TextView tvDes;
    private PermissionTipsDialogView permissionTipsDialogView2;
    private Context mContext;
    private SubmitListener submitListener;

    public PermissionTipsDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @OnClick({R.id.diolog_permission_tips_btn_agree2, R.id.diolog_permission_tips_btn_cancel,
            R.id.diolog_permission_tips_tv_user_Agreement,
            R.id.diolog_permission_tips_tv_user_yisi})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both link cases call setKeyYinSi(true) before starting the web activity. Neither
            // case dismisses, so the user returns to this popup.
            case R.id.diolog_permission_tips_tv_user_Agreement:
                //跳转用户协议

                UserDataCacheManager.getInstance().setKeyYinSi(true);
                WebYXActivity.startActivity(mContext,"用户协议",
                        "http://www.sport-app.example/app/happysportuserAgreement.html");

                break;
            case R.id.diolog_permission_tips_tv_user_yisi:
                //跳转隐私协议

                UserDataCacheManager.getInstance().setKeyYinSi(true);
                WebYXActivity.startActivity(mContext,"隐私策略",
                        "http://www.sport-app.example/app/happysportprivacy.html");
                break;
            case R.id.diolog_permission_tips_btn_cancel:
                // Cancel tells the listener before it dismisses, which is the reverse of the agree
                // order below.
                if (null != submitListener) {
                    submitListener.onClickClose();
                }
                dismiss();
                break;
            case R.id.diolog_permission_tips_btn_agree2:
                // The button is disabled first so that a second tap during dismissal cannot run
                // setFirst and store the install date again.
                tvAgree.setClickable(false);
                tvAgree.setEnabled(false);
                UserDataCacheManager.getInstance().setFirst();
                // The pattern gives a four-digit year, then a two-digit month and day, joined by
                // dashes. It uses the default locale and time zone.
                SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                UserDataCacheManager.getInstance().setInstallDate(simpleDateFormat.format(date));

                dismiss();
                if (submitListener != null) {
                    submitListener.onClickSubmit();
                }

                break;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        ButterKnife.bind(this);
        // HOUR_OF_DAY runs from 0 to 23. At 3 pm, for example, the text becomes "15".
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        tvDes.setText(String.valueOf(hourOfDay));

        // checkBox3 is bound but hidden, so only checkBox2 is shown.
        checkBox3.setVisibility(View.GONE);

    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_permission_request;
    }

    public interface SubmitListener {
        void onClickClose();
        void onClickSubmit();
    }
}
