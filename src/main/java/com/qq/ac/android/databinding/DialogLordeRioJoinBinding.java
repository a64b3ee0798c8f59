/*
 * Binds the dialog_fan_club_join layout to a FrameLayout root and its child views: a
 * LordeRioLevelBadgeView, a pay Button, a content frame, close and gift images, two title rows, a
 * PageStateView and three texts. The root is exposed twice, as the private rootView returned by
 * getRoot and as the public flRoot. inflate creates the tree and passes it to bind, which looks up
 * the ids in a fixed order, casts the root partway through, and throws on the first missing view.
 * The constructor runs only when every lookup has succeeded.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.qq.ac.android.view.PageStateView;

/**
 * ViewBinding view binding for LayoutRes2.dialog_fan_club_join<br>
 * Layout 12 elements start===>><p>
 * &bull; com.qq.ac.android.lorderio.view.LordeRioLevelBadgeView with id = badge_title_level<p>
 * &bull; android.widget.Button with id = btn_pay<p>
 * &bull; android.widget.FrameLayout with id = cl_dialog_content<p>
 * &bull; android.widget.ImageView with id = iv_close<p>
 * &bull; android.widget.ImageView with id = iv_gift_icon<p>
 * &bull; android.widget.ImageView with id = iv_gift_image<p>
 * &bull; android.widget.LinearLayout with id = ll_title_row<p>
 * &bull; android.widget.LinearLayout with id = ll_title_unlock_row<p>
 * &bull; com.qq.ac.android.view.PageStateView with id = page_state_view<p>
 * &bull; android.widget.TextView with id = tv_title_prefix<p>
 * &bull; android.widget.TextView with id = tv_title_suffix<p>
 * &bull; android.widget.TextView with id = tv_unlock_hint<p>
 * Layout 12 elements end===<br>
 */
public final class DialogLordeRioJoinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LordeRioLevelBadgeView badgeTitleLevel;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final FrameLayout clDialogContent;

  /**
   * Refers to the same object as rootView, taken from the root cast in bind rather than from an id
   * lookup, so it can never be missing on its own.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGiftIcon;

  @NonNull
  public final ImageView ivGiftImage;

  @NonNull
  public final LinearLayout llTitleRow;

  @NonNull
  public final LinearLayout llTitleUnlockRow;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final TextView tvTitlePrefix;

  @NonNull
  public final TextView tvTitleSuffix;

  @NonNull
  public final TextView tvUnlockHint;

  /**
   * Reached only from bind once every lookup and the root cast have passed; flRoot and rootView
   * receive the same object.
   */
  private DialogLordeRioJoinBinding(@NonNull FrameLayout rootView,
      @NonNull LordeRioLevelBadgeView badgeTitleLevel, @NonNull Button btnPay,
      @NonNull FrameLayout clDialogContent, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivClose, @NonNull ImageView ivGiftIcon, @NonNull ImageView ivGiftImage,
      @NonNull LinearLayout llTitleRow, @NonNull LinearLayout llTitleUnlockRow,
      @NonNull PageStateView pageStateView, @NonNull TextView tvTitlePrefix,
      @NonNull TextView tvTitleSuffix, @NonNull TextView tvUnlockHint) {
    this.rootView = rootView;
    this.badgeTitleLevel = badgeTitleLevel;
    this.btnPay = btnPay;
    this.clDialogContent = clDialogContent;
    this.flRoot = flRoot;
    this.ivClose = ivClose;
    this.ivGiftIcon = ivGiftIcon;
    this.ivGiftImage = ivGiftImage;
    this.llTitleRow = llTitleRow;
    this.llTitleUnlockRow = llTitleUnlockRow;
    this.pageStateView = pageStateView;
    this.tvTitlePrefix = tvTitlePrefix;
    this.tvTitleSuffix = tvTitleSuffix;
    this.tvUnlockHint = tvUnlockHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLordeRioJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLordeRioJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root and not the parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutRes2.dialog_fan_club_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs twelve id lookups plus one cast of the root. The result is either a binding with every
   * field set, or an exception.
   */
  @NonNull
  public static DialogLordeRioJoinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = ViewIds.badge_title_level;
      // badge_title_level must be a LordeRioLevelBadgeView. A view of another class with that id
      // throws ClassCastException at this assignment rather than the missing-view exception.
      LordeRioLevelBadgeView badgeTitleLevel = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitleLevel == null) {
        break missingId;
      }

      id = ViewIds.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = ViewIds.cl_dialog_content;
      FrameLayout clDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (clDialogContent == null) {
        break missingId;
      }

      // The root is cast here, before the iv_close lookup. A root that is not a FrameLayout throws
      // ClassCastException after badge_title_level, btn_pay and cl_dialog_content have been found,
      // and the later views are never checked.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_gift_icon;
      ImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_gift_image;
      ImageView ivGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftImage == null) {
        break missingId;
      }

      id = ViewIds.ll_title_row;
      LinearLayout llTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (llTitleRow == null) {
        break missingId;
      }

      id = ViewIds.ll_title_unlock_row;
      LinearLayout llTitleUnlockRow = ViewBindings.findChildViewById(rootView, id);
      if (llTitleUnlockRow == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      // The view must be a PageStateView; any other class with this id throws ClassCastException
      // at this assignment.
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = ViewIds.tv_title_prefix;
      TextView tvTitlePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrefix == null) {
        break missingId;
      }

      id = ViewIds.tv_title_suffix;
      TextView tvTitleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSuffix == null) {
        break missingId;
      }

      id = ViewIds.tv_unlock_hint;
      TextView tvUnlockHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockHint == null) {
        break missingId;
      }

      // Repeats the cast already done for flRoot, so it cannot fail once that one passed.
      return new DialogLordeRioJoinBinding((FrameLayout) rootView, badgeTitleLevel, btnPay,
          clDialogContent, flRoot, ivClose, ivGiftIcon, ivGiftImage, llTitleRow, llTitleUnlockRow,
          pageStateView, tvTitlePrefix, tvTitleSuffix, tvUnlockHint);
    }
    // Example: if iv_gift_icon is missing, the three earlier lookups, the root cast and iv_close
    // succeed, id is ViewIds.iv_gift_icon, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
