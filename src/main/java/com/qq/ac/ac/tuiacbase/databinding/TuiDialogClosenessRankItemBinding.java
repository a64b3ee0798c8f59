/*
 * Binds a row of the closeness rank dialog list. bind fetches five children of the inflated root
 * one after another, and it builds the binding with the ConstraintLayout root only when all five
 * exist. The fields are final, so each binding stays tied to one view tree. Both inflate overloads
 * end in bind, so view lookup and its failure rule live in one place.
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

import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

public final class TuiDialogClosenessRankItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tuiClosenessRankItemClosenessValue;

  @NonNull
  public final ImageView tuiClosenessRankItemIcon;

  @NonNull
  public final TextView tuiClosenessRankItemName;

  @NonNull
  public final TScanTextView tuiClosenessRankItemNum;

  /**
   * Typed as the app's RoundImageView, so the view under tui_closeness_rank_user_header must be
   * that class or a subclass.
   */
  @NonNull
  public final RoundImageView tuiClosenessRankUserHeader;

  private TuiDialogClosenessRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tuiClosenessRankItemClosenessValue,
      @NonNull ImageView tuiClosenessRankItemIcon, @NonNull TextView tuiClosenessRankItemName,
      @NonNull TScanTextView tuiClosenessRankItemNum,
      @NonNull RoundImageView tuiClosenessRankUserHeader) {
    this.rootView = rootView;
    this.tuiClosenessRankItemClosenessValue = tuiClosenessRankItemClosenessValue;
    this.tuiClosenessRankItemIcon = tuiClosenessRankItemIcon;
    this.tuiClosenessRankItemName = tuiClosenessRankItemName;
    this.tuiClosenessRankItemNum = tuiClosenessRankItemNum;
    this.tuiClosenessRankUserHeader = tuiClosenessRankUserHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiDialogClosenessRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiDialogClosenessRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the new root; parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(LayoutIds.tui_dialog_closeness_rank_item, parent, false);
    if (attachToParent) {
      // Runs only on request and requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiDialogClosenessRankItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookup order is closeness value, icon, name, number, header; if the icon is missing, id
    // still holds ViewIds.tui_closeness_rank_item_icon when the break reaches the throw.
    missingId: {
      id = ViewIds.tui_closeness_rank_item_closeness_value;
      TextView tuiClosenessRankItemClosenessValue = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankItemClosenessValue == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_item_icon;
      ImageView tuiClosenessRankItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankItemIcon == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_item_name;
      TextView tuiClosenessRankItemName = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankItemName == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_item_num;
      TScanTextView tuiClosenessRankItemNum = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankItemNum == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_user_header;
      RoundImageView tuiClosenessRankUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankUserHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, the type getRoot returns.
      return new TuiDialogClosenessRankItemBinding((ConstraintLayout) rootView,
          tuiClosenessRankItemClosenessValue, tuiClosenessRankItemIcon, tuiClosenessRankItemName,
          tuiClosenessRankItemNum, tuiClosenessRankUserHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match fails here at bind time with the resource name appended, not
    // later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
