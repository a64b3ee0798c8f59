/*
 * Gives typed access to the album screen's views. Either inflate method loads the layout and hands
 * its root to bind, which looks up the twelve required children by id in a fixed order and only
 * then builds an instance. Because the constructor is private and bind returns only after every
 * lookup succeeded, each public field of an instance is non-null. The root is cast to
 * RelativeLayout, so the layout's top element must be one. If any child is absent, bind throws a
 * NullPointerException naming the first missing id in lookup order, and no instance is made.
 */
package com.qq.ac.android.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.album.AlbumIds;
import com.qq.ac.android.album.AlbumLayouts;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final LinearLayout actionbarBack;

  @NonNull
  public final TextView actionbarTitle;

  @NonNull
  public final ThemeIcon albumTipsClose;

  @NonNull
  public final RelativeLayout albumTipsLayout;

  @NonNull
  public final TextView albumTipsTitle;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ThemeRelativeLayout completeBtn;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final RecyclerView selectedList;

  /**
   * Private, so the only instances are those bind creates after all twelve lookups have returned
   * non-null views.
   */
  private ActivityAlbumBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionBar,
      @NonNull LinearLayout actionbarBack, @NonNull TextView actionbarTitle,
      @NonNull ThemeIcon albumTipsClose, @NonNull RelativeLayout albumTipsLayout,
      @NonNull TextView albumTipsTitle, @NonNull RelativeLayout bottomLayout,
      @NonNull ThemeRelativeLayout completeBtn, @NonNull TextView completeText,
      @NonNull FrameLayout fragmentContainer, @NonNull LoadingCat placeholderLoading,
      @NonNull RecyclerView selectedList) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionbarBack = actionbarBack;
    this.actionbarTitle = actionbarTitle;
    this.albumTipsClose = albumTipsClose;
    this.albumTipsLayout = albumTipsLayout;
    this.albumTipsTitle = albumTipsTitle;
    this.bottomLayout = bottomLayout;
    this.completeBtn = completeBtn;
    this.completeText = completeText;
    this.fragmentContainer = fragmentContainer;
    this.placeholderLoading = placeholderLoading;
    this.selectedList = selectedList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false, even when attachToParent is true, so that inflate returns the
    // layout's own root rather than parent; parent, when given, still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(AlbumLayouts.activity_album, parent, false);
    // Attaching is done by hand after inflation. A null parent with attachToParent true fails here
    // with a NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere. rootView must be the layout's top element,
   * because findChildViewById searches only below it and the root itself is cast at the end.
   */
  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets every failed check jump to the shared error path with a single break,
    // while full success returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = AlbumIds.actionBar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = AlbumIds.actionbarBack;
      LinearLayout actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = AlbumIds.actionbarTitle;
      TextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = AlbumIds.album_tips_close;
      ThemeIcon albumTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (albumTipsClose == null) {
        break missingId;
      }

      id = AlbumIds.album_tips_layout;
      RelativeLayout albumTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumTipsLayout == null) {
        break missingId;
      }

      id = AlbumIds.album_tips_title;
      TextView albumTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTipsTitle == null) {
        break missingId;
      }

      id = AlbumIds.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = AlbumIds.completeBtn;
      ThemeRelativeLayout completeBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
        break missingId;
      }

      id = AlbumIds.completeText;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = AlbumIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = AlbumIds.placeholderLoading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = AlbumIds.selected_list;
      RecyclerView selectedList = ViewBindings.findChildViewById(rootView, id);
      if (selectedList == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; if the root is another ViewGroup type, the cast
      // throws ClassCastException here.
      return new ActivityAlbumBinding((RelativeLayout) rootView, actionBar, actionbarBack,
          actionbarTitle, albumTipsClose, albumTipsLayout, albumTipsTitle, bottomLayout, completeBtn,
          completeText, fragmentContainer, placeholderLoading, selectedList);
    }
    // id still holds the value set just before the failing lookup, and the views found earlier are
    // discarded. For example, if album_tips_layout is absent, the break at its check leaves id
    // equal to AlbumIds.album_tips_layout. getResourceName renders it in the form
    // "package:type/entry".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
