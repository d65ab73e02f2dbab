/*
 * Generic presenter that holds public model and view references. On the owner's ON_DESTROY it
 * clears both references and unregisters itself. This fires only if it was added as an observer to
 * that owner's lifecycle.
 */
package com.selnovel.common.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import contract.Model;
import contract.MvpView;
import contract.Presenter;

public class BasePresenter<M extends Model, V extends MvpView> implements Presenter, LifecycleObserver {

    public M model;
    public V view;

    /**
     * 释放对象引用
     */
    public void releaseReferences() {
        // After this, model and view are null, so any callback that arrives later must check them
        // before use.
        this.view = null;
        this.model = null;
    }

    /**
     * view销毁时,释放引用关联
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        releaseReferences();
        owner.getLifecycle().removeObserver(this);
    }

}
