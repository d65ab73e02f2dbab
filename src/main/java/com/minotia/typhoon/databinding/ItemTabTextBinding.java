/*
 * Wraps a layout whose only top view is a TextView and gives typed access to it after inflation or
 * binding. The inflate overloads load the layout and pass the result to bind, which casts the root
 * and stores that one view twice, as the root and as tvName.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.lalawangluo.typhoon.R;

/**
 * Use the static factory methods to create an instance of this class.
 */
@SuppressWarnings("all")
public final class ItemTabTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvName;

  private ItemTabTextBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tab_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here because the root itself is the name view. A root that is not a
    // TextView fails with ClassCastException, and a null root is rejected by the check above.
    TextView tvName = (TextView) rootView;

    return new ItemTabTextBinding((TextView) rootView, tvName);
  }
}
