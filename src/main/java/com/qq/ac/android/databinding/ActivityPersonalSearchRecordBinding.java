/*
 * Binds a ConstraintLayout root to its toolbar, an EmptyView and a RecyclerView from
 * LayoutRes2.activity_personal_search_record. The inflate overloads build the tree and pass its
 * root to bind. bind fetches the three children by id in a fixed order and throws at the first one
 * that is missing, so a returned binding always holds all three views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.widget.ComicToolBar;

public final class ActivityPersonalSearchRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Widget Tool Bar
   * */
  @NonNull
  public final ComicToolBar comicToolBar;

  /**
   * 无数据界面
   * */
  @NonNull
  public final EmptyView emptyView;

  /**
   * Looked up last in bind, so it is named in the error only when the toolbar and the empty view
   * were both found.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked for null.
   */
  private ActivityPersonalSearchRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComicToolBar comicToolBar, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.comicToolBar = comicToolBar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalSearchRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalSearchRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is this layout's own top view, which bind casts below;
    // attaching happens afterwards, and only when asked for.
    View root = inflater.inflate(LayoutRes2.activity_personal_search_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalSearchRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.comic_tool_bar;
      ComicToolBar comicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (comicToolBar == null) {
        break missingId;
      }

      // If the toolbar was found but this lookup returns null, id keeps ViewIds.empty_view through
      // the break.
      id = ViewIds.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unlike most of these bindings, the root here is cast to ConstraintLayout; a layout with
      // any other root type throws ClassCastException.
      return new ActivityPersonalSearchRecordBinding((ConstraintLayout) rootView, comicToolBar,
          emptyView, recyclerView);
    }
    // Reached only through a break, using the id that was written last before it, such as
    // empty_view in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
