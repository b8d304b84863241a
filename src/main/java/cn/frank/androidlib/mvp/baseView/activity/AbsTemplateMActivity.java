package cn.frank.androidlib.mvp.baseView.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.frank.androidlib.mvp.baseView.TemplateParts;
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
    private final TemplateParts mParts = new TemplateParts();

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
        mParts.showLoadDialog(this, "加载中...");
    }

    public void hideLoadDialog() {
        mParts.hideLoadDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mParts.destroy(mSubscriptions, mPresenter, mUnbinder);
    }
}
