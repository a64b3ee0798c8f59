/*
 * Binds the views of the portrait short-video progress layout. inflate builds the view tree from
 * LayoutRes2.feed_short_video_portrait_progress and passes its root to bind. bind looks up eight
 * required children by id and wraps them, together with the root, in one holder whose fields are
 * all final. Lookups run in a fixed order, and the first one that returns null ends binding with a
 * NullPointerException naming that id, so a partly filled binding is never built.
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

import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class FeedShortVideoPortraitProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGAnimationView loadingPag;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBarThick;

  @NonNull
  public final SeekBar seekBarThickInteractive;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvProgressTime;

  private FeedShortVideoPortraitProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGAnimationView loadingPag, @NonNull SeekBar progress,
      @NonNull SeekBar seekBar, @NonNull SeekBar seekBarThick,
      @NonNull SeekBar seekBarThickInteractive, @NonNull TextView tvCurrent,
      @NonNull TextView tvDuration, @NonNull TextView tvProgressTime) {
    this.rootView = rootView;
    this.loadingPag = loadingPag;
    this.progress = progress;
    this.seekBar = seekBar;
    this.seekBarThick = seekBarThick;
    this.seekBarThickInteractive = seekBarThickInteractive;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvProgressTime = tvProgressTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedShortVideoPortraitProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedShortVideoPortraitProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so parent only supplies layout
    // params. Attaching is done explicitly below, which means bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(LayoutRes2.feed_short_video_portrait_progress, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedShortVideoPortraitProgressBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ViewIds.loading_pag;
      // findChildViewById returns null when no view under rootView has this id. Each later lookup
      // runs only after every earlier one has succeeded.
      PAGAnimationView loadingPag = ViewBindings.findChildViewById(rootView, id);
      if (loadingPag == null) {
        break missingId;
      }

      id = ViewIds.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.seek_bar_thick;
      SeekBar seekBarThick = ViewBindings.findChildViewById(rootView, id);
      if (seekBarThick == null) {
        break missingId;
      }

      id = ViewIds.seek_bar_thick_interactive;
      SeekBar seekBarThickInteractive = ViewBindings.findChildViewById(rootView, id);
      if (seekBarThickInteractive == null) {
        break missingId;
      }

      id = ViewIds.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = ViewIds.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = ViewIds.tv_progress_time;
      TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FeedShortVideoPortraitProgressBinding((ConstraintLayout) rootView, loadingPag,
          progress, seekBar, seekBarThick, seekBarThickInteractive, tvCurrent, tvDuration,
          tvProgressTime);
    }
    // Reached only through a break. getResourceName turns the id into its full package:type/entry
    // name, so a missing tv_duration is reported under that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
