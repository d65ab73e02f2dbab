/*
 * Ties the discovery layout, whose root is a NestedScrollView, to fourteen required children:
 * twelve buttons, one image view and one XBanner. Either inflate overload produces the view tree
 * and passes it to bind. bind looks each child up by id, in a fixed order, and either returns a
 * fully populated holder or throws on the first absent view. The holder keeps no other state, so a
 * binding stays tied to the one tree it was built from.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.stx.xhb.xbanner.XBanner;

/**
 * Instances come only from bind, because the constructor is private. Each field is final and is
 * assigned once, so a binding never points at views from a different inflation.
 */
public final class FragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAutoSize;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLoginQq;

  @NonNull
  public final Button btnLoginWechat;

  @NonNull
  public final Button btnOpenVip;

  @NonNull
  public final Button btnPayAlipay;

  @NonNull
  public final Button btnPayWechat;

  @NonNull
  public final Button btnSelectImage;

  @NonNull
  public final Button btnSelectImageRx;

  @NonNull
  public final Button btnShowExpressadv;

  @NonNull
  public final Button btnShowNewExpressadv;

  @NonNull
  public final Button btnShowNewExpressadv2;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final XBanner xhuBanner;

  /**
   * Argument order must match the order in which bind passes the found views. Twelve parameters
   * share the Button type, so swapping two of them would still compile but would wire a field to
   * the wrong view.
   */
  private FragmentDiscoveryBinding(@NonNull NestedScrollView rootView, @NonNull Button btnAutoSize,
      @NonNull Button btnLogin, @NonNull Button btnLoginQq, @NonNull Button btnLoginWechat,
      @NonNull Button btnOpenVip, @NonNull Button btnPayAlipay, @NonNull Button btnPayWechat,
      @NonNull Button btnSelectImage, @NonNull Button btnSelectImageRx,
      @NonNull Button btnShowExpressadv, @NonNull Button btnShowNewExpressadv,
      @NonNull Button btnShowNewExpressadv2, @NonNull ImageView ivImg,
      @NonNull XBanner xhuBanner) {
    this.rootView = rootView;
    this.btnAutoSize = btnAutoSize;
    this.btnLogin = btnLogin;
    this.btnLoginQq = btnLoginQq;
    this.btnLoginWechat = btnLoginWechat;
    this.btnOpenVip = btnOpenVip;
    this.btnPayAlipay = btnPayAlipay;
    this.btnPayWechat = btnPayWechat;
    this.btnSelectImage = btnSelectImage;
    this.btnSelectImageRx = btnSelectImageRx;
    this.btnShowExpressadv = btnShowExpressadv;
    this.btnShowNewExpressadv = btnShowNewExpressadv;
    this.btnShowNewExpressadv2 = btnShowNewExpressadv2;
    this.ivImg = ivImg;
    this.xhuBanner = xhuBanner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout parameters and stays detached, for
    // the caller to place, for example as a fragment's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of this call. With true, inflate would return the parent instead
    // of the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_discovery, parent, false);
    if (attachToParent) {
      // This dereferences parent, so a null parent together with attachToParent set to true fails
      // here before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are absent. If
      // both btn_login and xhu_banner were missing, the error names btn_login, because it is
      // checked first and the block is left at that point.
      id = R.id.btn_auto_size;
      Button btnAutoSize = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoSize == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_qq;
      Button btnLoginQq = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginQq == null) {
        break missingId;
      }

      id = R.id.btn_login_wechat;
      Button btnLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWechat == null) {
        break missingId;
      }

      id = R.id.btn_open_vip;
      Button btnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = R.id.btn_pay_alipay;
      Button btnPayAlipay = ViewBindings.findChildViewById(rootView, id);
      if (btnPayAlipay == null) {
        break missingId;
      }

      id = R.id.btn_pay_wechat;
      Button btnPayWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnPayWechat == null) {
        break missingId;
      }

      id = R.id.btn_select_image;
      Button btnSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectImage == null) {
        break missingId;
      }

      id = R.id.btn_select_image_rx;
      Button btnSelectImageRx = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectImageRx == null) {
        break missingId;
      }

      id = R.id.btn_show_expressadv;
      Button btnShowExpressadv = ViewBindings.findChildViewById(rootView, id);
      if (btnShowExpressadv == null) {
        break missingId;
      }

      id = R.id.btn_show_new_expressadv;
      Button btnShowNewExpressadv = ViewBindings.findChildViewById(rootView, id);
      if (btnShowNewExpressadv == null) {
        break missingId;
      }

      id = R.id.btn_show_new_expressadv2;
      Button btnShowNewExpressadv2 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowNewExpressadv2 == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.xhu_banner;
      XBanner xhuBanner = ViewBindings.findChildViewById(rootView, id);
      if (xhuBanner == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a NestedScrollView. A root of any other type
      // would fail here with ClassCastException, not with the missing-view message.
      return new FragmentDiscoveryBinding((NestedScrollView) rootView, btnAutoSize, btnLogin,
          btnLoginQq, btnLoginWechat, btnOpenVip, btnPayAlipay, btnPayWechat, btnSelectImage,
          btnSelectImageRx, btnShowExpressadv, btnShowNewExpressadv, btnShowNewExpressadv2, ivImg,
          xhuBanner);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error shows
    // the id as written in the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
