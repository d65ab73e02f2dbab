/*
 * Holds typed references to the search-city layout's views: a toolbar, two RecyclerViews and three
 * TextViews under a LinearLayout root. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass an already inflated view straight to bind.
 * bind looks up every child once and fails as soon as one is absent, so the public fields are set
 * only when all six views exist.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.selnovel.library.view.CToolBar;

public final class FragmenSearchCityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; the public
   * fields below are the children that bind found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final RecyclerView recyclerHot;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvReLocation;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private, so instances come only from bind, and only after all six lookups have succeeded.
   */
  private FragmenSearchCityBinding(@NonNull LinearLayout rootView, @NonNull CToolBar cToolBar,
      @NonNull RecyclerView recyclerHot, @NonNull RecyclerView recyclerSearch,
      @NonNull TextView tvLocation, @NonNull TextView tvReLocation, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.cToolBar = cToolBar;
    this.recyclerHot = recyclerHot;
    this.recyclerSearch = recyclerSearch;
    this.tvLocation = tvLocation;
    this.tvReLocation = tvReLocation;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmenSearchCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into LayoutParams and the
    // caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmenSearchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies LayoutParams and bind
    // receives the inflated root rather than the parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragmen_search_city, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmenSearchCityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break out of this labelled block leaves id
    // holding the missing view's id; the checks run in a fixed order and stop at the first absent
    // view, so only one missing view is ever reported.
    missingId: {
      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.recyclerHot;
      RecyclerView recyclerHot = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHot == null) {
        break missingId;
      }

      id = R.id.recyclerSearch;
      RecyclerView recyclerSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_re_location;
      TextView tvReLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvReLocation == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new FragmenSearchCityBinding((LinearLayout) rootView, cToolBar, recyclerHot,
          recyclerSearch, tvLocation, tvReLocation, tvSearch);
    }
    // For example, if only tv_location is absent, id still holds R.id.tv_location after the break,
    // and the message ends with its full resource name in the package:id/tv_location form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
