/*
 * Binds a small tab layout, a ConstraintLayout root holding an ImageView icon and a TextView
 * title, and exposes both as typed final fields. inflate creates the tree and hands it to bind,
 * which resolves the two children once and throws naming the first absent ID.
 */
package com.qq.ac.ac.tuiacbase.databinding;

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

import app.resource.color.ViewIds;
import app.resource.color.LayoutIds;

public final class TuiChatRankTabCustomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tuiRankTabIcon;

  @NonNull
  public final TextView tuiRankTabTitle;

  private TuiChatRankTabCustomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tuiRankTabIcon, @NonNull TextView tuiRankTabTitle) {
    this.rootView = rootView;
    this.tuiRankTabIcon = tuiRankTabIcon;
    this.tuiRankTabTitle = tuiRankTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatRankTabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatRankTabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(LayoutIds.tui_chat_rank_tab_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatRankTabCustomViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the failing ID. For example, if
    // tui_rank_tab_icon is missing, the title lookup never runs and the message names the icon.
    missingId: {
      id = ViewIds.tui_rank_tab_icon;
      // The result is cast to ImageView, unlike the TextView title. A layout that uses another
      // view class here throws ClassCastException.
      ImageView tuiRankTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tuiRankTabIcon == null) {
        break missingId;
      }

      id = ViewIds.tui_rank_tab_title;
      TextView tuiRankTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tuiRankTabTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root class throws ClassCastException.
      return new TuiChatRankTabCustomViewBinding((ConstraintLayout) rootView, tuiRankTabIcon,
          tuiRankTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
