package com.minotia.typhoon;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.Utils;

/**
 * The application: owns the app-wide ViewModelStore that the activities and fragments share, and
 * runs the start-up set-up.
 */
public class MyApplication extends Application implements ViewModelStoreOwner {

    private static MyApplication instance;
    private final ViewModelStore viewModelStore = new ViewModelStore();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
