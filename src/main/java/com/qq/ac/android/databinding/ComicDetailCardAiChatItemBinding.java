/*
 * Inflates or wraps the layout of an item in the comic detail card's AI chat section and exposes
 * its seven child views as typed fields. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each child by ID in a fixed order and builds the binding only when
 * all seven are present; otherwise it throws.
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
import com.qq.ac.android.view.RoundImageView;

public final class ComicDetailCardAiChatItemBinding implements ViewBinding {
/**
 * All fields are set once by the constructor and are non-null because bind builds the object only
 * after every lookup succeeds.
 */
@NonNull private final ConstraintLayout rootView; @NonNull public final TextView button; @NonNull public final TextView desc; @NonNull public final ImageView emptyItem; @NonNull
  public final ConstraintLayout iconContainer; @NonNull public final View iconMask; @NonNull public final RoundImageView pic; @NonNull public final TextView title;

  /**
   * Private so the only way to get an instance is through bind, which has already checked every
   * child.
   */
  private ComicDetailCardAiChatItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button, @NonNull TextView desc, @NonNull ImageView emptyItem,
      @NonNull ConstraintLayout iconContainer, @NonNull View iconMask, @NonNull RoundImageView pic, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.desc = desc;
    this.emptyItem = emptyItem;
    this.iconContainer = iconContainer;
    this.iconMask = iconMask;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailCardAiChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and its layout params are not resolved
    // against any container.
    return ComicDetailCardAiChatItemBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailCardAiChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand when requested, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.comic_detail_card_ai_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ComicDetailCardAiChatItemBinding.bind(root);
  }

  @NonNull
  public static ComicDetailCardAiChatItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still holding the ID that failed, so the code after
    // this block runs only when a view is missing.
    missingId: {
      id = ViewIds.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.empty_item;
      ImageView emptyItem = ViewBindings.findChildViewById(rootView, id);
      if (emptyItem == null) {
        break missingId;
      }

      id = ViewIds.icon_container;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ViewIds.icon_mask;
      View iconMask = ViewBindings.findChildViewById(rootView, id);
      if (iconMask == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ComicDetailCardAiChatItemBinding((ConstraintLayout) rootView, button, desc,
          emptyItem, iconContainer, iconMask, pic, title);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
