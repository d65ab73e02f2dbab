/*
 * Gives typed access to the login prompt dialog: a LinearLayout root holding a checkbox, two
 * sign-in buttons, a close image and two text views. inflate builds the layout and passes it to
 * bind, which resolves all six children in a fixed order and stops at the first missing one. The
 * fields are final, so a binding always refers to the views found when it was built.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;

import cn.lalawangluo.typhoon.R;

public final class DialogLoginTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final SuperButton itemQq;

  @NonNull
  public final SuperButton itemWechat;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacy;

  private DialogLoginTipsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull SuperButton itemQq, @NonNull SuperButton itemWechat, @NonNull ImageView ivClose,
      @NonNull TextView tvAgreement, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.itemQq = itemQq;
    this.itemWechat = itemWechat;
    this.ivClose = ivClose;
    this.tvAgreement = tvAgreement;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. A true attachToParent with a null parent
    // throws when addView is reached.
    View root = inflater.inflate(R.layout.dialog_login_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in field order. The first null lookup jumps past the constructor with id still
    // set to that view, so the error names exactly one missing view.
    missingId: {
      // This id comes from the org.litepal R class rather than the app's, so the layout's checkbox
      // must carry the id that class declares.
      id = org.litepal.R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.item_qq;
      SuperButton itemQq = ViewBindings.findChildViewById(rootView, id);
      if (itemQq == null) {
        break missingId;
      }

      id = R.id.item_wechat;
      SuperButton itemWechat = ViewBindings.findChildViewById(rootView, id);
      if (itemWechat == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The root is cast without a check; a different root view type throws ClassCastException.
      return new DialogLoginTipsBinding((LinearLayout) rootView, checkbox, itemQq, itemWechat,
          ivClose, tvAgreement, tvPrivacy);
    }
    // getResourceName turns the stored id into a readable name. The failure surfaces as a
    // NullPointerException, not a custom type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
