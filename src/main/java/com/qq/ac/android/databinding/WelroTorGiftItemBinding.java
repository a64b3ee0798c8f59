/*
 * Binds the v_club_gift_item layout: a ConstraintLayout root with six required children, including
 * a nested content ConstraintLayout, a cover, a mark image, a tag, a title and a button text view.
 * inflate creates the tree, and bind finds each child in order. It throws for the first ID it
 * cannot find, so the binding only exists when all six are present.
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

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.RoundImageView;

public final class WelroTorGiftItemBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout returned by getRoot, which is a different view from the
   * contentLayout child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnView;

  /**
   * A nested ConstraintLayout found by content_layout, separate from the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView title;

  /**
   * Private: only bind constructs the binding, after every reference has been checked.
   */
  private WelroTorGiftItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnView,
      @NonNull ConstraintLayout contentLayout, @NonNull RoundImageView cover,
      @NonNull ImageView mark, @NonNull TextView tagView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.contentLayout = contentLayout;
    this.cover = cover;
    this.mark = mark;
    this.tagView = tagView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a standalone item with no container.
   */
  @NonNull
  public static WelroTorGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView. A non-null parent also
   * supplies layout params.
   */
  @NonNull
  public static WelroTorGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means root is the item's own top view, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(AppResources.LayoutIds.v_club_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_view, content_layout, cover, mark, tag_view, then title. findViewById searches from
   * the root, so a matching ID inside contentLayout is also found.
   */
  @NonNull
  public static WelroTorGiftItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here, skipping the return and reaching the exception below.
    missingId: {
      id = AppResources.id.btn_view;
      TextView btnView = rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = AppResources.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.id.cover;
      RoundImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = AppResources.id.mark;
      ImageView mark = rootView.findViewById(id);
      if (mark == null) {
        break missingId;
      }

      id = AppResources.id.tag_view;
      TextView tagView = rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded. The cast fails if the root is not a
      // ConstraintLayout.
      return new WelroTorGiftItemBinding((ConstraintLayout) rootView, btnView, contentLayout, cover,
          mark, tagView, title);
    }
    // Example: btn_view, content_layout and cover are found but mark is null. id equals
    // AppResources.id.mark, the message names it, and tag_view and title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
