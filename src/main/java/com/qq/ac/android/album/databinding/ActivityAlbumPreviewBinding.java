/*
 * Gives typed access to the album preview screen's seven required views. inflate creates the
 * layout and passes its root to bind, which looks up each child by id in a fixed order and builds
 * the binding only when none is missing. Callers then read the public final fields or getRoot
 * instead of searching the tree themselves. A missing child aborts bind with a
 * NullPointerException naming the first absent id, and a root that is not a RelativeLayout fails
 * the cast at the end.
 */
package com.qq.ac.android.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.album.AlbumIds;
import com.qq.ac.android.album.AlbumLayouts;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class ActivityAlbumPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionbar;

  @NonNull
  public final LinearLayout actionbarBack;

  @NonNull
  public final ThemeIcon actionbarIcon;

  @NonNull
  public final RelativeLayout chooseBtn;

  @NonNull
  public final TextView chooseText;

  @NonNull
  public final LinearLayout deleteBtn;

  @NonNull
  public final FixViewPager viewPager;

  /**
   * Private, so every instance comes from bind with all seven views present.
   */
  private ActivityAlbumPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionbar, @NonNull LinearLayout actionbarBack,
      @NonNull ThemeIcon actionbarIcon, @NonNull RelativeLayout chooseBtn,
      @NonNull TextView chooseText, @NonNull LinearLayout deleteBtn, @NonNull FixViewPager viewPager) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarBack = actionbarBack;
    this.actionbarIcon = actionbarIcon;
    this.chooseBtn = chooseBtn;
    this.chooseText = chooseText;
    this.deleteBtn = deleteBtn;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs; parent,
    // when given, only supplies LayoutParams for it.
    View root = inflater.inflate(AlbumLayouts.activity_album_preview, parent, false);
    // The root is attached only after inflation, and parent must be non-null here or addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumPreviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Each check breaks out of this block on failure, and the block ends otherwise only through
    // the successful return, so the lines after it are the failure path.
    missingId: {
      id = AlbumIds.actionbar;
      RelativeLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AlbumIds.actionbarBack;
      LinearLayout actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = AlbumIds.actionbarIcon;
      ThemeIcon actionbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionbarIcon == null) {
        break missingId;
      }

      id = AlbumIds.chooseBtn;
      RelativeLayout chooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (chooseBtn == null) {
        break missingId;
      }

      id = AlbumIds.chooseText;
      TextView chooseText = ViewBindings.findChildViewById(rootView, id);
      if (chooseText == null) {
        break missingId;
      }

      id = AlbumIds.deleteBtn;
      LinearLayout deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = AlbumIds.viewPager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAlbumPreviewBinding((RelativeLayout) rootView, actionbar, actionbarBack,
          actionbarIcon, chooseBtn, chooseText, deleteBtn, viewPager);
    }
    // Example: if chooseBtn is missing, then actionbar, actionbarBack and actionbarIcon were
    // already found, id holds AlbumIds.chooseBtn, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
