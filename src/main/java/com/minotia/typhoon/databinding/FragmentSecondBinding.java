/*
 * Binds the fragment_second layout to typed fields, so callers reach its LinearLayout root and
 * eight child views without doing their own lookups. Either inflate overload builds the view tree
 * and passes it to bind. bind resolves every child by id and only then calls the private
 * constructor, so a returned binding holds all nine references. A missing child ends in an
 * exception that names its resource instead of producing a half-filled binding.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.selnovel.library.view.CToolBar;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.syberel.advert_helper.R;

public final class FragmentSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id comes from the imported R class of the advert_helper package, while the layout and
   * every other id are taken from cn.lalawangluo.typhoon.R by full name.
   */
  @NonNull
  public final RelativeLayout advContainer;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final RecyclerIndicatorView indicator1;

  @NonNull
  public final RecyclerIndicatorView indicator2;

  @NonNull
  public final ShapeableImageView ivImg1;

  @NonNull
  public final ShapeableImageView ivImg2;

  @NonNull
  public final ImageView ivRefresh1;

  @NonNull
  public final ImageView ivRefresh2;

  private FragmentSecondBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout advContainer,
      @NonNull CToolBar cToolBar, @NonNull RecyclerIndicatorView indicator1,
      @NonNull RecyclerIndicatorView indicator2, @NonNull ShapeableImageView ivImg1,
      @NonNull ShapeableImageView ivImg2, @NonNull ImageView ivRefresh1,
      @NonNull ImageView ivRefresh2) {
    this.rootView = rootView;
    this.advContainer = advContainer;
    this.cToolBar = cToolBar;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.ivRefresh1 = ivRefresh1;
    this.ivRefresh2 = ivRefresh2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout parameters for the root and nothing is
    // attached, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only lends layout parameters and
    // the result is the layout's own root rather than the parent.
    View root = inflater.inflate(cn.lalawangluo.typhoon.R.layout.fragment_second, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the add, so if a lookup fails the root is already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSecondBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one missing.
    int id;
    // A failed lookup breaks straight past the return to the error path, with id still holding the
    // id just tried. For example, if indicator2 is absent, the lookups for advContainer, cToolBar
    // and indicator1 succeed, the fourth breaks, and the message names indicator2.
    missingId: {
      id = R.id.advContainer;
      RelativeLayout advContainer = ViewBindings.findChildViewById(rootView, id);
      if (advContainer == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.indicator1;
      RecyclerIndicatorView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.indicator2;
      RecyclerIndicatorView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.iv_img1;
      ShapeableImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.iv_img2;
      ShapeableImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.iv_refresh_1;
      ImageView ivRefresh1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh1 == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.iv_refresh_2;
      ImageView ivRefresh2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a LinearLayout
      // fails here with a ClassCastException, not the missing-id message.
      return new FragmentSecondBinding((LinearLayout) rootView, advContainer, cToolBar, indicator1,
          indicator2, ivImg1, ivImg2, ivRefresh1, ivRefresh2);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
