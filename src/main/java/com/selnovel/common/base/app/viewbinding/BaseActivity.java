/*
 * Base activity that inflates its layout through the ViewBinding class given as its type argument,
 * then runs the subclass hooks initView, initListener and initData in that order on the binding
 * root. It also adjusts screen density on resource lookups and applies a transparent status bar
 * with dark icons unless useImmerse returns false. It registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.selnovel.common.base.app.viewbinding;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.jessyan.autosize.AutoSizeCompat;

import org.simple.eventbus.EventBus;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    public T binding;
    public FragmentActivity activity;

    @Override
    public Resources getResources() {
        // Density is adjusted only on the main thread; calls from other threads get the resources
        // unadjusted.
        if (ThreadUtils.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        }
        return super.getResources();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);

        // Reads the type argument of the direct superclass, so this works only for a class that
        // extends BaseActivity with a concrete binding class; otherwise the cast or method lookup
        // fails, the exception is caught and binding stays null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                Class<T> vbClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
                Method method = vbClass.getMethod("inflate", LayoutInflater.class);
                binding = (T) method.invoke(null, getLayoutInflater());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a binding, no content view is set and the three hooks are skipped, but the
            // status bar and EventBus setup below still run.
            if (binding != null) {
                setContentView(binding.getRoot());
                initView(binding.getRoot());
                initListener(binding.getRoot());
                initData(savedInstanceState);
            }
        }

        if (useImmerse()) {
            setStatusBar();
        }
        EventBus.getDefault().register(this);
    }

    public void setStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }

    public boolean useImmerse() {
        return true;
    }

    public abstract void initView(@NonNull View root);

    public abstract void initListener(@NonNull View root);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
