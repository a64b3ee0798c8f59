/*
 * Wraps an inflated vote item row whose root is a ThemeRelativeLayoutClick, and holds its edit
 * field and its delete icon. inflate creates the root and passes it to bind. bind looks up both
 * children in order and throws on the first one that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;

public final class VoteItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayoutClick rootView;

  @NonNull
  public final ThemeEditView etVote;

  @NonNull
  public final ThemeIcon voteDel;

  /**
   * Private; only bind calls it, after confirming that both child views exist.
   */
  private VoteItemLayoutBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull ThemeEditView etVote, @NonNull ThemeIcon voteDel) {
    this.rootView = rootView;
    this.etVote = etVote;
    this.voteDel = voteDel;
  }

  @Override
  @NonNull
  public ThemeRelativeLayoutClick getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static VoteItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.vote_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If et_vote is absent, the vote_del lookup never runs and id still holds et_vote for the
    // message below.
    missingId: {
      id = ViewIds.et_vote;
      ThemeEditView etVote = ViewBindings.findChildViewById(rootView, id);
      if (etVote == null) {
        break missingId;
      }

      id = ViewIds.vote_del;
      ThemeIcon voteDel = ViewBindings.findChildViewById(rootView, id);
      if (voteDel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ThemeRelativeLayoutClick.
      return new VoteItemLayoutBinding((ThemeRelativeLayoutClick) rootView, etVote, voteDel);
    }
    // Resolves the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
