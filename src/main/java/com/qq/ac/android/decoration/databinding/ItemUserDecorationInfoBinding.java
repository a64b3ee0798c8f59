/*
 * Binds the item_user_decoration_info layout to typed fields, so callers reach its nine child
 * views without looking them up themselves. Both inflate overloads create the view tree and hand
 * its root to bind. bind finds each required child by id in a fixed order and throws on the first
 * one it cannot find. The object holds only these view references, and they never change after
 * construction.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class ItemUserDecorationInfoBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the root to ConstraintLayout, so a root of any other type fails
   * with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView decorationTip;

  @NonNull
  public final ImageView expire;

  @NonNull
  public final View itemBackground;

  @NonNull
  public final TScanTextView number;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references in the layout.
   * Showing or hiding it therefore changes several views at once.
   */
  @NonNull
  public final Group numberGroup;

  @NonNull
  public final ImageView numberIcon;

  @NonNull
  public final TextView title;

  private ItemUserDecorationInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnView, @NonNull RoundImageView cover, @NonNull TextView decorationTip,
      @NonNull ImageView expire, @NonNull View itemBackground, @NonNull TScanTextView number,
      @NonNull Group numberGroup, @NonNull ImageView numberIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.cover = cover;
    this.decorationTip = decorationTip;
    this.expire = expire;
    this.itemBackground = itemBackground;
    this.number = number;
    this.numberGroup = numberGroup;
    this.numberIcon = numberIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDecorationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDecorationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout params but does not attach the view, which
    // is then added by hand. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.item_user_decoration_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDecorationInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block straight to the error path. id keeps the
    // last id tried, so the message names the first missing view. Example: if btn_view and cover
    // are found but decoration_tip is not, id still holds decoration_tip and the exception names
    // it.
    missingId: {
      id = ViewIds.btn_view;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.decoration_tip;
      TextView decorationTip = ViewBindings.findChildViewById(rootView, id);
      if (decorationTip == null) {
        break missingId;
      }

      id = ViewIds.expire;
      ImageView expire = ViewBindings.findChildViewById(rootView, id);
      if (expire == null) {
        break missingId;
      }

      id = ViewIds.item_background;
      View itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = ViewIds.number;
      TScanTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = ViewIds.number_group;
      Group numberGroup = ViewBindings.findChildViewById(rootView, id);
      if (numberGroup == null) {
        break missingId;
      }

      id = ViewIds.number_icon;
      ImageView numberIcon = ViewBindings.findChildViewById(rootView, id);
      if (numberIcon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only the root's
      // descendants.
      return new ItemUserDecorationInfoBinding((ConstraintLayout) rootView, btnView, cover,
          decorationTip, expire, itemBackground, number, numberGroup, numberIcon, title);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
