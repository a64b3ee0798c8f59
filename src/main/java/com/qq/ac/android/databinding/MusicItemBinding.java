/*
 * Binds the music item layout, a LinearLayout with a cover, mask, progress view and name text, to
 * typed fields. It matches the activity variant without the author text and holder container, and
 * its name view is a T11TextView rather than a T13TextView. inflate builds the layout and calls
 * bind, which needs all six children by id and throws naming the first missing one.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.thirdlibs.qiniu.ui.CircleProgressView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class MusicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bgContainer;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final T11TextView name;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final RelativeLayout shape;

  private MusicItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bgContainer,
      @NonNull RoundImageView cover, @NonNull ImageView mask, @NonNull T11TextView name,
      @NonNull CircleProgressView progressView, @NonNull RelativeLayout shape) {
    this.rootView = rootView;
    this.bgContainer = bgContainer;
    this.cover = cover;
    this.mask = mask;
    this.name = name;
    this.progressView = progressView;
    this.shape = shape;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, if any, only shapes the root's layout params here; attaching is left to the flag.
    View root = inflater.inflate(AppResources.LayoutIds.music_item, parent, false);
    // attachToParent true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Checks run bgContainer, cover, mask, name, progressView, shape; for example, with both mask
    // and shape missing, only mask is reported because the block is left at the first null.
    missingId: {
      id = AppResources.id.bgContainer;
      FrameLayout bgContainer = rootView.findViewById(id);
      if (bgContainer == null) {
        break missingId;
      }

      id = AppResources.id.cover;
      RoundImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = AppResources.id.mask;
      ImageView mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = AppResources.id.name;
      // A view with the name id that is not a T11TextView throws ClassCastException on assignment
      // rather than reaching the missing-id path.
      T11TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = AppResources.id.progressView;
      CircleProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = AppResources.id.shape;
      RelativeLayout shape = rootView.findViewById(id);
      if (shape == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MusicItemBinding((LinearLayout) rootView, bgContainer, cover, mask, name,
          progressView, shape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
