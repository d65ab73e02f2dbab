/*
 * Binds the item_weather_skin layout, a ConstraintLayout root with a ShapeableImageView and an
 * ImageView. The inflate overloads create the view tree and delegate to bind. bind finds both
 * images by id beneath the root and returns a binding only if both exist, otherwise it throws
 * naming the first one missing.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Use the static factory methods to create an instance of this class.
 */
@SuppressWarnings("all")
public final class ItemWeatherSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivSkin;

  @NonNull
  public final ImageView ivState;

  private ItemWeatherSkinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivSkin, @NonNull ImageView ivState) {
    this.rootView = rootView;
    this.ivSkin = ivSkin;
    this.ivState = ivState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards lets a given parent supply layout parameters
    // while attaching stays under the caller's flag.
    View root = inflater.inflate(R.layout.item_weather_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherSkinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both iv_skin and iv_state are
      // absent, the exception names only iv_skin.
      ShapeableImageView ivSkin = ViewBindings.findChildViewById(rootView, R.id.iv_skin);
      if (ivSkin == null) {
        id = R.id.iv_skin;
        break missingId;
      }
      ImageView ivState = ViewBindings.findChildViewById(rootView, R.id.iv_state);
      if (ivState == null) {
        id = R.id.iv_state;
        break missingId;
      }
      return new ItemWeatherSkinBinding((ConstraintLayout) rootView, ivSkin, ivState);
    }
    // getResourceName turns the recorded int id into its full resource name, so the message shows
    // a readable name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
