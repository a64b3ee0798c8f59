/*
 * Binds a gift box tile made of background, icon and lock images plus two text labels under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and route the root through
 * bind. bind resolves five child IDs one after another and throws on the first that is absent. A
 * binding is therefore only returned when every field can be filled.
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
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewClubSeasonGiftBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final TextView numText;

  @NonNull
  public final TextView tagTv;

  private ViewClubSeasonGiftBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImg, @NonNull ImageView iconImg, @NonNull ImageView lockImg,
      @NonNull TextView numText, @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.iconImg = iconImg;
    this.lockImg = lockImg;
    this.numText = numText;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClubSeasonGiftBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the tile comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClubSeasonGiftBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually via addView after inflating. With attachToParent true, parent
    // must not be null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.view_club_season_gift_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClubSeasonGiftBoxBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run bg_img, icon_img, lock_img, num_text, tag_tv. For example, with lock_img and
    // tag_tv both missing, the error names lock_img because the sequence stops there.
    missingId: {
      id = ViewIds.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = ViewIds.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = ViewIds.lock_img;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = ViewIds.num_text;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = ViewIds.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      // The root cast comes after all lookups succeed. A root that is not a ConstraintLayout
      // raises ClassCastException here instead of the missing-ID error.
      return new ViewClubSeasonGiftBoxBinding((ConstraintLayout) rootView, bgImg, iconImg, lockImg,
          numText, tagTv);
    }
    // Only reachable by break. The resource name for id identifies which required view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
