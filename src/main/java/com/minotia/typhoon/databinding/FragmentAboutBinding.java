/*
 * Binds the about screen's layout, which has a rounded logo image and five TextViews under a
 * LinearLayout root, and exposes them as final public fields. Both inflate overloads funnel into
 * bind. bind searches for each child by id in a fixed order and then either builds the binding
 * with all six views or throws, naming the first id it could not find.
 */
package com.minotia.typhoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lalawangluo.typhoon.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivLogo;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCustomerServer;

  @NonNull
  public final TextView tvIcpCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Reached only from bind, which guarantees every argument is non-null before calling.
   */
  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView ivLogo,
      @NonNull TextView tvAgreement, @NonNull TextView tvCustomerServer,
      @NonNull TextView tvIcpCode, @NonNull TextView tvName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvAgreement = tvAgreement;
    this.tvCustomerServer = tvCustomerServer;
    this.tvIcpCode = tvIcpCode;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller places the returned root into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets proper LayoutParams; attachToRoot stays false so
    // the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still names the
    // view that was not found.
    missingId: {
      id = R.id.iv_logo;
      RoundedImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_customer_server;
      TextView tvCustomerServer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServer == null) {
        break missingId;
      }

      id = R.id.tv_icp_code;
      TextView tvIcpCode = ViewBindings.findChildViewById(rootView, id);
      if (tvIcpCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Casting assumes the about layout's root is a LinearLayout; otherwise this throws
      // ClassCastException.
      return new FragmentAboutBinding((LinearLayout) rootView, ivLogo, tvAgreement,
          tvCustomerServer, tvIcpCode, tvName, tvVersion);
    }
    // For example, if iv_logo, tv_agreement and tv_customer_server are found but tv_icp_code is
    // not, id is R.id.tv_icp_code here, and tv_name and tv_version are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
