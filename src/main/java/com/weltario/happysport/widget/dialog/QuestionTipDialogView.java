/*
 * Bottom sheet that shows a title and content given to its constructor, with a close button and
 * two confirm buttons. Close only dismisses. Commit and commitAd dismiss and then call
 * onClickSubmit or onClickSubmitAd on the optional listener. In onCreate, MApp's isCanAd(false)
 * decides whether the ad button is shown and which label the commit button gets. Only dragging is
 * disabled.
 */
package com.weltario.happysport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;

public class QuestionTipDialogView extends BottomPopupView implements View.OnClickListener {


    @BindView(R.id.layout_question_tip_dialog_tvTitle)
    TextView tvTitle;
    @BindView(R.id.layout_question_tip_dialog_tvContent)
    TextView tvContent;
    @BindView(R.id.layout_question_tip_dialog_commit)
    TextView tvSubmit;
    @BindView(R.id.layout_question_tip_dialog_commitAd)
    TextView tvSubmitAd;
    @BindView(R.id.layout_question_tip_dialog_fl_ad)
    FrameLayout flAd;

    private SubmitListener submitListener;
    private Context mContext;
    private String content,title;

    /**
     * Title and content are only stored here. They are written to the views in onCreate, after
     * binding has filled the view fields.
     */
    public QuestionTipDialogView(@NonNull Context context,String title,String content) {
        super(context);
        this.mContext = context;
        this.content = content;
        this.title = title;
    }

    @OnClick({R.id.layout_question_tip_dialog_ivClose, R.id.layout_question_tip_dialog_commit,
            R.id.layout_question_tip_dialog_commitAd})
    public void onClick(View view) {
        // Every case dismisses first. Only the two confirm cases go on to the listener, and they
        // do so only when a listener is set.
        switch (view.getId()) {
            case R.id.layout_question_tip_dialog_commit:
                dismiss();
                if (null != submitListener) {
                    submitListener.onClickSubmit();
                }
                break;
            case R.id.layout_question_tip_dialog_commitAd:
                dismiss();
                if (null != submitListener) {
                    submitListener.onClickSubmitAd();
                }
                break;
            // Close never calls the listener, so a caller cannot tell this tap from the popup
            // closing any other way.
            case R.id.layout_question_tip_dialog_ivClose:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.enableDrag = false;
        ButterKnife.bind(this);

        // Text can be set only after bind, because tvContent and tvTitle are null until then.
        tvContent.setText(content);
        tvTitle.setText(title);
        // When isCanAd(false) is true, the ad button is visible and commit shows one label.
        // Otherwise the ad button is gone, commit shows a different label, and only onClickSubmit
        // can be reached from a button.
        if(MApp.getInstance().isCanAd(false)){
            tvSubmit.setText("使用脑力");
            tvSubmitAd.setVisibility(VISIBLE);
        }else {
            tvSubmit.setText("确定");
            tvSubmitAd.setVisibility(GONE);
        }
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onClickSubmitAd();
        void onClickSubmit();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_question_tip_dialog;
    }
}
