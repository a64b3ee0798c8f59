/*
 * Binds the item_props_tab layout: a ConstraintLayout root plus ten children found by id,
 * including a CytaVia held in the recycler field. inflate creates the tree and calls bind. bind
 * checks each id in declaration order and throws, naming the first one that is absent. The frame
 * field is not looked up: it is the root itself, so frame and getRoot return the same object.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.decoration.view.catalogview.CytaVia;
import com.qq.ac.android.view.RoundImageView;

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class ItemPropsTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final RoundImageView decorationCover;

  @NonNull
  public final TextView decorationExpireTime;

  @NonNull
  public final TextView decorationTitle;

  @NonNull
  public final View expireMask;

  /**
   * Same object as rootView, so code holding the binding can use either, and a change to one is a
   * change to the other.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final View line;

  /**
   * Named recycler but typed as the project's CytaVia. bind fails with ClassCastException if the
   * view with the recycler id is of another class.
   */
  @NonNull
  public final CytaVia recycler;

  @NonNull
  public final RoundImageView topImgBg;

  @NonNull
  public final View topImgBgMask;

  @NonNull
  public final TextView wear;

  private ItemPropsTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buy,
      @NonNull RoundImageView decorationCover, @NonNull TextView decorationExpireTime,
      @NonNull TextView decorationTitle, @NonNull View expireMask,
      @NonNull ConstraintLayout frame, @NonNull View line, @NonNull CytaVia recycler,
      @NonNull RoundImageView topImgBg, @NonNull View topImgBgMask, @NonNull TextView wear) {
    this.rootView = rootView;
    this.buy = buy;
    this.decorationCover = decorationCover;
    this.decorationExpireTime = decorationExpireTime;
    this.decorationTitle = decorationTitle;
    this.expireMask = expireMask;
    this.frame = frame;
    this.line = line;
    this.recycler = recycler;
    this.topImgBg = topImgBg;
    this.topImgBgMask = topImgBgMask;
    this.wear = wear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPropsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPropsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, not parent. Attachment
    // happens through addView only when asked.
    View root = inflater.inflate(LayoutIds.item_props_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPropsTabBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so when a break leaves the block the message below
    // names exactly the missing view, for example line if that child is absent.
    missingId: {
      id = ViewIds.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = ViewIds.decoration_cover;
      RoundImageView decorationCover = ViewBindings.findChildViewById(rootView, id);
      if (decorationCover == null) {
        break missingId;
      }

      id = ViewIds.decoration_expire_time;
      TextView decorationExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (decorationExpireTime == null) {
        break missingId;
      }

      id = ViewIds.decoration_title;
      TextView decorationTitle = ViewBindings.findChildViewById(rootView, id);
      if (decorationTitle == null) {
        break missingId;
      }

      id = ViewIds.expire_mask;
      View expireMask = ViewBindings.findChildViewById(rootView, id);
      if (expireMask == null) {
        break missingId;
      }

      // The frame is the root view itself.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      // frame was taken from the root without a lookup, so id still holds expire_mask's id until
      // this assignment. frame can never be the cause of a missing-view error.
      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      CytaVia recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.top_img_bg;
      RoundImageView topImgBg = ViewBindings.findChildViewById(rootView, id);
      if (topImgBg == null) {
        break missingId;
      }

      id = ViewIds.top_img_bg_mask;
      View topImgBgMask = ViewBindings.findChildViewById(rootView, id);
      if (topImgBgMask == null) {
        break missingId;
      }

      id = ViewIds.wear;
      TextView wear = ViewBindings.findChildViewById(rootView, id);
      if (wear == null) {
        break missingId;
      }

      // rootView is cast here a second time, yielding the same object already stored as frame.
      return new ItemPropsTabBinding((ConstraintLayout) rootView, buy, decorationCover,
          decorationExpireTime, decorationTitle, expireMask, frame, line, recycler, topImgBg,
          topImgBgMask, wear);
    }
    // getResourceName maps the failing id back to its resource name for the message, and this line
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
