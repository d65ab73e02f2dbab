/*
 * Binds LoginDialogFragment's toolbar, agreement text and checkbox by id, and connects the WeChat
 * and QQ buttons to its onViewClicked method. The two button views are kept in fields so that
 * unbind can detach their click listeners as well as clear the fragment's fields.
 */
package com.minotia.typhoon.dialog.sqm;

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
  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  public View wechatLoginView;
  public View qqLoginView;

  @UiThread
  public LoginDialogFragment_ViewBinding(LoginDialogFragment target, View source) {
    this.target = target;

    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, org.litepal.R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_wechat, "method 'onViewClicked'");
    wechatLoginView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_qq, "method 'onViewClicked'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogFragment target = this.target;
    // Guards against unbinding twice. The first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreement = null;
    target.checkBox = null;
    target.cToolBar = null;

    // The listeners are removed before the references are dropped, because each listener captures
    // the fragment.
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
  }
}
