/*
 * Binds the login dialog layout to its two buttons, toolbar, checkbox and agreement text. inflate
 * loads the layout without attaching it and hands the root to bind. bind looks up the five ids in
 * order and either builds the binding or throws for the first one it cannot find.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.selnovel.library.view.CToolBar;

public final class FragmentLoginDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoginQq;

  @NonNull
  public final Button btnLoginWechat;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView tvAgreement;

  private FragmentLoginDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoginQq,
      @NonNull Button btnLoginWechat, @NonNull CToolBar cToolBar, @NonNull CheckBox checkbox,
      @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnLoginQq = btnLoginQq;
    this.btnLoginWechat = btnLoginWechat;
    this.cToolBar = cToolBar;
    this.checkbox = checkbox;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; when attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block whose breaks lead to the error below; reaching the return means all five
    // views were found.
    missingId: {
      id = R.id.btn_login_qq;
      Button btnLoginQq = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginQq == null) {
        break missingId;
      }

      id = R.id.btn_login_wechat;
      Button btnLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWechat == null) {
        break missingId;
      }

      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      // The checkbox id comes from the org.litepal.R class, not the app's R. The lookup only
      // compares this integer with the ids on the inflated views.
      id = org.litepal.R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, so a root of another type throws ClassCastException
      // only once every child has been found.
      return new FragmentLoginDialogBinding((LinearLayout) rootView, btnLoginQq, btnLoginWechat,
          cToolBar, checkbox, tvAgreement);
    }
    // Names the missing view by its full resource name, taken from the id that was current at the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
