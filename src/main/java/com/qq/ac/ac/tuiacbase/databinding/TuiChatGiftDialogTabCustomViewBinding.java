/*
 * Wraps one inflated tab layout, a ConstraintLayout root with two TextView children, in typed
 * final fields so callers need no repeated lookups. Both inflate overloads build the view tree and
 * pass it to bind, which looks up each child by ID once and throws if one is absent. bind also
 * accepts a tree inflated elsewhere, as long as its root is a ConstraintLayout.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.color.ViewIds;
import app.resource.color.LayoutIds;

public final class TuiChatGiftDialogTabCustomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tuiGiftTabIcon;

  @NonNull
  public final TextView tuiGiftTabTitle;

  private TuiChatGiftDialogTabCustomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tuiGiftTabIcon, @NonNull TextView tuiGiftTabTitle) {
    this.rootView = rootView;
    this.tuiGiftTabIcon = tuiGiftTabIcon;
    this.tuiGiftTabTitle = tuiGiftTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatGiftDialogTabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatGiftDialogTabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the parent supply layout params, and
    // attachment is left to the addView step below. parent must be non-null whenever
    // attachToParent is true, because it is dereferenced there.
    View root = inflater.inflate(LayoutIds.tui_chat_gift_dialog_tab_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatGiftDialogTabCustomViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if the icon is found and the title is missing, id ends as the title's ID, and the
    // message names the title.
    missingId: {
      id = ViewIds.tui_gift_tab_icon;
      TextView tuiGiftTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftTabIcon == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_tab_title;
      TextView tuiGiftTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftTabTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when both
      // children were found.
      return new TuiChatGiftDialogTabCustomViewBinding((ConstraintLayout) rootView, tuiGiftTabIcon,
          tuiGiftTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
