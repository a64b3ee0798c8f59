/*
 * Collects nine typed child views of a ConstraintLayout-rooted layout (a title text, a themed
 * button, three themed icons and four containers) so callers reach them without repeated lookups.
 * bind resolves the ids in a fixed order, casts the root only once all are present, and reports
 * the first absent id by resource name. Both inflate overloads end in bind.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeIcon;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class LayoutUserCardToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeButton2 actionBarAttentionContainer;

  @NonNull
  public final LinearLayout actionBarMsgContainer;

  @NonNull
  public final TextView actionBarTitle;

  /**
   * back is the RelativeLayout container, separate from the ThemeIcon backIcon; the same split
   * holds for editLayout and editIcon, and for morePoint and moreIcon.
   */
  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final ThemeIcon backIcon;

  @NonNull
  public final ThemeIcon editIcon;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final ThemeIcon moreIcon;

  @NonNull
  public final RelativeLayout morePoint;

  /**
   * Three ThemeIcon and three RelativeLayout parameters sit side by side, so the argument list in
   * bind must keep this order; a swap would compile and bind the wrong views.
   */
  private LayoutUserCardToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeButton2 actionBarAttentionContainer,
      @NonNull LinearLayout actionBarMsgContainer, @NonNull TextView actionBarTitle,
      @NonNull RelativeLayout back, @NonNull ThemeIcon backIcon, @NonNull ThemeIcon editIcon,
      @NonNull RelativeLayout editLayout, @NonNull ThemeIcon moreIcon,
      @NonNull RelativeLayout morePoint) {
    this.rootView = rootView;
    this.actionBarAttentionContainer = actionBarAttentionContainer;
    this.actionBarMsgContainer = actionBarMsgContainer;
    this.actionBarTitle = actionBarTitle;
    this.back = back;
    this.backIcon = backIcon;
    this.editIcon = editIcon;
    this.editLayout = editLayout;
    this.moreIcon = moreIcon;
    this.morePoint = morePoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserCardToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first absent id: a layout without edit_icon and more_point reports only
    // edit_icon, because id still holds it when the block is left.
    missingId: {
      id = ViewIds.action_bar_attention_container;
      // findChildViewById returns its generic type, so a view of another class under the id fails
      // with ClassCastException at this assignment, not with the missing-id message.
      ThemeButton2 actionBarAttentionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarAttentionContainer == null) {
        break missingId;
      }

      id = ViewIds.action_bar_msg_container;
      LinearLayout actionBarMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarMsgContainer == null) {
        break missingId;
      }

      id = ViewIds.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = ViewIds.back;
      RelativeLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.back_icon;
      ThemeIcon backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = ViewIds.edit_icon;
      ThemeIcon editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = ViewIds.edit_layout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = ViewIds.more_icon;
      ThemeIcon moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = ViewIds.more_point;
      RelativeLayout morePoint = ViewBindings.findChildViewById(rootView, id);
      if (morePoint == null) {
        break missingId;
      }

      // Casting the root waits until all nine views are found; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new LayoutUserCardToolbarBinding((ConstraintLayout) rootView,
          actionBarAttentionContainer, actionBarMsgContainer, actionBarTitle, back, backIcon,
          editIcon, editLayout, moreIcon, morePoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutUserCardToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams; the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserCardToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(LayoutIds.layout_user_card_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
