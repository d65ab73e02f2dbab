/*
 * Wraps guide_layout_2, whose LinearLayout root has no bound children, so the binding offers only
 * getRoot. inflate builds the tree from R.layout.guide_layout_2, and bind checks for null and
 * casts.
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

public final class GuideLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GuideLayout2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent for its layout params without attaching to it; the root is added afterwards
    // only when attachToParent is true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.guide_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideLayout2Binding bind(@NonNull View rootView) {
    // The only check in bind: with no child ids to resolve, a null root is the single failure, and
    // it throws an exception whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException if the given view is not a LinearLayout.
    return new GuideLayout2Binding((LinearLayout) rootView);
  }
}
