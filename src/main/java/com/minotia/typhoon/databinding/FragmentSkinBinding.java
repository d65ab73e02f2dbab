/*
 * Binds fragment_skin to a LinearLayout root and fifteen typed children: a toolbar, two
 * ImageViews, an inner LinearLayout, a RecyclerView, eight TextViews and two WeatherCardView
 * widgets from this app. inflate creates the tree and may attach it, then bind resolves every
 * child in a fixed order. The binding is built only when all children are present. Its final
 * public fields therefore stay non-null and keep pointing at the same views for the binding's
 * lifetime.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.selnovel.library.view.CToolBar;
import com.minotia.typhoon.widgets.WeatherCardView;

public final class FragmentSkinBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type. It is distinct from ll1, which is a LinearLayout
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final ImageView ivSkin;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAir;

  @NonNull
  public final TextView tvShidu;

  @NonNull
  public final TextView tvTaif;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvUltra;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWinDir;

  @NonNull
  public final TextView tvWinLeve;

  /**
   * WeatherCardView comes from com.minotia.typhoon.widgets, so the views with ids weather_today
   * and weather_tomorrow must be that class or a subclass for the assignments in bind to succeed.
   */
  @NonNull
  public final WeatherCardView weatherToday;

  @NonNull
  public final WeatherCardView weatherTomorrow;

  /**
   * Arguments arrive in the order bind looks them up. Swapping two same-typed ones, such as any of
   * the eight TextViews or the two WeatherCardViews, would compile but bind fields to the wrong
   * views.
   */
  private FragmentSkinBinding(@NonNull LinearLayout rootView, @NonNull CToolBar cToolBar,
      @NonNull ImageView ivSkin, @NonNull ImageView ivWeather, @NonNull LinearLayout ll1,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAir, @NonNull TextView tvShidu,
      @NonNull TextView tvTaif, @NonNull TextView tvTemp, @NonNull TextView tvUltra,
      @NonNull TextView tvWeather, @NonNull TextView tvWinDir, @NonNull TextView tvWinLeve,
      @NonNull WeatherCardView weatherToday, @NonNull WeatherCardView weatherTomorrow) {
    this.rootView = rootView;
    this.cToolBar = cToolBar;
    this.ivSkin = ivSkin;
    this.ivWeather = ivWeather;
    this.ll1 = ll1;
    this.recyclerView = recyclerView;
    this.tvAir = tvAir;
    this.tvShidu = tvShidu;
    this.tvTaif = tvTaif;
    this.tvTemp = tvTemp;
    this.tvUltra = tvUltra;
    this.tvWeather = tvWeather;
    this.tvWinDir = tvWinDir;
    this.tvWinLeve = tvWinLeve;
    this.weatherToday = weatherToday;
    this.weatherTomorrow = weatherTomorrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's root, which bind searches
    // and casts.
    View root = inflater.inflate(R.layout.fragment_skin, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The add happens before bind, so a
      // failed lookup leaves the root already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkinBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one missing.
    int id;
    // The fifteen lookups run top to bottom. If tv_ultra were missing, nine would pass, the tenth
    // would break here with id equal to R.id.tv_ultra, and the remaining five would never run.
    missingId: {
      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.iv_skin;
      ImageView ivSkin = ViewBindings.findChildViewById(rootView, id);
      if (ivSkin == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_air;
      TextView tvAir = ViewBindings.findChildViewById(rootView, id);
      if (tvAir == null) {
        break missingId;
      }

      id = R.id.tv_shidu;
      TextView tvShidu = ViewBindings.findChildViewById(rootView, id);
      if (tvShidu == null) {
        break missingId;
      }

      id = R.id.tv_taif;
      TextView tvTaif = ViewBindings.findChildViewById(rootView, id);
      if (tvTaif == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_ultra;
      TextView tvUltra = ViewBindings.findChildViewById(rootView, id);
      if (tvUltra == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_win_dir;
      TextView tvWinDir = ViewBindings.findChildViewById(rootView, id);
      if (tvWinDir == null) {
        break missingId;
      }

      id = R.id.tv_win_leve;
      TextView tvWinLeve = ViewBindings.findChildViewById(rootView, id);
      if (tvWinLeve == null) {
        break missingId;
      }

      id = R.id.weather_today;
      WeatherCardView weatherToday = ViewBindings.findChildViewById(rootView, id);
      if (weatherToday == null) {
        break missingId;
      }

      id = R.id.weather_tomorrow;
      WeatherCardView weatherTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (weatherTomorrow == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // surfaces as a ClassCastException rather than a missing-id error.
      return new FragmentSkinBinding((LinearLayout) rootView, cToolBar, ivSkin, ivWeather, ll1,
          recyclerView, tvAir, tvShidu, tvTaif, tvTemp, tvUltra, tvWeather, tvWinDir, tvWinLeve,
          weatherToday, weatherTomorrow);
    }
    // The resource name gives the message a readable package:type/entry form of whichever id broke
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
