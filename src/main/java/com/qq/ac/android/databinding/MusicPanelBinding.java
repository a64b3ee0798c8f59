/*
 * Binds the music_panel layout to typed view fields. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up fourteen child views by ID in a fixed order and hands
 * them, with the root, to the private constructor. Every lookup must succeed: the first one that
 * returns null ends the chain, and the exception names that ID. The object only holds these
 * references, which callers read through the public final fields and getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.thirdlibs.qiniu.ui.MusicSelectView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class MusicPanelBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SeekBar BGVolumeSeekBar;

  @NonNull
  public final SeekBar FGVolumeSeekBar;

  @NonNull
  public final T11TextView bgMusicText;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final View centerDot;

  @NonNull
  public final ImageView confirm;

  @NonNull
  public final RelativeLayout controlPanel;

  @NonNull
  public final T11TextView currentPosition;

  @NonNull
  public final RelativeLayout cutContainer;

  @NonNull
  public final T11TextView fgMusicText;

  @NonNull
  public final MusicSelectView musicView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final T17TextView title;

  @NonNull
  public final RelativeLayout volumeContainer;

  /**
   * Private, so instances come only from bind, after each argument has been checked to be
   * non-null.
   */
  private MusicPanelBinding(@NonNull FrameLayout rootView, @NonNull SeekBar BGVolumeSeekBar,
      @NonNull SeekBar FGVolumeSeekBar, @NonNull T11TextView bgMusicText, @NonNull ImageView cancel,
      @NonNull View centerDot, @NonNull ImageView confirm, @NonNull RelativeLayout controlPanel,
      @NonNull T11TextView currentPosition, @NonNull RelativeLayout cutContainer,
      @NonNull T11TextView fgMusicText, @NonNull MusicSelectView musicView,
      @NonNull RecyclerView recyclerView, @NonNull T17TextView title,
      @NonNull RelativeLayout volumeContainer) {
    this.rootView = rootView;
    this.BGVolumeSeekBar = BGVolumeSeekBar;
    this.FGVolumeSeekBar = FGVolumeSeekBar;
    this.bgMusicText = bgMusicText;
    this.cancel = cancel;
    this.centerDot = centerDot;
    this.confirm = confirm;
    this.controlPanel = controlPanel;
    this.currentPosition = currentPosition;
    this.cutContainer = cutContainer;
    this.fgMusicText = fgMusicText;
    this.musicView = musicView;
    this.recyclerView = recyclerView;
    this.title = title;
    this.volumeContainer = volumeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no container supplies layout params and nothing is
   * attached.
   */
  @NonNull
  public static MusicPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the root is added with
   * parent.addView. A non-null parent also lets the inflater build layout params for the root even
   * when it is not attached.
   */
  @NonNull
  public static MusicPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent. Attaching
    // happens separately below, so bind always receives the new root.
    View root = inflater.inflate(AppResources.LayoutIds.music_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a FrameLayout, or the cast in the return throws
   * ClassCastException. findViewById also checks rootView itself, not only its descendants.
   */
  @NonNull
  public static MusicPanelBinding bind(@NonNull View rootView) {
    // Holds the ID most recently tried, so after a break it identifies the view that was missing.
    int id;
    // The labeled block gives a single failure exit: any break skips the return and reaches the
    // throw after the block.
    missingId: {
      id = AppResources.id.BGVolumeSeekBar;
      SeekBar BGVolumeSeekBar = rootView.findViewById(id);
      if (BGVolumeSeekBar == null) {
        break missingId;
      }

      id = AppResources.id.FGVolumeSeekBar;
      SeekBar FGVolumeSeekBar = rootView.findViewById(id);
      if (FGVolumeSeekBar == null) {
        break missingId;
      }

      id = AppResources.id.bgMusicText;
      T11TextView bgMusicText = rootView.findViewById(id);
      if (bgMusicText == null) {
        break missingId;
      }

      id = AppResources.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = AppResources.id.centerDot;
      View centerDot = rootView.findViewById(id);
      if (centerDot == null) {
        break missingId;
      }

      id = AppResources.id.confirm;
      ImageView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = AppResources.id.controlPanel;
      RelativeLayout controlPanel = rootView.findViewById(id);
      if (controlPanel == null) {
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

      id = AppResources.id.fgMusicText;
      T11TextView fgMusicText = rootView.findViewById(id);
      if (fgMusicText == null) {
        break missingId;
      }

      id = AppResources.id.musicView;
      MusicSelectView musicView = rootView.findViewById(id);
      if (musicView == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.title;
      T17TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.volumeContainer;
      RelativeLayout volumeContainer = rootView.findViewById(id);
      if (volumeContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new MusicPanelBinding((FrameLayout) rootView, BGVolumeSeekBar, FGVolumeSeekBar,
          bgMusicText, cancel, centerDot, confirm, controlPanel, currentPosition, cutContainer,
          fgMusicText, musicView, recyclerView, title, volumeContainer);
    }
    // Example: BGVolumeSeekBar, FGVolumeSeekBar and bgMusicText are found but cancel is null. id
    // still equals AppResources.id.cancel, so the message names that resource, and the IDs after
    // it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
