/*
 * Wraps a ConstraintLayout-rooted layout: ten required children looked up by id, plus a root field
 * that is the root view itself. Both inflate overloads call bind. bind looks the children up in
 * field order, and the first one absent stops it with a NullPointerException that names that
 * resource. Once constructed, every field is non-null, and callers reach the views through the
 * fields and getRoot.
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

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;

public final class ViewItemCustomHorizontal2userheadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView background;

  @NonNull
  public final TextView decoration;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RoundImageView head;

  @NonNull
  public final LottieAnimationView lottieCenter;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView nick;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tip;

  @NonNull
  public final View topMask;

  private ViewItemCustomHorizontal2userheadBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView background, @NonNull TextView decoration, @NonNull TextView desc,
      @NonNull RoundImageView head, @NonNull LottieAnimationView lottieCenter, @NonNull View mask,
      @NonNull TextView nick, @NonNull ConstraintLayout root, @NonNull TextView tag,
      @NonNull TextView tip, @NonNull View topMask) {
    this.rootView = rootView;
    this.background = background;
    this.decoration = decoration;
    this.desc = desc;
    this.head = head;
    this.lottieCenter = lottieCenter;
    this.mask = mask;
    this.nick = nick;
    this.root = root;
    this.tag = tag;
    this.tip = tip;
    this.topMask = topMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCustomHorizontal2userheadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCustomHorizontal2userheadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToRoot is false so the returned view is the
    // inflated root and not parent.
    View root = inflater.inflate(LayoutRes2.view_item_custom_horizontal_2userhead, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCustomHorizontal2userheadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break it identifies the failed child. If
      // background through lottie_center are found but mask is not, the message names mask.
      id = ViewIds.background;
      RoundImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.decoration;
      TextView decoration = ViewBindings.findChildViewById(rootView, id);
      if (decoration == null) {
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

      id = ViewIds.lottie_center;
      LottieAnimationView lottieCenter = ViewBindings.findChildViewById(rootView, id);
      if (lottieCenter == null) {
        break missingId;
      }

      id = ViewIds.mask;
      // mask is typed as a plain View, so any view with this id satisfies the lookup.
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = ViewIds.nick;
      TextView nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      // The cast comes before the tag, tip and top_mask lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException before those three are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ViewIds.top_mask;
      // Like mask, topMask accepts any View subtype found under this id.
      View topMask = ViewBindings.findChildViewById(rootView, id);
      if (topMask == null) {
        break missingId;
      }

      // The root field and rootView refer to the same ConstraintLayout instance.
      return new ViewItemCustomHorizontal2userheadBinding((ConstraintLayout) rootView, background,
          decoration, desc, head, lottieCenter, mask, nick, root, tag, tip, topMask);
    }
    // Only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
