/*
 * Wraps the fragment_third layout so callers reach its MapView, two LinearLayouts and seven
 * TextViews through typed final fields instead of repeated id lookups. Either inflate overload
 * builds the tree from R.layout.fragment_third and passes its root to bind. bind looks up each
 * required child by id and calls the private constructor only after every lookup succeeds, so no
 * field of a returned instance is null. A missing child ends the lookups and is reported as a
 * NullPointerException naming that id. getRoot hands back the layout root, which bind casts to
 * ConstraintLayout.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.amap.api.maps.MapView;

public final class FragmentThirdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCeju;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvJinwei;

  @NonNull
  public final TextView tvMapVersion;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTuceng;

  /**
   * Private, so instances come only from bind, and only after all ten child lookups have returned
   * views.
   */
  private FragmentThirdBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llTips, @NonNull MapView mapView,
      @NonNull TextView tvAgreement, @NonNull TextView tvCeju, @NonNull TextView tvDistance,
      @NonNull TextView tvJinwei, @NonNull TextView tvMapVersion, @NonNull TextView tvTips,
      @NonNull TextView tvTuceng) {
    this.rootView = rootView;
    this.llAgreement = llAgreement;
    this.llTips = llTips;
    this.mapView = mapView;
    this.tvAgreement = tvAgreement;
    this.tvCeju = tvCeju;
    this.tvDistance = tvDistance;
    this.tvJinwei = tvJinwei;
    this.tvMapVersion = tvMapVersion;
    this.tvTips = tvTips;
    this.tvTuceng = tvTuceng;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-derived layout params and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that suit it, but attachToRoot
    // is false so the root is not added here; when attachToParent is true the next step adds it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in a fixed order, and id always holds the one being tried, so a break leaves it
    // naming the first absent view. For example, if ll_agreement is found but ll_tips is not, id
    // is R.id.ll_tips when the lookup returns null, and control jumps past the block with that
    // value.
    missingId: {
      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_ceju;
      TextView tvCeju = ViewBindings.findChildViewById(rootView, id);
      if (tvCeju == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_jinwei;
      TextView tvJinwei = ViewBindings.findChildViewById(rootView, id);
      if (tvJinwei == null) {
        break missingId;
      }

      id = R.id.tv_map_version;
      TextView tvMapVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMapVersion == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tuceng;
      TextView tvTuceng = ViewBindings.findChildViewById(rootView, id);
      if (tvTuceng == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentThirdBinding((ConstraintLayout) rootView, llAgreement, llTips, mapView,
          tvAgreement, tvCeju, tvDistance, tvJinwei, tvMapVersion, tvTips, tvTuceng);
    }
    // Converts the numeric id into its resource name so the message names the layout entry rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
