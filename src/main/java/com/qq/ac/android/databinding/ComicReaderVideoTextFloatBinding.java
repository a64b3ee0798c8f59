/*
 * Gives typed access to a floating text section: a summary TextView, a watch row with its icon and
 * label, and a Lottie animation view. Besides its own inflate path, bind is called by
 * ComicReaderVideoPlayerItemBinding on the view found under text_bottom_layout. A missing child
 * here therefore surfaces while binding that player item.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ComicReaderVideoTextFloatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView floatSummary;

  @NonNull
  public final LinearLayout floatWatch;

  /**
   * LottieAnimationView from the Lottie library. The child with icon_playing must be of that
   * class, or bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView iconPlaying;

  @NonNull
  public final ImageView iconWatch;

  @NonNull
  public final TextView tvWatch;

  private ComicReaderVideoTextFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView floatSummary, @NonNull LinearLayout floatWatch,
      @NonNull LottieAnimationView iconPlaying, @NonNull ImageView iconWatch,
      @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.floatSummary = floatSummary;
    this.floatWatch = floatWatch;
    this.iconPlaying = iconPlaying;
    this.iconWatch = iconWatch;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReaderVideoTextFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReaderVideoTextFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the parent is used only for layout params until the
    // addView below.
    View root = inflater.inflate(LayoutRes2.comic_reader_video_text_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReaderVideoTextFloatBinding bind(@NonNull View rootView) {
    // Set before each lookup so the thrown message names the first missing child. With
    // float_summary present and float_watch absent, it reports float_watch and checks nothing
    // further.
    int id;
    missingId: {
      id = ViewIds.float_summary;
      TextView floatSummary = ViewBindings.findChildViewById(rootView, id);
      if (floatSummary == null) {
        break missingId;
      }

      id = ViewIds.float_watch;
      LinearLayout floatWatch = ViewBindings.findChildViewById(rootView, id);
      if (floatWatch == null) {
        break missingId;
      }

      id = ViewIds.icon_playing;
      LottieAnimationView iconPlaying = ViewBindings.findChildViewById(rootView, id);
      if (iconPlaying == null) {
        break missingId;
      }

      id = ViewIds.icon_watch;
      ImageView iconWatch = ViewBindings.findChildViewById(rootView, id);
      if (iconWatch == null) {
        break missingId;
      }

      id = ViewIds.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // When called from the player binding, rootView is the included view, so that root must also
      // be a ConstraintLayout for this cast to succeed.
      return new ComicReaderVideoTextFloatBinding((ConstraintLayout) rootView, floatSummary,
          floatWatch, iconPlaying, iconWatch, tvWatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
