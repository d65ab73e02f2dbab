/*
 * Hosts one fragment, named by class in the "fragment_class" extra, as a dialog-like screen pinned
 * to the bottom of the window. GroupActivity.startInternal launches it when isDialog is true,
 * putting the fragment class and optional "open_bundle" arguments in the intent. initData adds the
 * fragment under the tag "fragment_class". onTouchEvent looks the fragment up by that tag and
 * finishes the activity when a touch lands outside its view while finishOnTouchOutside is set.
 * initToolbar shows the toolbar only when a "title_info" extra exists, and onBackPressed lets the
 * fragment consume back first.
 */
package com.selnovel.common.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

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
public class DialogActivity extends MBaseActivity {
    public CToolBar toolbar;
    /**
     * Intent extra key for finishOnTouchOutside. When the extra is absent the flag defaults to
     * true, and GroupActivity.startInternal does not put it.
     */
    public static String touchOutsideFinishKey = "touch_outside_finish";
    public boolean finishOnTouchOutside;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    public final void initToolbar() {
        toolbar = findViewById(R.id.cToolBar);
        // Without extras, or without a TitleInfo under "title_info", the toolbar is hidden; empty
        // title strings leave the toolbar's current text unchanged.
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
        if (data != null && data.getSerializable("fragment_class") != null) {
            Class<?> fragmentClass = (Class<?>) data.getSerializable("fragment_class");
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A fragment under this tag already exists when the activity is recreated, so only the
            // flag is restored and no second copy is added.
            if (fragmentManager.findFragmentByTag("fragment_class") != null) {
                finishOnTouchOutside = data.getBoolean(touchOutsideFinishKey, true);
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment fragment = null;
            try {
                // If instantiate throws, the error is logged and fragment stays null, so the check
                // below ends initData without adding anything.
                fragment = fragmentManager.getFragmentFactory().instantiate(getClassLoader(), Objects.requireNonNull(fragmentClass).getName());
            } catch (Exception e) {
                Logger.error(getClass().getSimpleName(), "fragment 实例化失败,请确认你的Fragment是否有无参构造函数", e);
            }
            if (fragment == null) {
                Logger.error(getClass().getSimpleName(), "fragment is null");
                return;
            }
            Bundle bundle = data.getBundle("open_bundle");
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            Logger.error(getClass().getSimpleName(), fragment.getClass().getSimpleName());

            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            // The tag is what onTouchEvent and the recreation check look up. Making the fragment
            // the primary navigation fragment is what lets onBackPressed find it.
            fragmentTransaction.add(R.id.fragment, fragment, "fragment_class").setPrimaryNavigationFragment(fragment).commitAllowingStateLoss();
            finishOnTouchOutside = data.getBoolean(touchOutsideFinishKey, true);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColorInt(0x00FFFFFF).fitsSystemWindows(false).init();
        initToolbar();
        getWindow().setGravity(Gravity.BOTTOM);
        // This is the framework Activity setting, separate from the finishOnTouchOutside field
        // that onTouchEvent reads.
        setFinishOnTouchOutside(true);

    }


    @Override
    public void onBackPressed() {
        Fragment topFragment = getSupportFragmentManager().getPrimaryNavigationFragment();

        //顶部Fragment自行处理了返回键时，不再继续处理
        if ((topFragment instanceof BackPressHandler) && ((BackPressHandler) topFragment).handleBackPressed()) {
            return;
        }
        // The hosted fragment is added without addToBackStack, so the count is normally 0 and back
        // falls through to super. finish applies only when exactly one entry has been pushed.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (finishOnTouchOutside) {
            Fragment activeFragment = getSupportFragmentManager().findFragmentByTag("fragment_class");
            // If there is no tagged fragment or it has no view, the event falls through to super.
            if (activeFragment != null) {
                View fragView = activeFragment.getView();
                if (fragView != null) {
                    Rect fragRect = new Rect();
                    fragView.getHitRect(fragRect);
                    // getHitRect gives the view's bounds in its parent's coordinates, which are
                    // compared with the event's x and y. A touch outside finishes the activity and
                    // is consumed.
                    if (!fragRect.contains((int) event.getX(), (int) event.getY())) {
                        finish();
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
