/*
 * Binds the fragment_bookshelf_novel layout to typed references. The inflate overloads build the
 * view tree from that layout and hand its root to bind. bind looks up eleven child views by id and
 * stores them in final public fields. It checks the views in a fixed order and stops at the first
 * one that is absent, reporting that id's resource name in a NullPointerException. The root must
 * be a ThemeRelativeLayout, since bind casts it, and getRoot returns that same object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bookshelf.view.BookshelfEditView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;

/**
 * Instances are made only by bind through the private constructor, and bind calls it only after
 * every lookup has succeeded, so each field of an existing binding is non-null.
 */
public final class FragmentBookshelfNovelBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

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

  /**
   * Holds a nested binding rather than a View: bind wraps the found placeholder view with
   * PageErrorIndicatorBinding.bind, so its children are reached through this field.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  @NonNull
  public final T11TextView txtLikeOnly;

  @NonNull
  public final T11TextView txtUpdateOnly;

  @NonNull
  public final LinearLayout updateOnlyContainer;

  private FragmentBookshelfNovelBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull BookshelfEditView editView, @NonNull RelativeLayout filterContainer,
      @NonNull ThemeImageView iconLikeOnly, @NonNull ThemeImageView iconUpdateOnly,
      @NonNull LinearLayout likeOnlyContainer, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull SwipRefreshRecyclerView recyclerFrame,
      @NonNull T11TextView txtLikeOnly, @NonNull T11TextView txtUpdateOnly,
      @NonNull LinearLayout updateOnlyContainer) {
    this.rootView = rootView;
    this.editView = editView;
    this.filterContainer = filterContainer;
    this.iconLikeOnly = iconLikeOnly;
    this.iconUpdateOnly = iconUpdateOnly;
    this.likeOnlyContainer = likeOnlyContainer;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.recyclerFrame = recyclerFrame;
    this.txtLikeOnly = txtLikeOnly;
    this.txtUpdateOnly = txtUpdateOnly;
    this.updateOnlyContainer = updateOnlyContainer;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookshelfNovelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookshelfNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // attachment to the step below; with attachToParent true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(LayoutRes2.fragment_bookshelf_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookshelfNovelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Each step assigns id before its lookup, so on any break id names the view that was not
    // found. The order of the steps decides which id is reported when several are absent: a layout
    // lacking both iconLikeOnly and recycler_frame reports iconLikeOnly.
    missingId: {
      id = ViewIds.edit_view;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches or rootView is not a ViewGroup.
      BookshelfEditView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = ViewIds.filterContainer;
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

      id = ViewIds.placeholderError;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // Binds the included error layout as soon as it is found, before the remaining lookups run.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholderLoading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrame == null) {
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

      // The cast throws ClassCastException if the layout's root is not a ThemeRelativeLayout, even
      // when every child view was found.
      return new FragmentBookshelfNovelBinding((ThemeRelativeLayout) rootView, editView,
          filterContainer, iconLikeOnly, iconUpdateOnly, likeOnlyContainer,
          binding_placeholderError, placeholderLoading, recyclerFrame, txtLikeOnly, txtUpdateOnly,
          updateOnlyContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
