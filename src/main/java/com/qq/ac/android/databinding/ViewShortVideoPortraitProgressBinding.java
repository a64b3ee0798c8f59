/*
 * Holds typed references to the root ConstraintLayout and seven child views of the short-video
 * portrait progress layout: one PAGAnimationView, five SeekBars and a TextView. Callers can only
 * get an instance through the static inflate overloads or bind. Both inflate overloads end in
 * bind, which looks up each child by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. Every field is final and set once, so a binding stays tied to the
 * view tree it was built from.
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
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ViewShortVideoPortraitProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGAnimationView svpLoadingPag;

  @NonNull
  public final SeekBar svpProgress;

  @NonNull
  public final SeekBar svpProgressThumb;

  @NonNull
  public final SeekBar svpSeekBar;

  @NonNull
  public final SeekBar svpSeekBarThick;

  @NonNull
  public final SeekBar svpSeekBarThickInteractive;

  @NonNull
  public final TextView svpTvProgressTime;

  /**
   * Stores views that are already resolved and does no checking of its own; bind is the only
   * caller and passes each view only after its null check.
   */
  private ViewShortVideoPortraitProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGAnimationView svpLoadingPag, @NonNull SeekBar svpProgress,
      @NonNull SeekBar svpProgressThumb, @NonNull SeekBar svpSeekBar,
      @NonNull SeekBar svpSeekBarThick, @NonNull SeekBar svpSeekBarThickInteractive,
      @NonNull TextView svpTvProgressTime) {
    this.rootView = rootView;
    this.svpLoadingPag = svpLoadingPag;
    this.svpProgress = svpProgress;
    this.svpProgressThumb = svpProgressThumb;
    this.svpSeekBar = svpSeekBar;
    this.svpSeekBarThick = svpSeekBarThick;
    this.svpSeekBarThickInteractive = svpSeekBarThickInteractive;
    this.svpTvProgressTime = svpTvProgressTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShortVideoPortraitProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes produce no layout
    // params until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShortVideoPortraitProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type. Attaching is left to the step below, so the returned value is the
    // inflated root rather than parent.
    View root = inflater.inflate(LayoutRes2.view_short_video_portrait_progress, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShortVideoPortraitProgressBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's resource id.
    int id;
    // Lookups run in declaration order and stop at the first absent view. If svp_loading_pag and
    // svp_progress are found but svp_progress_thumb is not, the break leaves id equal to
    // ViewIds.svp_progress_thumb and the exception names that resource.
    missingId: {
      id = ViewIds.svp_loading_pag;
      PAGAnimationView svpLoadingPag = ViewBindings.findChildViewById(rootView, id);
      if (svpLoadingPag == null) {
        break missingId;
      }

      id = ViewIds.svp_progress;
      SeekBar svpProgress = ViewBindings.findChildViewById(rootView, id);
      if (svpProgress == null) {
        break missingId;
      }

      id = ViewIds.svp_progress_thumb;
      SeekBar svpProgressThumb = ViewBindings.findChildViewById(rootView, id);
      if (svpProgressThumb == null) {
        break missingId;
      }

      id = ViewIds.svp_seek_bar;
      SeekBar svpSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (svpSeekBar == null) {
        break missingId;
      }

      id = ViewIds.svp_seek_bar_thick;
      SeekBar svpSeekBarThick = ViewBindings.findChildViewById(rootView, id);
      if (svpSeekBarThick == null) {
        break missingId;
      }

      id = ViewIds.svp_seek_bar_thick_interactive;
      SeekBar svpSeekBarThickInteractive = ViewBindings.findChildViewById(rootView, id);
      if (svpSeekBarThickInteractive == null) {
        break missingId;
      }

      id = ViewIds.svp_tv_progress_time;
      TextView svpTvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (svpTvProgressTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new ViewShortVideoPortraitProgressBinding((ConstraintLayout) rootView, svpLoadingPag,
          svpProgress, svpProgressThumb, svpSeekBar, svpSeekBarThick, svpSeekBarThickInteractive,
          svpTvProgressTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
