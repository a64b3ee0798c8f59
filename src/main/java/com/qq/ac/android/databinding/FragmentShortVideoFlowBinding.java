/*
 * Binds the short video flow fragment layout, a ConstraintLayout root with three child views, to
 * typed public fields. inflate creates the layout, attaches it to a parent if asked, and passes
 * the root to bind. bind finds each child below the root in field order. It either returns a
 * binding with all of them set or throws and names the first id that has no view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.shortvideoflow.view.ShortVideoFlowRecyclerView;
import com.tencent.liteav.play.superplayer.view.TCVodSpeedView;

public final class FragmentShortVideoFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShortVideoFlowRecyclerView player;

  @NonNull
  public final TCVodSpeedView svmSpeedView;

  @NonNull
  public final ShareBtnView viewShare;

  /**
   * Private, so bind is the only place that creates instances, and it has checked each view for
   * null beforehand.
   */
  private FragmentShortVideoFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShortVideoFlowRecyclerView player, @NonNull TCVodSpeedView svmSpeedView,
      @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.player = player;
    this.svmSpeedView = svmSpeedView;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortVideoFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortVideoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that any attaching happens in the addView call below.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(LayoutRes2.fragment_short_video_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortVideoFlowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = ViewIds.player;
      // The generic result is cast to ShortVideoFlowRecyclerView at assignment. A view with this
      // id but of another class throws ClassCastException here rather than taking the missing-id
      // path.
      ShortVideoFlowRecyclerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = ViewIds.svm_speed_view;
      TCVodSpeedView svmSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (svmSpeedView == null) {
        break missingId;
      }

      id = ViewIds.view_share;
      ShareBtnView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentShortVideoFlowBinding((ConstraintLayout) rootView, player, svmSpeedView,
          viewShare);
    }
    // id names the lookup that failed. For example, if svm_speed_view and view_share are both
    // missing, svm_speed_view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
