/*
 * Collects feedback text and submits it through EnpcryptionRetrofitWrapper. initView wires the
 * submit button to submit, which checks the text, shows a loading dialog and subscribes to the
 * request. On success the screen thanks the user and closes; on failure it stays open with the
 * text kept, so the user can try again.
 */
package com.weltario.happysport.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.utils.ToastUtil;

import com.weltario.happysport.R;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

/**
 * Feedback form: the text is sent to the server; empty text is refused here.
 */
public class FeedbackActivity extends AbsTemplateActivity {
    /**
     * Assigned in initView and read by submit, so the button must not fire before initView has
     * run.
     */
    private EditText etContent;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_feedback;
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
        showBackTitleBar("意见反馈");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etContent = findViewById(R.id.act_feedback_et_content);
        findViewById(R.id.act_feedback_tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces or line breaks counts as empty
        // and is refused.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMidleToast("请输入反馈内容");
            return;
        }
        // Both the success and the error callbacks hide this dialog, so it does not stay up after
        // the request ends.
        showLoadDialog();
        // The subscription is held in the base class's mSubscriptions, which ties the request to
        // this activity.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().feedback(content)
                .subscribe(result -> {
                    hideLoadDialog();
                    ToastUtil.showMidleToast("感谢您的反馈！");
                    finish();
                }, throwable -> {
                    hideLoadDialog();
                    // An APIException carries the server's own message, which is shown as it is;
                    // any other error shows a fixed retry text.
                    ToastUtil.showMidleToast(throwable instanceof ESRetrofitUtil.APIException
                            ? ((ESRetrofitUtil.APIException) throwable).message : "提交失败，请稍后重试");
                }));
    }
}
