/*
 * Binds the login fragment's title, agreement text and checkbox. It sends clicks from the QQ,
 * WeChat and skip views to the single onViewClicked handler, which tells them apart by the clicked
 * view's id. unbind clears the fields and detaches each of the three listeners.
 */
package com.minotia.typhoon.ui.fragment.vip;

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
  public LoginFragment target;

  public View llQqView;

  public View llWechatView;

  public View tvSkipView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The checkbox id comes from org.litepal.R, matching the R class used by the fragment's own
    // annotation.
    target.checkBox = Utils.findRequiredViewAsType(source, org.litepal.R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // These three views are bound for clicks only. The fragment has no fields for them, so the
    // binding keeps them itself for unbind.
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onViewClicked'");
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    tvSkipView = view;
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
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreement = null;
    target.tvTitle = null;
    target.checkBox = null;

    llQqView.setOnClickListener(null);
    llQqView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
