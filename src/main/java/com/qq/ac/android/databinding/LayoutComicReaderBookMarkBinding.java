/*
 * Binds the reader bookmark layout: inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and hands it to bind. bind finds the one required
 * ReadingMenuBookmarkView child and wraps it with the root in an immutable holder, and the root
 * must be a ConstraintLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ReadingMenuBookmarkView;

/**
 * 漫画阅读器书签
 */
public final class LayoutComicReaderBookMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReadingMenuBookmarkView bookMarkView;

  private LayoutComicReaderBookMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReadingMenuBookmarkView bookMarkView) {
    this.rootView = rootView;
    this.bookMarkView = bookMarkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderBookMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderBookMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching stays false lets the inflater size the root with the parent's
    // layout params without adding it; attaching is left to the next step.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_book_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderBookMarkBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so when the break leaves the block it still holds the id of the
    // view not found, and the error message can name it by its resource name.
    missingId: {
      id = ViewIds.book_mark_view;
      ReadingMenuBookmarkView bookMarkView = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkView == null) {
        break missingId;
      }

      return new LayoutComicReaderBookMarkBinding((ConstraintLayout) rootView, bookMarkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
