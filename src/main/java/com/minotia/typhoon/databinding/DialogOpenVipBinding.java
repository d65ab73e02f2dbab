/*
 * Gives typed access to the VIP purchase dialog: a LinearLayout root with a confirm button, two
 * radio buttons, a radio group, and price and title texts. inflate creates the layout, and bind
 * looks up all six children in field order, throwing on the first absent one. The binding only
 * holds references; selection state lives in the views themselves.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;

import cn.lalawangluo.typhoon.R;

public final class DialogOpenVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperButton btnConfirm;

  @NonNull
  public final RadioButton itemAlipay;

  @NonNull
  public final RadioButton itemWechat;

  @NonNull
  public final RadioGroup llRadioGroup;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private DialogOpenVipBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnConfirm,
      @NonNull RadioButton itemAlipay, @NonNull RadioButton itemWechat,
      @NonNull RadioGroup llRadioGroup, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.itemAlipay = itemAlipay;
    this.itemWechat = itemWechat;
    this.llRadioGroup = llRadioGroup;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without parent layout parameters
    // and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, addView below does it and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before its lookup, so a break carries the id of the first missing view
    // to the error below.
    missingId: {
      // This id is read from the com.syberel.advert_helper R class, not this app's R. That class must
      // keep declaring btn_confirm.
      id = com.syberel.advert_helper.R.id.btn_confirm;
      SuperButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Each remaining lookup uses the app's own R class.
      id = R.id.item_alipay;
      RadioButton itemAlipay = ViewBindings.findChildViewById(rootView, id);
      if (itemAlipay == null) {
        break missingId;
      }

      id = R.id.item_wechat;
      RadioButton itemWechat = ViewBindings.findChildViewById(rootView, id);
      if (itemWechat == null) {
        break missingId;
      }

      // The radio group is bound apart from the two buttons; bind does not check that they are its
      // children.
      id = R.id.ll_radioGroup;
      RadioGroup llRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (llRadioGroup == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout root must stay a LinearLayout or a
      // ClassCastException is thrown.
      return new DialogOpenVipBinding((LinearLayout) rootView, btnConfirm, itemAlipay, itemWechat,
          llRadioGroup, tvPrice, tvTitle);
    }
    // Converts the numeric id to its resource name, so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
