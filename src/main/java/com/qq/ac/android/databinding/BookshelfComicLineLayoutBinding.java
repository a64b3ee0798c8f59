/*
 * Wraps a layout whose root view is a BookShelfComicView, exposing that root both through getRoot
 * and as comicView. Both inflate overloads lead into bind, which only checks for null and casts,
 * so no child lookup can fail here.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.bookshelf.comic.view.BookShelfComicView;
import com.qq.ac.android.LayoutRes2;

public final class BookshelfComicLineLayoutBinding implements ViewBinding {
  @NonNull
  private final BookShelfComicView rootView;

  @NonNull
  public final BookShelfComicView comicView;

  private BookshelfComicLineLayoutBinding(@NonNull BookShelfComicView rootView,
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
  public static BookshelfComicLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfComicLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and the root is attached by hand below,
    // so passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.bookshelf_comic_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfComicLineLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException, and rootView and comicView
    // end up as the same object.
    BookShelfComicView view = (BookShelfComicView) rootView;
    return new BookshelfComicLineLayoutBinding((BookShelfComicView) rootView, view);
  }
}
