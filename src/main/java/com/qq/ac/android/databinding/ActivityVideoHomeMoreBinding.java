/*
 * Holds typed references to the views of the activity_video_home_more layout: RelativeLayout and
 * TextView children, a LoadingCat, a SwipRefreshRecyclerView, a ThemeActionBar, a TypeListView and
 * an included error placeholder. Inflation flows through bind, which looks up each id in a fixed
 * order, wraps the placeholder view in its own PageErrorIndicatorBinding, and constructs the
 * holder only once every lookup has succeeded. The first absent id stops the walk and is reported
 * by resource name. The root view is exposed twice, through getRoot and through the public
 * rootView field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.snap.TypeListView;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

/**
 * View binding for the activity_video_home_more layout.
 */
public final class ActivityVideoHomeMoreBinding implements ViewBinding {
  /**
   * Backing field for getRoot; distinct from the public rootView field below, though bind stores
   * the same object in both.
   */
  @NonNull
  private final ThemeRelativeLayout rootView_;

  @NonNull
  public final RelativeLayout novelHomeTabBack;

  @NonNull
  public final TextView novelHomeTabTitle;

  /**
   * A nested binding for an included sub-layout rather than a bare view, so the views inside the
   * placeholder are reached through its own fields.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  /**
   * Public alias of the root: bind passes the same cast object here and to rootView_, so this
   * always equals getRoot().
   */
  @NonNull
  public final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeActionBar topNovelLayout;

  @NonNull
  public final TypeListView typeListView;

  private ActivityVideoHomeMoreBinding(@NonNull ThemeRelativeLayout rootView_,
      @NonNull RelativeLayout novelHomeTabBack, @NonNull TextView novelHomeTabTitle,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull SwipRefreshRecyclerView recyclerFrame, @NonNull ThemeRelativeLayout rootView2,
      @NonNull ThemeActionBar topNovelLayout, @NonNull TypeListView typeListView) {
    this.rootView_ = rootView_;
    this.novelHomeTabBack = novelHomeTabBack;
    this.novelHomeTabTitle = novelHomeTabTitle;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.recyclerFrame = recyclerFrame;
    this.rootView = rootView2;
    this.topNovelLayout = topNovelLayout;
    this.typeListView = typeListView;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityVideoHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root rather than the parent, so bind
    // can cast it; a non-null parent only contributes layout params here.
    View root = inflater.inflate(LayoutRes2.activity_video_home_more, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoHomeMoreBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = ViewIds.novel_home_tab_back;
      RelativeLayout novelHomeTabBack = ViewBindings.findChildViewById(rootView, id);
      if (novelHomeTabBack == null) {
        break missingId;
      }

      id = ViewIds.novel_home_tab_title;
      TextView novelHomeTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (novelHomeTabTitle == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // The found view is the root of an included layout and is bound at once, before the
      // remaining lookups run.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrame == null) {
        break missingId;
      }

      // No lookup is needed for this field: the root itself fills it, so only the cast can fail,
      // with ClassCastException if the root is not a ThemeRelativeLayout.
      ThemeRelativeLayout rootView2 = (ThemeRelativeLayout) rootView;

      id = ViewIds.top_novel_layout;
      ThemeActionBar topNovelLayout = ViewBindings.findChildViewById(rootView, id);
      if (topNovelLayout == null) {
        break missingId;
      }

      id = ViewIds.type_list_view;
      TypeListView typeListView = ViewBindings.findChildViewById(rootView, id);
      if (typeListView == null) {
        break missingId;
      }

      return new ActivityVideoHomeMoreBinding((ThemeRelativeLayout) rootView, novelHomeTabBack,
          novelHomeTabTitle, binding_placeholderError, placeholderLoading, recyclerFrame, rootView2,
          topNovelLayout, typeListView);
    }
    // Reached only through a break, so id holds the first id missing in lookup order; e.g. if
    // recycler_frame and type_list_view are both absent, only recycler_frame is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
