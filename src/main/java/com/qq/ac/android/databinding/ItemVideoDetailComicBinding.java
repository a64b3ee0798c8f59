/*
 * Binds the item_video_detail_comic layout for a comic card. Its ThemeRelativeLayout root holds a
 * rounded cover; title, source, type and introduction texts; an inner RelativeLayout; a
 * ThemeButton2; and a ThemeImageView. inflate produces the tree, and bind resolves the children in
 * a fixed order, throwing a NullPointerException with the resource name of the first id not found.
 * relComic is not a separate child but the root itself, so getRoot and relComic return the same
 * object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ItemVideoDetailComicBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView comicCover;

  @NonNull
  public final T17TextView comicFrom;

  @NonNull
  public final T13TextView comicIntroduction;

  @NonNull
  public final RelativeLayout comicLayout;

  @NonNull
  public final T17TextView comicTitle;

  @NonNull
  public final T13TextView comicType;

  @NonNull
  public final ThemeButton2 gotoread;

  /**
   * This is the same object as rootView; bind fills it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final ThemeRelativeLayout relComic;

  @NonNull
  public final ThemeImageView waitHead;

  private ItemVideoDetailComicBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView comicCover, @NonNull T17TextView comicFrom,
      @NonNull T13TextView comicIntroduction, @NonNull RelativeLayout comicLayout,
      @NonNull T17TextView comicTitle, @NonNull T13TextView comicType,
      @NonNull ThemeButton2 gotoread, @NonNull ThemeRelativeLayout relComic,
      @NonNull ThemeImageView waitHead) {
    this.rootView = rootView;
    this.comicCover = comicCover;
    this.comicFrom = comicFrom;
    this.comicIntroduction = comicIntroduction;
    this.comicLayout = comicLayout;
    this.comicTitle = comicTitle;
    this.comicType = comicType;
    this.gotoread = gotoread;
    this.relComic = relComic;
    this.waitHead = waitHead;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailComicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    View root = inflater.inflate(LayoutRes2.item_video_detail_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailComicBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Seven ids are checked before the root cast and one after, in the order written. For example,
    // if comic_title and wait_head are both absent, the message names comic_title, because the
    // block stops there.
    missingId: {
      id = ViewIds.comic_cover;
      RoundImageView comicCover = ViewBindings.findChildViewById(rootView, id);
      if (comicCover == null) {
        break missingId;
      }

      id = ViewIds.comic_from;
      T17TextView comicFrom = ViewBindings.findChildViewById(rootView, id);
      if (comicFrom == null) {
        break missingId;
      }

      id = ViewIds.comic_introduction;
      T13TextView comicIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (comicIntroduction == null) {
        break missingId;
      }

      id = ViewIds.comic_layout;
      RelativeLayout comicLayout = ViewBindings.findChildViewById(rootView, id);
      if (comicLayout == null) {
        break missingId;
      }

      id = ViewIds.comic_title;
      T17TextView comicTitle = ViewBindings.findChildViewById(rootView, id);
      if (comicTitle == null) {
        break missingId;
      }

      id = ViewIds.comic_type;
      T13TextView comicType = ViewBindings.findChildViewById(rootView, id);
      if (comicType == null) {
        break missingId;
      }

      id = ViewIds.gotoread;
      ThemeButton2 gotoread = ViewBindings.findChildViewById(rootView, id);
      if (gotoread == null) {
        break missingId;
      }

      // There is no lookup here because the root is relComic. A root of another type throws
      // ClassCastException here, before wait_head is ever checked.
      ThemeRelativeLayout relComic = (ThemeRelativeLayout) rootView;

      id = ViewIds.wait_head;
      ThemeImageView waitHead = ViewBindings.findChildViewById(rootView, id);
      if (waitHead == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, giving the holder two fields that point at
      // one view.
      return new ItemVideoDetailComicBinding((ThemeRelativeLayout) rootView, comicCover, comicFrom,
          comicIntroduction, comicLayout, comicTitle, comicType, gotoread, relComic, waitHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
