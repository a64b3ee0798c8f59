/*
 * Binds the comic group layout, whose root is a ConstraintLayout, to typed references for its back
 * icon, count, edit and title texts, edit view, page state view and refreshable list. inflate
 * builds the layout and passes it to bind. bind finds the seven required children by id in
 * declaration order and either returns a complete binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.bookshelf.view.BookshelfEditView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;

/**
 * Each public field is final and never null once bind has returned, so callers can use the views
 * without null checks.
 */
public final class ActivityComicGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView edit;

  @NonNull
  public final BookshelfEditView editView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RefreshRecyclerview recycler;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, after all of its lookups have
   * passed.
   */
  private ActivityComicGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView count, @NonNull TextView edit, @NonNull BookshelfEditView editView,
      @NonNull PageStateView pageState, @NonNull RefreshRecyclerview recycler,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.count = count;
    this.edit = edit;
    this.editView = editView;
    this.pageState = pageState;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching happens below,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.activity_comic_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicGroupBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error path after the block can name it.
    int id;
    // The seven lookups run in order, and any null result breaks out to the throw, so no binding
    // is ever built with a missing view.
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = ViewIds.edit_view;
      BookshelfEditView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RefreshRecyclerview recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up; if rootView is not a ConstraintLayout the cast throws
      // ClassCastException.
      return new ActivityComicGroupBinding((ConstraintLayout) rootView, back, count, edit, editView,
          pageState, recycler, title);
    }
    // For example, if edit_view is absent, back, count and edit are found first and the message
    // then names edit_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
