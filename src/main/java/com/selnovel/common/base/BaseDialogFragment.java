/*
 * Base for dialog fragments that fill their window. The subclass layout from getLayoutId is
 * wrapped in a RelativeLayout root, and a tap on the root outside the content dismisses the dialog
 * while dismissOnTouchOutside is true. onViewCreated binds ButterKnife views and onDestroyView
 * unbinds them, so bound views are usable between those two calls. The window is stretched to
 * MATCH_PARENT with a transparent background. When fullScreen is true, the content also lays out
 * behind transparent status and navigation bars.
 */
package com.selnovel.common.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Read through isFullScreen in onViewCreated, so a subclass has to set it before the view is
     * created.
     */
    public boolean fullScreen = true;
    public boolean dismissOnTouchOutside = true;

    public abstract int getLayoutId(Bundle savedInstanceState);

    public Unbinder unbinder;

    final public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Returns the value just stored.
     */
    public boolean setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        return this.dismissOnTouchOutside;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes before the
        // root view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //根布局
        RelativeLayout rootView = new RelativeLayout(getContext());
        //子布局
        View contentView = inflater.inflate(getLayoutId(savedInstanceState), rootView, false);
        rootView.addView(contentView);
        //点击内容区域
        contentView.setOnClickListener(BaseDialogFragment::onContentClick);
        //点击根区域
        rootView.setOnClickListener(this::onRootClick);
        return rootView;
    }

    // 拦截内容区域的点击，避免传到根布局
    public static void onContentClick(View v) {

    }

    private void onRootClick(View v) {
        if (dismissOnTouchOutside) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // unbinder is set only in onViewCreated; the superclass teardown runs first, then the
        // binding is released.
        super.onDestroyView();
        //释放ButterKnife的资源
        unbinder.unbind();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //ButterKnife的绑定,要放在这里
        unbinder = ButterKnife.bind(this, view);
        if (isFullScreen()) {
            Window window = getDialog().getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

        // Size and background are applied whether or not fullScreen is set.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);
    }
}
