/*
 * Base activity that runs a fixed setup order in onCreate. It sets the layout first, then stores
 * the context and creates the presenter, then calls initView and finally loadData.
 */
package com.selnovel.common.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import contract.MvpView;
import contract.Presenter;

public abstract class MVPActivity<P extends Presenter> extends AppCompatActivity implements MvpView {

    public P presenter;
    public Context context;

    public abstract int getLayoutId();

    public P createPresenter() {
        return null;
    }

    public void initView() {

    }

    public void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int l = getLayoutId();
        // A layout ID of zero or less skips setContentView, leaving the subclass to set its own
        // content.
        if (l > 0) setContentView(l);
        this.context = this;
        // presenter stays null unless createPresenter is overridden. It is created before initView
        // and loadData so both can use it.
        this.presenter = createPresenter();
        initView();
        loadData();
    }

}
