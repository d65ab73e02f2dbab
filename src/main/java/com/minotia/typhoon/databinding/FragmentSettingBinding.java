/*
 * Binds fragment_setting to a LinearLayout root and eleven typed child views: a toolbar, a
 * FrameLayout, a Button and eight TextViews. inflate creates the tree and can add it to a parent,
 * then bind looks up all eleven children under it. The private constructor is reached only after
 * every lookup succeeds, so each public field is non-null and, being final, keeps pointing at the
 * same view. Any absent child instead raises an exception naming its resource.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.selnovel.library.view.CToolBar;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CToolBar cToolBar;

  /**
   * Unlike its TextView neighbours, this is typed as FrameLayout, so the view with id item_clear
   * must be a FrameLayout or a subclass; otherwise the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout itemClear;

  @NonNull
  public final TextView itemConsumer;

  @NonNull
  public final TextView itemDeleteAccount;

  @NonNull
  public final TextView itemFeedback;

  /**
   * The same type rule applies here: item_logout must inflate as a Button or a subclass of it.
   */
  @NonNull
  public final Button itemLogout;

  @NonNull
  public final TextView itemPrivacyPolicy;

  @NonNull
  public final TextView itemRevoke;

  @NonNull
  public final TextView itemUpdate;

  @NonNull
  public final TextView itemUserAgreement;

  @NonNull
  public final TextView tvCache;

  /**
   * Parameters arrive in the order bind finds them. Swapping two TextView arguments would still
   * compile but would wire fields to the wrong views.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull CToolBar cToolBar,
      @NonNull FrameLayout itemClear, @NonNull TextView itemConsumer,
      @NonNull TextView itemDeleteAccount, @NonNull TextView itemFeedback,
      @NonNull Button itemLogout, @NonNull TextView itemPrivacyPolicy, @NonNull TextView itemRevoke,
      @NonNull TextView itemUpdate, @NonNull TextView itemUserAgreement, @NonNull TextView tvCache) {
    this.rootView = rootView;
    this.cToolBar = cToolBar;
    this.itemClear = itemClear;
    this.itemConsumer = itemConsumer;
    this.itemDeleteAccount = itemDeleteAccount;
    this.itemFeedback = itemFeedback;
    this.itemLogout = itemLogout;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemRevoke = itemRevoke;
    this.itemUpdate = itemUpdate;
    this.itemUserAgreement = itemUserAgreement;
    this.tvCache = tvCache;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached root. No parent lends layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's root instead of the parent, and bind
    // needs that root both to search and to cast.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one missing.
    int id;
    // Each failure breaks to the code after this block, with id left at the failing view's id.
    // With item_logout missing, six lookups run, the first five pass, and the thrown message names
    // item_logout.
    missingId: {
      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.item_clear;
      FrameLayout itemClear = ViewBindings.findChildViewById(rootView, id);
      if (itemClear == null) {
        break missingId;
      }

      id = R.id.item_consumer;
      TextView itemConsumer = ViewBindings.findChildViewById(rootView, id);
      if (itemConsumer == null) {
        break missingId;
      }

      id = R.id.item_delete_account;
      TextView itemDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteAccount == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      TextView itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_logout;
      Button itemLogout = ViewBindings.findChildViewById(rootView, id);
      if (itemLogout == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      TextView itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_revoke;
      TextView itemRevoke = ViewBindings.findChildViewById(rootView, id);
      if (itemRevoke == null) {
        break missingId;
      }

      id = R.id.item_update;
      TextView itemUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemUpdate == null) {
        break missingId;
      }

      id = R.id.item_user_agreement;
      TextView itemUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout and runs only after all eleven
      // children were found.
      return new FragmentSettingBinding((LinearLayout) rootView, cToolBar, itemClear, itemConsumer,
          itemDeleteAccount, itemFeedback, itemLogout, itemPrivacyPolicy, itemRevoke, itemUpdate,
          itemUserAgreement, tvCache);
    }
    // The numeric id is resolved to its full resource name, so the message is readable without
    // looking the number up in R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
