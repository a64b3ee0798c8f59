package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutPageStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each stub is a lazy placeholder; once it is inflated, a ViewStub removes itself from the
   * hierarchy, so these references stop pointing into the live layout.
   */
  @NonNull
  public final ViewStub stubCopyrightError;

  @NonNull
  public final ViewStub stubEmpty;

  @NonNull
  public final ViewStub stubEmptyView;

  @NonNull
  public final ViewStub stubError;

  @NonNull
  public final ViewStub stubLoadingCat;

  @NonNull
  public final ViewStub stubTemporaryLoading;

  private LayoutPageStateBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub stubCopyrightError, @NonNull ViewStub stubEmpty,
      @NonNull ViewStub stubEmptyView, @NonNull ViewStub stubError,
      @NonNull ViewStub stubLoadingCat, @NonNull ViewStub stubTemporaryLoading) {
    this.rootView = rootView;
    this.stubCopyrightError = stubCopyrightError;
    this.stubEmpty = stubEmpty;
    this.stubEmptyView = stubEmptyView;
    this.stubError = stubError;
    this.stubLoadingCat = stubLoadingCat;
    this.stubTemporaryLoading = stubTemporaryLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent. Attaching is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_page_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageStateBinding bind(@NonNull View rootView) {
    // The labeled block runs the six lookups in order and leaves at the first null. For example,
    // if stub_error is absent, id still equals ViewIds.stub_error when the block exits, so the
    // exception reports that resource.
    int id;
    missingId: {
      id = ViewIds.stub_copyright_error;
      ViewStub stubCopyrightError = ViewBindings.findChildViewById(rootView, id);
      if (stubCopyrightError == null) {
        break missingId;
      }

      id = ViewIds.stub_empty;
      ViewStub stubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stubEmpty == null) {
        break missingId;
      }

      id = ViewIds.stub_empty_view;
      ViewStub stubEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (stubEmptyView == null) {
        break missingId;
      }

      id = ViewIds.stub_error;
      ViewStub stubError = ViewBindings.findChildViewById(rootView, id);
      if (stubError == null) {
        break missingId;
      }

      id = ViewIds.stub_loading_cat;
      ViewStub stubLoadingCat = ViewBindings.findChildViewById(rootView, id);
      if (stubLoadingCat == null) {
        break missingId;
      }

      id = ViewIds.stub_temporary_loading;
      ViewStub stubTemporaryLoading = ViewBindings.findChildViewById(rootView, id);
      if (stubTemporaryLoading == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; a root of another type fails
      // here with ClassCastException rather than with the missing-view message.
      return new LayoutPageStateBinding((RelativeLayout) rootView, stubCopyrightError, stubEmpty,
          stubEmptyView, stubError, stubLoadingCat, stubTemporaryLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
