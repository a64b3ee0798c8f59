/*
 * Wraps a layout whose root is itself a BookShelfComicView, so there are no children to look up;
 * bind only checks for null and casts.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.bookshelf.comic.view.BookShelfComicView;

public final class ComicGroupActivityItemBinding implements ViewBinding {
  @NonNull
  private final BookShelfComicView rootView;

  @NonNull
  public final BookShelfComicView comicView;

  private ComicGroupActivityItemBinding(@NonNull BookShelfComicView rootView,
      @NonNull BookShelfComicView comicView) {
    this.rootView = rootView;
    this.comicView = comicView;
  }

  @Override
  @NonNull
  public BookShelfComicView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicGroupActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicGroupActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.comic_group_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicGroupActivityItemBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming rootView, since bind has no child
    // lookup that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BookShelfComicView rootView_ = (BookShelfComicView) rootView;
    // comicView and the stored root are the same object, both cast from rootView, and a view of
    // another type fails here with ClassCastException.
    BookShelfComicView comicView = (BookShelfComicView) rootView;

    return new ComicGroupActivityItemBinding(rootView_, comicView);
  }
}
