/*
 * Binds the dialog_open_vip_pet layout, whose root must be a LinearLayout, to thirteen required
 * child views held in public final fields. Both inflate overloads funnel into bind, which looks up
 * each child by id in a fixed order and constructs the binding only when every lookup succeeds.
 * The first missing id stops the search and is reported by resource name in a
 * NullPointerException. Instances carry nothing but these view references, so callers reach the
 * views through the fields and the root through getRoot.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.selnovel.library.view.CToolBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syberel.advert_helper.R;

public final class DialogOpenVipPetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperButton btnConfirm;

  @NonNull
  public final CToolBar cToolBar;

  @NonNull
  public final RadioButton itemAlipay;

  @NonNull
  public final RadioButton itemWechat;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final RadioGroup llRadioGroup;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final LinearLayout llVipBanner;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so the only way to get an instance is bind, which passes each argument only after its
   * lookup returned non-null.
   */
  private DialogOpenVipPetBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnConfirm,
      @NonNull CToolBar cToolBar, @NonNull RadioButton itemAlipay, @NonNull RadioButton itemWechat,
      @NonNull RoundedImageView ivAvatar, @NonNull RadioGroup llRadioGroup,
      @NonNull LinearLayout llUser, @NonNull LinearLayout llVipBanner, @NonNull TextView tvDes,
      @NonNull TextView tvPrice, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cToolBar = cToolBar;
    this.itemAlipay = itemAlipay;
    this.itemWechat = itemWechat;
    this.ivAvatar = ivAvatar;
    this.llRadioGroup = llRadioGroup;
    this.llUser = llUser;
    this.llVipBanner = llVipBanner;
    this.tvDes = tvDes;
    this.tvPrice = tvPrice;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenVipPetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenVipPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself, which bind
    // needs to cast; parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(cn.lalawangluo.typhoon.R.layout.dialog_open_vip_pet, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here; with attachToParent true and a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenVipPetBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // Unlike every later lookup, this id is taken from the imported R class instead of the fully
      // qualified one.
      id = R.id.btn_confirm;
      // findChildViewById is generic, so a view found under this id but of another type fails with
      // ClassCastException on this assignment rather than returning null.
      SuperButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.cToolBar;
      CToolBar cToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cToolBar == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.item_alipay;
      RadioButton itemAlipay = ViewBindings.findChildViewById(rootView, id);
      if (itemAlipay == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.item_wechat;
      RadioButton itemWechat = ViewBindings.findChildViewById(rootView, id);
      if (itemWechat == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.ll_radioGroup;
      RadioGroup llRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (llRadioGroup == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.ll_vip_banner;
      LinearLayout llVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (llVipBanner == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_subTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = cn.lalawangluo.typhoon.R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogOpenVipPetBinding((LinearLayout) rootView, btnConfirm, cToolBar, itemAlipay,
          itemWechat, ivAvatar, llRadioGroup, llUser, llVipBanner, tvDes, tvPrice, tvSubTitle,
          tvTitle, tvUserName);
    }
    // id still holds the failed lookup; for example a layout lacking tv_price arrives here with
    // R.id.tv_price, and getResourceName yields a name of the form package:id/tv_price for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
