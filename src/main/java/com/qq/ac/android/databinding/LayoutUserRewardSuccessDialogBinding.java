/*
 * Binds the reward-success dialog layout to typed fields, so callers reach its nine child views
 * without looking them up by id. Callers either inflate the layout with one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which finds every
 * child by id and only then builds the instance through the private constructor. All fields are
 * final and set once, so a binding keeps the views that were present when bind ran.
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
import com.qq.ac.android.comicreward.ui.CountdownButton;
import com.qq.ac.android.pag.PAGImageView;

import org.libpag.PAGView;

public final class LayoutUserRewardSuccessDialogBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it is given to ConstraintLayout, so the layout's
   * outer element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CountdownButton countdownButton;

  @NonNull
  public final TextView firstMsg;

  @NonNull
  public final PAGView layoutPag;

  @NonNull
  public final PAGImageView pagImageView;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView secondMsg;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so an instance only comes from bind, after every child has been
   * found non-null.
   */
  private LayoutUserRewardSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CountdownButton countdownButton,
      @NonNull TextView firstMsg, @NonNull PAGView layoutPag, @NonNull PAGImageView pagImageView,
      @NonNull ImageView pic, @NonNull TextView secondMsg, @NonNull ImageView tag,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.countdownButton = countdownButton;
    this.firstMsg = firstMsg;
    this.layoutPag = layoutPag;
    this.pagImageView = pagImageView;
    this.pic = pic;
    this.secondMsg = secondMsg;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserRewardSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached, so
    // the caller must add it to the view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserRewardSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root rather than parent. A
    // given parent only supplies layout params for the root's layout attributes.
    View root = inflater.inflate(LayoutRes2.layout_user_reward_success_dialog, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation. When attachToParent is true, parent must be
      // non-null, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserRewardSuccessDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported.
    int id;
    // Any lookup that finds nothing jumps past the constructor to the throw below, and id still
    // holds the id that failed.
    missingId: {
      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.countdown_button;
      CountdownButton countdownButton = ViewBindings.findChildViewById(rootView, id);
      if (countdownButton == null) {
        break missingId;
      }

      id = ViewIds.first_msg;
      TextView firstMsg = ViewBindings.findChildViewById(rootView, id);
      if (firstMsg == null) {
        break missingId;
      }

      id = ViewIds.layout_pag;
      PAGView layoutPag = ViewBindings.findChildViewById(rootView, id);
      if (layoutPag == null) {
        break missingId;
      }

      id = ViewIds.pag_image_view;
      PAGImageView pagImageView = ViewBindings.findChildViewById(rootView, id);
      if (pagImageView == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.second_msg;
      TextView secondMsg = ViewBindings.findChildViewById(rootView, id);
      if (secondMsg == null) {
        break missingId;
      }

      id = ViewIds.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine children were found. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new LayoutUserRewardSuccessDialogBinding((ConstraintLayout) rootView, contentLayout,
          countdownButton, firstMsg, layoutPag, pagImageView, pic, secondMsg, tag, title);
    }
    // If pic is absent, for example, id equals ViewIds.pic at this point and the message names
    // that id's resource entry. The lookups for secondMsg, tag and title never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
