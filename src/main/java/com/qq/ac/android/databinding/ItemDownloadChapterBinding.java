/*
 * Binds a layout whose root is a ThemeRelativeLayoutClick holding five required children: a
 * T13TextView, a RelativeLayout, a ThemeImageView, a ProgressBar and a T17TextView. The inflate
 * overloads produce the root view and pass it to bind. bind fetches each child by id, stops at the
 * first absent one and otherwise returns a binding holding all of them. Callers reach the root
 * through getRoot, typed as the concrete layout class rather than View.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ItemDownloadChapterBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayoutClick rootView;

  @NonNull
  public final T13TextView description;

  /**
   * Bound to ViewIds.icon_container; imgIcon is looked up separately by its own id, so it is found
   * whether or not it sits inside this container.
   */
  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final ThemeImageView imgIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final T17TextView seq;

  private ItemDownloadChapterBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull T13TextView description, @NonNull RelativeLayout iconContainer,
      @NonNull ThemeImageView imgIcon, @NonNull ProgressBar progressBar,
      @NonNull T17TextView seq) {
    this.rootView = rootView;
    this.description = description;
    this.iconContainer = iconContainer;
    this.imgIcon = imgIcon;
    this.progressBar = progressBar;
    this.seq = seq;
  }

  @Override
  @NonNull
  public ThemeRelativeLayoutClick getRoot() {
    // Returns the covariant root type, so callers need no cast to use it as a
    // ThemeRelativeLayoutClick.
    return rootView;
  }

  @NonNull
  public static ItemDownloadChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root itself rather than the
    // parent, which bind needs as its root.
    View root = inflater.inflate(LayoutRes2.item_download_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadChapterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so its resource name can be reported.
    int id;
    missingId: {
      id = ViewIds.description;
      T13TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.icon_container;
      RelativeLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ViewIds.img_icon;
      ThemeImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // seq is looked up last, so it is reported only when every earlier id was found.
      id = ViewIds.seq;
      T17TextView seq = ViewBindings.findChildViewById(rootView, id);
      if (seq == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ThemeRelativeLayoutClick.
      return new ItemDownloadChapterBinding((ThemeRelativeLayoutClick) rootView, description,
          iconContainer, imgIcon, progressBar, seq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
