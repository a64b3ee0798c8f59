/*
 * Binds the dialog_fragment_title_layout layout, whose root is a ThemeSecondBar holding one
 * required title view. inflate delegates to bind, which finds the title, casts the root, and
 * throws, naming the ID, if the title is absent.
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
import com.qq.ac.android.view.themeview.ThemeSecondBar;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogFragmentTitleLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot. It is the view given to bind, cast to ThemeSecondBar.
   */
  @NonNull
  private final ThemeSecondBar rootView;

  @NonNull
  public final T17TextView dialogTitle;

  private DialogFragmentTitleLayoutBinding(@NonNull ThemeSecondBar rootView,
      @NonNull T17TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ThemeSecondBar getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root, and a non-null parent still shapes its layout
    // params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.dialog_fragment_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTitleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // With a single lookup, a break here always means dialog_title was not found.
    missingId: {
      id = ViewIds.dialog_title;
      T17TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast is unchecked, so a root of another type throws ClassCastException here.
      return new DialogFragmentTitleLayoutBinding((ThemeSecondBar) rootView, dialogTitle);
    }
    // The ID is converted to its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
