/*
 * Binds the fragmen_manage_city layout, whose root must be a LinearLayout, to a CToolBar, an
 * IconTextView and a RecyclerView. inflate creates the tree and passes it to bind, which resolves
 * the three ids in order and either builds the binding or throws naming the first id not found.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.selnovel.common.view.IconTextView;
import com.selnovel.library.view.CToolBar;

public final class FragmenManageCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final IconTextView ivAddCity;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmenManageCityBinding(@NonNull LinearLayout rootView, @NonNull CToolBar cToolBar,
      @NonNull IconTextView ivAddCity, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cToolBar = cToolBar;
    this.ivAddCity = ivAddCity;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmenManageCityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmenManageCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind to cast; a true
    // attachToParent with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.fragmen_manage_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmenManageCityBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.iv_add_city;
      IconTextView ivAddCity = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCity == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All three views exist; a root that is not a LinearLayout throws ClassCastException here.
      return new FragmenManageCityBinding((LinearLayout) rootView, cToolBar, ivAddCity,
          recyclerView);
    }
    // For example, with cToolBar present but iv_add_city missing, id is R.id.iv_add_city and
    // recyclerView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
