/*
 * Binds the "mine" screen layout to typed references for a SuperButton, a CToolBar, ten TextView
 * items, a RoundedImageView, two LinearLayouts, two more TextViews and the root NestedScrollView.
 * inflate loads the layout and hands its root to bind, which looks up each child id in order below
 * the root and throws a NullPointerException naming the first one it cannot find. The root is
 * stored twice, as the private rootView returned by getRoot and as the public root field. All
 * fields are final, so they keep the views found at bind time.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.allen.library.SuperButton;
import com.selnovel.library.view.CToolBar;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public root field.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SuperButton btnVip;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final TextView itemAbout;

  @NonNull
  public final TextView itemConsumer;

  @NonNull
  public final TextView itemDeleteAccount;

  @NonNull
  public final TextView itemFeedback;

  @NonNull
  public final TextView itemLogout;

  @NonNull
  public final TextView itemPrivacyPolicy;

  @NonNull
  public final TextView itemRevoke;

  @NonNull
  public final TextView itemShare;

  @NonNull
  public final TextView itemUpdate;

  @NonNull
  public final TextView itemUserAgreement;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final LinearLayout llVipBanner;

  /**
   * Not found by id: bind fills it by casting rootView itself, so it always equals getRoot().
   */
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private. bind calls it only after every lookup has succeeded, and passes the root view both as
   * rootView and as root.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull SuperButton btnVip,
      @NonNull CToolBar cToolBar, @NonNull TextView itemAbout, @NonNull TextView itemConsumer,
      @NonNull TextView itemDeleteAccount, @NonNull TextView itemFeedback,
      @NonNull TextView itemLogout, @NonNull TextView itemPrivacyPolicy,
      @NonNull TextView itemRevoke, @NonNull TextView itemShare, @NonNull TextView itemUpdate,
      @NonNull TextView itemUserAgreement, @NonNull RoundedImageView ivAvatar,
      @NonNull LinearLayout llUser, @NonNull LinearLayout llVipBanner,
      @NonNull NestedScrollView root, @NonNull TextView tvDes, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnVip = btnVip;
    this.cToolBar = cToolBar;
    this.itemAbout = itemAbout;
    this.itemConsumer = itemConsumer;
    this.itemDeleteAccount = itemDeleteAccount;
    this.itemFeedback = itemFeedback;
    this.itemLogout = itemLogout;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemRevoke = itemRevoke;
    this.itemShare = itemShare;
    this.itemUpdate = itemUpdate;
    this.itemUserAgreement = itemUserAgreement;
    this.ivAvatar = ivAvatar;
    this.llUser = llUser;
    this.llVipBanner = llVipBanner;
    this.root = root;
    this.tvDes = tvDes;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the layout root bind needs; parent is used
    // only for layout params.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // parent must be non-null here. The root is appended as parent's last child before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Carries the id being looked up, so that when a check breaks out it identifies the view that
    // was missing.
    int id;
    // Each check breaks out of this block on null and skips the return. Lookups run top to bottom,
    // so if both item_logout and tv_des are absent, the message names item_logout.
    missingId: {
      id = R.id.btn_vip;
      // The generic lookup casts the found view to SuperButton on assignment. A view with this id
      // but another class throws ClassCastException instead of being reported as missing.
      SuperButton btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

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
      TextView itemLogout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.item_share;
      TextView itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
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

      id = R.id.iv_avatar;
      // RoundedImageView comes from an external library. As with the other fields, the layout's
      // view under iv_avatar must be that class for the assignment cast to succeed.
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.ll_vip_banner;
      LinearLayout llVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (llVipBanner == null) {
        break missingId;
      }

      // This cast runs between the ll_vip_banner and tv_des lookups and leaves id unchanged. A
      // root that is not a NestedScrollView therefore throws ClassCastException before tv_des and
      // tv_user_name are checked.
      NestedScrollView root = (NestedScrollView) rootView;

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside root, which is the same object.
      return new FragmentMineBinding((NestedScrollView) rootView, btnVip, cToolBar, itemAbout,
          itemConsumer, itemDeleteAccount, itemFeedback, itemLogout, itemPrivacyPolicy, itemRevoke,
          itemShare, itemUpdate, itemUserAgreement, ivAvatar, llUser, llVipBanner, root, tvDes,
          tvUserName);
    }
    // getResourceName expands the failing id into package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
