/*
 * Fragment base that holds the presenter, the host context and a ButterKnife binding. Views are
 * bound in onActivityCreated against getView(), and unbound in onDestroy along with clearing the
 * presenter. context is set in onAttach and cleared in onDetach. Subclasses that call
 * super.onActivityCreated first, as MBaseFragment does, have bound fields before their own setup
 * runs.
 */
package com.selnovel.common.base.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnovel.common.mvp.BasePresenter;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    @Nullable
    public P presenter;
    public Context context;
    public Unbinder unbinder;
    public final String simpleName = this.getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View contentView = getView();
        // With no view there is nothing to bind, and unbinder stays null.
        if (contentView != null) {
            unbinder = ButterKnife.bind(this, contentView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }
}
