/*
 * Holds direct references to the seven child views of the daily forecast row so an adapter can
 * fill them without a tree search per item. Callers get an instance from inflate, which builds the
 * layout and hands its root to bind, or from bind on an existing row view. bind looks the children
 * up one by one and stops with a NullPointerException naming the first id it cannot find, so a
 * layout edit that drops or renames a view fails at bind time rather than as a later null.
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
 * Binds R.layout.item_daily_weather, one day of the 15-day forecast (DailyAdapter).
 */
public final class ItemDailyWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconDay;

  @NonNull
  public final ImageView ivIconNight;

  @NonNull
  public final TextView tvAir;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTianqiDay;

  @NonNull
  public final TextView tvTianqiNight;

  @NonNull
  public final TextView tvWeekDate;

  private ItemDailyWeatherBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconDay,
      @NonNull ImageView ivIconNight, @NonNull TextView tvAir, @NonNull TextView tvDate,
      @NonNull TextView tvTianqiDay, @NonNull TextView tvTianqiNight,
      @NonNull TextView tvWeekDate) {
    this.rootView = rootView;
    this.ivIconDay = ivIconDay;
    this.ivIconNight = ivIconNight;
    this.tvAir = tvAir;
    this.tvDate = tvDate;
    this.tvTianqiDay = tvTianqiDay;
    this.tvTianqiNight = tvTianqiNight;
    this.tvWeekDate = tvWeekDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately below so bind always
    // receives the row root, not the parent.
    View root = inflater.inflate(R.layout.item_daily_weather, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since the one-argument inflate
      // passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyWeatherBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break leaves it naming the missing view; e.g.
    // with iv_icon_day, iv_icon_night and tv_air present but tv_date absent, the message reports
    // tv_date.
    int id;
    missingId: {
      id = R.id.iv_icon_day;
      ImageView ivIconDay = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDay == null) {
        break missingId;
      }

      id = R.id.iv_icon_night;
      ImageView ivIconNight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNight == null) {
        break missingId;
      }

      id = R.id.tv_air;
      TextView tvAir = ViewBindings.findChildViewById(rootView, id);
      if (tvAir == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_tianqi_day;
      TextView tvTianqiDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTianqiDay == null) {
        break missingId;
      }

      id = R.id.tv_tianqi_night;
      TextView tvTianqiNight = ViewBindings.findChildViewById(rootView, id);
      if (tvTianqiNight == null) {
        break missingId;
      }

      id = R.id.tv_week_date;
      TextView tvWeekDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemDailyWeatherBinding((LinearLayout) rootView,
          ivIconDay, ivIconNight, tvAir, tvDate, tvTianqiDay, tvTianqiNight, tvWeekDate);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
