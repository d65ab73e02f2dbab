/*
 * Binds the city-weather screen's layout, whose root is a ConsecutiveScrollerLayout. The layout
 * holds three RelativeLayout containers, several lists, text and image views, a double line chart,
 * two WeatherCardView cards and an included air-index section. Both inflate overloads inflate the
 * layout and hand the root to bind. bind searches for 26 children in a fixed order and wraps the
 * included section in its own LayoutAirIndexBinding. It then either builds the binding from all of
 * them or throws, naming the first id it could not find. Two R classes are in play: the imported
 * one is used only for advContainer, and every other id and the layout itself are taken from the R
 * class written out in full.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.minotia.typhoon.widgets.LineChartViewDouble;
import com.minotia.typhoon.widgets.WeatherCardView;
import com.syberel.advert_helper.R;

/**
 * Callers reach the 26 child references through the public fields and the scroller root through
 * getRoot; all are fixed once bind succeeds.
 */
public final class FragmentCityWeatherBinding implements ViewBinding {
  /**
   * Declared as ConsecutiveScrollerLayout rather than a plain ViewGroup, so getRoot hands callers
   * the scroller type without a cast.
   */
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final RelativeLayout advContainer;

  @NonNull
  public final RelativeLayout advContainer1;

  @NonNull
  public final RelativeLayout advContainer2;

  @NonNull
  public final LinearLayout healthGuideTitle;

  @NonNull
  public final ImageView ivSkin;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final LineChartViewDouble lineCartViewDouble;

  @NonNull
  public final LinearLayout ll1;

  /**
   * Holds a nested binding rather than a view, so the air-index children are reached as
   * llAirIndex's own fields; its root view is not stored separately here.
   */
  @NonNull
  public final LayoutAirIndexBinding llAirIndex;

  @NonNull
  public final FrameLayout llContainer;

  @NonNull
  public final RecyclerView recycler24;

  @NonNull
  public final RecyclerView recycler7day;

  @NonNull
  public final RecyclerView recyclerHealthGuide;

  @NonNull
  public final RecyclerView recyclerLifeIndex;

  @NonNull
  public final TextView tvAir;

  @NonNull
  public final TextView tvRichu;

  @NonNull
  public final TextView tvRiluo;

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

  @NonNull
  public final WeatherCardView weatherToday;

  @NonNull
  public final WeatherCardView weatherTomorrow;

  /**
   * Parameter order mirrors the lookup order in bind, and every argument arrives non-null because
   * bind breaks out before this call on any missing view.
   */
  private FragmentCityWeatherBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull RelativeLayout advContainer, @NonNull RelativeLayout advContainer1,
      @NonNull RelativeLayout advContainer2, @NonNull LinearLayout healthGuideTitle,
      @NonNull ImageView ivSkin, @NonNull ImageView ivWeather,
      @NonNull LineChartViewDouble lineCartViewDouble, @NonNull LinearLayout ll1,
      @NonNull LayoutAirIndexBinding llAirIndex, @NonNull FrameLayout llContainer,
      @NonNull RecyclerView recycler24, @NonNull RecyclerView recycler7day,
      @NonNull RecyclerView recyclerHealthGuide, @NonNull RecyclerView recyclerLifeIndex,
      @NonNull TextView tvAir, @NonNull TextView tvRichu, @NonNull TextView tvRiluo,
      @NonNull TextView tvShidu, @NonNull TextView tvTaif, @NonNull TextView tvTemp,
      @NonNull TextView tvUltra, @NonNull TextView tvWeather, @NonNull TextView tvWinDir,
      @NonNull TextView tvWinLeve, @NonNull WeatherCardView weatherToday,
      @NonNull WeatherCardView weatherTomorrow) {
    this.rootView = rootView;
    this.advContainer = advContainer;
    this.advContainer1 = advContainer1;
    this.advContainer2 = advContainer2;
    this.healthGuideTitle = healthGuideTitle;
    this.ivSkin = ivSkin;
    this.ivWeather = ivWeather;
    this.lineCartViewDouble = lineCartViewDouble;
    this.ll1 = ll1;
    this.llAirIndex = llAirIndex;
    this.llContainer = llContainer;
    this.recycler24 = recycler24;
    this.recycler7day = recycler7day;
    this.recyclerHealthGuide = recyclerHealthGuide;
    this.recyclerLifeIndex = recyclerLifeIndex;
    this.tvAir = tvAir;
    this.tvRichu = tvRichu;
    this.tvRiluo = tvRiluo;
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
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are ignored and the caller must
    // add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully written R class because the simple name R in this file
    // refers to the imported class.
    View root = inflater.inflate(cn.lalawangluo.typhoon.R.layout.fragment_city_weather, parent,
        false);
    // attachToRoot was false above, so attaching happens only here, and only with a non-null
    // parent; a null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first and then searches, so any break leaves id set to the first view
    // that was not found; views later in the sequence are not searched after that.
    missingId: {
      // advContainer comes from the advert helper library's resources
      id = R.id.advContainer;
      RelativeLayout advContainer = ViewBindings.findChildViewById(rootView, id);
      if (advContainer == null) {
        break missingId;
      }

      // From here on, ids are taken from the R class written out in full, the same class inflate
      // uses for the layout, rather than from the imported R used just above.
      id = cn.lalawangluo.typhoon.R.id.advContainer1;
      RelativeLayout advContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (advContainer1 == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.advContainer2;
      RelativeLayout advContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (advContainer2 == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.health_guide_title;
      LinearLayout healthGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthGuideTitle == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.iv_skin;
      ImageView ivSkin = ViewBindings.findChildViewById(rootView, id);
      if (ivSkin == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.iv_weather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.lineCartViewDouble;
      LineChartViewDouble lineCartViewDouble = ViewBindings.findChildViewById(rootView, id);
      if (lineCartViewDouble == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.ll_air_index;
      // Held as a plain View because the included layout is wrapped by its own binding class
      // instead of being cast to a widget type.
      View llAirIndex = ViewBindings.findChildViewById(rootView, id);
      if (llAirIndex == null) {
        break missingId;
      }
      // The nested bind runs before llContainer and the remaining ids are checked, so any
      // exception it raises leaves this method before those lookups happen.
      LayoutAirIndexBinding binding_llAirIndex = LayoutAirIndexBinding.bind(llAirIndex);

      id = cn.lalawangluo.typhoon.R.id.ll_container;
      FrameLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.recycler24;
      RecyclerView recycler24 = ViewBindings.findChildViewById(rootView, id);
      if (recycler24 == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.recycler7day;
      RecyclerView recycler7day = ViewBindings.findChildViewById(rootView, id);
      if (recycler7day == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.recyclerHealthGuide;
      RecyclerView recyclerHealthGuide = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHealthGuide == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.recyclerLifeIndex;
      RecyclerView recyclerLifeIndex = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLifeIndex == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_air;
      TextView tvAir = ViewBindings.findChildViewById(rootView, id);
      if (tvAir == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_richu;
      TextView tvRichu = ViewBindings.findChildViewById(rootView, id);
      if (tvRichu == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_riluo;
      TextView tvRiluo = ViewBindings.findChildViewById(rootView, id);
      if (tvRiluo == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_shidu;
      TextView tvShidu = ViewBindings.findChildViewById(rootView, id);
      if (tvShidu == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_taif;
      TextView tvTaif = ViewBindings.findChildViewById(rootView, id);
      if (tvTaif == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_ultra;
      TextView tvUltra = ViewBindings.findChildViewById(rootView, id);
      if (tvUltra == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_win_dir;
      TextView tvWinDir = ViewBindings.findChildViewById(rootView, id);
      if (tvWinDir == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_win_leve;
      TextView tvWinLeve = ViewBindings.findChildViewById(rootView, id);
      if (tvWinLeve == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.weather_today;
      WeatherCardView weatherToday = ViewBindings.findChildViewById(rootView, id);
      if (weatherToday == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.weather_tomorrow;
      WeatherCardView weatherTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (weatherTomorrow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConsecutiveScrollerLayout; any other root type
      // raises ClassCastException even when all 26 children were found.
      return new FragmentCityWeatherBinding((ConsecutiveScrollerLayout) rootView, advContainer,
          advContainer1, advContainer2, healthGuideTitle, ivSkin, ivWeather, lineCartViewDouble,
          ll1, binding_llAirIndex, llContainer, recycler24, recycler7day, recyclerHealthGuide,
          recyclerLifeIndex, tvAir, tvRichu, tvRiluo, tvShidu, tvTaif, tvTemp, tvUltra, tvWeather,
          tvWinDir, tvWinLeve, weatherToday, weatherTomorrow);
    }
    // For example, if every earlier view is present but weather_tomorrow is missing, all 25
    // earlier lookups and the air-index bind succeed, then id holds the weather_tomorrow id and
    // the message ends with that resource's full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
