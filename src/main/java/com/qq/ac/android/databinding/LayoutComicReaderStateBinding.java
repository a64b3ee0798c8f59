/*
 * Binds a layout that is inflated straight into a parent supplied by the caller, so the binding's
 * root is that parent rather than a view of its own. inflate attaches the inflated layout to the
 * parent and then binds the parent. bind then finds the loading view and the page-state view by
 * id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingReadingView;
import com.qq.ac.android.view.PageStateView;

import java.util.Objects;

public final class LayoutComicReaderStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingReadingView loadingReadingView;

  @NonNull
  public final PageStateView pageStateView;

  private LayoutComicReaderStateBinding(@NonNull View rootView,
      @NonNull LoadingReadingView loadingReadingView, @NonNull PageStateView pageStateView) {
    this.rootView = rootView;
    this.loadingReadingView = loadingReadingView;
    this.pageStateView = pageStateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory here; a null one fails at once with a NullPointerException whose
    // message is "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout to parent, so the lookups in bind search the
    // parent's whole subtree, including children it already had.
    inflater.inflate(LayoutRes2.layout_comic_reader_state, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutComicReaderStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.loading_reading_view;
      LoadingReadingView loadingReadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingReadingView == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new LayoutComicReaderStateBinding(rootView, loadingReadingView, pageStateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
