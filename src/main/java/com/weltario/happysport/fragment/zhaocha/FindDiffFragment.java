/*
 * Runs a spot-the-difference game screen in which two DiffImageView panels show the same puzzle,
 * and a correct tap on either one marks the same point on the other. Puzzle data is fetched from
 * the server by checkpoint number, turned into a FindDiffImgInfo by resetData, and loaded into
 * both views one after the other. Taps, paid or ad-funded tips, and answer reveals all change
 * errorNumber or rightNumber and then go through checkAnswer, which offers a retry after 5 misses
 * or requests the next puzzle with an award after 5 hits. The user's wisdom balance and progress
 * live in userQuestionInfo, which is copied into MApp after each server reply that returns it.
 */
package com.weltario.happysport.fragment.zhaocha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.frank.androidlib.utils.JsonUtils;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.activity.zhaocha.ZhaoRankingActivity;
import com.weltario.happysport.entity.zhaocha.ImgParamInfo;
import com.weltario.happysport.entity.zhaocha.UserQuestionInfo;
import com.weltario.happysport.entity.zhaocha.UserZhaoChaChildInfo;
import com.weltario.happysport.entity.zhaocha.UserZhaoChaInfo;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.net.req.QuestionCheckpointRequest;
import com.weltario.happysport.utils.ADCallBack;
import com.weltario.happysport.utils.ADCallBackUtils;
import com.weltario.happysport.utils.CommonBizUtils;
import com.weltario.happysport.utils.ShareUtils;
import com.weltario.happysport.widget.dialog.IdiomExplainDialogView;
import com.weltario.happysport.widget.dialog.QuestionTipDialogView;
import com.weltario.happysport.widget.dialog.ResetCheckpointDialogView;
import com.weltario.happysport.widget.finddiff.DiffImageView;
import com.weltario.happysport.widget.finddiff.FindDiffImgInfo;
import com.weltario.happysport.widget.finddiff.ImgInfo;
import com.weltario.happysport.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Both presenter and IView factories return null, so every network call runs directly from this
 * fragment and is added to the inherited mSubscriptions.
 */
public class FindDiffFragment extends AbsTemplateTitleBarFragment {
    private CommonTitleBarHelp mCommonTitleBarHelp;
    @BindView(R.id.frag_zhaocha_tvCheckPoint)
    TextView tvCheckPoint;
    @BindView(R.id.frag_zhaocha_tvMoney)
    TextView tvMoney;
    @BindView(R.id.frag_zhaocha_tvNext)
    TextView tvNext;
    @BindView(R.id.frag_zhaocha_tvOneTip)
    TextView tvOneTip;
    @BindView(R.id.frag_zhaocha_tvTipAnswer)
    TextView tvTipAnswer;
    /**
     * Set in lazyLoad to show the map, while dfvBottom is set not to; otherwise both panels get
     * the same FindDiffImgInfo.
     */
    @BindView(R.id.frag_zhaocha_iv_dfvTop)
    DiffImageView dfvTop;
    @BindView(R.id.frag_zhaocha_iv_dfvBottom)
    DiffImageView dfvBottom;

    /**
     * Rebuilt by resetData for each puzzle and handed to both views, so they always show the same
     * data.
     */
    private FindDiffImgInfo findDiffImgInfo;
    /**
     * Holds the user's wisdom, level and find-diff progress; it can be null when MApp had none at
     * load time, and the award update is then skipped.
     */
    private UserQuestionInfo userQuestionInfo;
    /**
     * The puzzle being played; resetData does nothing while this is null.
     */
    private UserZhaoChaInfo userZhaoChaInfo;
    /**
     * Holds the next puzzle when the award dialog is cancelled, so the Next button can load it
     * later without another request.
     */
    private UserZhaoChaInfo userZhaoChaNextInfo;

    /**
     * Current puzzle number, sent with each request and shown as the title; after lazyLoad it
     * resumes one past the stored progress, so finddiffCheckpoint 7 starts play at 8.
     */
    private long checkpoint = 1;
    /**
     * Both counters are per puzzle. resetData, retry and cancel set them back to 0, and
     * checkAnswer compares them with 5 (at least 5 counts, as a failed retry or award leaves them
     * above it).
     */
    private int errorNumber = 0;
    private int rightNumber = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The RxBus registration here is paired with the unregister in onDestroy.
        RxBus.get().register(this);
    }

    @OnClick({R.id.frag_zhaocha_ranking, R.id.frag_zhaocha_tvTipAnswer, R.id.frag_zhaocha_tvOneTip,
            R.id.frag_zhaocha_tvNext, R.id.frag_zhaocha_tvMoney, R.id.frag_zhaocha_tvShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frag_zhaocha_ranking:  //排行榜
                ZhaoRankingActivity.startActivity(mContext);
                break;
            case R.id.frag_zhaocha_tvMoney: //智慧币
                MemberActivity.startAct(mContext);
                break;
            case R.id.frag_zhaocha_tvOneTip:
                // The paid path asks the server to charge for a tip in postQuestionTip and then
                // reveals one difference; the ad path reveals it in doTips once the ad is closed,
                // with no server call.
                QuestionTipDialogView tipDialogTip = new QuestionTipDialogView(mContext, "太难了，请给我点提示吧！",
                        "确认花掉100脑力获得一个不同提示?");
                tipDialogTip.setOnClickSubmitListener(new QuestionTipDialogView.SubmitListener() {
                    @Override
                    public void onClickSubmit() {
                        postQuestionTip();
                    }

                    @Override
                    public void onClickSubmitAd() {
                        ADCallBackUtils.loadCSJInteractionCSJAdFull(mContext, "YOUR_CSJ_AD_ID",
                                11812000020L, new ADCallBack() {
                                    @Override
                                    public void onClose() {
                                        doTips();
                                    }

                                    @Override
                                    public void onClick() {

                                    }
                                }, true);
                    }
                });
                new XPopup.Builder(getContext())
                        .asCustom(tipDialogTip)
                        .show();
                break;
            case R.id.frag_zhaocha_tvTipAnswer:
                // The prompt only mentions the ad choice when MApp reports that ads may be shown.
                QuestionTipDialogView tipDialog = new QuestionTipDialogView(mContext, "告诉我答案吧！",
                        MApp.getInstance().isCanAd(true) ? "可以选择看广告或者200脑力查看答案" : "确认花掉200脑力查看答案?");
                tipDialog.setOnClickSubmitListener(new QuestionTipDialogView.SubmitListener() {
                    @Override
                    public void onClickSubmit() {
                        postQuestionAnswer();
                    }

                    @Override
                    public void onClickSubmitAd() {
                        ADCallBackUtils.loadCSJInteractionCSJAdFull(mContext, "YOUR_CSJ_AD_ID",
                                11812000020L, new ADCallBack() {
                                    @Override
                                    public void onClose() {
                                        doLookAll();
                                    }

                                    @Override
                                    public void onClick() {

                                    }
                                }, true);
                    }
                });
                new XPopup.Builder(getContext())
                        .asCustom(tipDialog)
                        .show();

                break;
            case R.id.frag_zhaocha_tvNext:
                // Restores the buttons that the award dialog's cancel path swapped, hiding Next
                // and showing both tip buttons again.
                tvNext.setVisibility(View.INVISIBLE);
                tvOneTip.setVisibility(View.VISIBLE);
                tvTipAnswer.setVisibility(View.VISIBLE);
                checkpoint++;
                // With no stored next puzzle, resetData redraws the current puzzle under the
                // incremented number.
                if (userZhaoChaNextInfo != null) {
                    userZhaoChaInfo = userZhaoChaNextInfo;
                }
                resetData();
                break;
            case R.id.frag_zhaocha_tvShare:
                // Shares a web link with the app logo as a JPEG thumbnail at quality 50.
                StringBuffer sb = new StringBuffer();
                sb.append("http://www.apps.example/apk/app.apk");
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, output);
                byte[] result = output.toByteArray();
                ShareUtils.shareWeb(sb.toString(), result, "来健身有宝答题挑战", "复制链接浏览器打开下载，据说只有0.01%的人能通过30答题挑战第二关", 0);
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs only once, on the first time the fragment is both initialised and visible; isLoad
        // is set before any work so later visibility changes skip the setup.
        if (isInit && isVisible && !isLoad) {
            if (isLoad) {
                return;
            } else {
                isLoad = true;
            }

            userQuestionInfo = MApp.getInstance().getUserQuestionInfo();
            if (userQuestionInfo == null) {
                checkpoint = 1;
            } else {
                // Resumes after the last solved puzzle, for example stored progress 3 gives
                // checkpoint 4.
                checkpoint = userQuestionInfo.finddiffCheckpoint + 1;
            }

            dfvTop.setShowMap(true);
            // A correct tap on the top view marks the same coordinates on the bottom view; both
            // listeners feed the same shared counters.
            dfvTop.setOnClickResutListener(new DiffImageView.OnClickResutListener() {
                @Override
                public void onRight(float x, float y) {
                    dfvBottom.dealDiff(x, y, false);
                    rightNumber++;
                    checkAnswer(true);
                }

                @Override
                public void onError(float x, float y) {
                    errorNumber++;
                    checkAnswer(false);
                }
            });

            dfvBottom.setShowMap(false);
            dfvBottom.setOnClickResutListener(new DiffImageView.OnClickResutListener() {
                @Override
                public void onRight(float x, float y) {
                    dfvTop.dealDiff(x, y, false);
                    rightNumber++;
                    checkAnswer(true);
                }

                @Override
                public void onError(float x, float y) {
                    errorNumber++;
                    checkAnswer(false);
                }
            });
            // The first fetch is not an award, so its reply goes straight into resetData.
            getZhaoChaInfo(false);
        }
    }

    /**
     * Converts the server puzzle into view data: the base picture plus one ImgInfo per child
     * picture, each taking position and size from its JSON picParams.
     */
    private void resetData() {
        if (userZhaoChaInfo == null) {
            return;
        }
        findDiffImgInfo = new FindDiffImgInfo();
        ImgInfo inInfoResource = new ImgInfo();
        ImgParamInfo imgParamInfoRes = JsonUtils.gsonToBean(userZhaoChaInfo.picParams, ImgParamInfo.class);
        inInfoResource.url = userZhaoChaInfo.picUrl;
        inInfoResource.name = imgParamInfoRes.name;
        inInfoResource.layer = imgParamInfoRes.layer;
        inInfoResource.x = imgParamInfoRes.x;
        inInfoResource.y = imgParamInfoRes.y;
        inInfoResource.width = imgParamInfoRes.width;
        inInfoResource.height = imgParamInfoRes.height;
        findDiffImgInfo.resourceImgInfo = inInfoResource;
        // The long checkpoint goes through its decimal text to an int, so 12 becomes "12" and then
        // 12; a value above the int range would throw NumberFormatException here.
        findDiffImgInfo.checkpoint = Integer.parseInt(String.valueOf(checkpoint));

        ArrayList<ImgInfo> mapImgInfos = new ArrayList<>();
        // Child pictures keep the server's order in mapImgInfos.
        for (UserZhaoChaChildInfo childInfo : userZhaoChaInfo.childsPics) {
            ImgInfo inInfoChild = new ImgInfo();
            ImgParamInfo imgParamInfoChd = JsonUtils.gsonToBean(childInfo.picParams, ImgParamInfo.class);
            inInfoChild.url = childInfo.pictureUrl;
            inInfoChild.name = imgParamInfoChd.name;
            inInfoChild.layer = imgParamInfoChd.layer;
            inInfoChild.x = imgParamInfoChd.x;
            inInfoChild.y = imgParamInfoChd.y;
            inInfoChild.width = imgParamInfoChd.width;
            inInfoChild.height = imgParamInfoChd.height;
            mapImgInfos.add(inInfoChild);
        }
        findDiffImgInfo.mapImgInfos = mapImgInfos;
        // Counters are cleared before the views reload, so a new puzzle always starts with 0 hits
        // and 0 misses.
        errorNumber = 0;
        rightNumber = 0;
        // The bottom view starts loading only after the top view reports success, and the loading
        // dialog closes only when the bottom view succeeds too.
        showLoadDialog();
        dfvTop.resetData(findDiffImgInfo, new DiffImageView.OnLoadCallBack() {
            @Override
            public void onSuccess() {
                dfvBottom.resetData(findDiffImgInfo, new DiffImageView.OnLoadCallBack() {
                    @Override
                    public void onSuccess() {
                        hideLoadDialog();
                    }
                });
            }
        });
        tvCheckPoint.setText(new StringBuffer().append("第").append(checkpoint).append("题").toString());
    }

    /**
     * The miss check runs before the hit check, so once errorNumber reaches 5 the retry dialog is
     * shown and no award is requested, even if rightNumber also reached 5.
     */
    private void checkAnswer(boolean isRight) {
        if (errorNumber >= 5) {
            ResetCheckpointDialogView retryDialog = new ResetCheckpointDialogView(mContext,
                    "很遗憾答错了，消耗5智慧币继续闯关？");
            retryDialog.setOnClickSubmitListener(new ResetCheckpointDialogView.SubmitListener() {
                @Override
                public void onClickSubmit() {
                    // Retrying charges through the server; on success the counters and the marks
                    // on both views are cleared, but the same puzzle stays loaded.
                    mSubscriptions.add(EnpcryptionRetrofitWrapper
                            .getInstance()
                            .postQuestionCheckPoint()
                            .subscribe(new Consumer<UserQuestionInfo>() {
                                @Override
                                public void accept(UserQuestionInfo userQuestionInfo) throws Exception {
                                    FindDiffFragment.this.userQuestionInfo = userQuestionInfo;
                                    MApp.getInstance().setUserQuestionInfo(FindDiffFragment.this.userQuestionInfo);
                                    tvMoney.setText(new StringBuffer().append(FindDiffFragment.this.userQuestionInfo.wisdom).toString());
                                    errorNumber = 0;
                                    rightNumber = 0;
                                    dfvTop.clearResult();
                                    dfvBottom.clearResult();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // API errors show the server's message; any other failure
                                    // shows the exception message, and the counters stay as they
                                    // were.
                                    hideLoadDialog();
                                    if (throwable instanceof ESRetrofitUtil.APIException) {
                                        CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                                    } else {
                                        CustomerToast.showToast(mContext, throwable.getMessage(), false);
                                    }
                                }
                            }));
                }

                @Override
                public void onClickCancel() {
                    // Declining the retry clears counters and marks locally without a server call,
                    // so play restarts on the same puzzle.
                    errorNumber = 0;
                    rightNumber = 0;
                    dfvTop.clearResult();
                    dfvBottom.clearResult();
                }
            });
            new XPopup.Builder(getContext())
                    .asCustom(retryDialog)
                    .show();
            return;
        }
        if (!isRight) {
            // The toast shows the chances left, for example 2 misses gives 5 - 2 = 3.
            CustomerToast.showToast(mContext, "错了，还是有" + (5 - errorNumber) + "次机会哦", false);
        }
        if (rightNumber >= 5) {
            // When the user is not logged in nothing is requested and rightNumber stays at 5 or
            // more, so each later check returns here again.
            if (!CommonBizUtils.isLogin(mContext)) {
                return;
            }
            // Requests the next puzzle with isNext set, and the reply is shown as an award.
            getZhaoChaInfo(true);
        }
    }

    /**
     * Reveals every remaining difference: with rightNumber at 3 the loop reveals one pair twice
     * and stops at 5; at 5 or more it reveals nothing, and checkAnswer still runs.
     */
    private void doLookAll() {
        while (rightNumber < 5) {
            dfvTop.showAutoRight();
            dfvBottom.showAutoRight();
            rightNumber++;
        }
        checkAnswer(true);
    }

    /**
     * Reveals one difference on each view and counts it as a hit, so the fifth tip completes the
     * puzzle.
     */
    private void doTips() {
        dfvTop.showAutoRight();
        dfvBottom.showAutoRight();
        rightNumber++;
        checkAnswer(true);
    }

    /**
     * The loading dialog shown here is closed by either callback of the request.
     */
    private void getZhaoChaInfo(boolean isAward) {
        showLoadDialog();
        getZhaoChaInfoR(isAward);
    }

    private void getZhaoChaInfoR(boolean isAward) {
        QuestionCheckpointRequest desRequest = new QuestionCheckpointRequest();
        // isNext tells the server whether this fetch follows a solved puzzle.
        desRequest.checkpoint = checkpoint;
        desRequest.isNext = isAward;
        mSubscriptions.add(EnpcryptionRetrofitWrapper
                .getInstance()
                .getZhaoChaInfo(desRequest)
                .subscribe(new Consumer<UserZhaoChaInfo>() {
                    @Override
                    public void accept(final UserZhaoChaInfo zhaoChaInfo) throws Exception {
                        hideLoadDialog();
                        // On award, the reply is the next puzzle: confirming loads it at once
                        // under checkpoint + 1, and cancelling keeps it in userZhaoChaNextInfo and
                        // shows the Next button in place of the tip buttons.
                        if (isAward) {
                            IdiomExplainDialogView awardDialog = new IdiomExplainDialogView(mContext,
                                    "恭喜您全部找对了！", "点击下一题继续挑战您的观察力吧");
                            awardDialog.setOnClickSubmitListener(new IdiomExplainDialogView.SubmitListener() {
                                @Override
                                public void onClickSubmit() {
                                    checkpoint++;
                                    userZhaoChaInfo = zhaoChaInfo;
                                    resetData();
                                }

                                @Override
                                public void onClickCancel() {
                                    userZhaoChaNextInfo = zhaoChaInfo;
                                    tvNext.setVisibility(View.VISIBLE);
                                    tvOneTip.setVisibility(View.INVISIBLE);
                                    tvTipAnswer.setVisibility(View.INVISIBLE);
                                }
                            });
                            new XPopup.Builder(getContext())
                                    .asCustom(awardDialog)
                                    .show();

                            // Local progress is updated from the reply's increments instead of
                            // being refetched; for example wisdom 100 with prizeWisdom 10 becomes
                            // 110, and finddiffCheckpoint records the solved number because the
                            // dialog has not yet incremented checkpoint.
                            if (userQuestionInfo != null) {
                                userQuestionInfo.wisdom = userQuestionInfo.wisdom + zhaoChaInfo.prizeWisdom;
                                userQuestionInfo.finddiffCheckpoint = checkpoint;
                                userQuestionInfo.observation = userQuestionInfo.observation + zhaoChaInfo.increaseObservation;
                                userQuestionInfo.level = userQuestionInfo.level + zhaoChaInfo.increaseLevel;
                                MApp.getInstance().setUserQuestionInfo(userQuestionInfo);

                                tvMoney.setText(new StringBuffer().append(userQuestionInfo.wisdom).toString());
                            }
                        } else {
                            // A plain fetch replaces the current puzzle and redraws both views.
                            userZhaoChaInfo = zhaoChaInfo;
                            if (userQuestionInfo != null) {
                                tvMoney.setText(new StringBuffer().append(userQuestionInfo.wisdom).toString());
                            }
                            resetData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the loading dialog is closed and the views keep what they
                        // had.
                        hideLoadDialog();
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    /**
     * The server charges for the tip and returns the new balance, which replaces userQuestionInfo
     * before one difference is revealed; on failure nothing is revealed.
     */
    private void postQuestionTip() {
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper
                .getInstance()
                .postQuestionTip()
                .subscribe(new Consumer<UserQuestionInfo>() {
                    @Override
                    public void accept(UserQuestionInfo userQuestionInfo) throws Exception {
                        hideLoadDialog();
                        FindDiffFragment.this.userQuestionInfo = userQuestionInfo;
                        MApp.getInstance().setUserQuestionInfo(FindDiffFragment.this.userQuestionInfo);
                        tvMoney.setText(new StringBuffer().append(FindDiffFragment.this.userQuestionInfo.wisdom).toString());
                        doTips();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    /**
     * Same flow as postQuestionTip, but success reveals all remaining differences through
     * doLookAll.
     */
    private void postQuestionAnswer() {
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper
                .getInstance()
                .postQuestionAnswer()
                .subscribe(new Consumer<UserQuestionInfo>() {
                    @Override
                    public void accept(UserQuestionInfo userQuestionInfo) throws Exception {
                        hideLoadDialog();
                        FindDiffFragment.this.userQuestionInfo = userQuestionInfo;
                        MApp.getInstance().setUserQuestionInfo(FindDiffFragment.this.userQuestionInfo);
                        tvMoney.setText(new StringBuffer().append(FindDiffFragment.this.userQuestionInfo.wisdom).toString());
                        doLookAll();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, matching the register in initData.
        RxBus.get().unregister(this);
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_zhaocha;
    }

    @Override
    protected IView getIView() {
        return null;
    }
}
