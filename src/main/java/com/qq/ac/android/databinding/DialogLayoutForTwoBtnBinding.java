/*
 * Binds the dialog_layout_for_two_btn layout, exposing its root as a ThemeLinearLayout and its
 * message text as a T15TextView. Callers inflate it, optionally under a parent, and bind checks
 * that the message view exists before building the binding; otherwise it throws with the missing
 * ID's resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class DialogLayoutForTwoBtnBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final T15TextView dialogMsg;

  private DialogLayoutForTwoBtnBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull T15TextView dialogMsg) {
    this.rootView = rootView;
    this.dialogMsg = dialogMsg;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutForTwoBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutForTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the view joins it through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.dialog_layout_for_two_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutForTwoBtnBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.dialog_msg;
      T15TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      // The root must be a ThemeLinearLayout, or this cast throws ClassCastException.
      return new DialogLayoutForTwoBtnBinding((ThemeLinearLayout) rootView, dialogMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
