package cn.frank.androidlib.mvp.baseView.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.frank.androidlib.mvp.baseView.TemplateParts;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Lazily loading template fragment. The first onCreateView inflates the child layout, binds the
 * views and calls initData; after that isInit is true and lazyLoad runs. lazyLoad runs again on
 * every visibility change (setUserVisibleHint, as called by the pager adapters), with isVisible
 * already updated. isLoad belongs to the subclasses: this class only starts it at false. The view
 * is kept when a pager destroys it, so binding and initData happen once per fragment.
 */
public abstract class AbsTemplateTitleBarFragment extends Fragment {
    protected Context mContext;
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    protected AbsBasePresenter mPresenter;
    protected boolean isInit = false;
    protected boolean isVisible = false;
    protected boolean isLoad = false;
    private View mRootView;
    private Unbinder mUnbinder;
    private final TemplateParts mParts = new TemplateParts();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView != null) {
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        mRootView = inflater.inflate(getChildViewLayoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getIView());
        }
        initData(savedInstanceState);
        isInit = true;
        isVisible = getUserVisibleHint();
        lazyLoad();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        lazyLoad();
    }

    protected abstract int getChildViewLayoutRes();

    protected abstract AbsBasePresenter createPresenter();

    protected abstract IView getIView();

    /**
     * Runs once, after the views are bound.
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Runs after initData and on each visibility change; check isInit and isVisible first.
     */
    protected abstract void lazyLoad();

    public void showLoadDialog() {
        mParts.showLoadDialog(mContext, "加载中...");
    }

    public void hideLoadDialog() {
        mParts.hideLoadDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mParts.destroy(mSubscriptions, mPresenter, mUnbinder);
    }
}
