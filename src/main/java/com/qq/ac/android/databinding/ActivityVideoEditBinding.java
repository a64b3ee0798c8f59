/*
 * Binds the views of the layout AppResources.LayoutIds.activity_video_edit to typed fields, so
 * callers reach them without repeated lookups. Callers either use inflate, which builds the tree
 * and may attach it to a parent, or call bind on a tree they already have. Both paths end in bind.
 * bind searches the root for twelve required ids in a fixed order and calls the private
 * constructor only when all are found, so every field of a returned instance is non-null. The
 * included loading layout is exposed as its own binding rather than as a bare view.
 */
package com.qq.ac.android.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.thirdlibs.qiniu.ui.FilterPanel;
import com.qq.ac.android.thirdlibs.qiniu.ui.FilterSlideView;
import com.qq.ac.android.thirdlibs.qiniu.ui.MusicPanel;
import com.qq.ac.android.thirdlibs.qiniu.ui.SectionProgressBar;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * 视频编辑界面
 * @see AppResources.LayoutIds#activity_video_edit
 */
public final class ActivityVideoEditBinding implements ViewBinding {
  /**
   * Private root of the inflated tree, reached through getRoot; bind fills it by casting the
   * passed view to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionBack;

  @NonNull
  public final T15TextView actionNext;

  @NonNull
  public final LinearLayout addFilter;

  @NonNull
  public final LinearLayout addMusic;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final SectionProgressBar effectProgressbar;

  @NonNull
  public final FilterPanel filterPanel;

  @NonNull
  public final FilterSlideView filterSlideView;

  @NonNull
  public final RelativeLayout loadingMask;

  @NonNull
  public final MusicPanel musicPanel;

  /**
   * Holds a nested binding built from the view found under id placeLoading, not the view itself.
   */
  @NonNull
  public final LayoutUniversalLoadingBinding placeLoading;

  @NonNull
  public final GLSurfaceView preview;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument
   * before passing it in.
   */
  private ActivityVideoEditBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionBack,
      @NonNull T15TextView actionNext, @NonNull LinearLayout addFilter,
      @NonNull LinearLayout addMusic, @NonNull RelativeLayout buttonContainer,
      @NonNull SectionProgressBar effectProgressbar, @NonNull FilterPanel filterPanel,
      @NonNull FilterSlideView filterSlideView, @NonNull RelativeLayout loadingMask,
      @NonNull MusicPanel musicPanel, @NonNull LayoutUniversalLoadingBinding placeLoading,
      @NonNull GLSurfaceView preview) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionNext = actionNext;
    this.addFilter = addFilter;
    this.addMusic = addMusic;
    this.buttonContainer = buttonContainer;
    this.effectProgressbar = effectProgressbar;
    this.filterPanel = filterPanel;
    this.filterSlideView = filterSlideView;
    this.loadingMask = loadingMask;
    this.musicPanel = musicPanel;
    this.placeLoading = placeLoading;
    this.preview = preview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root has no parent
    // to build its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent, if given, only supplies
    // layout params and the root is added at most once.
    View root = inflater.inflate(AppResources.LayoutIds.activity_video_edit, parent, false);
    // A true flag requires a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The labelled block is left by break at the first null lookup, and id then still holds the id
    // that failed. The code after the block runs only on that path, because success returns from
    // inside the block. The ids are tried in ascending order of their names, from actionBack to
    // preview.
    missingId: {
      // For example, if actionBack is found but actionNext is not, the block exits with id equal
      // to AppResources.id.actionNext, and the exception names that resource.
      id = AppResources.id.actionBack;
      LinearLayout actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = AppResources.id.actionNext;
      T15TextView actionNext = rootView.findViewById(id);
      if (actionNext == null) {
        break missingId;
      }

      id = AppResources.id.addFilter;
      LinearLayout addFilter = rootView.findViewById(id);
      if (addFilter == null) {
        break missingId;
      }

      id = AppResources.id.addMusic;
      LinearLayout addMusic = rootView.findViewById(id);
      if (addMusic == null) {
        break missingId;
      }

      id = AppResources.id.buttonContainer;
      RelativeLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = AppResources.id.effectProgressbar;
      SectionProgressBar effectProgressbar = rootView.findViewById(id);
      if (effectProgressbar == null) {
        break missingId;
      }

      id = AppResources.id.filterPanel;
      FilterPanel filterPanel = rootView.findViewById(id);
      if (filterPanel == null) {
        break missingId;
      }

      // The id name here is filter_slide_view while the field is filterSlideView, so renaming the
      // field alone does not change which view is looked up.
      id = AppResources.id.filter_slide_view;
      FilterSlideView filterSlideView = rootView.findViewById(id);
      if (filterSlideView == null) {
        break missingId;
      }

      id = AppResources.id.loadingMask;
      RelativeLayout loadingMask = rootView.findViewById(id);
      if (loadingMask == null) {
        break missingId;
      }

      id = AppResources.id.musicPanel;
      MusicPanel musicPanel = rootView.findViewById(id);
      if (musicPanel == null) {
        break missingId;
      }

      id = AppResources.id.placeLoading;
      View placeLoading = rootView.findViewById(id);
      if (placeLoading == null) {
        break missingId;
      }
      // Built right after its null check and before the preview lookup; if preview is then
      // missing, this nested binding is dropped and the exception names preview.
      LayoutUniversalLoadingBinding binding_placeLoading = LayoutUniversalLoadingBinding.bind(placeLoading);

      id = AppResources.id.preview;
      GLSurfaceView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      // Assumes the layout's root is a FrameLayout; any other root type makes bind throw
      // ClassCastException here, even after every lookup has succeeded.
      return new ActivityVideoEditBinding((FrameLayout) rootView, actionBack, actionNext, addFilter,
          addMusic, buttonContainer, effectProgressbar, filterPanel, filterSlideView, loadingMask,
          musicPanel, binding_placeLoading, preview);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate and bind declare no throws clause yet still fail at
    // runtime on a layout that lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
