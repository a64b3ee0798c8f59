/*
 * Binds the video album screen layout to typed final fields: a RelativeLayout root holding an
 * action bar with back and title views, a GridView and a PageStateView. inflate builds the view
 * tree and hands its root to bind. bind looks up the five children in order and builds the binding
 * only when all of them are present; otherwise it throws, naming the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityVideoAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final LinearLayout actionbarBack;

  @NonNull
  public final T17TextView actionbarTitle;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final PageStateView state;

  private ActivityVideoAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull LinearLayout actionbarBack,
      @NonNull T17TextView actionbarTitle, @NonNull GridView gridView,
      @NonNull PageStateView state) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionbarBack = actionbarBack;
    this.actionbarTitle = actionbarTitle;
    this.gridView = gridView;
    this.state = state;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned root is the inflated view itself. The parent only
    // supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(AppResources.LayoutIds.activity_video_album, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw with id left at the failing id. For example, a layout
    // without gridView stops there, and state is never looked up.
    missingId: {
      id = AppResources.id.actionBar;
      RelativeLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = AppResources.id.actionbarBack;
      LinearLayout actionbarBack = rootView.findViewById(id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = AppResources.id.actionbarTitle;
      T17TextView actionbarTitle = rootView.findViewById(id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = AppResources.id.gridView;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = AppResources.id.state;
      PageStateView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout, even though all five
      // children were found.
      return new ActivityVideoAlbumBinding((RelativeLayout) rootView, actionBar, actionbarBack,
          actionbarTitle, gridView, state);
    }
    // getResourceName turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
