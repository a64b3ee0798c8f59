/*
 * Turns the activity_score_popupwindow layout into a typed handle whose root is a RelativeLayout
 * and whose one required child is a ScoreStarDetailView. Both inflate overloads end in bind, and
 * bind can also wrap a root inflated elsewhere. It returns a binding only when the child is found.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.ScoreStarDetailView;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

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
    // A null parent gives the root no layout params from a container and leaves it detached, so
    // the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScorePopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, when given, only supplies layout params. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(LayoutRes2.activity_score_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScorePopupwindowBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    missingId: {
      id = IdResources.user_score_detail;
      ScoreStarDetailView userScoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (userScoreDetail == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type ends in
      // ClassCastException rather than the missing-view error.
      return new ActivityScorePopupwindowBinding((RelativeLayout) rootView, userScoreDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
