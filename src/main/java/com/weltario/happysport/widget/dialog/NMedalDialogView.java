package com.weltario.happysport.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.utils.ADCallBackUtils;

/**
 * Shows a newly earned medal with a "get" button, and a feed ad below it when ads are allowed.
 * The button dismisses the dialog and then tells the listener.
 */
public class NMedalDialogView extends CenterPopupView {

    @BindView(R.id.dialog_medal_n_tv_title)
    TextView tvTitle;
    @BindView(R.id.dialog_medal_n_tv_get)
    TextView tvGet;
    @BindView(R.id.dialog_medal_n_iv_demal)
    ImageView ivImg;
    @BindView(R.id.dialog_medal_n_fl_ad)
    FrameLayout flAd;

    private final String medalId;
    private final String text;
    private ClickListener clickListener;

    public NMedalDialogView(@NonNull Context context, String medalId, String text) {
        super(context);
        this.medalId = medalId;
        this.text = text;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isDismissOnTouchOutside = false;
        ButterKnife.bind(this);
        // An empty text keeps the layout's title; the medal id stays on the image for readers.
        if (!TextUtils.isEmpty(text)) tvTitle.setText(text);
        ivImg.setContentDescription(medalId);
        if (MApp.getInstance().isCanAd(true)) {
            flAd.setVisibility(VISIBLE);
            ADCallBackUtils.showInfoCSJAD(getContext(), flAd, true, true);
        } else {
            flAd.setVisibility(GONE);
        }
    }

    @OnClick(R.id.dialog_medal_n_tv_get)
    void onClick(View view) {
        dismiss();
        if (clickListener != null) clickListener.onGet();
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onGet();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_medal_n;
    }
}
