/*
 * Holds typed references to the views of the comic_author layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout, attach it to the parent only on
 * request, and pass the root to bind. bind resolves eight child views by id in a fixed order and
 * returns a binding only when all of them are found. Otherwise it throws, naming the first missing
 * id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.UserHeadView;

public final class ComicAuthorBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot so callers can place the whole layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView authorFollow;

  @NonNull
  public final UserHeadView authorHead;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView authorTip;

  @NonNull
  public final TextView authorTxt;

  /**
   * The RecyclerView is only referenced here; its adapter and layout manager have to be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView authorWork;

  @NonNull
  public final TextView post;

  @NonNull
  public final TextView publishTime;

  /**
   * Private, so every instance comes from bind with all eight child lookups already non-null.
   */
  private ComicAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView authorFollow, @NonNull UserHeadView authorHead,
      @NonNull TextView authorName, @NonNull ImageView authorTip, @NonNull TextView authorTxt,
      @NonNull RecyclerView authorWork, @NonNull TextView post, @NonNull TextView publishTime) {
    this.rootView = rootView;
    this.authorFollow = authorFollow;
    this.authorHead = authorHead;
    this.authorName = authorName;
    this.authorTip = authorTip;
    this.authorTxt = authorTxt;
    this.authorWork = authorWork;
    this.post = post;
    this.publishTime = publishTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets the inflater create layout params of the
    // parent's type.
    View root = inflater.inflate(LayoutRes2.comic_author, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicAuthorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks here with id set to the failing entry. If author_tip is missing, for
    // instance, the first three lookups succeed, id becomes ViewIds.author_tip, and that name is
    // reported.
    missingId: {
      id = ViewIds.author_follow;
      LottieAnimationView authorFollow = ViewBindings.findChildViewById(rootView, id);
      if (authorFollow == null) {
        break missingId;
      }

      id = ViewIds.author_head;
      UserHeadView authorHead = ViewBindings.findChildViewById(rootView, id);
      if (authorHead == null) {
        break missingId;
      }

      id = ViewIds.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = ViewIds.author_tip;
      ImageView authorTip = ViewBindings.findChildViewById(rootView, id);
      if (authorTip == null) {
        break missingId;
      }

      id = ViewIds.author_txt;
      TextView authorTxt = ViewBindings.findChildViewById(rootView, id);
      if (authorTxt == null) {
        break missingId;
      }

      id = ViewIds.author_work;
      RecyclerView authorWork = ViewBindings.findChildViewById(rootView, id);
      if (authorWork == null) {
        break missingId;
      }

      id = ViewIds.post;
      TextView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = ViewIds.publish_time;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ComicAuthorBinding((ConstraintLayout) rootView, authorFollow, authorHead,
          authorName, authorTip, authorTxt, authorWork, post, publishTime);
    }
    // Only a break reaches this point. The id is converted to its resource name so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
