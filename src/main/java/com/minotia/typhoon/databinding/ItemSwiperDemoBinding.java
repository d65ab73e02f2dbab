/*
 * Holds a swipe-to-reveal row: the SwipeLayout root, its surface layer and the delete icon, so the
 * adapter can open, close and wire the row. inflate builds the row and passes its root to bind.
 * bind looks up iv_del and surfaceLayer and throws a NullPointerException naming the first absent
 * id.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;

import cn.lalawangluo.typhoon.R;

/**
 * Binds R.layout.item_swiper_demo, a swipe-to-reveal row whose root SwipeLayout carries an
 * id (SwiperDemoAdapter).
 */
public final class ItemSwiperDemoBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout surfaceLayer;

  /**
   * Same object as rootView, exposed under the layout's id so callers can reach the SwipeLayout by
   * that name.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  private ItemSwiperDemoBinding(@NonNull SwipeLayout rootView, @NonNull ImageView ivDel,
      @NonNull LinearLayout surfaceLayer, @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.surfaceLayer = surfaceLayer;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwiperDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwiperDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_swiper_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwiperDemoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_del is checked before surfaceLayer; if both are missing, only iv_del is reported.
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.surfaceLayer;
      LinearLayout surfaceLayer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceLayer == null) {
        break missingId;
      }

      // findChildViewById only searches children, never the root, so the root's own id is taken by
      // casting rootView instead of by lookup; a root that is not a SwipeLayout throws
      // ClassCastException.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      return new ItemSwiperDemoBinding((SwipeLayout) rootView, ivDel, surfaceLayer, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
