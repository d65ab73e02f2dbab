/*
 * Gives typed access to the fragment_weather_img layout: a CToolBar, a RecyclerIndicatorView, two
 * ShapeableImageViews and an ImageView under a LinearLayout root. inflate turns
 * R.layout.fragment_weather_img into a view tree and passes the root to bind. bind looks up the
 * five children in order and creates an instance only when all five exist. If one is absent, it
 * throws a NullPointerException naming that view's resource.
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

import cn.lalawangluo.typhoon.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.selnovel.library.view.CToolBar;
import com.shizhefei.view.indicator.RecyclerIndicatorView;

public final class FragmentWeatherImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final RecyclerIndicatorView indicator1;

  @NonNull
  public final ShapeableImageView ivImg1;

  @NonNull
  public final ImageView ivRefresh1;

  @NonNull
  public final ShapeableImageView ivWeather;

  /**
   * Private; it is reached only through bind, after every lookup has succeeded.
   */
  private FragmentWeatherImgBinding(@NonNull LinearLayout rootView, @NonNull CToolBar cToolBar,
      @NonNull RecyclerIndicatorView indicator1, @NonNull ShapeableImageView ivImg1,
      @NonNull ImageView ivRefresh1, @NonNull ShapeableImageView ivWeather) {
    this.rootView = rootView;
    this.cToolBar = cToolBar;
    this.indicator1 = indicator1;
    this.ivImg1 = ivImg1;
    this.ivRefresh1 = ivRefresh1;
    this.ivWeather = ivWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides the layout params but is not attached to by the inflater; the root is
    // added in the next step only when attachToParent is true, and a null parent then fails on
    // addView.
    View root = inflater.inflate(R.layout.fragment_weather_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherImgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Five ordered lookups; id is overwritten before each one, so after a break it identifies the
    // first missing view. For example, if iv_img1 is missing, id is R.id.iv_img1 and the last two
    // lookups are never tried.
    missingId: {
      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.indicator1;
      RecyclerIndicatorView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.iv_img1;
      ShapeableImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = R.id.iv_refresh_1;
      ImageView ivRefresh1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh1 == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      ShapeableImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      // Only reached with all five views present; a root that is not a LinearLayout causes a
      // ClassCastException here.
      return new FragmentWeatherImgBinding((LinearLayout) rootView, cToolBar, indicator1, ivImg1,
          ivRefresh1, ivWeather);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
