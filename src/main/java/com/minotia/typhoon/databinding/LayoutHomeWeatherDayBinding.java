/*
 * Binds the layout_home_weather_day layout, a ConstraintLayout root with an ImageView and four
 * TextViews (tvDay, tvFlag, tvTemp, tvWeather). Inflating and binding are separate, so callers can
 * either inflate a fresh tree or bind an existing view. Both paths end in bind, which finds each
 * child beneath the root and fails at the first id it cannot find.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

/**
 * Use the static factory methods to create an instance of this class.
 */
@SuppressWarnings("all")
public final class LayoutHomeWeatherDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvWeather;

  private LayoutHomeWeatherDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWeather, @NonNull TextView tvDay, @NonNull TextView tvFlag,
      @NonNull TextView tvTemp, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.ivWeather = ivWeather;
    this.tvDay = tvDay;
    this.tvFlag = tvFlag;
    this.tvTemp = tvTemp;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeWeatherDayBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and attaches nothing, so the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeWeatherDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_weather_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeWeatherDayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id and breaks out on a null result. The break skips all later checks, so
    // only the id of the first failing lookup is kept.
    missingId: {
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, R.id.iv_weather);
      if (ivWeather == null) {
        id = R.id.iv_weather;
        break missingId;
      }
      TextView tvDay = ViewBindings.findChildViewById(rootView, R.id.tv_day);
      if (tvDay == null) {
        id = R.id.tv_day;
        break missingId;
      }
      TextView tvFlag = ViewBindings.findChildViewById(rootView, R.id.tv_flag);
      if (tvFlag == null) {
        id = R.id.tv_flag;
        break missingId;
      }
      TextView tvTemp = ViewBindings.findChildViewById(rootView, R.id.tv_temp);
      if (tvTemp == null) {
        id = R.id.tv_temp;
        break missingId;
      }
      TextView tvWeather = ViewBindings.findChildViewById(rootView, R.id.tv_weather);
      if (tvWeather == null) {
        id = R.id.tv_weather;
        break missingId;
      }
      // Success returns from inside the labeled block, so the code after the block runs only when
      // a lookup has failed.
      return new LayoutHomeWeatherDayBinding((ConstraintLayout) rootView, ivWeather, tvDay, tvFlag,
          tvTemp, tvWeather);
    }
    // For example, a root without tv_temp passes the iv_weather, tv_day and tv_flag checks, then
    // breaks with id set to tv_temp. The thrown message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
