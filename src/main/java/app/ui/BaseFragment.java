/*
 * Loads a fragment's data lazily. loadData runs once per created view, and only after the view
 * exists and the fragment has been reported visible through onHiddenChanged or setUserVisibleHint.
 * onCreateView inflates and binds the layout, attaches a presenter with the fragment as its view,
 * and calls initData and initViews before trying the load; onDestroyView detaches the presenter
 * and unbinds.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import misc.ReflectUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<T extends Presenter> extends Fragment {

    protected Activity activity;

    protected T presenter;

    protected Unbinder unbinder;

    private boolean isVisible;

    private boolean isViewCreated;

    /**
     * Reset to true on each onCreateView, so a recreated view loads again; lazyLoad sets it to
     * false after loading.
     */
    private boolean needLoad = true;


    protected abstract int getLayoutId();


    protected abstract void initData(Bundle bundle);


    protected abstract void initViews();


    protected abstract void loadData();


    /**
     * Example: in a pager, a setUserVisibleHint(true) that arrives before onCreateView returns
     * here early because no view exists yet, and the lazyLoad at the end of onCreateView then
     * loads. isVisible starts false, so a fragment that never gets either callback never loads.
     */
    protected void lazyLoad() {
        if (!isViewCreated || !isVisible || !this.needLoad) {
            return;
        }
        this.needLoad = false;
        loadData();
    }


    protected void onInvisible() {

    }


    protected void onVisible() {
        lazyLoad();
    }


    protected void openActivity(Class<?> paramClass) {
        Intent intent = new Intent(activity, paramClass);
        startActivity(intent);
    }


    protected void showToast(CharSequence msg) {
        Toast toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }


    @Override
    public void onAttach(Context activity) {
        // The context must be an Activity; the cast throws otherwise.
        this.activity = (Activity) activity;
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.needLoad = true;
        View view = inflater.inflate(getLayoutId(), container, false);
        this.unbinder = ButterKnife.bind(this, view);
        this.isViewCreated = true;
        this.presenter = (T) ReflectUtils.createPresenter(this, 0);
        if (this.presenter != null) {
            this.presenter.attach(this, this.activity);
        }
        initData(getArguments());
        initViews();
        lazyLoad();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.presenter != null) {
            this.presenter.detach();
        }
        this.unbinder.unbind();
        // Cleared so that visibility changes after the view is gone do not trigger a load.
        this.isViewCreated = false;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.isVisible = true;
            onVisible();
        } else {
            this.isVisible = false;
            onInvisible();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        paramBundle.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisible = true;
            onVisible();
        } else {
            this.isVisible = false;
            onInvisible();
        }
    }
}
