/*
 * Binds the second related-comic info layout. It has the same ThemeRelativeLayout root, cover,
 * title, type, introduction and tip as LayoutRelateInfoOneBinding, but no tv_read button, so bind
 * checks five child ids instead of six. inflate creates the tree without attaching it, adds it to
 * parent when requested, and hands the root to bind. bind throws a NullPointerException naming the
 * first missing id.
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
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutRelateInfoTwoBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView comicCover;

  @NonNull
  public final T11TextView comicIntroduction;

  /**
   * The same instance as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final ThemeRelativeLayout comicLayout;

  @NonNull
  public final T15TextView comicTitle;

  @NonNull
  public final T11TextView comicType;

  @NonNull
  public final TextView tip;

  private LayoutRelateInfoTwoBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView comicCover, @NonNull T11TextView comicIntroduction,
      @NonNull ThemeRelativeLayout comicLayout, @NonNull T15TextView comicTitle,
      @NonNull T11TextView comicType, @NonNull TextView tip) {
    this.rootView = rootView;
    this.comicCover = comicCover;
    this.comicIntroduction = comicIntroduction;
    this.comicLayout = comicLayout;
    this.comicTitle = comicTitle;
    this.comicType = comicType;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRelateInfoTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRelateInfoTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView runs only when attachToParent is true and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_relate_info_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRelateInfoTwoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Example: if comic_type is absent, cover, introduction and title are found first, and the
    // message names comic_type; tip is never looked up.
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

      // A cast rather than a lookup, so a root of the wrong class ends in ClassCastException
      // before comic_title is checked, and id is left unchanged.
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

      // Reached only when all five lookups have succeeded, so every field of the new binding is
      // non-null.
      return new LayoutRelateInfoTwoBinding((ThemeRelativeLayout) rootView, comicCover,
          comicIntroduction, comicLayout, comicTitle, comicType, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
