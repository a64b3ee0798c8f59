/*
 * Binds the layout_page_state resource: a RelativeLayout root holding six ViewStub children found
 * by id. The binding only holds the stubs and inflates none of them, so their content appears only
 * when a caller inflates a stub. inflate builds the tree, optionally attaches it and passes the
 * inflated root to bind, which checks all six ids in a fixed order before creating the holder.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import resources.LayoutResources;

public final class LayoutPageStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field keeps its ViewStub reference after the stub is inflated. A ViewStub removes itself
   * from the hierarchy when inflated, so afterwards the field no longer points at a view in the
   * tree, and each stub can be inflated only once.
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
    // Returns a detached tree with no layout params from a container; whoever adds getRoot
    // somewhere must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.layout_page_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageStateBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several stubs are absent. A layout
    // lacking both stub_empty and stub_error reports stub_empty, because the block is left at the
    // first failure.
    missingId: {
      id = IdResources.stub_copyright_error;
      ViewStub stubCopyrightError = ViewBindings.findChildViewById(rootView, id);
      if (stubCopyrightError == null) {
        break missingId;
      }

      id = IdResources.stub_empty;
      ViewStub stubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stubEmpty == null) {
        break missingId;
      }

      id = IdResources.stub_empty_view;
      ViewStub stubEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (stubEmptyView == null) {
        break missingId;
      }

      id = IdResources.stub_error;
      ViewStub stubError = ViewBindings.findChildViewById(rootView, id);
      if (stubError == null) {
        break missingId;
      }

      id = IdResources.stub_loading_cat;
      ViewStub stubLoadingCat = ViewBindings.findChildViewById(rootView, id);
      if (stubLoadingCat == null) {
        break missingId;
      }

      id = IdResources.stub_temporary_loading;
      ViewStub stubTemporaryLoading = ViewBindings.findChildViewById(rootView, id);
      if (stubTemporaryLoading == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or bind throws ClassCastException.
      return new LayoutPageStateBinding((RelativeLayout) rootView, stubCopyrightError, stubEmpty,
          stubEmptyView, stubError, stubLoadingCat, stubTemporaryLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
