/*
 * Finds and holds the eight required views of one inflated layout plus its root. inflate creates
 * the layout detached, adds it to the parent when asked, and hands it to bind. bind looks up each
 * view by id in the order of the fields and stops at the first missing one. It then builds the
 * binding through the private constructor or throws with that view's resource name. The views are
 * found once, so later changes to the view tree are not reflected in the fields.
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

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

/**
 * The views of one level of the gift dialog's closeness rank row (layout
 * tui_gift_dialog_brief_rank_item) that its page reads, plus its root.
 * Built only through inflate or bind; every field is non-null once built.
 */
public final class TuiGiftDialogBriefRankItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; a root of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three TextView fields are typed by the binding, not checked at lookup: a view with the
   * same id of another type fails with ClassCastException inside bind.
   */
  @NonNull
  public final TextView giftBriefHeaderLeftContent;

  @NonNull
  public final TextView giftBriefHeaderLeftDes;

  @NonNull
  public final TextView giftBriefHeaderLeftTitle;

  /**
   * The same holds for this ImageView: only the id is matched during the search.
   */
  @NonNull
  public final ImageView giftBriefRankGiftImg;

  /**
   * The divider and icon fields are held as plain View, so any view type with their ids is
   * accepted.
   */
  @NonNull
  public final View tuiGiftBriefRankDividerLeft;

  @NonNull
  public final View tuiGiftBriefRankDividerRight;

  @NonNull
  public final View tuiGiftBriefRankIcon;

  /**
   * A ConstraintLayout nested under the root, found by id like the other views; only its subtree
   * under the root is searched.
   */
  @NonNull
  public final ConstraintLayout tuiGiftBriefRankTopLayout;

  /**
   * Private: bind is the only caller, and only after every lookup returned a view.
   */
  private TuiGiftDialogBriefRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView giftBriefHeaderLeftContent,
      @NonNull TextView giftBriefHeaderLeftDes,
      @NonNull TextView giftBriefHeaderLeftTitle,
      @NonNull ImageView giftBriefRankGiftImg,
      @NonNull View tuiGiftBriefRankDividerLeft,
      @NonNull View tuiGiftBriefRankDividerRight,
      @NonNull View tuiGiftBriefRankIcon,
      @NonNull ConstraintLayout tuiGiftBriefRankTopLayout) {
    this.rootView = rootView;
    this.giftBriefHeaderLeftContent = giftBriefHeaderLeftContent;
    this.giftBriefHeaderLeftDes = giftBriefHeaderLeftDes;
    this.giftBriefHeaderLeftTitle = giftBriefHeaderLeftTitle;
    this.giftBriefRankGiftImg = giftBriefRankGiftImg;
    this.tuiGiftBriefRankDividerLeft = tuiGiftBriefRankDividerLeft;
    this.tuiGiftBriefRankDividerRight = tuiGiftBriefRankDividerRight;
    this.tuiGiftBriefRankIcon = tuiGiftBriefRankIcon;
    this.tuiGiftBriefRankTopLayout = tuiGiftBriefRankTopLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiGiftDialogBriefRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params until the
    // root is added to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiGiftDialogBriefRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root; with true it would
    // return the parent, and bind would search the wrong view.
    View root = inflater.inflate(LayoutIds.tui_gift_dialog_brief_rank_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiGiftDialogBriefRankItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so that the exception names the first missing view.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id set to the view that
    // was not found for the message below.
    missingId: {
      id = ViewIds.gift_brief_header_left_content;
      // The search covers the root's children and their subtrees but not the root itself, so the
      // root's own id cannot satisfy a lookup.
      TextView giftBriefHeaderLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderLeftContent == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_left_des;
      TextView giftBriefHeaderLeftDes = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderLeftDes == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_header_left_title;
      TextView giftBriefHeaderLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefHeaderLeftTitle == null) {
        break missingId;
      }

      id = ViewIds.gift_brief_rank_gift_img;
      ImageView giftBriefRankGiftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftBriefRankGiftImg == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_brief_rank_divider_left;
      View tuiGiftBriefRankDividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefRankDividerLeft == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_brief_rank_divider_right;
      View tuiGiftBriefRankDividerRight = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefRankDividerRight == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_brief_rank_icon;
      View tuiGiftBriefRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefRankIcon == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_brief_rank_top_layout;
      // Last lookup; the order here only decides which missing view is reported when several are
      // absent.
      ConstraintLayout tuiGiftBriefRankTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefRankTopLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view, so every field of the binding is
      // non-null.
      return new TuiGiftDialogBriefRankItemBinding((ConstraintLayout) rootView,
          giftBriefHeaderLeftContent, giftBriefHeaderLeftDes, giftBriefHeaderLeftTitle, giftBriefRankGiftImg, tuiGiftBriefRankDividerLeft, tuiGiftBriefRankDividerRight, tuiGiftBriefRankIcon, tuiGiftBriefRankTopLayout);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the layout
    // view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
