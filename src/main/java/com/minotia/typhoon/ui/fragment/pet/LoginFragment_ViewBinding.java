/*
 * Binds LoginFragment's agreement text, title and checkbox, and attaches one debouncing listener
 * to each of the QQ, WeChat and skip views. Each listener calls onViewClicked with the clicked
 * view, so the fragment can switch on its id. The three clickable views are kept only in this
 * binder, because the fragment has no fields for them. unbind nulls the three fragment fields,
 * detaches the three listeners and throws on a second call.
 */
package com.minotia.typhoon.ui.fragment.pet;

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
  private LoginFragment target;

  private View qqView;

  private View wechatView;

  private View skipView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The checkbox id comes from org.litepal.R, the same class LoginFragment's @BindView uses, so
    // both sides resolve to the same id value.
    target.checkBox = Utils.findRequiredViewAsType(source, org.litepal.R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // A missing ll_qq, ll_wechat or tv_skip view makes the constructor throw even though no field
    // holds it, because the click method needs each one.
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so getId() in onViewClicked returns ll_qq for this
        // listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    skipView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreement = null;
    target.tvTitle = null;
    target.checkBox = null;

    // Each stored view loses its listener before its reference is dropped, so none of them can
    // call back into the released fragment.
    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
