/*
 * Binds the vote view layout. inflate builds the tree from
 * LayoutRes2.layout_topic_detail_vote_view and optionally attaches it to a parent. bind then
 * resolves four required children into final fields on a ConstraintLayout root. Lookups go in a
 * fixed order, and the first one that returns null ends binding with a NullPointerException naming
 * that id.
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
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class LayoutTopicDetailVoteViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeButton2 btnVote;

  @NonNull
  public final ThemeImageView iconOver;

  @NonNull
  public final LinearLayout voteContainer;

  @NonNull
  public final TextView voteTime;

  /**
   * Private, so instances come only from bind, after each argument has been checked as non-null.
   */
  private LayoutTopicDetailVoteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeButton2 btnVote, @NonNull ThemeImageView iconOver,
      @NonNull LinearLayout voteContainer, @NonNull TextView voteTime) {
    this.rootView = rootView;
    this.btnVote = btnVote;
    this.iconOver = iconOver;
    this.voteContainer = voteContainer;
    this.voteTime = voteTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopicDetailVoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopicDetailVoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only shapes layout parameters and the result is
    // always the layout's own root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_topic_detail_vote_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopicDetailVoteViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example of the break path: if vote_container is missing, btnVote and iconOver are found, id
    // becomes ViewIds.vote_container, the lookup returns null, and the block exits without looking
    // up vote_time. The message then names vote_container.
    missingId: {
      id = ViewIds.btn_vote;
      ThemeButton2 btnVote = ViewBindings.findChildViewById(rootView, id);
      if (btnVote == null) {
        break missingId;
      }

      id = ViewIds.icon_over;
      ThemeImageView iconOver = ViewBindings.findChildViewById(rootView, id);
      if (iconOver == null) {
        break missingId;
      }

      id = ViewIds.vote_container;
      LinearLayout voteContainer = ViewBindings.findChildViewById(rootView, id);
      if (voteContainer == null) {
        break missingId;
      }

      id = ViewIds.vote_time;
      TextView voteTime = ViewBindings.findChildViewById(rootView, id);
      if (voteTime == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root of the wrong type gives
      // ClassCastException, not the missing-view message.
      return new LayoutTopicDetailVoteViewBinding((ConstraintLayout) rootView, btnVote, iconOver,
          voteContainer, voteTime);
    }
    // Only break reaches here, so id is the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
