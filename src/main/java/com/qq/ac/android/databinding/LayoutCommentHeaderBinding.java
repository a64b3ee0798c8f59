/*
 * Holds the comment header layout's views, a CommentIndentationCardView, a ThemeLine and a reply
 * count TextView, under a ThemeLinearLayout root. inflate creates the tree from the layout
 * resource and bind resolves the three children by id in that order, throwing on the first one not
 * found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.CommentIndentationCardView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

public final class LayoutCommentHeaderBinding implements ViewBinding {
  /**
   * Typed as ThemeLinearLayout because bind casts the given view to it; a different root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final CommentIndentationCardView comment;

  @NonNull
  public final ThemeLine lin;

  @NonNull
  public final TextView replyCountView;

  private LayoutCommentHeaderBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull CommentIndentationCardView comment, @NonNull ThemeLine lin,
      @NonNull TextView replyCountView) {
    this.rootView = rootView;
    this.comment = comment;
    this.lin = lin;
    this.replyCountView = replyCountView;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup; a break carries the failing id out of the block, where
    // it becomes the resource name in the exception.
    missingId: {
      id = ViewIds.comment;
      CommentIndentationCardView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ViewIds.lin;
      ThemeLine lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      id = ViewIds.reply_count_view;
      // If comment and lin are present but this view is not, id is reply_count_view here and that
      // is the name reported.
      TextView replyCountView = ViewBindings.findChildViewById(rootView, id);
      if (replyCountView == null) {
        break missingId;
      }

      return new LayoutCommentHeaderBinding((ThemeLinearLayout) rootView, comment, lin, replyCountView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
