/*
 * Binds the music item layout used on the activity screen, a LinearLayout holding cover, mask,
 * progress view, name and author text, to typed fields. inflate creates the layout and passes its
 * root to bind, which looks up seven children by id and throws naming the first missing one.
 * holderContainer is not looked up: it is the root itself, so the binding holds the root twice, as
 * getRoot and as holderContainer.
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
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class MusicItemActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final T11TextView author;

  @NonNull
  public final FrameLayout bgContainer;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final LinearLayout holderContainer;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final T13TextView name;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final RelativeLayout shape;

  private MusicItemActivityBinding(@NonNull LinearLayout rootView, @NonNull T11TextView author,
      @NonNull FrameLayout bgContainer, @NonNull RoundImageView cover,
      @NonNull LinearLayout holderContainer, @NonNull ImageView mask, @NonNull T13TextView name,
      @NonNull CircleProgressView progressView, @NonNull RelativeLayout shape) {
    this.rootView = rootView;
    this.author = author;
    this.bgContainer = bgContainer;
    this.cover = cover;
    this.holderContainer = holderContainer;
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
  public static MusicItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params and attaching separately keeps the returned root as the
    // inflated LinearLayout rather than the parent.
    View root = inflater.inflate(AppResources.LayoutIds.music_item_activity, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicItemActivityBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups go in field order, author first; for example, a missing cover after author and
    // bgContainer were found leaves id set to the cover id for the message.
    missingId: {
      id = AppResources.id.author;
      T11TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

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

      // holderContainer is the root itself, taken without a lookup or null check, so this step
      // never breaks out; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout holderContainer = (LinearLayout) rootView;

      // id is reassigned after the holder step, so a missing mask is reported by its own id.
      id = AppResources.id.mask;
      ImageView mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = AppResources.id.name;
      T13TextView name = rootView.findViewById(id);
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

      // holderContainer and the cast root are the same object, so changes through either reach the
      // same view.
      return new MusicItemActivityBinding((LinearLayout) rootView, author, bgContainer, cover,
          holderContainer, mask, name, progressView, shape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
