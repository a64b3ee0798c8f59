/*
 * Binds the dialog_fan_club_join_success layout to a FrameLayout root and its child views: a
 * LordeRioLevelBadgeView, a content frame, close and club images, badge and congratulation rows,
 * and three hint or success texts. As in the join dialog, the root is reachable through getRoot
 * and through the public flRoot field, which point to the same object. inflate creates the tree
 * and passes it to bind, which checks each id in turn, casts the root after the first two lookups,
 * and throws on the first missing view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.lorderio.view.LordeRioLevelBadgeView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

/**
 * ViewBinding view binding for LayoutRes2.dialog_fan_club_join_success<br>
 * Layout 9 elements start===>><p>
 * &bull; com.qq.ac.android.lorderio.view.LordeRioLevelBadgeView with id = badge_title<p>
 * &bull; android.widget.FrameLayout with id = fl_dialog_content<p>
 * &bull; android.widget.ImageView with id = iv_close<p>
 * &bull; android.widget.ImageView with id = iv_club_icon<p>
 * &bull; android.widget.LinearLayout with id = ll_badge_row<p>
 * &bull; android.widget.LinearLayout with id = ll_congrats_row<p>
 * &bull; android.widget.TextView with id = tv_current_title_hint<p>
 * &bull; android.widget.TextView with id = tv_success_text<p>
 * &bull; android.widget.TextView with id = tv_upgrade_hint<p>
 * Layout 9 elements end===<br>
 */
public final class DialogLordeRioJoinSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LordeRioLevelBadgeView badgeTitle;

  @NonNull
  public final FrameLayout flDialogContent;

  /**
   * The same object as rootView, obtained by casting the root in bind instead of by an id lookup.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivClubIcon;

  @NonNull
  public final LinearLayout llBadgeRow;

  @NonNull
  public final LinearLayout llCongratsRow;

  @NonNull
  public final TextView tvCurrentTitleHint;

  @NonNull
  public final TextView tvSuccessText;

  @NonNull
  public final TextView tvUpgradeHint;

  /**
   * Only bind calls this, after all nine lookups and the root cast have passed, so every field is
   * non-null.
   */
  private DialogLordeRioJoinSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull LordeRioLevelBadgeView badgeTitle, @NonNull FrameLayout flDialogContent,
      @NonNull FrameLayout flRoot, @NonNull ImageView ivClose, @NonNull ImageView ivClubIcon,
      @NonNull LinearLayout llBadgeRow, @NonNull LinearLayout llCongratsRow,
      @NonNull TextView tvCurrentTitleHint, @NonNull TextView tvSuccessText,
      @NonNull TextView tvUpgradeHint) {
    this.rootView = rootView;
    this.badgeTitle = badgeTitle;
    this.flDialogContent = flDialogContent;
    this.flRoot = flRoot;
    this.ivClose = ivClose;
    this.ivClubIcon = ivClubIcon;
    this.llBadgeRow = llBadgeRow;
    this.llCongratsRow = llCongratsRow;
    this.tvCurrentTitleHint = tvCurrentTitleHint;
    this.tvSuccessText = tvSuccessText;
    this.tvUpgradeHint = tvUpgradeHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLordeRioJoinSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLordeRioJoinSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root for bind;
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.dialog_fan_club_join_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up nine ids plus one cast of the root, in source order, and either returns a fully
   * filled binding or throws.
   */
  @NonNull
  public static DialogLordeRioJoinSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = ViewIds.badge_title;
      // badge_title must be a LordeRioLevelBadgeView. A view of another class with that id throws
      // ClassCastException here instead of the missing-view exception.
      LordeRioLevelBadgeView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = ViewIds.fl_dialog_content;
      FrameLayout flDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (flDialogContent == null) {
        break missingId;
      }

      // The cast happens after badge_title and fl_dialog_content are found and before iv_close, so
      // a root that is not a FrameLayout throws ClassCastException here and the remaining lookups
      // never run.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_club_icon;
      ImageView ivClubIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivClubIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_badge_row;
      LinearLayout llBadgeRow = ViewBindings.findChildViewById(rootView, id);
      if (llBadgeRow == null) {
        break missingId;
      }

      id = ViewIds.ll_congrats_row;
      LinearLayout llCongratsRow = ViewBindings.findChildViewById(rootView, id);
      if (llCongratsRow == null) {
        break missingId;
      }

      id = ViewIds.tv_current_title_hint;
      TextView tvCurrentTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitleHint == null) {
        break missingId;
      }

      id = ViewIds.tv_success_text;
      TextView tvSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessText == null) {
        break missingId;
      }

      id = ViewIds.tv_upgrade_hint;
      TextView tvUpgradeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeHint == null) {
        break missingId;
      }

      // The second cast of rootView matches the one that produced flRoot, so it cannot fail at
      // this point.
      return new DialogLordeRioJoinSuccessBinding((FrameLayout) rootView, badgeTitle, flDialogContent,
          flRoot, ivClose, ivClubIcon, llBadgeRow, llCongratsRow, tvCurrentTitleHint, tvSuccessText,
          tvUpgradeHint);
    }
    // Example: if only tv_upgrade_hint is missing, eight lookups succeed, id is
    // ViewIds.tv_upgrade_hint, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
