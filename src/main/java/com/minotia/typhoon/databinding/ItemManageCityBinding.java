/*
 * Bundles the saved-city row root with its delete and location icons and its city, temperature and
 * weather texts, so the city list adapter can fill each row and hook the delete icon. Instances
 * come from inflate, which builds the row unattached and passes the root to bind, or from bind on
 * an existing row. bind verifies the five children in a fixed order and throws a
 * NullPointerException naming the first missing id, so a renamed view in the layout fails on first
 * bind.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

/**
 * Binds R.layout.item_manage_city, one saved city with its weather and delete button
 * (ManageCityAdapter).
 */
public final class ItemManageCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvWeather;

  private ItemManageCityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivLocation, @NonNull TextView tvCity, @NonNull TextView tvTemp,
      @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivLocation = ivLocation;
    this.tvCity = tvCity;
    this.tvTemp = tvTemp;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_manage_city, parent, false);
    if (attachToParent) {
      // Adding here rather than inside the inflater call keeps the return value the row root;
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageCityBinding bind(@NonNull View rootView) {
    int id;
    // The checks run iv_del, iv_location, tv_city, tv_temp, tv_weather; e.g. with tv_temp absent,
    // the first three pass and the error reports tv_temp.
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      return new ItemManageCityBinding((LinearLayout) rootView,
          ivDel, ivLocation, tvCity, tvTemp, tvWeather);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
