/*
 * Binds the music_panel_simple layout. The inflate overloads create the tree, and bind collects
 * nine required child views, including the cover, music name, play icon and select button. bind
 * fails with an exception naming the first ID it cannot find. The root must be a FrameLayout, and
 * getRoot returns it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.thirdlibs.qiniu.ui.MusicSelectView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class MusicPanelSimpleBinding implements ViewBinding {
  /**
   * The inflated root, kept as a FrameLayout because bind casts it to one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final T11TextView currentPosition;

  @NonNull
  public final RelativeLayout cutContainer;

  @NonNull
  public final T13TextView musicName;

  @NonNull
  public final MusicSelectView musicView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final T15TextView selectBtn;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only once every lookup has produced a view.
   */
  private MusicPanelSimpleBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView cover,
      @NonNull FrameLayout coverContainer, @NonNull T11TextView currentPosition,
      @NonNull RelativeLayout cutContainer, @NonNull T13TextView musicName,
      @NonNull MusicSelectView musicView, @NonNull ImageView playIcon,
      @NonNull T15TextView selectBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.currentPosition = currentPosition;
    this.cutContainer = cutContainer;
    this.musicName = musicName;
    this.musicView = musicView;
    this.playIcon = playIcon;
    this.selectBtn = selectBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root is neither attached nor given parent-derived layout
   * params.
   */
  @NonNull
  public static MusicPanelSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent throws at parent.addView, so callers must pass a
   * parent in that case.
   */
  @NonNull
  public static MusicPanelSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that root is the layout's top view. When attachToParent
    // is true, the addView call below attaches it.
    View root = inflater.inflate(AppResources.LayoutIds.music_panel_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine IDs in declaration order, and the cast in the return requires rootView to be a
   * FrameLayout.
   */
  @NonNull
  public static MusicPanelSimpleBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block jumps past the constructor call to the exception code that
    // follows it.
    missingId: {
      id = AppResources.id.cover;
      RoundImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = AppResources.id.coverContainer;
      FrameLayout coverContainer = rootView.findViewById(id);
      if (coverContainer == null) {
        break missingId;
      }

      id = AppResources.id.currentPosition;
      T11TextView currentPosition = rootView.findViewById(id);
      if (currentPosition == null) {
        break missingId;
      }

      id = AppResources.id.cutContainer;
      RelativeLayout cutContainer = rootView.findViewById(id);
      if (cutContainer == null) {
        break missingId;
      }

      id = AppResources.id.musicName;
      T13TextView musicName = rootView.findViewById(id);
      if (musicName == null) {
        break missingId;
      }

      id = AppResources.id.musicView;
      MusicSelectView musicView = rootView.findViewById(id);
      if (musicView == null) {
        break missingId;
      }

      id = AppResources.id.playIcon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = AppResources.id.selectBtn;
      T15TextView selectBtn = rootView.findViewById(id);
      if (selectBtn == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All nine views were found, so the constructor's non-null contract holds.
      return new MusicPanelSimpleBinding((FrameLayout) rootView, cover, coverContainer,
          currentPosition, cutContainer, musicName, musicView, playIcon, selectBtn, title);
    }
    // id was last assigned just before the lookup that failed. For example, if only selectBtn is
    // missing, the message names AppResources.id.selectBtn, and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
