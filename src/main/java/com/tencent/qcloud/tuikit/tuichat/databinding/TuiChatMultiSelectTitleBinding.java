/*
 * Wraps the multi-select title bar layout, resolving a cancel text and two title texts under a
 * ConstraintLayout root. bind is the single point that checks the layout and creates the binding.
 * The inflate overloads only produce the view tree and hand it to bind.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.R.ViewIds;

public final class TuiChatMultiSelectTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView multiSelectCancel;

  /**
   * story_title is also bound by TuiChatStoryTitleBinding; each binding searches only under the
   * root it is given, so the two lookups do not interfere.
   */
  @NonNull
  public final TextView storyTitle;

  @NonNull
  public final TextView storyTitleTip;

  private TuiChatMultiSelectTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView multiSelectCancel, @NonNull TextView storyTitle,
      @NonNull TextView storyTitleTip) {
    this.rootView = rootView;
    this.multiSelectCancel = multiSelectCancel;
    this.storyTitle = storyTitle;
    this.storyTitleTip = storyTitleTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatMultiSelectTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatMultiSelectTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tui_chat_multi_select_title, parent, false);
    // Attaching after inflation keeps the returned binding tied to the new view in both cases; on
    // this path parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatMultiSelectTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.multi_select_cancel;
      TextView multiSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectCancel == null) {
        break missingId;
      }

      id = ViewIds.story_title;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      id = ViewIds.story_title_tip;
      TextView storyTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleTip == null) {
        break missingId;
      }

      // Runs only once all three ids resolve; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new TuiChatMultiSelectTitleBinding((ConstraintLayout) rootView, multiSelectCancel,
          storyTitle, storyTitleTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
