/*
 * Connects LoginDialogFragment to its inflated layout. The constructor fills the three view fields
 * and points both login buttons at onViewClicked, and unbind clears those references and listeners
 * again.
 */
package com.minotia.typhoon.dialog.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lalawangluo.typhoon.R;

import com.selnovel.library.view.CToolBar;

public class LoginDialogFragment_ViewBinding implements Unbinder {
  public LoginDialogFragment target;

  public View viewLoginWechat;

  public View viewLoginQq;

  @UiThread
  public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    // findRequiredView throws if the id is absent from the layout, so a layout missing either
    // button fails at bind time rather than on click. The debouncing listener drops a click that
    // follows another too quickly, which guards against double logins.
    view = Utils.findRequiredView(source, R.id.btn_login_wechat, "method 'onViewClicked'");
    // The button is kept so that unbind can detach its listener.
    viewLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_qq, "method 'onViewClicked'");
    viewLoginQq = view;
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
    LoginDialogFragment target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreement = null;
    target.checkBox = null;
    target.cToolBar = null;

    // The listeners hold the fragment, so they are removed here; leaving them in place would let
    // the views keep the fragment reachable.
    viewLoginWechat.setOnClickListener(null);
    viewLoginWechat = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
  }
}
