/*
 * Wraps a ConstraintLayout-rooted layout with five children looked up by id and a root field that
 * is the root view itself. inflate builds the view, optionally attaches it, and passes it to bind.
 * bind checks bg_bottom, bg_top, desc, head and nick in that order and throws a
 * NullPointerException naming the first absent one.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;

public final class ViewItemCustomHorizontal3userheadWithbackgroudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final RoundImageView bgTop;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RoundImageView head;

  @NonNull
  public final TextView nick;

  @NonNull
  public final ConstraintLayout root;

  private ViewItemCustomHorizontal3userheadWithbackgroudBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBottom, @NonNull RoundImageView bgTop, @NonNull TextView desc,
      @NonNull RoundImageView head, @NonNull TextView nick, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.bgTop = bgTop;
    this.desc = desc;
    this.head = head;
    this.nick = nick;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCustomHorizontal3userheadWithbackgroudBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The caller must attach the returned root and give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCustomHorizontal3userheadWithbackgroudBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view as the return value, and parent is used only to build its
    // layout params.
    View root = inflater.inflate(LayoutRes2.view_item_custom_horizontal_3userhead_withbackgroud, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCustomHorizontal3userheadWithbackgroudBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.bg_bottom;
      // bgBottom is a plain View, so a view of any type with this id is accepted.
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = ViewIds.bg_top;
      RoundImageView bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.head;
      RoundImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // If nick is absent, id holds nick's id and the message names it. The cast below is then
      // never reached.
      id = ViewIds.nick;
      TextView nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a missing child is reported before
      // any wrong root type is. A root that is not a ConstraintLayout then throws
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ViewItemCustomHorizontal3userheadWithbackgroudBinding((ConstraintLayout) rootView,
          bgBottom, bgTop, desc, head, nick, root);
    }
    // id holds the failed lookup's id when control reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
