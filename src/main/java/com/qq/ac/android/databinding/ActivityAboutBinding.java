/*
 * Maps the LayoutRes2.activity_about layout, rooted at a LinearLayout, onto eleven typed view
 * fields. inflate builds the tree and calls bind. bind resolves each field's id in turn inside a
 * labeled block, and either returns a fully filled binding or leaves the block with the failing id
 * and throws. The root has no public field of its own and is reached only through getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * This field is held privately and returned by getRoot. bind fills it by casting the view passed
   * in, not by a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBarBack;

  @NonNull
  public final RelativeLayout contactUs;

  @NonNull
  public final TextView copyrightBottom;

  @NonNull
  public final TextView copyrightTitle;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final RelativeLayout licenseDisplay;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout privacyPolicy;

  @NonNull
  public final RelativeLayout userProtocol;

  @NonNull
  public final TextView version;

  @NonNull
  public final LinearLayout versionLayout;

  /**
   * The constructor is private, so the only route to an instance is bind after all eleven lookups
   * have passed. Every field is then non-null.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionBarBack,
      @NonNull RelativeLayout contactUs, @NonNull TextView copyrightBottom,
      @NonNull TextView copyrightTitle, @NonNull ThemeIcon ivBack,
      @NonNull RelativeLayout licenseDisplay, @NonNull ImageView logo,
      @NonNull RelativeLayout privacyPolicy, @NonNull RelativeLayout userProtocol,
      @NonNull TextView version, @NonNull LinearLayout versionLayout) {
    this.rootView = rootView;
    this.actionBarBack = actionBarBack;
    this.contactUs = contactUs;
    this.copyrightBottom = copyrightBottom;
    this.copyrightTitle = copyrightTitle;
    this.ivBack = ivBack;
    this.licenseDisplay = licenseDisplay;
    this.logo = logo;
    this.privacyPolicy = privacyPolicy;
    this.userProtocol = userProtocol;
    this.version = version;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for LayoutParams. attach stays false so that bind receives the inflated
    // LinearLayout, not parent. addView then attaches it when asked, and throws if parent is null.
    View root = inflater.inflate(LayoutRes2.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the id that was not found.
    int id;
    missingId: {
      // Lookups stop at the first miss: if both contact_us and version are absent, only contact_us
      // appears in the message.
      id = ViewIds.actionBarBack;
      LinearLayout actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = ViewIds.contact_us;
      RelativeLayout contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = ViewIds.copyright_bottom;
      TextView copyrightBottom = ViewBindings.findChildViewById(rootView, id);
      if (copyrightBottom == null) {
        break missingId;
      }

      id = ViewIds.copyright_title;
      TextView copyrightTitle = ViewBindings.findChildViewById(rootView, id);
      if (copyrightTitle == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.license_display;
      RelativeLayout licenseDisplay = ViewBindings.findChildViewById(rootView, id);
      if (licenseDisplay == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.privacyPolicy;
      RelativeLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.userProtocol;
      RelativeLayout userProtocol = ViewBindings.findChildViewById(rootView, id);
      if (userProtocol == null) {
        break missingId;
      }

      id = ViewIds.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = ViewIds.versionLayout;
      LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, so a wrongly typed root throws ClassCastException only
      // after every child has been found.
      return new ActivityAboutBinding((LinearLayout) rootView, actionBarBack, contactUs,
          copyrightBottom, copyrightTitle, ivBack, licenseDisplay, logo, privacyPolicy, userProtocol,
          version, versionLayout);
    }
    // Converts the int id to its package:type/name form so that the message names the missing view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
