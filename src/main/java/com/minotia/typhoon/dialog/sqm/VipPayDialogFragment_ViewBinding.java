/*
 * Binds the title, price, confirm button and payment radio group of the sqm VipPayDialogFragment
 * by id, and clears those fields in unbind, which throws if called a second time. Only btn_confirm
 * is looked up in advert_helper's resource class. The other three ids come from the app's,
 * matching the fragment's own annotations.
 */
package com.minotia.typhoon.dialog.sqm;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lalawangluo.typhoon.R;

import com.allen.library.SuperButton;

public class VipPayDialogFragment_ViewBinding implements Unbinder {
  public VipPayDialogFragment target;

  @UiThread
  public VipPayDialogFragment_ViewBinding(VipPayDialogFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, com.syberel.advert_helper.R.id.btn_confirm, "field 'btnConfirm'", SuperButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.ll_radioGroup, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPayDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.btnConfirm = null;
    target.mRadioGroup = null;
  }
}
