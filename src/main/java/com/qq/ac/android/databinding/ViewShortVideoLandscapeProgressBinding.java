/*
 * Binds the landscape progress layout: inflate inflates the layout and passes the root to bind,
 * which finds two SeekBars and two TextViews by ID in order and wraps them with the
 * ConstraintLayout root. A missing view ends the lookup at once and throws a NullPointerException
 * naming its resource ID, so a returned binding always holds all four views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewShortVideoLandscapeProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar svlpProgress;

  @NonNull
  public final SeekBar svlpSeekBar;

  @NonNull
  public final TextView svlpTvCurrent;

  @NonNull
  public final TextView svlpTvDuration;

  private ViewShortVideoLandscapeProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar svlpProgress, @NonNull SeekBar svlpSeekBar, @NonNull TextView svlpTvCurrent,
      @NonNull TextView svlpTvDuration) {
    this.rootView = rootView;
    this.svlpProgress = svlpProgress;
    this.svlpSeekBar = svlpSeekBar;
    this.svlpTvCurrent = svlpTvCurrent;
    this.svlpTvDuration = svlpTvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShortVideoLandscapeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is neither attached nor given a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShortVideoLandscapeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching; when attachToParent is true, parent must be
    // non-null and addView attaches the root afterwards.
    View root = inflater.inflate(LayoutRes2.view_short_video_landscape_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShortVideoLandscapeProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, and a null result breaks out of the labeled block with
    // id left on the missing view. If svlp_tv_current is absent, both SeekBars are found, id
    // becomes svlp_tv_current, and the constructor is skipped.
    missingId: {
      id = ViewIds.svlp_progress;
      SeekBar svlpProgress = ViewBindings.findChildViewById(rootView, id);
      if (svlpProgress == null) {
        break missingId;
      }

      id = ViewIds.svlp_seek_bar;
      SeekBar svlpSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (svlpSeekBar == null) {
        break missingId;
      }

      id = ViewIds.svlp_tv_current;
      TextView svlpTvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (svlpTvCurrent == null) {
        break missingId;
      }

      id = ViewIds.svlp_tv_duration;
      TextView svlpTvDuration = ViewBindings.findChildViewById(rootView, id);
      if (svlpTvDuration == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ViewShortVideoLandscapeProgressBinding((ConstraintLayout) rootView, svlpProgress,
          svlpSeekBar, svlpTvCurrent, svlpTvDuration);
    }
    // getResourceName gives the readable package:type/entry name used in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
