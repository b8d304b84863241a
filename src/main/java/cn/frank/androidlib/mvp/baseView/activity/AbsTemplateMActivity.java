package cn.frank.androidlib.mvp.baseView.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Template screen without a title bar: the content is the subclass's layout alone. onCreate sets
 * it, binds the views, then calls initView and initData in that order. Every subscription added
 * to mSubscriptions is disposed in onDestroy.
 */
public abstract class AbsTemplateMActivity extends FragmentActivity {
    protected Context mContext;
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    protected AbsBasePresenter mPresenter;
    private Unbinder mUnbinder;
    private ProgressDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getChildContentLayoutRes());
        mUnbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getIView());
        }
        initView();
        initData();
    }

    protected abstract int getChildContentLayoutRes();

    protected abstract AbsBasePresenter createPresenter();

    protected abstract IView getIView();

    protected abstract void initView();

    protected abstract void initData();

    public void showLoadDialog() {
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(this);
            mLoadDialog.setCancelable(false);
            mLoadDialog.setMessage("加载中...");
        }
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    public void hideLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoadDialog();
        for (Disposable subscription : mSubscriptions) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        mSubscriptions.clear();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mUnbinder.unbind();
    }
}
