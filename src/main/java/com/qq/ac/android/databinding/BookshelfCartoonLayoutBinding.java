/*
 * Binds the bookshelf_cartoon_layout screen (an edit view, a filter bar with two icon-and-text
 * toggles, a page state view and a refreshing recycler) to typed fields. inflate creates the tree
 * and passes it to bind. bind resolves ten children by id and stops at the first one that is
 * absent. The resulting object is immutable and exposes the ConstraintLayout root through getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bookshelf.view.BookshelfEditView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class BookshelfCartoonLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores the exact view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BookshelfEditView editView;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final ThemeImageView iconLikeOnly;

  @NonNull
  public final ThemeImageView iconUpdateOnly;

  @NonNull
  public final LinearLayout likeOnlyContainer;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RefreshRecyclerview recycler;

  @NonNull
  public final T11TextView txtLikeOnly;

  @NonNull
  public final T11TextView txtUpdateOnly;

  @NonNull
  public final LinearLayout updateOnlyContainer;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found in
   * the tree.
   */
  private BookshelfCartoonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookshelfEditView editView, @NonNull RelativeLayout filterContainer,
      @NonNull ThemeImageView iconLikeOnly, @NonNull ThemeImageView iconUpdateOnly,
      @NonNull LinearLayout likeOnlyContainer, @NonNull PageStateView pageState,
      @NonNull RefreshRecyclerview recycler, @NonNull T11TextView txtLikeOnly,
      @NonNull T11TextView txtUpdateOnly, @NonNull LinearLayout updateOnlyContainer) {
    this.rootView = rootView;
    this.editView = editView;
    this.filterContainer = filterContainer;
    this.iconLikeOnly = iconLikeOnly;
    this.iconUpdateOnly = iconUpdateOnly;
    this.likeOnlyContainer = likeOnlyContainer;
    this.pageState = pageState;
    this.recycler = recycler;
    this.txtLikeOnly = txtLikeOnly;
    this.txtUpdateOnly = txtUpdateOnly;
    this.updateOnlyContainer = updateOnlyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent and without attaching, leaving the caller to place the
   * returned root.
   */
  @NonNull
  public static BookshelfCartoonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach. Attaching happens here through parent.addView, and only
   * when attachToParent is true, so a null parent is acceptable only together with false.
   */
  @NonNull
  public static BookshelfCartoonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.bookshelf_cartoon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfCartoonLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in this order, and a null result breaks out with id naming that view. With both
    // page_state and recycler absent, page_state is the one reported, because it is checked first.
    missingId: {
      id = ViewIds.edit_view;
      BookshelfEditView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = ViewIds.filterContainer;
      // The generic lookup is cast to the declared type, so a view with this id that is not a
      // RelativeLayout fails with ClassCastException instead of producing null.
      RelativeLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = ViewIds.iconLikeOnly;
      ThemeImageView iconLikeOnly = ViewBindings.findChildViewById(rootView, id);
      if (iconLikeOnly == null) {
        break missingId;
      }

      id = ViewIds.iconUpdateOnly;
      ThemeImageView iconUpdateOnly = ViewBindings.findChildViewById(rootView, id);
      if (iconUpdateOnly == null) {
        break missingId;
      }

      id = ViewIds.likeOnlyContainer;
      LinearLayout likeOnlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeOnlyContainer == null) {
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

      id = ViewIds.txtLikeOnly;
      T11TextView txtLikeOnly = ViewBindings.findChildViewById(rootView, id);
      if (txtLikeOnly == null) {
        break missingId;
      }

      id = ViewIds.txtUpdateOnly;
      T11TextView txtUpdateOnly = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateOnly == null) {
        break missingId;
      }

      id = ViewIds.updateOnlyContainer;
      LinearLayout updateOnlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateOnlyContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views; the root must itself be a
      // ConstraintLayout for the cast to succeed.
      return new BookshelfCartoonLayoutBinding((ConstraintLayout) rootView, editView,
          filterContainer, iconLikeOnly, iconUpdateOnly, likeOnlyContainer, pageState, recycler,
          txtLikeOnly, txtUpdateOnly, updateOnlyContainer);
    }
    // The id left by the failed lookup is converted to its resource name so the exception message
    // points at the missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
