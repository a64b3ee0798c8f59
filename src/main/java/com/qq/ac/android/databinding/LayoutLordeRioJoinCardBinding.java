/*
 * Binds the join card views straight into a parent supplied by the caller instead of producing a
 * standalone root. The only inflate overload adds the inflated content to parent and then binds
 * against parent itself, so getRoot returns that parent. bind searches below whatever view it
 * receives for six required children, builds the binding when all are found, and otherwise throws
 * naming the first id it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

public final class LayoutLordeRioJoinCardBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view bind was given; bind never casts it, so
   * any view type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llBadgeRow1;

  @NonNull
  public final LinearLayout llBadgeRow2;

  @NonNull
  public final TextView tvGiftText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLineLeft;

  @NonNull
  public final View vLineRight;

  private LayoutLordeRioJoinCardBinding(@NonNull View rootView, @NonNull LinearLayout llBadgeRow1,
      @NonNull LinearLayout llBadgeRow2, @NonNull TextView tvGiftText, @NonNull TextView tvTitle,
      @NonNull View vLineLeft, @NonNull View vLineRight) {
    this.rootView = rootView;
    this.llBadgeRow1 = llBadgeRow1;
    this.llBadgeRow2 = llBadgeRow2;
    this.tvGiftText = tvGiftText;
    this.tvTitle = tvTitle;
    this.vLineLeft = vLineLeft;
    this.vLineRight = vLineRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLordeRioJoinCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException carrying the message "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // A non-null root with the two-argument inflate attaches the inflated views to parent. That is
    // why this class has no attachToParent flag and no overload without a parent.
    inflater.inflate(LayoutRes2.layout_fan_club_join_card, parent);
    // Binds against parent, not against inflate's return value, so the search covers every child
    // of parent. Views already in parent that share one of these ids come earlier in child order
    // and may be matched instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static LayoutLordeRioJoinCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.ll_badge_row1;
      LinearLayout llBadgeRow1 = ViewBindings.findChildViewById(rootView, id);
      if (llBadgeRow1 == null) {
        break missingId;
      }

      id = ViewIds.ll_badge_row2;
      LinearLayout llBadgeRow2 = ViewBindings.findChildViewById(rootView, id);
      if (llBadgeRow2 == null) {
        break missingId;
      }

      id = ViewIds.tv_gift_text;
      TextView tvGiftText = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftText == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.v_line_left;
      View vLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLineLeft == null) {
        break missingId;
      }

      id = ViewIds.v_line_right;
      View vLineRight = ViewBindings.findChildViewById(rootView, id);
      if (vLineRight == null) {
        break missingId;
      }

      // rootView is stored as received, with no cast, so a root of any type becomes the binding's
      // root.
      return new LayoutLordeRioJoinCardBinding(rootView, llBadgeRow1, llBadgeRow2, tvGiftText,
          tvTitle, vLineLeft, vLineRight);
    }
    // For example, if ll_badge_row1 and ll_badge_row2 are found but tv_gift_text is not, id still
    // equals ViewIds.tv_gift_text, and its resource name is placed after the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
