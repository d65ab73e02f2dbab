/*
 * Binds the layout_air_index layout: a ConstraintLayout root holding a DashBoardProgressBar, two
 * Guidelines and seven TextViews. The inflate overloads build the tree from the layout resource
 * and hand its root to bind. bind finds all ten children by id, then either constructs the binding
 * or throws naming the first child it could not find. Every field is final and assigned once, so a
 * binding keeps the views that were present when bind ran.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.minotia.typhoon.widgets.DashBoardProgressBar;

/**
 * Use the static factory methods to create an instance of this class.
 */
@SuppressWarnings("all")
public final class LayoutAirIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DashBoardProgressBar customProgressBar;

  /**
   * The Guideline fields are required like any other child, so the layout must keep both guides
   * under these ids or binding fails.
   */
  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final TextView tvAirNum;

  @NonNull
  public final TextView tvCo;

  @NonNull
  public final TextView tvNo2;

  @NonNull
  public final TextView tvO3;

  @NonNull
  public final TextView tvPm10;

  @NonNull
  public final TextView tvPm25;

  @NonNull
  public final TextView tvSo2;

  private LayoutAirIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull DashBoardProgressBar customProgressBar, @NonNull Guideline line1,
      @NonNull Guideline line2, @NonNull TextView tvAirNum, @NonNull TextView tvCo,
      @NonNull TextView tvNo2, @NonNull TextView tvO3, @NonNull TextView tvPm10,
      @NonNull TextView tvPm25, @NonNull TextView tvSo2) {
    this.rootView = rootView;
    this.customProgressBar = customProgressBar;
    this.line1 = line1;
    this.line2 = line2;
    this.tvAirNum = tvAirNum;
    this.tvCo = tvCo;
    this.tvNo2 = tvNo2;
    this.tvO3 = tvO3;
    this.tvPm10 = tvPm10;
    this.tvPm25 = tvPm25;
    this.tvSo2 = tvSo2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAirIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAirIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below. With attachToParent true the parent must be
    // non-null, or that call throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_air_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAirIndexBinding bind(@NonNull View rootView) {
    int id;
    // This label and the String local further down share the name missingId, which Java allows
    // because labels and variables live in separate namespaces.
    missingId: {
      DashBoardProgressBar customProgressBar = ViewBindings.findChildViewById(rootView, R.id.customProgressBar);
      if (customProgressBar == null) {
        id = R.id.customProgressBar;
        break missingId;
      }
      Guideline line1 = ViewBindings.findChildViewById(rootView, R.id.line1);
      if (line1 == null) {
        id = R.id.line1;
        break missingId;
      }
      Guideline line2 = ViewBindings.findChildViewById(rootView, R.id.line2);
      if (line2 == null) {
        id = R.id.line2;
        break missingId;
      }
      TextView tvAirNum = ViewBindings.findChildViewById(rootView, R.id.tv_air_num);
      if (tvAirNum == null) {
        id = R.id.tv_air_num;
        break missingId;
      }
      TextView tvCo = ViewBindings.findChildViewById(rootView, R.id.tv_co);
      if (tvCo == null) {
        id = R.id.tv_co;
        break missingId;
      }
      TextView tvNo2 = ViewBindings.findChildViewById(rootView, R.id.tv_no2);
      if (tvNo2 == null) {
        id = R.id.tv_no2;
        break missingId;
      }
      TextView tvO3 = ViewBindings.findChildViewById(rootView, R.id.tv_o3);
      if (tvO3 == null) {
        id = R.id.tv_o3;
        break missingId;
      }
      TextView tvPm10 = ViewBindings.findChildViewById(rootView, R.id.tv_pm10);
      if (tvPm10 == null) {
        id = R.id.tv_pm10;
        break missingId;
      }
      // The field is tvPm25 but the id looked up is tv_pm2_5. A missing view is reported under the
      // id's resource name, not the field's name.
      TextView tvPm25 = ViewBindings.findChildViewById(rootView, R.id.tv_pm2_5);
      if (tvPm25 == null) {
        id = R.id.tv_pm2_5;
        break missingId;
      }
      TextView tvSo2 = ViewBindings.findChildViewById(rootView, R.id.tv_so2);
      if (tvSo2 == null) {
        id = R.id.tv_so2;
        break missingId;
      }
      // This line is reached only when all ten lookups succeeded. The root is cast to
      // ConstraintLayout, so binding a root of another type throws ClassCastException here.
      return new LayoutAirIndexBinding((ConstraintLayout) rootView, customProgressBar, line1, line2,
          tvAirNum, tvCo, tvNo2, tvO3, tvPm10, tvPm25, tvSo2);
    }
    // For example, a root missing both tv_co and tv_so2 stops at tv_co, and the message carries
    // tv_co's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
