/*
 * Shows one fragment chosen by class in a full-screen host, so a screen can be opened without an
 * activity of its own. The static start methods all go through startInternal, which picks
 * DialogActivity or this class and packs the fragment class, optional arguments and the caller's
 * hash code into the intent. initData reads those extras back, creates the fragment through the
 * FragmentManager's factory and adds it to R.id.fragment. initToolbar configures the toolbar from
 * an optional "title_info" extra. onBackPressed gives a BackPressHandler fragment the first chance
 * to consume back.
 */
package com.selnovel.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bean.TitleInfo;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.selnovel.common.R;
import com.selnovel.library.view.CToolBar;

import callback.BackPressHandler;

import app.util.Logger;

import java.util.Objects;

/**
 * 使用一个Activity，显示各种Fragment的解决方案
 */
public class GroupActivity extends MBaseActivity {
    /**
     * Intent extra key under which startInternal stores the launching activity's hashCode.
     */
    public static String startActivityTagKey = "start_activity_tag";
    /**
     * Intent extra set to true only for dialog launches and absent otherwise.
     */
    public static String dialogThemeKey = "is_dialog_theme";
    public CToolBar toolbar;

    public static void start(@NonNull Activity activity, @NonNull Class<?> fragmentClass) {
        // Same as startWithBundle with no arguments.
        startWithBundle(activity, fragmentClass, null);
    }

    /**
     * @param fragmentClass 打开的fragment
     * @param bundle        fragment打开是传递的数据
     */
    public static void startWithBundle(@NonNull Activity activity, @NonNull Class<?> fragmentClass, @Nullable Bundle bundle) {
        startInternal(activity, fragmentClass, bundle, false);
    }

    public static void startInternal(@NonNull Activity activity, @NonNull Class<?> fragmentClass, @Nullable Bundle bundle, boolean isDialog) {
        // With isDialog true, DialogActivity is opened instead, with the same extras plus
        // dialogThemeKey.
        Intent intent = new Intent(activity, isDialog ? DialogActivity.class : GroupActivity.class);
        intent.putExtra("fragment_class", fragmentClass);
        if (bundle != null) {
            intent.putExtra("open_bundle", bundle);
        }
        intent.putExtra(startActivityTagKey, activity.hashCode());
        if (isDialog) {
            intent.putExtra(dialogThemeKey, true);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    public final void initToolbar() {
        toolbar = findViewById(R.id.cToolBar);
        Bundle data = getIntent().getExtras();
        if (data != null) {
            TitleInfo titleInfo = (TitleInfo) data.getSerializable("title_info");
            if (titleInfo != null) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setShowBack(titleInfo.isShoBack());
                if (!TextUtils.isEmpty(titleInfo.getLeftTitle())) {
                    toolbar.getLeft_tv().setText(titleInfo.getLeftTitle());
                }
                if (!TextUtils.isEmpty(titleInfo.getCenterTitle())) {
                    toolbar.setCenterText(titleInfo.getCenterTitle());
                }
            } else {
                toolbar.setVisibility(View.GONE);
            }
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle data = getIntent().getExtras();
        // The container check skips creation when a fragment already sits in R.id.fragment, for
        // example after the FragmentManager restores it on recreation, so no duplicate is added.
        if (data != null && data.getSerializable("fragment_class") != null
                && getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            Class<?> fragmentClass = (Class<?>) data.getSerializable("fragment_class");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment fragment = null;
            try {
                // The class must be instantiable with no arguments; an exception is logged and
                // leaves fragment null, and the check below then returns.
                fragment = fragmentManager.getFragmentFactory().instantiate(getClassLoader(), Objects.requireNonNull(fragmentClass).getName());
            } catch (Exception e) {
                Logger.error(getClass().getSimpleName(), "fragment 实例化失败,请确认你的Fragment是否有无参构造函数", e);
            }
            if (fragment == null) {
                Logger.error(getClass().getSimpleName(), "fragment is null");
                return;
            }
            Bundle bundle = data.getBundle("open_bundle");
            // Arguments come from the "open_bundle" extra, which startInternal adds only for a
            // non-null bundle.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            Logger.error(getClass().getSimpleName(), fragment.getClass().getSimpleName());

            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            // The fragment gets no tag and no back stack entry; setting it as primary navigation
            // fragment lets onBackPressed find it.
            fragmentTransaction.add(R.id.fragment, fragment).setPrimaryNavigationFragment(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Unlike DialogActivity, no window gravity or navigation bar colour is set here, so the
        // fragment fills the screen.
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false).init();
        initToolbar();
    }


    @Override
    public void onBackPressed() {
        Fragment topFragment = getSupportFragmentManager().getPrimaryNavigationFragment();

        //顶部Fragment自行处理了返回键时，不再继续处理
        if ((topFragment instanceof BackPressHandler) && ((BackPressHandler) topFragment).handleBackPressed()) {
            return;
        }
        // The initial fragment is not on the back stack, so the count starts at 0 and back goes to
        // super. With exactly one pushed entry, the activity finishes instead of popping it.
        boolean bo = getSupportFragmentManager().getBackStackEntryCount() == 1;
        if (bo) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from KeyboardUtils.hideSoftInput are swallowed so destruction always completes.
            KeyboardUtils.hideSoftInput(this);
        } catch (Exception ignored) {

        }
    }
}
