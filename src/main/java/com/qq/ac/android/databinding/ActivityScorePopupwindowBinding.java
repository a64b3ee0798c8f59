/*
 * Binds the score popup layout, activity_score_popupwindow, whose one required child is the
 * ScoreStarDetailView under user_score_detail, beneath a RelativeLayout root. Either inflate
 * overload builds the layout and hands its root to bind. bind throws NullPointerException naming
 * user_score_detail if that view is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.ScoreStarDetailView;

public final class ActivityScorePopupwindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScoreStarDetailView userScoreDetail;

  private ActivityScorePopupwindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ScoreStarDetailView userScoreDetail) {
    this.rootView = rootView;
    this.userScoreDetail = userScoreDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScorePopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScorePopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root. A requested attach
    // is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_score_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScorePopupwindowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.user_score_detail;
      ScoreStarDetailView userScoreDetail = rootView.findViewById(id);
      if (userScoreDetail == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the lookup succeeds; a root of another type
      // throws ClassCastException here.
      return new ActivityScorePopupwindowBinding((RelativeLayout) rootView, userScoreDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
