/*
 * Binds the dialog_share layout, whose root must be a LinearLayout, to five ImageViews, five
 * LinearLayouts and two TextViews. inflate produces the tree and calls bind, which resolves all
 * twelve ids in a fixed order: images first, then containers, then texts. The binding is built
 * only when every lookup succeeds; the first miss ends the search with a NullPointerException
 * naming that id.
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

public final class DialogShareBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPyq;

  @NonNull
  public final ImageView ivQZon;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivWebo;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout llPyq;

  @NonNull
  public final LinearLayout llQZone;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llWebo;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final TextView tvShareCancel;

  @NonNull
  public final TextView tvShareTitle;

  /**
   * Private; bind is the only caller and passes each view only after its lookup succeeded.
   */
  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPyq,
      @NonNull ImageView ivQZon, @NonNull ImageView ivQq, @NonNull ImageView ivWebo,
      @NonNull ImageView ivWechat, @NonNull LinearLayout llPyq, @NonNull LinearLayout llQZone,
      @NonNull LinearLayout llQq, @NonNull LinearLayout llWebo, @NonNull LinearLayout llWechat,
      @NonNull TextView tvShareCancel, @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.ivPyq = ivPyq;
    this.ivQZon = ivQZon;
    this.ivQq = ivQq;
    this.ivWebo = ivWebo;
    this.ivWechat = ivWechat;
    this.llPyq = llPyq;
    this.llQZone = llQZone;
    this.llQq = llQq;
    this.llWebo = llWebo;
    this.llWechat = llWechat;
    this.tvShareCancel = tvShareCancel;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of parent, which bind must
    // receive; parent still lends layout params when present.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, and then throws NullPointerException if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_pyq;
      // The lookup is generic: a view found under iv_pyq that is not an ImageView throws
      // ClassCastException on assignment instead of yielding null.
      ImageView ivPyq = ViewBindings.findChildViewById(rootView, id);
      if (ivPyq == null) {
        break missingId;
      }

      id = R.id.iv_qZon;
      ImageView ivQZon = ViewBindings.findChildViewById(rootView, id);
      if (ivQZon == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_webo;
      ImageView ivWebo = ViewBindings.findChildViewById(rootView, id);
      if (ivWebo == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.ll_pyq;
      LinearLayout llPyq = ViewBindings.findChildViewById(rootView, id);
      if (llPyq == null) {
        break missingId;
      }

      id = R.id.ll_qZone;
      LinearLayout llQZone = ViewBindings.findChildViewById(rootView, id);
      if (llQZone == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_webo;
      LinearLayout llWebo = ViewBindings.findChildViewById(rootView, id);
      if (llWebo == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.tv_share_cancel;
      TextView tvShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCancel == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // All twelve views were found; a root that is not a LinearLayout throws ClassCastException
      // on this cast.
      return new DialogShareBinding((LinearLayout) rootView, ivPyq, ivQZon, ivQq, ivWebo, ivWechat,
          llPyq, llQZone, llQq, llWebo, llWechat, tvShareCancel, tvShareTitle);
    }
    // id holds the first missing one; e.g. if every image is present but ll_qZone is absent, id is
    // R.id.ll_qZone and the later ll and tv ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
