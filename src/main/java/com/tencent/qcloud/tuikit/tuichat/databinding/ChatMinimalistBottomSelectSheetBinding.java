/*
 * Binds a LinearLayout-rooted sheet layout holding a TextView under cancel_button and a ListView
 * under item_list. bind checks for both in that order and throws naming the first absent ID.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Holds only references and sets no adapter or listener, so the caller must fill itemList and
 * react to cancelButton.
 */
public final class ChatMinimalistBottomSelectSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ListView itemList;

  private ChatMinimalistBottomSelectSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull ListView itemList) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistBottomSelectSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistBottomSelectSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout's root as the returned view while still using parent for
    // layout params.
    View root = inflater.inflate(R.layout.chat_minimalist_bottom_select_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistBottomSelectSheetBinding bind(@NonNull View rootView) {
    int id;
    // If cancel_button is missing, item_list is never looked up and the message names
    // cancel_button; if only item_list is missing, the message names item_list.
    missingId: {
      id = R.ViewIds.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.ViewIds.item_list;
      ListView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ChatMinimalistBottomSelectSheetBinding((LinearLayout) rootView, cancelButton,
          itemList);
    }
    // Converts the failing numeric ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
