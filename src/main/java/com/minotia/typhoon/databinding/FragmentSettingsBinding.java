/*
 * Binds fragment_settings, whose root is a NestedScrollView, to a toolbar and five TextViews.
 * inflate builds the tree and optionally attaches it, then bind resolves the six children in
 * declaration order. The constructor is reached only when all of them exist; otherwise the first
 * missing one is reported by its resource name.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.selnovel.library.view.CToolBar;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so getRoot can return the scroll container directly; bind casts the
   * view it is given to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final TextView itemAbout;

  @NonNull
  public final TextView itemFeedback;

  @NonNull
  public final TextView itemPrivacyCollect;

  @NonNull
  public final TextView itemPrivacyShare;

  @NonNull
  public final TextView itemRevoke;

  private FragmentSettingsBinding(@NonNull NestedScrollView rootView, @NonNull CToolBar cToolBar,
      @NonNull TextView itemAbout, @NonNull TextView itemFeedback,
      @NonNull TextView itemPrivacyCollect, @NonNull TextView itemPrivacyShare,
      @NonNull TextView itemRevoke) {
    this.rootView = rootView;
    this.cToolBar = cToolBar;
    this.itemAbout = itemAbout;
    this.itemFeedback = itemFeedback;
    this.itemPrivacyCollect = itemPrivacyCollect;
    this.itemPrivacyShare = itemPrivacyShare;
    this.itemRevoke = itemRevoke;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout parameters here; it is attached in the next step, and only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one missing.
    int id;
    // id tracks the lookup in progress. If item_privacy_collect is missing, the first three
    // lookups succeed, the fourth breaks out, and the message names item_privacy_collect.
    missingId: {
      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.item_about;
      TextView itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      TextView itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_privacy_collect;
      TextView itemPrivacyCollect = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyCollect == null) {
        break missingId;
      }

      id = R.id.item_privacy_share;
      TextView itemPrivacyShare = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyShare == null) {
        break missingId;
      }

      id = R.id.item_revoke;
      TextView itemRevoke = ViewBindings.findChildViewById(rootView, id);
      if (itemRevoke == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws a ClassCastException here, even after all six
      // children were found.
      return new FragmentSettingsBinding((NestedScrollView) rootView, cToolBar, itemAbout,
          itemFeedback, itemPrivacyCollect, itemPrivacyShare, itemRevoke);
    }
    // getResourceName expects an id that exists in the app's resources, which holds here because
    // id always comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
