/*
 * Creates the screen's parts in two steps. onCreateView only inflates the layout, and all wiring
 * waits for onViewCreated. Subclasses supply the presenter, the layout and the two init hooks. The
 * loading and logout hooks are empty, for screens to override.
 */
package com.dalmelor.xysport.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment twin of BaseMvpActivity: inflates the layout, binds the views, attaches the presenter,
 * then runs initView and initData.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected final String TAG = getClass().getSimpleName();
    protected P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // mPresenter stays null until here, so code in onCreate or onCreateView cannot use it.
        // Each time the view is recreated, a new presenter is built and attached.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        initView(savedInstanceState);
        initData();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void showLoading(String message, boolean cancelable) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLogoutView() {
    }

    @Override
    public void showToast(String message) {
        // A detached fragment has no activity, so the toast is skipped then. The application
        // context is taken first, so the posted toast does not hold on to the activity.
        if (getActivity() != null) {
            android.content.Context context = getActivity().getApplicationContext();
            getActivity().runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }
}
