/*
 * Binds the first page layout, rooted in a ConsecutiveScrollerLayout, to a toolbar, two image
 * views, a text view and a ConsecutiveViewPager2. inflate produces the tree, and bind checks the
 * five children in turn. The result is an immutable holder whose public fields give direct access
 * to those views. A missing child stops binding with a NullPointerException that names its
 * resource id, so a layout edit that drops an id fails at bind time rather than later.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager2;
import com.selnovel.library.view.CToolBar;

/**
 * Holds references only. It sets no listeners and reads no view state, so all behaviour on these
 * views lives in the calling code.
 */
public final class FragmentFirstBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final ImageView ivAddCity;

  @NonNull
  public final ImageView ivChangeSkin;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final ConsecutiveViewPager2 viewPager;

  private FragmentFirstBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull CToolBar cToolBar, @NonNull ImageView ivAddCity, @NonNull ImageView ivChangeSkin,
      @NonNull TextView tvCityName, @NonNull ConsecutiveViewPager2 viewPager) {
    this.rootView = rootView;
    this.cToolBar = cToolBar;
    this.ivAddCity = ivAddCity;
    this.ivChangeSkin = ivChangeSkin;
    this.tvCityName = tvCityName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The returned root therefore has no parent
    // layout parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the layout root as the return value. Attaching through inflate would hand
    // back the parent, breaking the cast in bind.
    View root = inflater.inflate(R.layout.fragment_first, parent, false);
    if (attachToParent) {
      // Manual attach happens after inflation, and requires a non-null parent when attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.iv_add_city;
      ImageView ivAddCity = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCity == null) {
        break missingId;
      }

      id = R.id.iv_change_skin;
      ImageView ivChangeSkin = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeSkin == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all five ids were found, since any miss
      // leaves the labelled block earlier.
      id = R.id.viewPager;
      ConsecutiveViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConsecutiveScrollerLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new FragmentFirstBinding((ConsecutiveScrollerLayout) rootView, cToolBar, ivAddCity,
          ivChangeSkin, tvCityName, viewPager);
    }
    // id is the last one assigned before the break, so it always names the child that was not
    // found, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
