/*
 * Binds the first related-comic info layout. Its ThemeRelativeLayout root also serves as
 * comicLayout, alongside a cover image, title, type and introduction texts, a tip TextView and a
 * ThemeButton2 read button. inflate creates the tree unattached, optionally adds it to parent, and
 * passes the root to bind. bind looks up six child ids in order and throws a NullPointerException
 * naming the first it cannot find; the root itself is never looked up by id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutRelateInfoOneBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView comicCover;

  @NonNull
  public final T11TextView comicIntroduction;

  /**
   * The same instance as rootView, so comicLayout and getRoot() return one object, and changes
   * made through either show on both.
   */
  @NonNull
  public final ThemeRelativeLayout comicLayout;

  @NonNull
  public final T15TextView comicTitle;

  @NonNull
  public final T11TextView comicType;

  @NonNull
  public final TextView tip;

  /**
   * LayoutRelateInfoTwoBinding has the same fields minus this button, and its bind does not
   * require tv_read.
   */
  @NonNull
  public final ThemeButton2 tvRead;

  private LayoutRelateInfoOneBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView comicCover, @NonNull T11TextView comicIntroduction,
      @NonNull ThemeRelativeLayout comicLayout, @NonNull T15TextView comicTitle,
      @NonNull T11TextView comicType, @NonNull TextView tip, @NonNull ThemeButton2 tvRead) {
    this.rootView = rootView;
    this.comicCover = comicCover;
    this.comicIntroduction = comicIntroduction;
    this.comicLayout = comicLayout;
    this.comicTitle = comicTitle;
    this.comicType = comicType;
    this.tip = tip;
    this.tvRead = tvRead;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRelateInfoOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRelateInfoOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does that only on request, and fails on a
    // null parent.
    View root = inflater.inflate(LayoutRes2.layout_relate_info_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRelateInfoOneBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Example: if comic_type is absent, cover, introduction and title are found first, and the
    // message names comic_type; tip and tv_read are never looked up.
    missingId: {
      id = ViewIds.comic_cover;
      RoundImageView comicCover = ViewBindings.findChildViewById(rootView, id);
      if (comicCover == null) {
        break missingId;
      }

      id = ViewIds.comic_introduction;
      T11TextView comicIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (comicIntroduction == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, so id is not updated here. A root of
      // another class throws ClassCastException, not the missing-id exception, and does so before
      // comic_title is checked.
      ThemeRelativeLayout comicLayout = (ThemeRelativeLayout) rootView;

      id = ViewIds.comic_title;
      T15TextView comicTitle = ViewBindings.findChildViewById(rootView, id);
      if (comicTitle == null) {
        break missingId;
      }

      id = ViewIds.comic_type;
      T11TextView comicType = ViewBindings.findChildViewById(rootView, id);
      if (comicType == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ViewIds.tv_read;
      ThemeButton2 tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      return new LayoutRelateInfoOneBinding((ThemeRelativeLayout) rootView, comicCover,
          comicIntroduction, comicLayout, comicTitle, comicType, tip, tvRead);
    }
    // Only reached through a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
