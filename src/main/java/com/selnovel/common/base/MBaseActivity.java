/*
 * Base activity that stores itself in the activity field and applies a transparent status bar with
 * dark icons unless useImmerse is overridden to return false. It also runs AutoSize's global
 * density conversion whenever resources are fetched on the main thread.
 */
package com.selnovel.common.base;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.selnovel.common.base.app.BaseActivity;

import com.selnovel.common.mvp.BasePresenter;

import me.jessyan.autosize.AutoSizeCompat;

public abstract class MBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    public FragmentActivity activity;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Resources getResources() {
        //按条件进行AutoSize全局密度适配
        if (ThreadUtils.isMainThread()) {
            // This runs on every getResources call while ThreadUtils.isMainThread() is true, before the resources
            // are returned.
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        }

        return super.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so code run inside the superclass's onCreate already sees a
        // non-null activity.
        activity = this;
        super.onCreate(savedInstanceState);
        if (useImmerse()) {
            setStatusBar();
        }
    }

    /**
     * Overridable; onCreate calls it after super.onCreate, and only when useImmerse returns true.
     */
    public void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true).init();
    }


    public boolean useImmerse() {
        return true;
    }
}
