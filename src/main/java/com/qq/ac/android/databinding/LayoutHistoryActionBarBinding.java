/*
 * Gives typed access to the layout_history_action_bar layout: a ThemeButton2 cursor and three
 * T15TextView tabs (cartoon, comic, novel) under a ThemeRelativeLayout root. inflate builds the
 * tree and calls bind, or bind can be called on a root inflated elsewhere. bind looks up the four
 * children by id in order and throws, naming the first missing one. getRoot returns the
 * ThemeRelativeLayout class itself, so callers need no cast to use it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutHistoryActionBarBinding implements ViewBinding {
  /**
   * Typed as ThemeRelativeLayout, so bind's cast requires the layout's root to be that class or a
   * subclass of it.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeButton2 cursor;

  /**
   * The three tab fields share one class and are told apart only by id; if the ids are swapped in
   * the layout, the fields swap with no error.
   */
  @NonNull
  public final T15TextView tabCartoon;

  @NonNull
  public final T15TextView tabComic;

  @NonNull
  public final T15TextView tabNovel;

  private LayoutHistoryActionBarBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeButton2 cursor, @NonNull T15TextView tabCartoon, @NonNull T15TextView tabComic,
      @NonNull T15TextView tabNovel) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.tabCartoon = tabCartoon;
    this.tabComic = tabComic;
    this.tabNovel = tabNovel;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root without attaching it;
    // attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(LayoutRes2.layout_history_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ThemeRelativeLayout containing the cursor and all three tab
   * ids.
   */
  @NonNull
  public static LayoutHistoryActionBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // cursor is looked up first, so if it is missing the error names cursor even when tabs are
      // missing as well; the tabs follow in the order cartoon, comic, novel.
      id = ViewIds.cursor;
      ThemeButton2 cursor = ViewBindings.findChildViewById(rootView, id);
      if (cursor == null) {
        break missingId;
      }

      id = ViewIds.tab_cartoon;
      T15TextView tabCartoon = ViewBindings.findChildViewById(rootView, id);
      if (tabCartoon == null) {
        break missingId;
      }

      id = ViewIds.tab_comic;
      T15TextView tabComic = ViewBindings.findChildViewById(rootView, id);
      if (tabComic == null) {
        break missingId;
      }

      id = ViewIds.tab_novel;
      T15TextView tabNovel = ViewBindings.findChildViewById(rootView, id);
      if (tabNovel == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded, so every field of the returned binding is
      // non-null.
      return new LayoutHistoryActionBarBinding((ThemeRelativeLayout) rootView, cursor, tabCartoon,
          tabComic, tabNovel);
    }
    // Failure path: id holds the first id not found, and getResourceName turns it into the name
    // used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
