/*
 * Binds FeedBackFragment's two text inputs, the submit button and the contact line from the
 * inflated layout, and sends submit clicks to onViewClicked. The button is kept in okView so that
 * unbind can detach its listener. unbind then nulls the four fields and throws on a second call.
 */
package com.minotia.typhoon.ui.fragment.pet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lalawangluo.typhoon.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  private View okView;

  @UiThread
  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    // The submit button is found first as a plain View, because the same object is both cast into
    // btnOk and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    okView = view;
    // This debouncing is the only repeat-click guard on submit, since onViewClicked has no
    // fast-click check of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tvCustomerServer must be bound before initData runs, because initData writes to it straight
    // away.
    target.tvCustomerServer = Utils.findRequiredViewAsType(source, R.id.tv_customer_server, "field 'tvCustomerServer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.edtPhone = null;
    target.btnOk = null;
    target.tvCustomerServer = null;

    // Detaching the listener keeps a late click from calling onViewClicked after the fragment's
    // fields are null.
    okView.setOnClickListener(null);
    okView = null;
  }
}
