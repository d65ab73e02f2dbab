/*
 * Binds the feedback layout's root LinearLayout to one button, two text inputs and one text view.
 * inflate feeds its result into bind. bind either returns a holder with all four children set or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView tvCustomerServer;

  /**
   * The two EditText parameters share a type, so only their position tells content from phone.
   * This order must follow the arguments bind passes.
   */
  private FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText edtContent, @NonNull EditText edtPhone,
      @NonNull TextView tvCustomerServer) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.edtContent = edtContent;
    this.edtPhone = edtPhone;
    this.tvCustomerServer = tvCustomerServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. Attaching, when
    // requested, happens separately so that bind still receives that root.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      // Assumes parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Both text inputs are EditText, so a mix-up between edt_content and edt_phone in the layout
      // would not be caught by type. Only the id lookup separates them.
      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.tv_customer_server;
      TextView tvCustomerServer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServer == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's top view is no longer a LinearLayout. That
      // failure is distinct from the missing-id error below.
      return new FragmentFeedbackBinding((LinearLayout) rootView, btnOk, edtContent, edtPhone,
          tvCustomerServer);
    }
    // Reached only through a break. id names the view whose lookup returned null, e.g.
    // tv_customer_server when the first three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
