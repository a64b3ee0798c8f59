/*
 * Holds direct references to the views of the feed video progress layout: two time labels, a
 * loading animation and two seek bars under a RelativeLayout root. Both inflate overloads end in
 * bind, which finds each view by id and passes them to the private constructor, so every field is
 * assigned once and is non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class LayoutFeedVideoProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView duration;

  @NonNull
  public final PAGAnimationView loadingPag;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final SeekBar seekBar;

  private LayoutFeedVideoProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView current, @NonNull TextView duration,
      @NonNull PAGAnimationView loadingPag, @NonNull SeekBar progress, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.current = current;
    this.duration = duration;
    this.loadingPag = loadingPag;
    this.progress = progress;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static LayoutFeedVideoProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching so that bind gets the layout's own root, and the
   * root is then added by hand when asked; attachToParent true needs a non-null parent because
   * addView is called on it.
   */
  @NonNull
  public static LayoutFeedVideoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_feed_video_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedVideoProgressBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the first id that was not
    // found.
    int id;
    missingId: {
      id = ViewIds.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = ViewIds.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ViewIds.loading_pag;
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

      // The cast runs only after all five lookups succeed; a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new LayoutFeedVideoProgressBinding((RelativeLayout) rootView, current, duration,
          loadingPag, progress, seekBar);
    }
    // Reached only through a break; getResourceName turns the stored id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
