/*
 * Connects LoginFragment to its layout: the constructor looks up every required view under source,
 * assigns the three widgets to the fragment's fields, and routes clicks on the skip, WeChat and QQ
 * views to onViewClicked. The clickable views are kept in fields so that unbind can detach their
 * listeners later. unbind may run only once: it drops the target, nulls the fragment's fields,
 * removes the listeners, and throws if called again.
 */
package com.minotia.typhoon.ui.fragment.sqm;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lalawangluo.typhoon.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats a null value as a sign that it has
     * already run.
     */
    public LoginFragment target;

    /**
     * Views carrying click listeners: view is tv_skip, view2 is ll_qq and view3 is ll_wechat.
     */
    public View view;
    public View view2;
    public View view3;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the string names the field in that error message.
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, org.litepal.R.id.checkbox, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onViewClicked'");
        view2 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
        this.view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of dereferencing
        // cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tvAgreement = null;
            target.tvTitle = null;
            target.checkBox = null;

            // Removing each listener drops the anonymous listener's reference to the fragment, so
            // the views no longer keep the fragment reachable.
            view2.setOnClickListener(null);
            view2 = null;

            view3.setOnClickListener(null);
            view3 = null;

            view.setOnClickListener(null);
            view = null;
        }
    }
}
