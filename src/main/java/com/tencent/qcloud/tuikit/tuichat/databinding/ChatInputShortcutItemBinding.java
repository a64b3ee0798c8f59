/*
 * Wraps a layout whose root is itself a single TextView; inflate delegates to bind, which casts
 * the root instead of searching for children.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class ChatInputShortcutItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView shortcutItem;

  private ChatInputShortcutItemBinding(@NonNull TextView rootView,
      @NonNull TextView shortcutItem) {
    this.rootView = rootView;
    this.shortcutItem = shortcutItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputShortcutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputShortcutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_input_shortcut_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputShortcutItemBinding bind(@NonNull View rootView) {
    // An explicit check, because the annotation alone does not stop a null argument; the failure
    // carries only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The item and the root are the same view, so shortcutItem and getRoot return one TextView; a
    // root of any other type throws ClassCastException here.
    TextView shortcutItem = (TextView) rootView;

    return new ChatInputShortcutItemBinding((TextView) rootView, shortcutItem);
  }
}
