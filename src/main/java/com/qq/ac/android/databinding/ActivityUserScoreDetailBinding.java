/*
 * Wraps the inflated activity_user_score_detail layout so callers reach its RelativeLayout root
 * and its one ScoreStarDetailView through typed fields instead of repeated lookups. Both inflate
 * overloads end in bind, which finds the child by id, casts the root and builds the holder, or
 * throws with the absent id's resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ScoreStarDetailView;

/**
 * View binding for the activity_user_score_detail layout.
 */
public final class ActivityUserScoreDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScoreStarDetailView novelScoreDetail;

  private ActivityUserScoreDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ScoreStarDetailView novelScoreDetail) {
    this.rootView = rootView;
    this.novelScoreDetail = novelScoreDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the call returns the layout's own root, not the parent,
    // which the cast in bind depends on; when a parent is given it still supplies layout params,
    // and attaching is done explicitly below.
    View root = inflater.inflate(LayoutRes2.activity_user_score_detail, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserScoreDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = ViewIds.novel_score_detail;
      ScoreStarDetailView novelScoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (novelScoreDetail == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type fails
      // here with ClassCastException instead of the missing-view error.
      return new ActivityUserScoreDetailBinding((RelativeLayout) rootView, novelScoreDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
