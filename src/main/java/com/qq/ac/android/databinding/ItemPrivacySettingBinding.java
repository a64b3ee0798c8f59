/*
 * Wraps the privacy-setting row layout and exposes its ConstraintLayout root plus four required
 * child views as final fields. Callers either call inflate, which builds the tree from
 * LayoutRes2.item_privacy_setting and hands it to bind, or call bind on an existing view. bind
 * resolves every child by its ViewIds constant before the constructor runs, so a returned binding
 * never holds a null field. If any child is missing, bind throws instead.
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

public final class ItemPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonArrow;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView ruleEntry;

  @NonNull
  public final TextView title;

  private ItemPrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonArrow, @NonNull TextView buttonText, @NonNull TextView ruleEntry,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonArrow = buttonArrow;
    this.buttonText = buttonText;
    this.ruleEntry = ruleEntry;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the layout root itself, and a
    // non-null parent only supplies layout params. If attachToParent is true, parent must be
    // non-null because addView is then called on it.
    View root = inflater.inflate(LayoutRes2.item_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivacySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.button_arrow;
      ImageView buttonArrow = ViewBindings.findChildViewById(rootView, id);
      if (buttonArrow == null) {
        break missingId;
      }

      id = ViewIds.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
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

      return new ItemPrivacySettingBinding((ConstraintLayout) rootView, buttonArrow, buttonText,
          ruleEntry, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
