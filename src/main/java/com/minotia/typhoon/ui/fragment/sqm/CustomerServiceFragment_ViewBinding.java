/*
 * Attaches `CustomerServiceFragment`'s toolbar, work-time text and chat button from the source
 * view, and sends debounced chat clicks to `onViewClicked`. `unbind` reverses this by nulling the
 * fragment's fields and removing the listener. It may run only once per binding, because a second
 * call throws.
 */
package com.minotia.typhoon.ui.fragment.sqm;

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
  /**
   * Cleared by `unbind`; a null value marks the bindings as already released.
   */
  public CustomerServiceFragment target;

  /**
   * Kept only so `unbind` can detach the click listener from the button.
   */
  public View viewBtnChat;

  @UiThread
  public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target, View source) {
    this.target = target;

    View view;
    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    // Throws if the id is missing from the layout; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onViewClicked'");
    target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'", Button.class);
    viewBtnChat = view;
    // `DebouncingOnClickListener` drops clicks that come too close together, in addition to the
    // fragment's own `isFastClick` check.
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
    // Guards against a double unbind: the second call finds `target` already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cToolBar = null;
    target.tvWorkTime = null;
    target.btnChat = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewBtnChat.setOnClickListener(null);
    viewBtnChat = null;
  }
}
