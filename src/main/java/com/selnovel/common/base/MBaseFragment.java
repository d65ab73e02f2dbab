/*
 * Fragment base that runs a fixed startup sequence from onActivityCreated: a restore or
 * first-launch hook, then listeners, then views, then a permission check, then a visibility
 * callback, and finally data loading. Data loads either at once or later, once the fragment has a
 * view and is visible to the user. Visibility comes only from setUserVisibleHint, which
 * onHiddenChanged also calls, so show/hide transactions and pager hints follow one path. State
 * outlives the view as a subclass-filled Bundle stored in the fragment's arguments under
 * saveStateKey; loadData and restoreSavedState read it back from there. The inflated layout is
 * wrapped by OverlayManager, whose dismiss action reruns loadData.
 */
package com.selnovel.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import overlay.OverlayManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.selnovel.common.base.app.BaseFragment;

import com.selnovel.common.mvp.BasePresenter;
import contract.MvpView;

import app.util.ClickThrottle;
import app.util.Logger;
import app.util.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class MBaseFragment<P extends BasePresenter> extends BaseFragment<P> implements MvpView {

    public FragmentActivity activity;
    /**
     * simpleName comes from BaseFragment, whose field initializers run before this one, so it is
     * already set here; hashCode tells instances of the same class apart in logs.
     */
    public final String tag = simpleName + "-Life-" + hashCode();
    public Bundle savedState;
    public final String saveDataKey = "save_data_key";
    /**
     * Key for the saved Bundle inside getArguments(); saveState writes it, and restoreSavedState
     * and loadData read it.
     */
    public String saveStateKey = "save_state_key";
    public Handler handler;

    public boolean isViewCreated;
    public boolean isUIVisible;
    /**
     * Stays true until the first onRealVisibleToUser call, so subclasses can tell the first
     * appearance from later ones.
     */
    public boolean isfirstVisible = true;
    public boolean isLazyLoadEnabled = true;
    /**
     * Set after the first loadData from either path; tryLazyLoad checks it so a deferred load runs
     * at most once.
     */
    public boolean isLazyLoaded;

    /**
     * Copied once in onAttach from isLazyLoad(); a subclass turns lazy loading on by overriding
     * that method to return true.
     */
    public boolean isLazyLoad = false;
    public OverlayManager.Overlay statusLayout;

    public abstract @LayoutRes
    int getLayoutId();

    /**
     * loadData passes the saved Bundle or a new empty one, never null.
     */
    public abstract void initData(@NonNull Bundle savedInstanceState);

    public abstract void initView(View frameLayout);

    public abstract void initListener(View view);


    public void finishActivity() {
        if (getActivity() != null)
            getActivity().finish();
    }


    /**
     * Also called with an empty list when getPermissions has nothing to request.
     */
    public void onPermissionsGranted(List<String> pageList) {}

    public void onPermissionsDenied(List<String> pageList, List<String> deniedList) {}

    public void adjustSoftInput() {
        try {
            // activity is set in onAttach; any exception from this call is printed and not
            // rethrown.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取动态权限数组
     *
     * @return null/size =0 不做处理 否则进行动态权限申请
     */
    public String[] getPermissions() {
        return new String[]{};
    }


    /**
     * 检查动态权限集合，如果权限检查通过回调 onPermissionsGranted，否则回调onPermissionsDenied
     */
    public final void checkPermissions() {
        String[] permissions = getPermissions();
        // A null or empty array counts as granted, and no request is made.
        if (permissions == null || permissions.length == 0) {
            onPermissionsGranted(new ArrayList<>());
            return;
        }
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> grantedList) {
                        onPermissionsGranted(grantedList);
                    }

                    @Override
                    public void onDenied(List<String> deniedForeverList, List<String> deniedList) {
                        // The denied-forever list arrives as the first argument, named pageList.
                        onPermissionsDenied(deniedForeverList, deniedList);
                    }
                })
                .rationale(PermissionDialog::showPermissionDialog)
                .request();
    }

    /**
     * Static entry point used by the overlay's dismiss action in onCreateView.
     */
    public static void reloadData(MBaseFragment fragment) {
        fragment.loadData();
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    /**
     * True for a tap that follows the last one too quickly; callers then ignore the tap.
     */
    public boolean isFastClick() {
        return ClickThrottle.isFastClick();
    }

    public boolean isLazyLoadEnabled() {
        return isLazyLoadEnabled;
    }

    public boolean isRealVisibleToUser() {
        Logger.verbose(tag, "isRealVisibleToUser~~~~~isViewCreated:" + isViewCreated + " isUIVisible:" + isUIVisible + " isRealVisibleToUser:" + (isViewCreated && isUIVisible));

        return isViewCreated && isUIVisible;
    }

    /**
     * Re-reads the arguments each time, so after a view is destroyed and recreated, initData
     * receives the Bundle that onSaveState last filled.
     */
    public final void loadData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            savedState = arguments.getBundle(saveStateKey);
        }
        initData(savedState == null ? new Bundle() : savedState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info(tag, "onActivityCreated: ~~~savedInstanceState: " + savedInstanceState);
        // isLazyLoadEnabled defaults to true, so the soft keyboard is set hidden unless a subclass
        // changes it.
        if (isLazyLoadEnabled()) {
            adjustSoftInput();
        }
        // restoreSavedState returns true only when the arguments already hold a saved Bundle;
        // onFirstLaunch runs only when they do not.
        if (!restoreSavedState()) {
            onFirstLaunch();
        }
        // Set before the visibility check below, so isRealVisibleToUser can be true here if a
        // visibility hint arrived earlier.
        isViewCreated = true;
        initListener(getView());
        initView(getView());
        checkPermissions();
        // isUIVisible starts false and changes only in setUserVisibleHint, so this fires only if a
        // true hint came before the view existed.
        if (isRealVisibleToUser()) {
            onRealVisibleToUser(isfirstVisible);
            isfirstVisible = false;
        }
        // In lazy mode tryLazyLoad loads now only if visible; otherwise the load waits for
        // setUserVisibleHint(true).
        if (isLazyLoad) {
            Logger.debug(tag, "已开启懒加载。。。");
            tryLazyLoad();
        } else {
            Logger.debug(tag, "未开启懒加载。。。");
            loadData();
            isLazyLoaded = true;
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not a FragmentActivity.
        activity = (FragmentActivity) context;
        isLazyLoad = isLazyLoad();
        Logger.info(tag, "onAttach: context~~~~");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.info(tag, "onCreate: ~~~~~");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.info(tag, "onCreateView: ~~~~~");
        // Inflated without attaching; the overlay container returned below becomes the fragment's
        // root view.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        return (statusLayout = OverlayManager.getInstance().wrap(contentView).setDismissAction(new Runnable() {
            @Override
            public void run() {
                reloadData(MBaseFragment.this);
            }
        })).getContainer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.warn(tag, "onDestroy: ~~~");
        // Drops every pending callback and message for this handler before the reference is
        // cleared.
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(tag, "onDestroyView: ~~~");
        // Saves state so that, when the view is recreated later, onActivityCreated and loadData
        // find it in the arguments.
        saveState();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.warn(tag, "onDetach: ~~~");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.warn(tag, String.format("onHiddenChanged:~~~ %s", hidden ? "不可见" : "可见"));
        // Hidden maps to not visible, so show/hide transactions trigger the same visibility and
        // lazy-load logic as pager hints.
        setUserVisibleHint(!hidden);

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.warn(tag, "onPause: ~~~~~~");

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.warn(tag, "onResume: ~~~~");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(tag, "onSaveInstanceState: ~~~outState:" + outState);
        // The state goes into the arguments Bundle, not into outState.
        saveState();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.warn(tag, "onStart: ~~~~~");

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.warn(tag, "onStop: ~~~~~~~");

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Logger.info(tag, "onViewCreated: ~~~~~~");

        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 第一次创建视图，用于初始化实例方法
     */
    public void onFirstLaunch() {

        Logger.info(tag, "onFirstTimeLaunched: ~~~");
    }


    public final void tryLazyLoad() {
        if (isRealVisibleToUser() && !isLazyLoaded) {
            Logger.warn(tag, "onLazyLoad: 开始懒加载。。。");
            loadData();
            isLazyLoaded = true;
        }
    }

    public void onRealVisibleToUser(boolean isFirstTimeVisible) {
        Logger.warn(tag, "onRealVisibleToUser:～～～～～firstVisible:" + isFirstTimeVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May arrive before the view exists; isRealVisibleToUser is then false, and
        // onActivityCreated repeats the check later.
        isUIVisible = isVisibleToUser;
        Logger.warn(tag, "setUserVisibleHint~~~~~isVisibleToUser: " + isVisibleToUser + " isViewCreated:" + isViewCreated + " isRealVisibleToUser:" + isRealVisibleToUser());
        if (isRealVisibleToUser()) {
            // Runs each time both flags are true; only the first call receives true.
            onRealVisibleToUser(isfirstVisible);
            isfirstVisible = false;
            if (isLazyLoad) {
                tryLazyLoad();
            }
        }

    }

    public void onRestoreState(Bundle savedData) {
        Logger.info(tag, "onRestoreState: ~~~~");
    }

    public void onSaveState(Bundle saveData) {
        Logger.info(tag, "onSaveState: ~~~保存数据");
    }

    public final void restoreState() {
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }


    /**
     * Creates an empty arguments Bundle when none exists, so saveState has somewhere to write
     * later.
     */
    public final boolean restoreSavedState() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        savedState = arguments.getBundle(saveStateKey);
        if (savedState != null) {
            restoreState();
            return true;
        }
        return false;
    }

    public final Bundle buildSaveState() {
        Bundle saveData = new Bundle();
        onSaveState(saveData);
        return saveData;
    }

    public final void saveState() {
        // With no view, the previously built Bundle is kept. When onDestroyView and
        // onSaveInstanceState both call this, the call made without a view does not replace the
        // saved data.
        if (getView() != null) {
            savedState = buildSaveState();
        }
        // A null savedState writes nothing to the arguments.
        if (savedState != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                arguments = new Bundle();
                setArguments(arguments);
            }
            arguments.putBundle(saveStateKey, savedState);
        }
    }


    public boolean isLazyLoad() {
        return isLazyLoad;
    }
}
