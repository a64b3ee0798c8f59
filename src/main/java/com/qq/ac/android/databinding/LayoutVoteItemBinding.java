/*
 * Turns the vote item layout into a binding that holds typed references to its nine required child
 * views and its ThemeRelativeLayout root. Callers either inflate the layout, optionally adding it
 * to a parent, or pass an already inflated view to bind. bind looks the children up by id in a
 * fixed order and builds the binding only when every lookup succeeds. The constructor is private,
 * so bind is the only way to get an instance.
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
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * Because instances come only from bind after every lookup has succeeded, each public field is
 * non-null for the whole life of a binding.
 */
public final class LayoutVoteItemBinding implements ViewBinding {
  /**
   * The same object that was handed to bind, narrowed by a cast to ThemeRelativeLayout so that
   * getRoot can return that type.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeButton2 btnVote;

  @NonNull
  public final ThemeImageView imgSelect;

  @NonNull
  public final ThemeImageView imgVoted;

  @NonNull
  public final ThemeRelativeLayout mainContainer;

  @NonNull
  public final View processBar;

  @NonNull
  public final T11TextView voteCount;

  @NonNull
  public final T15TextView voteDesc;

  @NonNull
  public final T15TextView votePercent;

  @NonNull
  public final ThemeRelativeLayout voteResultContainer;

  private LayoutVoteItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeButton2 btnVote, @NonNull ThemeImageView imgSelect,
      @NonNull ThemeImageView imgVoted, @NonNull ThemeRelativeLayout mainContainer,
      @NonNull View processBar, @NonNull T11TextView voteCount, @NonNull T15TextView voteDesc,
      @NonNull T15TextView votePercent, @NonNull ThemeRelativeLayout voteResultContainer) {
    this.rootView = rootView;
    this.btnVote = btnVote;
    this.imgSelect = imgSelect;
    this.imgVoted = imgVoted;
    this.mainContainer = mainContainer;
    this.processBar = processBar;
    this.voteCount = voteCount;
    this.voteDesc = voteDesc;
    this.votePercent = votePercent;
    this.voteResultContainer = voteResultContainer;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout attributes are not turned into params until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent only supplies
    // LayoutParams, and attaching is left to the explicit addView below.
    View root = inflater.inflate(LayoutRes2.layout_vote_item, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a lookup fails, the exception is thrown with the root already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutVoteItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the lookup that failed.
    // Lookups after the first failure are never attempted.
    missingId: {
      id = ViewIds.btn_vote;
      ThemeButton2 btnVote = ViewBindings.findChildViewById(rootView, id);
      if (btnVote == null) {
        break missingId;
      }

      id = ViewIds.img_select;
      ThemeImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = ViewIds.img_voted;
      ThemeImageView imgVoted = ViewBindings.findChildViewById(rootView, id);
      if (imgVoted == null) {
        break missingId;
      }

      id = ViewIds.main_container;
      ThemeRelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = ViewIds.process_bar;
      View processBar = ViewBindings.findChildViewById(rootView, id);
      if (processBar == null) {
        break missingId;
      }

      id = ViewIds.vote_count;
      T11TextView voteCount = ViewBindings.findChildViewById(rootView, id);
      if (voteCount == null) {
        break missingId;
      }

      id = ViewIds.vote_desc;
      T15TextView voteDesc = ViewBindings.findChildViewById(rootView, id);
      if (voteDesc == null) {
        break missingId;
      }

      id = ViewIds.vote_percent;
      T15TextView votePercent = ViewBindings.findChildViewById(rootView, id);
      if (votePercent == null) {
        break missingId;
      }

      id = ViewIds.vote_result_container;
      ThemeRelativeLayout voteResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (voteResultContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ThemeRelativeLayout. Any other root type
      // throws ClassCastException here, after all nine children were found.
      return new LayoutVoteItemBinding((ThemeRelativeLayout) rootView, btnVote, imgSelect, imgVoted,
          mainContainer, processBar, voteCount, voteDesc, votePercent, voteResultContainer);
    }
    // For example, if vote_desc is absent, id last held ViewIds.vote_desc, so getResourceName
    // returns that resource's name and the message reports it. vote_percent and
    // vote_result_container are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
