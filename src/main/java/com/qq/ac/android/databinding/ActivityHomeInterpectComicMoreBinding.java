/*
 * Binds the comic "more" list screen to typed references: an action bar with a back area and
 * title, an upload button, a swipe-refresh recycler view, a loading view and an included error
 * placeholder. The inflate methods inflate the layout and hand the root to bind. bind looks up the
 * children in a fixed order and binds the error placeholder through its own binding type. The root
 * is stored twice: once as the private value behind getRoot, and once as the public rootView
 * field, both holding the same object. A missing child ends bind with a NullPointerException
 * naming its id.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ActivityHomeInterpectComicMoreBinding implements ViewBinding {
  /**
   * Backing value for getRoot. The trailing underscore keeps it apart from the public rootView
   * field, which refers to the same view.
   */
  @NonNull
  private final ThemeRelativeLayout rootView_;

  @NonNull
  public final TextView btnUploadVideo;

  @NonNull
  public final RelativeLayout novelHomeTabBack;

  @NonNull
  public final TextView novelHomeTabTitle;

  /**
   * Binding for the included error layout, not a bare view.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  /**
   * Same object as rootView_, exposed publicly. The constructor receives the root once for each
   * field.
   */
  @NonNull
  public final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeActionBar topNovelLayout;

  private ActivityHomeInterpectComicMoreBinding(@NonNull ThemeRelativeLayout rootView_,
      @NonNull TextView btnUploadVideo, @NonNull RelativeLayout novelHomeTabBack,
      @NonNull TextView novelHomeTabTitle, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading,
      @NonNull SwipRefreshRecyclerView recyclerFrame, @NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeActionBar topNovelLayout) {
    this.rootView_ = rootView_;
    this.btnUploadVideo = btnUploadVideo;
    this.novelHomeTabBack = novelHomeTabBack;
    this.novelHomeTabTitle = novelHomeTabTitle;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.recyclerFrame = recyclerFrame;
    this.rootView = rootView;
    this.topNovelLayout = topNovelLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityHomeInterpectComicMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeInterpectComicMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the layout root itself. Attaching, if asked for, happens
    // by hand next and needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.activity_home_interpect_comic_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeInterpectComicMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is written before every lookup, so after a break it is the id that failed. If
    // placeholder_loading is missing, the error placeholder has already been found and bound, and
    // recycler_frame and top_novel_layout are never looked up.
    missingId: {
      id = ViewIds.btn_upload_video;
      TextView btnUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadVideo == null) {
        break missingId;
      }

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
      // The included error layout is bound immediately, before the loading view is searched for.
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

      // The root is taken by cast rather than by lookup, so no id check precedes it; a root that
      // is not a ThemeRelativeLayout throws ClassCastException here.
      ThemeRelativeLayout rootView1 = (ThemeRelativeLayout) rootView;

      id = ViewIds.top_novel_layout;
      ThemeActionBar topNovelLayout = ViewBindings.findChildViewById(rootView, id);
      if (topNovelLayout == null) {
        break missingId;
      }

      // The root is passed twice, as the value behind getRoot and as the public rootView field, so
      // both fields refer to one view.
      return new ActivityHomeInterpectComicMoreBinding((ThemeRelativeLayout) rootView, btnUploadVideo,
          novelHomeTabBack, novelHomeTabTitle, binding_placeholderError, placeholderLoading,
          recyclerFrame, rootView1, topNovelLayout);
    }
    // Reports the failing id by its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
