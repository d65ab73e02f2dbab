/*
 * Binds the left_menu layout, whose root is a LinearLayout, and exposes no child views, so the
 * binding holds only the root. inflate loads the layout and optionally adds it to the given
 * parent. bind checks for null and then wraps the root.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.lalawangluo.typhoon.R;

/**
 * Use the static factory methods to create an instance of this class.
 */
@SuppressWarnings("all")
public final class LeftMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LeftMenuBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.left_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if bind is given a view that is not a LinearLayout.
    return new LeftMenuBinding((LinearLayout) rootView);
  }
}
