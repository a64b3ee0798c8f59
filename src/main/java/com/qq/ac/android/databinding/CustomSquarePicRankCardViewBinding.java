/*
 * Binds a rank card layout rooted at a LinearLayout to its cover image, description, rank number,
 * tip and title views. The root is exposed a second time as cardContentView. inflate delegates to
 * bind, which resolves the children by id in a fixed order and throws on the first one missing, so
 * every field is non-null once construction succeeds.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class CustomSquarePicRankCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; since rootView is private, this public field and
   * getRoot are the two ways to reach it.
   */
  @NonNull
  public final LinearLayout cardContentView;

  @NonNull
  public final RoundImageView coverView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TScanTextView rankNumText;

  @NonNull
  public final TScanTextView tip;

  @NonNull
  public final TextView title;

  private CustomSquarePicRankCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardContentView, @NonNull RoundImageView coverView,
      @NonNull TextView desc, @NonNull TScanTextView rankNumText, @NonNull TScanTextView tip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardContentView = cardContentView;
    this.coverView = coverView;
    this.desc = desc;
    this.rankNumText = rankNumText;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSquarePicRankCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSquarePicRankCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.custom_square_pic_rank_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSquarePicRankCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Before any lookup, the root is cast to serve as cardContentView, so that entry can never
    // cause the missing-view exception, and a root of another type throws ClassCastException
    // first; id is then overwritten before each lookup, so a break leaves it naming the first
    // absent view.
    missingId: {
      // The root view doubles as the card content container.
      LinearLayout cardContentView = (LinearLayout) rootView;

      id = ViewIds.cover_view;
      RoundImageView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.rank_num_text;
      TScanTextView rankNumText = ViewBindings.findChildViewById(rootView, id);
      if (rankNumText == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TScanTextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time here, so both fields point at the same LinearLayout.
      return new CustomSquarePicRankCardViewBinding((LinearLayout) rootView, cardContentView,
          coverView, desc, rankNumText, tip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
