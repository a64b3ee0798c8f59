/*
 * Wraps an inflated bookshelf_comic_group_item layout in a holder with typed references to a click
 * area, two TextViews and a cover RecyclerView. inflate builds the view tree and hands it to bind,
 * which resolves the four children in a fixed order and stops at the first one that is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class BookshelfComicGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickSpace;

  @NonNull
  public final TextView count;

  @NonNull
  public final RecyclerView coverRecycler;

  @NonNull
  public final TextView title;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private BookshelfComicGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickSpace, @NonNull TextView count, @NonNull RecyclerView coverRecycler,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.clickSpace = clickSpace;
    this.count = count;
    this.coverRecycler = coverRecycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfComicGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfComicGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.bookshelf_comic_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfComicGroupItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in the order click_space, count, cover_recycler, title; e.g. if click_space
      // and count are found but cover_recycler is not, id holds ViewIds.cover_recycler at the
      // break, the exception names that resource, and title is never looked up.
      id = ViewIds.click_space;
      View clickSpace = ViewBindings.findChildViewById(rootView, id);
      if (clickSpace == null) {
        break missingId;
      }

      id = ViewIds.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.cover_recycler;
      RecyclerView coverRecycler = ViewBindings.findChildViewById(rootView, id);
      if (coverRecycler == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BookshelfComicGroupItemBinding((ConstraintLayout) rootView, clickSpace, count,
          coverRecycler, title);
    }
    // getResourceName turns the int id back into its resource name for the message; for an id
    // unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
