/*
 * Binds the emoji item layout: a ConstraintLayout root with an emoji image and its name text.
 * inflate produces the view and hands it to bind, which resolves both children by id before
 * building the binding and throws if either is missing.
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

public final class ItemEmojiLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvEmojiName;

  private ItemEmojiLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmoji,
      @NonNull TextView tvEmojiName) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.tvEmojiName = tvEmojiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_emoji_layout, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiLayoutBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up so the failure message after the block names it; with
    // iv_emoji found but tv_emoji_name absent, the message names tv_emoji_name.
    int id;
    missingId: {
      id = ViewIds.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = ViewIds.tv_emoji_name;
      TextView tvEmojiName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiName == null) {
        break missingId;
      }

      // Only reached once both children were found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ItemEmojiLayoutBinding((ConstraintLayout) rootView, ivEmoji, tvEmojiName);
    }
    // Reached only by a break out of the block above, turning the last tried id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
