/*
 * Binds the customer-service fragment's toolbar, work-time label and chat button from the inflated
 * layout, and routes the button's debounced clicks to onViewClicked; unbind reverses every
 * assignment.
 */
package com.minotia.typhoon.ui.fragment.vip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lalawangluo.typhoon.R;

import com.selnovel.library.view.CToolBar;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
  public CustomerServiceFragment target;

  public View btnChatView;

  @UiThread
  public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a mismatch
    // between layout and fragment fails at bind time rather than on first use.
    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onViewClicked'");
    target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'", Button.class);
    // The raw view is kept so unbind can detach the listener, which captures the fragment.
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceFragment target = this.target;
    // A second unbind fails loudly, and clearing target right after this check is what makes that
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cToolBar = null;
    target.tvWorkTime = null;
    target.btnChat = null;

    btnChatView.setOnClickListener(null);
    btnChatView = null;
  }
}
