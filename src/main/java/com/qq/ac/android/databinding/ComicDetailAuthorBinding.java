/*
 * Binds the comic_detail_author layout, whose root view is itself a ComicAuthor. bind therefore
 * looks up no children: it casts the root and exposes that same object both as the root and as
 * itemAuthor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.ComicAuthor;

public final class ComicDetailAuthorBinding implements ViewBinding {
  @NonNull
  private final ComicAuthor rootView;

  @NonNull
  public final ComicAuthor itemAuthor;

  /**
   * rootView and itemAuthor always receive the same instance from bind.
   */
  private ComicDetailAuthorBinding(@NonNull ComicAuthor rootView, @NonNull ComicAuthor itemAuthor) {
    this.rootView = rootView;
    this.itemAuthor = itemAuthor;
  }

  @Override
  @NonNull
  public ComicAuthor getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.comic_detail_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailAuthorBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, before the cast below can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ComicAuthor throws ClassCastException here.
    ComicAuthor comicAuthor = (ComicAuthor) rootView;

    return new ComicDetailAuthorBinding((ComicAuthor) rootView, comicAuthor);
  }
}
