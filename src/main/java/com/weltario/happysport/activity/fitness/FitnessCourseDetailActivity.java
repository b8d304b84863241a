/*
 * Shows one fitness course, fetched from the server by the id in the launch intent, and lets a
 * logged-in user download its action resources and start training. initView reads the course id.
 * initData opens a DataManager, loads locally stored action records for that course into
 * fitnessActions, and then requests the course detail. The response is merged item by item with
 * those records into fitnessActionItems, which becomes the course's actionList and feeds the list
 * adapter. The start button passes through a login check, a non-empty action check, a membership
 * check for locked courses, and a storage permission check before showing the download dialog.
 * When the download finishes, the activity reports participation, stores the new records, merges
 * their paths again and launches training with the course.
 */
package com.weltario.happysport.activity.fitness;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.utils.ToastUtil;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.sport.SportRecordActivity;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.adapter.fitness.FitnessCourseActionRvAdapter;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.db.DataManager;
import com.weltario.happysport.db.RealmHelper;
import com.weltario.happysport.db.bean.FitnessAction;
import com.weltario.happysport.entity.fitness.FitnessActionItem;
import com.weltario.happysport.entity.fitness.FitnessCourseItem;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.utils.CommonBizUtils;
import com.weltario.happysport.utils.FStatusBarUtil;
import com.weltario.happysport.widget.dialog.DoubleTipsDialogView;
import com.weltario.happysport.widget.fitness.DownloadActionResourseDialogView;
import com.weltario.happysport.widget.recy.GridItemDecoration;
import com.weltario.happysport.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields annotated with BindView are filled by ButterKnife from the layout returned by
 * getChildContentLayoutRes, so they must not be read before binding.
 */
public class FitnessCourseDetailActivity extends AbsTemplateActivity {
    /**
     * startActivity stores the id under the key "courseId", not under this constant.
     */
    public static final String ROUTE_ID = "ROUTE_ID";
    /**
     * Set once in initView. It is then used as the key for the local record query, the detail
     * request and the participation request.
     */
    private Long courseId;
    @BindView(R.id.act_fitness_detail_iv_img)
    ImageView ivImg;
    @BindView(R.id.act_fitness_detail_iv_vip)
    ImageView ivVip;
    @BindView(R.id.act_fitness_detail_tv_title)
    TextView tvTitle;
    @BindView(R.id.act_fitness_detail_tv_number)
    TextView tvNumber;

    @BindView(R.id.act_fitness_detail_tv_des)
    TextView tvDes;

    @BindView(R.id.act_fitness_detail_rv_action)
    RecyclerView rvCourse;
    /**
     * Becomes visible only in the error branch of the detail request; a successful response never
     * hides it again.
     */
    @BindView(R.id.act_fitness_detail_nochild_rl_no)
    RelativeLayout rvNo;


    private FitnessCourseActionRvAdapter fitnessCourseActionRvAdapter;
    /**
     * Stays null until a detail response arrives, and also after a failed or null response; the
     * start button does nothing while it is null.
     */
    FitnessCourseItem fitnessCourseItem;
    /**
     * Holds the server action items after local paths are merged into them. The same list object
     * is assigned to fitnessCourseItem.actionList and handed to the adapter.
     */
    private final List<FitnessActionItem> fitnessActionItems = new ArrayList<>();
    /**
     * Local action records, matched to server items by id. initData fills it from the database,
     * and each finished download appends to it.
     */
    private final List<FitnessAction> fitnessActions = new ArrayList<>();

    private final boolean isCanReword = false;

    /**
     * Created in initData and closed in onDestroy; the null check there covers an activity
     * destroyed before initData ran.
     */
    private DataManager dataManager = null;

    /**
     * initView reads this back with getLongExtra, so a missing or null id becomes 0.
     */
    public static void startActivity(Context context, Long courseId) {
        Intent intent = new Intent(context, FitnessCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy; without that call the bus would keep a
        // reference to this activity.
        RxBus.get().register(this);
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Defaults to 0 when the extra is absent.
        courseId = getIntent().getLongExtra("courseId", 0L);

    }

    @OnClick({R.id.act_fitness_detail_iv_back, R.id.act_fitness_detail_tv_add, R.id.act_fitness_detail_tv_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Handles the back arrow, the start-training button and the record button.
            case R.id.act_fitness_detail_iv_back:
                finish();
                break;
            case R.id.act_fitness_detail_tv_add:
                if (!CommonBizUtils.isLogin(mContext)) return;
                // Stops silently while no course detail has arrived.
                if (fitnessCourseItem == null) return;
                if (fitnessCourseItem.actionList == null || fitnessCourseItem.actionList.size() < 1) {
                    CustomerToast.showToast(mContext, "暂无可训练动作！", false);
                    return;
                }
                // A value of 1 marks a locked course. Such a course is only started when
                // UserDataCacheManager reports a reward; otherwise a dialog is shown whose confirm
                // button opens the membership screen and whose cancel button does nothing.
                if (fitnessCourseItem.isNeedUnlock.longValue() == 1L) {
                    if (UserDataCacheManager.getInstance().isReward()) {
                        addP();
                    } else {
                        DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "该功能任意会员方可体验");
                        doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                            @Override
                            public void onClickSubmit() {
                                MemberActivity.startAct(mContext);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                        new XPopup.Builder(getContext()).asCustom(doubleTipsDialogView).show();
                    }
                } else {
                    addP();
                }

                break;
            case R.id.act_fitness_detail_tv_record:
                // Logged-out users are stopped here, as they are for the start button.
                if (!CommonBizUtils.isLogin(mContext))
                    return;
                SportRecordActivity.startAct(mContext, 0);
                break;

        }
    }

    /**
     * On devices below Android 11 (API R), both read and write storage permissions must be
     * granted; from R on, only read is checked. If they are already granted, toAdd runs directly.
     * Otherwise an explanation dialog comes first, and its confirm button requests the
     * permissions.
     */
    private void addP() {
        boolean isCanAdd;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            isCanAdd = ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            isCanAdd = ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        if (isCanAdd) {
            toAdd();
        } else {
            DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "该功能需要获取存储权限用于本地存储课程资源，提升训练得时候APP响应速度", false);

            doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                @Override
                public void onClickSubmit() {
                    // RxPermissions needs an Activity, so mContext must be this activity for the
                    // cast to succeed.
                    RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                    rxPermissions.setLogging(true);
                    // When several permissions are requested at once, RxPermissions emits a single
                    // true only if all of them are granted. The same array choice as in the check
                    // above is used.
                    rxPermissions.request(Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                // The explanation dialog is closed only on a grant. After a denial
                                // it stays open with a toast, so the user can confirm again.
                                doubleTipsDialogView.toDismiss();
                                showDownload();
                            } else {

                                ToastUtil.showMidleToast("为了能够正常使用该功能，您需要先开启获取手机存储相关权限!");
                            }
                        }
                    });
                }

                @Override
                public void onClickCancel() {

                }
            });

            new XPopup.Builder(getContext()).asCustom(doubleTipsDialogView).show();
        }
    }

    /**
     * Opens the download dialog for the current merged items. Only onFinish leads to training;
     * cancel does nothing, and an error only shows a toast.
     */
    private void showDownload() {
        DownloadActionResourseDialogView downloadActionResourseDialogView = new DownloadActionResourseDialogView(mContext, "", fitnessActionItems);
        downloadActionResourseDialogView.setActionListener(new DownloadActionResourseDialogView.ActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish(List<FitnessAction> fitnessActions) {
                // Participation is reported first, and independently of whether anything was
                // downloaded.
                participateFitnessCourse();
                // A null or empty result means there is nothing new to merge, so training starts
                // with the items as they already are.
                if (fitnessActions != null && fitnessActions.size() != 0) {

                    // One failed insert skips the remaining inserts, but the exception is caught,
                    // so merging and training still go ahead.
                    try {
                        for (FitnessAction fitnessAction : fitnessActions) {
                            dataManager.insertFitnessActionRecord(fitnessAction);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("download_resourse", "onFinish" + fitnessActions);

                    // Appended after the records loaded in initData. The inner loop stops at the
                    // first record with a matching id, so when an id appears in both sets, the
                    // earlier database record is the one used.
                    FitnessCourseDetailActivity.this.fitnessActions.addAll(fitnessActions);
                    for (int i = 0, fitnessActionItemsSize = fitnessActionItems.size(); i < fitnessActionItemsSize; i++) {
                        FitnessActionItem fitnessActionItem = fitnessActionItems.get(i);
                        for (int j = 0, fitnessActionsSize = FitnessCourseDetailActivity.this.fitnessActions.size(); j < fitnessActionsSize; j++) {

                            FitnessAction fitnessAction = FitnessCourseDetailActivity.this.fitnessActions.get(j);
                            if (fitnessActionItem.id == fitnessAction.getId()) {
                                // Local path fields are always overwritten, even with empty
                                // values. A remote path field is replaced only when the record's
                                // path is non-empty. For example, a record with an empty video
                                // path clears vedioLocalPath but leaves vedioPath holding the
                                // server value.
                                fitnessActionItem.gifJsonLocalPath = fitnessAction.getGifJsonPath();
                                fitnessActionItem.audioLocalPath = fitnessAction.getAudioPath();
                                fitnessActionItem.audioDesLocalPath = fitnessAction.getAudioDesPath();
                                fitnessActionItem.vedioLocalPath = fitnessAction.getVedioPath();
                                if (!TextUtils.isEmpty(fitnessAction.getGifJsonPath())) {

                                    fitnessActionItem.gifJsonPath = fitnessAction.getGifJsonPath();

                                }
                                if (!TextUtils.isEmpty(fitnessAction.getAudioPath())) {
                                    fitnessActionItem.audioPath = fitnessAction.getAudioPath();
                                }
                                if (!TextUtils.isEmpty(fitnessAction.getAudioDesPath())) {
                                    fitnessActionItem.audioDesPath = fitnessAction.getAudioDesPath();
                                }

                                if (!TextUtils.isEmpty(fitnessAction.getVedioPath())) {
                                    fitnessActionItem.vedioPath = fitnessAction.getVedioPath();
                                }
                                break;
                            }

                        }
                        // The item was changed in place, so this stores the same reference back.
                        fitnessActionItems.set(i, fitnessActionItem);
                    }
                    // Reassigned so that the course passed to training carries the merged paths.
                    fitnessCourseItem.actionList = fitnessActionItems;
                    startFitnessCourseTraining();
                } else {
                    startFitnessCourseTraining();
                }

            }

            @Override
            public void onError() {

                // On error, training is not started and participation is not reported.
                CustomerToast.showToast(mContext, "动作下载失败", false);
            }
        });

        new XPopup.Builder(getContext()).asCustom(downloadActionResourseDialogView).show();
    }

    /**
     * Reached only from addP after the permissions were already found granted. In that case
     * RxPermissions answers without showing a system prompt, and the flow continues to
     * showDownload.
     */
    private void toAdd() {
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions.setLogging(true);
        rxPermissions.request(Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    showDownload();
                } else {

                    ToastUtil.showMidleToast("为了能够正常使用该功能，您需要先开启获取手机存储相关权限!");
                }
            }
        });
    }

    @Override
    public void initData() {
        // The Realm-backed manager lives for the whole activity and is closed in onDestroy.
        dataManager = new DataManager(new RealmHelper());

        hideLoadDialog();
        // An exception from the local query is caught here, which also skips
        // getFitnessCourseDetail, so the screen stays empty.
        try {

            List<FitnessAction> fitnessActionsTemp = dataManager.queryFitnessActionListByCourseId(courseId);
            Log.i("download_resourse", "fitnessActionsTemp" + fitnessActionsTemp);
            // With no local records, fitnessActions stays empty and every item keeps only its
            // server paths.
            if (fitnessActionsTemp != null && fitnessActionsTemp.size() > 0) {
                fitnessActions.addAll(fitnessActionsTemp);
            }
            getFitnessCourseDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFitnessCourseDetail() {
        // The subscription is added to mSubscriptions along with the participation request.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getFitnessCourseDetail(courseId).subscribe(new Consumer<FitnessCourseItem>() {
            @Override
            public void accept(FitnessCourseItem fitnessCourseItem1) throws Exception {
                hideLoadDialog();
                fitnessCourseItem = fitnessCourseItem1;
                // A null response leaves the screen unfilled and the start button inert.
                if (fitnessCourseItem == null) return;
                tvTitle.setText(fitnessCourseItem.title);
                // An empty description is replaced by placeholder text.
                tvDes.setText(TextUtils.isEmpty(fitnessCourseItem.des) ? "暂无简介" : fitnessCourseItem.des);

                // The VIP badge uses the same locked flag that the start button checks.
                if (fitnessCourseItem.isNeedUnlock.longValue() == 1L) {
                    ivVip.setVisibility(View.VISIBLE);
                } else {
                    ivVip.setVisibility(View.GONE);
                }

                List<String> unLockfitnessCourse = UserDataCacheManager.getInstance().getFitnessCourseUnlock();

                for (String unLock : unLockfitnessCourse) {
                    unLock.equals(String.valueOf(courseId));
                }

                // Writes the action count into the title suffix; for example, five actions produce
                // "(共5节)".
                if (fitnessCourseItem != null && fitnessCourseItem.actionList != null && fitnessCourseItem.actionList.size() > 0) {
                    tvNumber.setText(new StringBuffer().append("(共").append(fitnessCourseItem.actionList.size()).append("节)"));
                    Long duration = 0L;
                    Double calories = 0D;
                    for (int i = 0, actionListSize = fitnessCourseItem.actionList.size(); i < actionListSize; i++) {
                        FitnessActionItem fitnessActionItem = fitnessCourseItem.actionList.get(i);
                        duration = duration + fitnessActionItem.time;
                        calories = calories + fitnessActionItem.calories;
                        // Same merge rule as in the download callback: the first record with a
                        // matching id wins, local paths are always copied, and remote paths are
                        // only replaced by non-empty values.
                        for (int j = 0, fitnessActionsSize = fitnessActions.size(); j < fitnessActionsSize; j++) {
                            FitnessAction fitnessAction = fitnessActions.get(j);
                            if (fitnessActionItem.id == fitnessAction.getId()) {
                                fitnessActionItem.gifJsonLocalPath = fitnessAction.getGifJsonPath();
                                fitnessActionItem.audioLocalPath = fitnessAction.getAudioPath();
                                fitnessActionItem.audioDesLocalPath = fitnessAction.getAudioDesPath();
                                fitnessActionItem.vedioLocalPath = fitnessAction.getVedioPath();
                                if (!TextUtils.isEmpty(fitnessAction.getGifJsonPath())) {

                                    fitnessActionItem.gifJsonPath = fitnessAction.getGifJsonPath();

                                }
                                if (!TextUtils.isEmpty(fitnessAction.getAudioPath())) {
                                    fitnessActionItem.audioPath = fitnessAction.getAudioPath();
                                }
                                if (!TextUtils.isEmpty(fitnessAction.getAudioDesPath())) {
                                    fitnessActionItem.audioDesPath = fitnessAction.getAudioDesPath();
                                }
                                if (!TextUtils.isEmpty(fitnessAction.getVedioPath())) {
                                    fitnessActionItem.vedioPath = fitnessAction.getVedioPath();
                                }
                                break;
                            }
                        }
                        // Items are appended in server order, and the adapter shows them in that
                        // order.
                        fitnessActionItems.add(fitnessActionItem);
                    }
                    // From here on, the course and the adapter share fitnessActionItems.
                    fitnessCourseItem.actionList = fitnessActionItems;
                }


                // The layout manager, divider and adapter are set up only once, and the data is
                // handed over inside the same branch.
                if (fitnessCourseActionRvAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    rvCourse.setLayoutManager(linearLayoutManager);
                    GridItemDecoration gridItemDecoration = new GridItemDecoration(mContext, 1);
                    gridItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_course_divier_line_tran));
                    rvCourse.addItemDecoration(gridItemDecoration);
                    fitnessCourseActionRvAdapter = new FitnessCourseActionRvAdapter(mContext);
                    fitnessCourseActionRvAdapter.setOnItemClickListener(new FitnessCourseActionRvAdapter.OnItemClickListener<FitnessActionItem>() {
                        @Override
                        public void onClickItem(FitnessActionItem data, int postion) {
                            // Opens the action detail screen with the course cover image and the
                            // tapped item.
                            FitnessCourseActionDetailActivity.startActivity(mContext, fitnessCourseItem.coverImg, data);
                        }
                    });
                    rvCourse.setAdapter(fitnessCourseActionRvAdapter);
                    fitnessCourseActionRvAdapter.setChangedData(fitnessActionItems);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadDialog();
                rvNo.setVisibility(View.VISIBLE);
                if (throwable instanceof ESRetrofitUtil.APIException) {
                    CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);

                } else {
                    CustomerToast.showToast(mContext, throwable.getMessage(), false);
                }

            }
        }));
    }

    /**
     * Fire-and-forget request: both the result and any error are ignored, so the flow into
     * training never waits on it.
     */
    private void participateFitnessCourse() {
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().participateFitnessCourse(courseId).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxBus.get().unregister(this);
        if (dataManager != null) dataManager.closeRealm();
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
    protected int getChildContentLayoutRes() {
        return R.layout.activity_fitness_course_detail;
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
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && data.getExtras() != null) {
            String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
        }
    }


    /**
     * The course goes into the intent as an extra, so FitnessCourseItem must be Parcelable or
     * Serializable for putExtra to accept it.
     */
    private void startFitnessCourseTraining() {
        Intent intent = new Intent(mContext, FitnessCourseTrainingActivity.class);
        intent.putExtra("course", fitnessCourseItem);
        startActivityForResult(intent, 1);
    }

}
