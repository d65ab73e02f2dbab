/*
 * Binds the home screen layout to typed view references. inflate loads the layout and passes its
 * root to bind, which looks up twelve buttons, a RelativeLayout and an XBanner by id and stores
 * them in final fields of a new instance. bind checks the ids in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names that id's resource. Views
 * are never looked up again after construction, so the fields keep the views found at bind time.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.stx.xhb.xbanner.XBanner;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private root of the inflated tree. getRoot returns it as the NestedScrollView that bind cast
   * it to.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button itemFeedback;

  @NonNull
  public final Button itemFullscreenVideo;

  @NonNull
  public final Button itemLogin;

  @NonNull
  public final Button itemMd5;

  @NonNull
  public final Button itemMore;

  @NonNull
  public final Button itemPostEvent;

  @NonNull
  public final Button itemRegisterEvent;

  @NonNull
  public final Button itemRegisterStickerEvent;

  @NonNull
  public final Button itemRemoveEvent;

  @NonNull
  public final Button itemRewardVideo;

  @NonNull
  public final Button itemShare;

  @NonNull
  public final Button itemUpdate;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final XBanner xbanner;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind passes a
   * non-null view for every argument.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull Button itemFeedback,
      @NonNull Button itemFullscreenVideo, @NonNull Button itemLogin, @NonNull Button itemMd5,
      @NonNull Button itemMore, @NonNull Button itemPostEvent,
      @NonNull Button itemRegisterEvent, @NonNull Button itemRegisterStickerEvent,
      @NonNull Button itemRemoveEvent, @NonNull Button itemRewardVideo, @NonNull Button itemShare,
      @NonNull Button itemUpdate, @NonNull RelativeLayout rlContent, @NonNull XBanner xbanner) {
    this.rootView = rootView;
    this.itemFeedback = itemFeedback;
    this.itemFullscreenVideo = itemFullscreenVideo;
    this.itemLogin = itemLogin;
    this.itemMd5 = itemMd5;
    this.itemMore = itemMore;
    this.itemPostEvent = itemPostEvent;
    this.itemRegisterEvent = itemRegisterEvent;
    this.itemRegisterStickerEvent = itemRegisterStickerEvent;
    this.itemRemoveEvent = itemRemoveEvent;
    this.itemRewardVideo = itemRewardVideo;
    this.itemShare = itemShare;
    this.itemUpdate = itemUpdate;
    this.rlContent = rlContent;
    this.xbanner = xbanner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return parent
    // rather than the layout root, and bind needs the root. parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent must be non-null when attachToParent is true. The root is then added as parent's last
    // child before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labelled block, and only a full run reaches the
    // return inside it. Because lookups run in order, if item_feedback exists but item_login does
    // not, item_md5 is never checked and the error names item_login.
    missingId: {
      id = R.id.item_feedback;
      // findChildViewById is generic, so its result is cast to Button on assignment. A view that
      // has this id but another class throws ClassCastException instead of producing null.
      Button itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_fullscreen_video;
      Button itemFullscreenVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemFullscreenVideo == null) {
        break missingId;
      }

      id = R.id.item_login;
      Button itemLogin = ViewBindings.findChildViewById(rootView, id);
      if (itemLogin == null) {
        break missingId;
      }

      id = R.id.item_md5;
      Button itemMd5 = ViewBindings.findChildViewById(rootView, id);
      if (itemMd5 == null) {
        break missingId;
      }

      id = R.id.item_more;
      Button itemMore = ViewBindings.findChildViewById(rootView, id);
      if (itemMore == null) {
        break missingId;
      }

      id = R.id.item_post_event;
      Button itemPostEvent = ViewBindings.findChildViewById(rootView, id);
      if (itemPostEvent == null) {
        break missingId;
      }

      id = R.id.item_register_event;
      Button itemRegisterEvent = ViewBindings.findChildViewById(rootView, id);
      if (itemRegisterEvent == null) {
        break missingId;
      }

      id = R.id.item_register_sticker_event;
      Button itemRegisterStickerEvent = ViewBindings.findChildViewById(rootView, id);
      if (itemRegisterStickerEvent == null) {
        break missingId;
      }

      id = R.id.item_remove_event;
      Button itemRemoveEvent = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoveEvent == null) {
        break missingId;
      }

      id = R.id.item_reward_video;
      Button itemRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemRewardVideo == null) {
        break missingId;
      }

      id = R.id.item_share;
      Button itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.item_update;
      Button itemUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemUpdate == null) {
        break missingId;
      }

      // This id comes from the com.syberel.advert_helper R class rather than the app's own R.
      id = com.syberel.advert_helper.R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.xbanner;
      XBanner xbanner = ViewBindings.findChildViewById(rootView, id);
      if (xbanner == null) {
        break missingId;
      }

      // This cast runs only after every child has been found; a root of any other type throws
      // ClassCastException here.
      return new FragmentHomeBinding((NestedScrollView) rootView, itemFeedback,
          itemFullscreenVideo, itemLogin, itemMd5, itemMore, itemPostEvent, itemRegisterEvent,
          itemRegisterStickerEvent, itemRemoveEvent, itemRewardVideo, itemShare, itemUpdate,
          rlContent, xbanner);
    }
    // getResourceName turns the failing integer into its full package:type/entry name, which is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
