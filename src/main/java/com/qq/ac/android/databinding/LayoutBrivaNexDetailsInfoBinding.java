/*
 * Gives typed access to the views of layout_interactive_read_details_info: a ConstraintLayout root
 * holding one LinearLayout and four TextViews. Both inflate overloads build the layout and hand
 * its root to bind. bind looks up each child by id and either returns a binding with every field
 * filled or throws, naming the first id it could not find. All fields are final, so the references
 * stay fixed for the binding's lifetime.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutBrivaNexDetailsInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llComicIntroductionTagList;

  @NonNull
  public final TextView tvComicIntroductionAuthor;

  @NonNull
  public final TextView tvComicIntroductionDes;

  @NonNull
  public final TextView tvComicIntroductionDesSpan;

  @NonNull
  public final TextView tvComicIntroductionTag;

  private LayoutBrivaNexDetailsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llComicIntroductionTagList,
      @NonNull TextView tvComicIntroductionAuthor, @NonNull TextView tvComicIntroductionDes,
      @NonNull TextView tvComicIntroductionDesSpan, @NonNull TextView tvComicIntroductionTag) {
    this.rootView = rootView;
    this.llComicIntroductionTagList = llComicIntroductionTagList;
    this.tvComicIntroductionAuthor = tvComicIntroductionAuthor;
    this.tvComicIntroductionDes = tvComicIntroductionDes;
    this.tvComicIntroductionDesSpan = tvComicIntroductionDesSpan;
    this.tvComicIntroductionTag = tvComicIntroductionTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrivaNexDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is built detached and gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrivaNexDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the root take layout params from parent, and
    // the view is then attached by hand. If attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_interactive_read_details_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrivaNexDetailsInfoBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it is the id that failed.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if the author TextView
    // is absent, id stays at tvComicIntroductionAuthor and the last three lookups never run.
    missingId: {
      id = ViewIds.llComicIntroductionTagList;
      LinearLayout llComicIntroductionTagList = ViewBindings.findChildViewById(rootView, id);
      if (llComicIntroductionTagList == null) {
        break missingId;
      }

      id = ViewIds.tvComicIntroductionAuthor;
      TextView tvComicIntroductionAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvComicIntroductionAuthor == null) {
        break missingId;
      }

      id = ViewIds.tvComicIntroductionDes;
      TextView tvComicIntroductionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvComicIntroductionDes == null) {
        break missingId;
      }

      id = ViewIds.tvComicIntroductionDesSpan;
      TextView tvComicIntroductionDesSpan = ViewBindings.findChildViewById(rootView, id);
      if (tvComicIntroductionDesSpan == null) {
        break missingId;
      }

      id = ViewIds.tvComicIntroductionTag;
      TextView tvComicIntroductionTag = ViewBindings.findChildViewById(rootView, id);
      if (tvComicIntroductionTag == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new LayoutBrivaNexDetailsInfoBinding((ConstraintLayout) rootView,
          llComicIntroductionTagList, tvComicIntroductionAuthor, tvComicIntroductionDes,
          tvComicIntroductionDesSpan, tvComicIntroductionTag);
    }
    // Converts the numeric id into its full resource name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
