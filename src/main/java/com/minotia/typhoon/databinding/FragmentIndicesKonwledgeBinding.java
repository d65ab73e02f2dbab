/*
 * Binds the indices knowledge layout, whose root is a LinearLayout, to typed references: a
 * CToolBar, two ImageViews, a plain View, a LinearLayout and ten TextViews. Both inflate overloads
 * end in bind, which looks up each id in turn below the root and builds the instance only if all
 * fifteen are present. Otherwise it reports the first missing id through a NullPointerException.
 * The public final fields are set once and never refreshed.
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

import com.selnovel.library.view.CToolBar;

public final class FragmentIndicesKonwledgeBinding implements ViewBinding {
  /**
   * Same object bind received, kept private and returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final ImageView ivIndices;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvIndices;

  @NonNull
  public final TextView tvIndicesKnowledge;

  @NonNull
  public final TextView tvShidu;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTigan;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWind;

  /**
   * Private. bind calls it only after all fifteen lookups have returned non-null views, so every
   * field is non-null.
   */
  private FragmentIndicesKonwledgeBinding(@NonNull LinearLayout rootView,
      @NonNull CToolBar cToolBar, @NonNull ImageView ivIndices, @NonNull ImageView ivWeather,
      @NonNull View line, @NonNull LinearLayout llTitle, @NonNull TextView tvCategory,
      @NonNull TextView tvDay, @NonNull TextView tvIndices, @NonNull TextView tvIndicesKnowledge,
      @NonNull TextView tvShidu, @NonNull TextView tvTemp, @NonNull TextView tvTigan,
      @NonNull TextView tvTip, @NonNull TextView tvWeather, @NonNull TextView tvWind) {
    this.rootView = rootView;
    this.cToolBar = cToolBar;
    this.ivIndices = ivIndices;
    this.ivWeather = ivWeather;
    this.line = line;
    this.llTitle = llTitle;
    this.tvCategory = tvCategory;
    this.tvDay = tvDay;
    this.tvIndices = tvIndices;
    this.tvIndicesKnowledge = tvIndicesKnowledge;
    this.tvShidu = tvShidu;
    this.tvTemp = tvTemp;
    this.tvTigan = tvTigan;
    this.tvTip = tvTip;
    this.tvWeather = tvWeather;
    this.tvWind = tvWind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndicesKonwledgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment, so the root's own layout_ attributes are not
    // applied through a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndicesKonwledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root rather than parent, which bind
    // requires. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_indices_konwledge, parent, false);
    // If this is true while parent is null, addView throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndicesKonwledgeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it still holds the failing id when control leaves the
    // labelled block.
    int id;
    // A break from any check skips the return inside the block and goes straight to the error
    // path. Only the first absent id is reported; for example, if tv_day and tv_tip are both
    // absent, the message names tv_day.
    missingId: {
      id = R.id.cToolBar;
      // The generic lookup casts to CToolBar on assignment, so a view with this id but a different
      // class raises ClassCastException rather than the missing-view error.
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.iv_indices;
      ImageView ivIndices = ViewBindings.findChildViewById(rootView, id);
      if (ivIndices == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      // line is found by an id from the com.syberel.advert_helper R class. It is typed as a plain
      // View, so any view class with that id is accepted.
      id = com.syberel.advert_helper.R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_indices;
      TextView tvIndices = ViewBindings.findChildViewById(rootView, id);
      if (tvIndices == null) {
        break missingId;
      }

      id = R.id.tv_indices_knowledge;
      TextView tvIndicesKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicesKnowledge == null) {
        break missingId;
      }

      id = R.id.tv_shidu;
      TextView tvShidu = ViewBindings.findChildViewById(rootView, id);
      if (tvShidu == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_tigan;
      TextView tvTigan = ViewBindings.findChildViewById(rootView, id);
      if (tvTigan == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_wind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a root of another
      // type fails here with ClassCastException.
      return new FragmentIndicesKonwledgeBinding((LinearLayout) rootView, cToolBar, ivIndices,
          ivWeather, line, llTitle, tvCategory, tvDay, tvIndices, tvIndicesKnowledge, tvShidu,
          tvTemp, tvTigan, tvTip, tvWeather, tvWind);
    }
    // Resources.getResourceName gives the package:type/entry form of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
