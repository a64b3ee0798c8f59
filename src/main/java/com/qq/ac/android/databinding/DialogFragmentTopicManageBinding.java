/*
 * Binds the dialog_fragment_topic_manage layout: a RelativeLayout root with a LinearLayout
 * container and a background view. The inflate overloads inflate the layout and call bind. bind
 * finds the two children, takes the root itself as main, and constructs the binding, throwing with
 * the missing view's resource name if a child is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeDialogBackground;

public final class DialogFragmentTopicManageBinding implements ViewBinding {
  /**
   * Backs getRoot. It refers to the same RelativeLayout as the public main field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Child LinearLayout found by the container ID. It is required, so it is non-null on any
   * instance.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  private DialogFragmentTopicManageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout main,
      @NonNull ThemeDialogBackground mainDialog) {
    this.rootView = rootView;
    this.container = container;
    this.main = main;
    this.mainDialog = mainDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTopicManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTopicManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(LayoutRes2.dialog_fragment_topic_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTopicManageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the view not found. For example,
    // if main_dialog is missing, container was found and the message names main_dialog.
    missingId: {
      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so main cannot be missing. A root of another type
      // throws ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      ThemeDialogBackground mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      // Reached only when both container and main_dialog were found.
      return new DialogFragmentTopicManageBinding((RelativeLayout) rootView, container, main,
          mainDialog);
    }
    // The missing numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
