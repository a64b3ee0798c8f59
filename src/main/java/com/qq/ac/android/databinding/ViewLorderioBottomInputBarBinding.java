/*
 * Binds the view_lorderio_bottom_input_bar layout, a LinearLayout root holding a text input, a
 * like icon and two count labels. inflate creates the view without attaching it, adds it to a
 * parent only if asked, and then calls bind. bind finds the four children by id in the order
 * et_input, iv_like, tv_comment_count, tv_like_count, and throws a NullPointerException naming the
 * first one not found. Fields are final, so one binding always refers to the same four views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewLorderioBottomInputBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The editable input; the like count and comment count are separate text views that the caller
   * fills in.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  private ViewLorderioBottomInputBarBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivLike, @NonNull TextView tvCommentCount, @NonNull TextView tvLikeCount) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivLike = ivLike;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLorderioBottomInputBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view with no parent for layout params, which suits callers that place the
    // view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLorderioBottomInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the bar's own root and parent only shapes its
    // layout params.
    View root = inflater.inflate(LayoutRes2.view_lorderio_bottom_input_bar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced directly
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLorderioBottomInputBarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the thrown message matches the view that failed.
    int id;
    missingId: {
      id = ViewIds.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = ViewIds.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = ViewIds.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = ViewIds.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast assumes a LinearLayout root.
      return new ViewLorderioBottomInputBarBinding((LinearLayout) rootView, etInput, ivLike,
          tvCommentCount, tvLikeCount);
    }
    // Example: with tv_comment_count absent, the first two lookups succeed and the message names
    // tv_comment_count's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
