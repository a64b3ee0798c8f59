/*
 * Binds the dialog_level_up layout to typed fields for its level texts, cancel image and nested
 * layouts. inflate builds the tree, optionally under a parent, and hands the root to bind. bind
 * checks the seven looked-up children in a fixed order and stops at the first missing one, so the
 * error names only that ID. Every field is final and set once, so a binding stays tied to the tree
 * it was built from.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class DialogLevelUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutGoDetail;

  @NonNull
  public final TextView levelNameMsg;

  @NonNull
  public final TextView levelTips;

  @NonNull
  public final ImageView levelUpCancel;

  /**
   * Same object as rootView; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout mainDialog;

  @NonNull
  public final TScanTextView newLevel;

  @NonNull
  public final TScanTextView oldLevel;

  private DialogLevelUpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutGoDetail, @NonNull TextView levelNameMsg,
      @NonNull TextView levelTips, @NonNull ImageView levelUpCancel, @NonNull LinearLayout main,
      @NonNull LinearLayout mainDialog, @NonNull TScanTextView newLevel,
      @NonNull TScanTextView oldLevel) {
    this.rootView = rootView;
    this.layoutGoDetail = layoutGoDetail;
    this.levelNameMsg = levelNameMsg;
    this.levelTips = levelTips;
    this.levelUpCancel = levelUpCancel;
    this.main = main;
    this.mainDialog = mainDialog;
    this.newLevel = newLevel;
    this.oldLevel = oldLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLevelUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the parent only contributes layout params; attachToParent
    // with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(LayoutRes2.dialog_level_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLevelUpBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each lookup sets id first, so a break leaves id naming the child that was not found. For
    // example, if level_tips and old_level are both absent, level_tips is reported because it is
    // checked earlier.
    missingId: {
      id = ViewIds.layout_go_detail;
      LinearLayout layoutGoDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoDetail == null) {
        break missingId;
      }

      id = ViewIds.level_name_msg;
      TextView levelNameMsg = ViewBindings.findChildViewById(rootView, id);
      if (levelNameMsg == null) {
        break missingId;
      }

      id = ViewIds.level_tips;
      TextView levelTips = ViewBindings.findChildViewById(rootView, id);
      if (levelTips == null) {
        break missingId;
      }

      id = ViewIds.level_up_cancel;
      ImageView levelUpCancel = ViewBindings.findChildViewById(rootView, id);
      if (levelUpCancel == null) {
        break missingId;
      }

      // The root is taken as main without a search, so a root that is not a LinearLayout throws
      // ClassCastException here, after the first four children were already found.
      LinearLayout main = (LinearLayout) rootView;

      id = ViewIds.main_dialog;
      LinearLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.new_level;
      TScanTextView newLevel = ViewBindings.findChildViewById(rootView, id);
      if (newLevel == null) {
        break missingId;
      }

      id = ViewIds.old_level;
      TScanTextView oldLevel = ViewBindings.findChildViewById(rootView, id);
      if (oldLevel == null) {
        break missingId;
      }

      return new DialogLevelUpBinding((LinearLayout) rootView, layoutGoDetail, levelNameMsg,
          levelTips, levelUpCancel, main, mainDialog, newLevel, oldLevel);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
