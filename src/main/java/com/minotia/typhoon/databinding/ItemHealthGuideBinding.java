/*
 * Wraps the health-guide row root and its single IconTextView so an adapter can set the entry
 * without a lookup per bind. inflate builds the row and passes its root to bind; bind can also
 * wrap a recycled row view, and throws a NullPointerException naming icon_view if that child is
 * absent.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnovel.common.view.IconTextView;

import cn.lalawangluo.typhoon.R;

/**
 * Binds R.layout.item_health_guide, one health-guide entry shown as icon and text
 * (HealthAdapter).
 */
public final class ItemHealthGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView iconView;

  private ItemHealthGuideBinding(@NonNull LinearLayout rootView, @NonNull IconTextView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; when attachToParent is true the row is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_health_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_view;
      IconTextView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemHealthGuideBinding((LinearLayout) rootView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
