package cn.frank.androidlib.mvp.baseView.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.frank.androidlib.mvp.baseView.TemplateParts;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.titlebar.AbsTitleBarHelp;
import cn.frank.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.weltario.happysport.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Template screen: a title bar (hidden until a subclass shows it in initTitleBar) above the
 * subclass's content layout. onCreate sets the content, creates the title-bar helper, binds the
 * views, then calls initTitleBar, initView and initData in that order. Every subscription added to
 * mSubscriptions is disposed in onDestroy.
 */
public abstract class AbsTemplateActivity extends FragmentActivity {
    protected Context mContext;
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    protected AbsTitleBarHelp mAbsTitleBarHelp;
    protected AbsBasePresenter mPresenter;
    private Unbinder mUnbinder;
    private final TemplateParts mParts = new TemplateParts();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.layout_abs_template);
        ViewGroup content = findViewById(R.id.layout_abs_template_fl_content);
        LayoutInflater.from(this).inflate(getChildContentLayoutRes(), content, true);
        mAbsTitleBarHelp = new CommonTitleBarHelp(findViewById(R.id.layout_common_title_bar));
        // The generated bindings look up views in the decor view, so the layout is set above.
        mUnbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getIView());
        }
        initTitleBar();
        initView(savedInstanceState);
        initData();
    }

    protected abstract int getChildContentLayoutRes();

    protected abstract AbsBasePresenter createPresenter();

    protected abstract IView getIView();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * Runs once the title-bar helper exists. The bar stays hidden unless a subclass shows it here.
     */
    protected void initTitleBar() {
    }

    /** Shows the title bar with this title and a back icon that finishes the screen. */
    protected void showBackTitleBar(String title) {
        CommonTitleBarHelp titleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        titleBarHelp.showTiTleBar();
        titleBarHelp.setTitle(title);
        titleBarHelp.setLeftImageVisibility(View.VISIBLE);
        titleBarHelp.setOnLeftClickListener(v -> finish());
    }

    public Context getContext() {
        return this;
    }

    public void showLoadDialog() {
        showLoadDialog("加载中...");
    }

    public void showLoadDialog(String msg) {
        mParts.showLoadDialog(this, msg);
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
