/*
 * Base fragment that inflates its ViewBinding by reflection, then in onActivityCreated restores
 * saved state, runs initView and initListener, and loads data either at once or lazily on first
 * real visibility. Visibility counts as real only when the view exists and the latest hint from
 * setUserVisibleHint or onHiddenChanged says visible; onRealVisible reports each time that holds
 * on a hint or after view creation. State from onSaveState is kept inside the arguments bundle
 * under savedStateKey, so it survives view recreation and returns through onRestoreState and
 * initData. A main-thread Handler runs delayed tasks until onDestroy, and EventBus registration
 * follows each view's lifetime.
 */
package com.selnovel.common.base.app.viewbinding;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import callback.BackPressHandler;

import app.util.ClickThrottle;
import app.util.Logger;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment implements BackPressHandler {
    public FragmentActivity activity;
    public T binding;
    /**
     * Loaded from arguments by hasSavedState and loadInitData, and replaced by createSaveState
     * whenever state is saved while the view exists.
     */
    public Bundle savedState;  // 保存的状态数据
    public ViewModelProvider.Factory viewModelFactory;
    // 生命周期状态
    public boolean isViewCreated;
    /**
     * Starts false, so a fragment that never receives a hint is never treated as really visible.
     */
    public boolean isUIVisible;   // onHidden/setUserVisible
    public Handler handler;
    public boolean isFirstVisible = true;  //    标记是否第一次可见
    /**
     * Never reset, so in lazy mode initData runs once per fragment instance, while eager mode runs
     * it for every new view.
     */
    public boolean hasLazyLoaded;// 标记是否已执行过懒加载

    public final String className = getClass().getSimpleName();
    public final String logTag = className + "-Life-" + hashCode();
    public final String savedStateKey = "save_state_key";
    /**
     * Overwritten in onAttach by needsLazyLoad, which returns this field unless overridden, so a
     * subclass can enable lazy loading either way before attach.
     */
    public boolean needLazyLoad = false; //建议提前返回懒加载配置（默认普通加载）

    // ====================== 初始化方法 ======================
    public abstract void initView(@NonNull View root);

    public abstract void initListener(@NonNull View root);

    /**
     * Receives the saved state bundle if one exists, otherwise an empty one, so it is never null.
     */
    public abstract void initData(@NonNull Bundle savedInstanceState);

    // 默认不处理返回事件
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void finishHostActivity() {
        if (getActivity() != null) getActivity().finish();
    }

    /**
     * 使用Application级别的AndroidViewModelFactory
     */
    public ViewModelProvider.Factory getViewModelFactory() {
        if (viewModelFactory == null) {
            // Created on first use and cached; requireActivity throws if the fragment is not
            // attached at that moment.
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        }
        return viewModelFactory;
    }

    public ViewModelProvider.Factory getFactory() {
        return getViewModelFactory();
    }

    /**
     * The host activity, also read by subclasses as mActivity / hostActivity.
     */
    public FragmentActivity getMActivity() {
        return activity;
    }

    public FragmentActivity getHostActivity() {
        return activity;
    }

    public void hideSoftInput() {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isActivityInvalid() {
        // True when the fragment is being removed, detached or not added, or when the host is
        // null, destroyed or finishing.
        if (isRemoving() || isDetached() || !isAdded() || activity == null ||
                activity.isDestroyed() || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    public boolean shouldAdjustSoftInput() {
        return true; // 默认需要调整，可在子类覆盖返回 false 禁用
    }

    /**
     * True for a tap that follows the last one too quickly; callers then ignore the tap.
     */
    public boolean isReady() {
        return ClickThrottle.isFastClick();
    }

    public boolean isFastClick() {
        return ClickThrottle.isFastClick();
    }

    // ====================== 统一可见状态处理 ======================
    // 标准化可见状态判断
    public boolean isRealVisibleToUser() {
        Logger.verbose(logTag, "isRealVisibleToUser~~~~~isViewCreated:" + isViewCreated + " isUIVisible:" + isUIVisible + " isRealVisibleToUser:" + (isViewCreated && isUIVisible));
        return isViewCreated && isUIVisible;
    }

    // 初始化数据加载
    public final void loadInitData() {
        // Reads the bundle from arguments on each call, so state written by saveStateToArguments
        // reaches initData on the next load.
        if (getArguments() != null) {
            savedState = getArguments().getBundle(savedStateKey);
        }
        initData(savedState != null ? savedState : new Bundle());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity) context;
        needLazyLoad = needsLazyLoad(); // 提前初始化
        Logger.info(logTag, "onAttach: context~~~~");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.info(logTag, "onCreate: ~~~~~");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.warn(logTag, String.format("onHiddenChanged:~~~ %s", hidden ? "不可见" : "可见"));
        // 统一状态管理
        setUserVisibleHint(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUIVisible = isVisibleToUser;
        Logger.warn(logTag, "setUserVisibleHint~~~~~isVisibleToUser: " + isVisibleToUser + " isViewCreated:" + isViewCreated + " isRealVisibleToUser:" + isRealVisibleToUser());

        // Example: a hint of true before the view exists only stores isUIVisible;
        // onActivityCreated later finds both flags true and calls onRealVisible(true). A later
        // hide and show calls onRealVisible(false).
        if (isRealVisibleToUser()) {
            onRealVisible(isFirstVisible);
            isFirstVisible = false;
            if (needLazyLoad) lazyLoad();  // 直接触发懒加载
        }
    }

    // 懒加载处理
    public final void lazyLoad() {
        // Runs loadInitData at most once, and only while really visible; a call before the view
        // exists or while hidden does nothing.
        if (isRealVisibleToUser() && !hasLazyLoaded) {
            Logger.warn(logTag, "onLazyLoad: 开始懒加载。。。");
            loadInitData();
            hasLazyLoaded = true;
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.info(logTag, "onCreateView: ~~~~~");
        // 通过反射获取ViewBinding实例
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                Class<T> vbClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
                // The three-argument inflate with attachToParent false is used because the
                // fragment manager attaches the returned root itself. Any failure is logged and
                // null is returned, leaving the fragment without a view.
                Method method = vbClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                binding = (T) method.invoke(null, inflater, container, false);
                return binding.getRoot();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("XXXXX", "ViewBinging 绑定失败！！！！！！！！");
            }
        }
        return null;
    }


    /*生命周期回调*/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info(logTag, "onActivityCreated: ~~~savedInstanceState: " + savedInstanceState);
        // 统一处理软键盘隐藏
        if (shouldAdjustSoftInput()) {
            hideSoftInput();
        }

        // hasSavedState also calls onRestoreState when a saved bundle exists, so restoring happens
        // after the binding is inflated but before initView and initListener; onFirstLaunch runs
        // only when no bundle was found.
        if (!hasSavedState()) {
            onFirstLaunch();
        }
        // Set before the visibility check below, which needs both flags.
        isViewCreated = true;
        initView(getView());
        initListener(getView());
        // 首次可见性触发
        if (isRealVisibleToUser()) {
            onRealVisible(isFirstVisible);
            isFirstVisible = false;
        }

        //  懒加载判断
        if (needLazyLoad) {
            Logger.debug(logTag, "已开启懒加载。。。");
            lazyLoad();
        } else {
            Logger.debug(logTag, "未开启懒加载。。。");
            loadInitData();
            hasLazyLoaded = true;
        }
        EventBus.getDefault().register(this);
    }


    /**
     * 首次启动回调
     */
    public void onFirstLaunch() {
        Logger.info(logTag, "onFirstTimeLaunched: ~~~");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Logger.info(logTag, "onViewCreated: ~~~~~~");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.warn(logTag, "onStart: ~~~~~");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.warn(logTag, "onResume: ~~~~");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.warn(logTag, "onPause: ~~~~~~");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.warn(logTag, "onStop: ~~~~~~~");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(logTag, "onSaveInstanceState: ~~~outState:" + outState);
        // Copies the latest onSaveState output into arguments, which are saved with the fragment's
        // state.
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(logTag, "onDestroyView: ~~~");
        // 保存状态
        saveStateToArguments();
        isViewCreated = false;
        // Paired with the register in onActivityCreated, which runs again for each new view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.warn(logTag, "onDestroy: ~~~");
        // 解绑回调
        if (handler != null) {
            handler.removeCallbacks(null);
            // A null token removes every pending task posted through postDelayed, so none of them
            // runs after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    //	8.onDetach()解除关联的activity，处于没有被托管的状态
    @Override
    public void onDetach() {
        super.onDetach();
        Logger.warn(logTag, "onDetach: ~~~");
    }

    // ====================== 生命周期扩展点 ======================
    /**
     * 真实可见回调
     */
    public void onRealVisible(boolean isFirstVisible) {
        Logger.warn(logTag, "onRealVisibleToUser:～～～～～～firstVisible:" + isFirstVisible);
    }

    /**
     * 状态恢复回调,重建时的状态数据
     */
    public void onRestoreState(Bundle savedState) {
        Logger.info(logTag, "onRestoreState: ~~~~");
        // 子类重写此方法后，记得重新更新页面数据
    }

    /**
     * 保存状态回调, 重建时可能丢失的状态数据
     */
    public void onSaveState(Bundle outState) {
        Logger.info(logTag, "onSaveState: ~~~保存数据");
    }

    /**
     * 返回需要保存的状态数据,方便后续重建恢复
     */
    public final Bundle createSaveState() {
        // A fresh bundle on each call, so keys that onSaveState no longer writes do not linger.
        Bundle state = new Bundle();
        onSaveState(state);
        return state;
    }

    //统一状态恢复逻辑
    public final void restoreState() {
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }

    public final boolean hasSavedState() {
        // Side effects: creates empty arguments if none exist, loads savedState from them and
        // triggers onRestoreState; returns whether a bundle was found.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        savedState = arguments.getBundle(savedStateKey);
        if (savedState != null) {
            restoreState();
            return true;
        }
        return false;
    }

    public final void saveStateToArguments() {
        // When the view is gone, the last generated savedState is written back unchanged; if there
        // is none, arguments are left alone.
        if (getView() != null) {  // 视图仍存在时才生成新的状态数据
            savedState = createSaveState();
        }
        if (savedState != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                arguments = new Bundle();
                setArguments(arguments);
            }
            arguments.putBundle(savedStateKey, savedState);
        }
    }

    public boolean needsLazyLoad() {
        return needLazyLoad;
    }

    public void runDelayed(Runnable deepTask, long delayMillis) {
        postDelayed(deepTask, delayMillis);
    }

    /**
     * Example: postDelayed(task, 0) on the main thread runs task before returning, while the same
     * call from a worker thread, or any positive delay, queues it on the main looper.
     */
    public void postDelayed(Runnable deepTask, long delayMillis) {
        // 初始化 Handler（单次有效，无需重复创建）
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (delayMillis == 0 && Looper.getMainLooper() == Looper.myLooper()) {
            // 主线程且无延迟时直接执行
            deepTask.run();
        } else {
            // 否则通过 Handler 延迟执行，在 onDestroy 时取消
            handler.postDelayed(deepTask, delayMillis);
        }
    }
}
