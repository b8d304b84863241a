package cn.frank.androidlib.mvp.presenter;

import cn.frank.androidlib.mvp.view.IView;

/**
 * Presenter base. The template screens attach it to their view after binding and detach it on
 * destroy.
 */
public abstract class AbsBasePresenter<V extends IView> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
