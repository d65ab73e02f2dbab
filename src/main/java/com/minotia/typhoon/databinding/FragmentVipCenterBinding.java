/*
 * Binds the fragment_vip_center layout: a Button, a CToolBar, two item TextViews, a
 * ShapeableImageView, a LinearLayout, a RecyclerView and two more TextViews, all held in final
 * fields beneath a LinearLayout root. Both inflate overloads inflate R.layout.fragment_vip_center
 * and delegate to bind. bind resolves the nine children in order and builds an instance only when
 * every one is present. If a child is missing, the lookup stops there and a NullPointerException
 * carries that child's resource name.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.selnovel.library.view.CToolBar;

public final class FragmentVipCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final TextView itemAlipay;

  @NonNull
  public final TextView itemWechat;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private FragmentVipCenterBinding(@NonNull LinearLayout rootView, @NonNull Button btnPay,
      @NonNull CToolBar cToolBar, @NonNull TextView itemAlipay, @NonNull TextView itemWechat,
      @NonNull ShapeableImageView ivAvatar, @NonNull LinearLayout llUser,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvDes, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cToolBar = cToolBar;
    this.itemAlipay = itemAlipay;
    this.itemWechat = itemWechat;
    this.ivAvatar = ivAvatar;
    this.llUser = llUser;
    this.recyclerView = recyclerView;
    this.tvDes = tvDes;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is supplied, so the parent only shapes the layout
    // params; adding the root is left to the next step, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores its id before the lookup, so whichever lookup first returns null leaves id
    // holding that view's id when the break exits the block.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = R.id.item_alipay;
      TextView itemAlipay = ViewBindings.findChildViewById(rootView, id);
      if (itemAlipay == null) {
        break missingId;
      }

      id = R.id.item_wechat;
      TextView itemWechat = ViewBindings.findChildViewById(rootView, id);
      if (itemWechat == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      // Runs only when all nine views were found; the cast fails with ClassCastException if the
      // inflated root is not a LinearLayout.
      return new FragmentVipCenterBinding((LinearLayout) rootView, btnPay, cToolBar, itemAlipay,
          itemWechat, ivAvatar, llUser, recyclerView, tvDes, tvUserName);
    }
    // The id recorded by the failed step is turned into a resource name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
