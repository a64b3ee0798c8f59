/*
 * Resolves the system permission settings screen into one holder of typed view references. The
 * inflate methods build the view tree from its layout resource and pass the root to bind. bind
 * finds each required child by id and wraps the included action bar in its own binding. It returns
 * the holder only when every lookup succeeds, and otherwise throws naming the first id it could
 * not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PrivacySettingItem;
import com.qq.ac.android.view.PrivacySettingSelectItem;

public final class ActivitySystemPermissionSettingBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout whose root is another type fails with
   * ClassCastException before this is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrivacySettingItem calenderSetting;

  @NonNull
  public final PrivacySettingSelectItem clipboardSetting;

  /**
   * A nested binding rather than a view; views inside the included action bar are reached through
   * it.
   */
  @NonNull
  public final ActionbarOnlyBtnBackBinding layoutActionbar;

  @NonNull
  public final PrivacySettingItem photoSetting;

  @NonNull
  public final PrivacySettingSelectItem privateBrowsingSetting;

  private ActivitySystemPermissionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrivacySettingItem calenderSetting,
      @NonNull PrivacySettingSelectItem clipboardSetting,
      @NonNull ActionbarOnlyBtnBackBinding layoutActionbar,
      @NonNull PrivacySettingItem photoSetting,
      @NonNull PrivacySettingSelectItem privateBrowsingSetting) {
    this.rootView = rootView;
    this.calenderSetting = calenderSetting;
    this.clipboardSetting = clipboardSetting;
    this.layoutActionbar = layoutActionbar;
    this.photoSetting = photoSetting;
    this.privateBrowsingSetting = privateBrowsingSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, or addView throws. Passing parent with
   * attachToRoot false lets the root take layout params from parent while inflate still returns
   * the new root, which is what bind needs; attaching is then done by addView.
   */
  @NonNull
  public static ActivitySystemPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_system_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemPermissionSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so leaving this block early keeps the id that failed;
    // the first missing one in the order calender, clipboard, action bar, photo, private browsing
    // is the one reported.
    missingId: {
      id = ViewIds.calender_setting;
      PrivacySettingItem calenderSetting = ViewBindings.findChildViewById(rootView, id);
      if (calenderSetting == null) {
        break missingId;
      }

      id = ViewIds.clipboard_setting;
      PrivacySettingSelectItem clipboardSetting = ViewBindings.findChildViewById(rootView, id);
      if (clipboardSetting == null) {
        break missingId;
      }

      id = ViewIds.layout_actionbar;
      View layout_actionbar = ViewBindings.findChildViewById(rootView, id);
      if (layout_actionbar == null) {
        break missingId;
      }
      // Runs only after the action bar view is found, so the nested binding always gets a non-null
      // view.
      ActionbarOnlyBtnBackBinding binding_layout_actionbar = ActionbarOnlyBtnBackBinding.bind(layout_actionbar);

      id = ViewIds.photo_setting;
      PrivacySettingItem photoSetting = ViewBindings.findChildViewById(rootView, id);
      if (photoSetting == null) {
        break missingId;
      }

      id = ViewIds.private_browsing_setting;
      PrivacySettingSelectItem privateBrowsingSetting = ViewBindings.findChildViewById(rootView, id);
      if (privateBrowsingSetting == null) {
        break missingId;
      }

      return new ActivitySystemPermissionSettingBinding((ConstraintLayout) rootView, calenderSetting,
          clipboardSetting, binding_layout_actionbar, photoSetting, privateBrowsingSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
