/*
 * Base model that reacts to the ON_DESTROY lifecycle event by calling release, an empty hook for
 * subclasses. It then unregisters itself from the owner's lifecycle.
 */
package com.selnovel.common.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import contract.Model;

public class BaseModel implements Model, LifecycleObserver {
    public void release() {

    }

    /**
     * view销毁时,释放引用关联
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        release();
        // Removing the observer means the lifecycle no longer holds a reference to this model
        // after destruction.
        owner.getLifecycle().removeObserver(this);
    }

}
