/*
 * Binds the views of the dialog_buy_success layout to typed final fields, so callers can reach
 * them without doing their own lookups. Callers either use inflate, which builds the view tree
 * from the layout and then binds it, or call bind on a tree they already have. bind resolves all
 * nine child views by id, one after another, and builds the binding only if every one is found.
 * Otherwise it throws, naming the first id it could not find. The root itself must be a
 * ConstraintLayout, since bind casts it.
 */
package com.qq.ac.android.decoration.databinding;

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

import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.view.RoundImageView;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class DialogBuySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView decorationTip;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView goDecoration;

  @NonNull
  public final PAGAnimationView pagBackground;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topicSelect;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private DialogBuySuccessBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView close, @NonNull TextView decorationTip, @NonNull TextView desc,
      @NonNull TextView goDecoration, @NonNull PAGAnimationView pagBackground,
      @NonNull RoundImageView pic, @NonNull TextView title, @NonNull TextView topicSelect) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.decorationTip = decorationTip;
    this.desc = desc;
    this.goDecoration = goDecoration;
    this.pagBackground = pagBackground;
    this.pic = pic;
    this.title = title;
    this.topicSelect = topicSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, even when attachToParent is true, so the
    // returned view is the layout root that bind needs rather than parent; attaching is left to
    // the addView below.
    View root = inflater.inflate(LayoutIds.dialog_buy_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuySuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so if both desc and title are absent the block breaks at desc
    // and only desc is reported.
    missingId: {
      id = ViewIds.bg;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.decoration_tip;
      TextView decorationTip = ViewBindings.findChildViewById(rootView, id);
      if (decorationTip == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.go_decoration;
      TextView goDecoration = ViewBindings.findChildViewById(rootView, id);
      if (goDecoration == null) {
        break missingId;
      }

      id = ViewIds.pag_background;
      PAGAnimationView pagBackground = ViewBindings.findChildViewById(rootView, id);
      if (pagBackground == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.topic_select;
      TextView topicSelect = ViewBindings.findChildViewById(rootView, id);
      if (topicSelect == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogBuySuccessBinding((ConstraintLayout) rootView, bg, close, decorationTip,
          desc, goDecoration, pagBackground, pic, title, topicSelect);
    }
    // Only reachable through a break, so id holds the first missing view's id, turned here into
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
