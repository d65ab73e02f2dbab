/*
 * Builds and holds the views of the customer service layout. inflate creates the view tree from
 * the layout resource, optionally adds it to a parent, and passes the root to bind. bind resolves
 * three required children and stores them, with the root, in one holder whose fields never change.
 * Callers use getRoot for the top view and the public fields for the children, so no further
 * lookups happen after bind returns.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.selnovel.library.view.CToolBar;

public final class FragmentCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChat;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final TextView tvWorkTime;

  private FragmentCustomerServiceBinding(@NonNull LinearLayout rootView, @NonNull Button btnChat,
      @NonNull CToolBar cToolBar, @NonNull TextView tvWorkTime) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.cToolBar = cToolBar;
    this.tvWorkTime = tvWorkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own top view rather than the parent, so bind
    // gets the view its cast expects. The parent still supplies layout parameters, and any
    // attaching is done just below.
    View root = inflater.inflate(R.layout.fragment_customer_service, parent, false);
    if (attachToParent) {
      // A parent must be given whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerServiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.btn_chat;
      Button btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.tv_work_time;
      TextView tvWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime == null) {
        break missingId;
      }

      return new FragmentCustomerServiceBinding((LinearLayout) rootView, btnChat, cToolBar,
          tvWorkTime);
    }
    // id still holds the identifier of the lookup that failed. For example, if the button is found
    // but the toolbar is not, the message ends with the name of cToolBar in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
