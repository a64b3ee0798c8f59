/*
 * Wraps one inflated layout and holds typed references to its four required child views under a
 * ConstraintLayout root. The inflate overloads create the root and pass it to bind. bind searches
 * for each ID in a fixed order and stops at the first view it cannot find. It returns a complete
 * holder or throws a NullPointerException naming the missing ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.setting.view.PrivacySwitchButton;

public final class ItemPrivacySelectSettingBinding implements ViewBinding {
  /**
   * The top view of the layout, narrowed in bind by a cast to ConstraintLayout. A layout with
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final PrivacySwitchButton btnSwitch;

  @NonNull
  public final TextView ruleEntry;

  @NonNull
  public final TextView title;

  /**
   * ruleEntry and title are both TextView, so an argument swap in the call from bind would compile
   * silently. Keep the two orders aligned.
   */
  private ItemPrivacySelectSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull PrivacySwitchButton btnSwitch,
      @NonNull TextView ruleEntry, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnSwitch = btnSwitch;
    this.ruleEntry = ruleEntry;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivacySelectSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no layout params from a parent and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivacySelectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Because attaching is done afterwards,
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.item_privacy_select_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivacySelectSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id first, so a break leaves id naming the absent view and skips
    // every later lookup.
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.btn_switch;
      PrivacySwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = ViewIds.rule_entry;
      TextView ruleEntry = ViewBindings.findChildViewById(rootView, id);
      if (ruleEntry == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemPrivacySelectSettingBinding((ConstraintLayout) rootView, arrow, btnSwitch,
          ruleEntry, title);
    }
    // For example, if rule_entry is absent, arrow and btn_switch are found, id is
    // ViewIds.rule_entry at the break, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
