/*
 * Binds one item layout, LayoutRes2.layout_custom_card_item, to its buttonIcon, buttonPic and
 * title views. It can be reached through the two inflate overloads, and
 * LayoutCustomCardBinding.bind also calls bind here on two of its children. A missing inner view
 * therefore surfaces while the outer card is being bound.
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

public final class LayoutCustomCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final ImageView buttonPic;

  @NonNull
  public final TextView title;

  private LayoutCustomCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonIcon, @NonNull ImageView buttonPic, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonPic = buttonPic;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item's own root; with true, inflate would
    // return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(LayoutRes2.layout_custom_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set to that view's id. The search covers the
    // descendants of rootView, not rootView itself.
    missingId: {
      id = ViewIds.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = ViewIds.button_pic;
      ImageView buttonPic = ViewBindings.findChildViewById(rootView, id);
      if (buttonPic == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when buttonIcon, buttonPic and title were all found; rootView must be a
      // ConstraintLayout for the cast to succeed.
      return new LayoutCustomCardItemBinding((ConstraintLayout) rootView, buttonIcon, buttonPic,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
