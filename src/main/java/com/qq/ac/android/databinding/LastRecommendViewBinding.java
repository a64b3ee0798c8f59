/*
 * Binds the last_recommend_view layout: a FrameLayout root holding one ComicLastRecommendView.
 * inflate creates the layout and passes its root to bind. bind finds the child by id and returns a
 * binding, or throws a NullPointerException naming the id if the child is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendView;

public final class LastRecommendViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComicLastRecommendView lastRecommendView;

  private LastRecommendViewBinding(@NonNull FrameLayout rootView,
      @NonNull ComicLastRecommendView lastRecommendView) {
    this.rootView = rootView;
    this.lastRecommendView = lastRecommendView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so only the addView below attaches the root. That call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.last_recommend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastRecommendViewBinding bind(@NonNull View rootView) {
    // The lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result breaks out to the error path, skipping the constructor, so no binding is built
    // without the child view.
    missingId: {
      id = ViewIds.last_recommend_view;
      ComicLastRecommendView lastRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (lastRecommendView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new LastRecommendViewBinding((FrameLayout) rootView, lastRecommendView);
    }
    // id can only hold ViewIds.last_recommend_view here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
