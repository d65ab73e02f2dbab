/*
 * Wires ten views of the pet-package VipPayDialogFragment layout into that fragment's fields, then
 * clears them again. The constructor looks up each view by id in the given root and fails if a
 * view is missing or has the wrong type. unbind later drops every reference. The two must run in
 * that order, and unbind may run only once per binding.
 */
package com.minotia.typhoon.dialog.pet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lalawangluo.typhoon.R;

import com.allen.library.SuperButton;
import com.selnovel.library.view.CToolBar;

public class VipPayDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. A null value marks the binding as already cleared.
   */
  public VipPayDialogFragment target;

  @UiThread
  public VipPayDialogFragment_ViewBinding(VipPayDialogFragment target, View source) {
    this.target = target;

    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
    // The confirm button's id comes from the advert_helper library's resource class. Every other
    // id here comes from the app's own resource class.
    target.btnConfirm = Utils.findRequiredViewAsType(source, com.syberel.advert_helper.R.id.btn_confirm, "field 'btnConfirm'", SuperButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.ll_radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPayDialogFragment target = this.target;
    // A second unbind call lands here and throws, instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding views of a layout that has been torn
    // down.
    target.cToolBar = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvDes = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvSubTitle = null;
    target.btnConfirm = null;
    target.mRadioGroup = null;
    target.llUser = null;
  }
}
