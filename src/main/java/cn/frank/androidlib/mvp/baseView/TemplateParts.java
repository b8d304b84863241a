package cn.frank.androidlib.mvp.baseView;

import android.app.ProgressDialog;
import android.content.Context;

import butterknife.Unbinder;

import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * What the template activities and fragment share: a loading dialog that can't be cancelled, and
 * the end of the screen (dialog hidden, subscriptions disposed and cleared, presenter detached,
 * views unbound).
 */
public final class TemplateParts {
    private ProgressDialog mLoadDialog;

    public void showLoadDialog(Context context, String msg) {
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(context);
            mLoadDialog.setCancelable(false);
        }
        mLoadDialog.setMessage(msg);
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    public void hideLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    public void destroy(List<Disposable> subscriptions, AbsBasePresenter presenter, Unbinder unbinder) {
        hideLoadDialog();
        for (Disposable subscription : subscriptions) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        subscriptions.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
