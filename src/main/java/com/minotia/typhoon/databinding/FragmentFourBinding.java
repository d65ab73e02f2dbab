/*
 * Ties the fourth page layout, rooted in a ConsecutiveScrollerLayout, to ten required views. These
 * are a toolbar, a CalendarView, two image views, two RecyclerViews and four text views. Both
 * inflate overloads end in bind, which resolves each view by id in a fixed sequence and either
 * returns a complete holder or throws naming the first absent id. The fields are set once in the
 * private constructor and never reassigned.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.haibin.calendarview.CalendarView;
import com.selnovel.library.view.CToolBar;

/**
 * A binding is only a set of references. It holds no adapters or listeners, so configuring the
 * calendar and the two lists is up to the caller.
 */
public final class FragmentFourBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView ivJi;

  @NonNull
  public final ImageView ivYi;

  @NonNull
  public final RecyclerView recyclerJi;

  @NonNull
  public final RecyclerView recyclerYi;

  @NonNull
  public final TextView tvDayInfo;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvTime;

  /**
   * Several parameters share a type: two ImageViews, two RecyclerViews and four TextViews. Keeping
   * this order identical to the call in bind is the only thing that pairs each field with its id.
   */
  private FragmentFourBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull CToolBar cToolBar, @NonNull CalendarView calendarView, @NonNull ImageView ivJi,
      @NonNull ImageView ivYi, @NonNull RecyclerView recyclerJi,
      @NonNull RecyclerView recyclerYi, @NonNull TextView tvDayInfo, @NonNull TextView tvFlag,
      @NonNull TextView tvLunar, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cToolBar = cToolBar;
    this.calendarView = calendarView;
    this.ivJi = ivJi;
    this.ivYi = ivYi;
    this.recyclerJi = recyclerJi;
    this.recyclerYi = recyclerYi;
    this.tvDayInfo = tvDayInfo;
    this.tvFlag = tvFlag;
    this.tvLunar = tvLunar;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFourBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the view unattached, with no parent to take layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as the third argument makes inflate return the layout root, which bind then
    // casts and searches.
    View root = inflater.inflate(R.layout.fragment_four, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFourBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // The first check is cToolBar, so a layout missing both cToolBar and tv_time reports
      // cToolBar. The id is reassigned before every lookup so the error can name the current one.
      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv_ji;
      ImageView ivJi = ViewBindings.findChildViewById(rootView, id);
      if (ivJi == null) {
        break missingId;
      }

      id = R.id.iv_yi;
      ImageView ivYi = ViewBindings.findChildViewById(rootView, id);
      if (ivYi == null) {
        break missingId;
      }

      id = R.id.recyclerJi;
      RecyclerView recyclerJi = ViewBindings.findChildViewById(rootView, id);
      if (recyclerJi == null) {
        break missingId;
      }

      id = R.id.recyclerYi;
      RecyclerView recyclerYi = ViewBindings.findChildViewById(rootView, id);
      if (recyclerYi == null) {
        break missingId;
      }

      id = R.id.tv_day_info;
      TextView tvDayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDayInfo == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast holds only while the layout root is a ConsecutiveScrollerLayout. Otherwise it
      // throws ClassCastException after all ten lookups succeed.
      return new FragmentFourBinding((ConsecutiveScrollerLayout) rootView, cToolBar, calendarView,
          ivJi, ivYi, recyclerJi, recyclerYi, tvDayInfo, tvFlag, tvLunar, tvTime);
    }
    // Converts the failed integer id to its resource name, e.g. the name of tv_lunar if only that
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
