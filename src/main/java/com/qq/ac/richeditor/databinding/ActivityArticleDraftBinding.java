/*
 * Binds the article draft screen's layout to typed references for its back button, page state view
 * and recycler list. inflate creates the view tree and optionally attaches it, then bind resolves
 * the three children by id and wraps them with the root, which must be a ConstraintLayout. A
 * missing child makes bind throw instead of returning a partial binding.
 */
package com.qq.ac.richeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;

import app.LayoutIds;
import app.ViewIds;

public final class ActivityArticleDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RecyclerView recycler;

  private ActivityArticleDraftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull PageStateView pageState, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.back = back;
    this.pageState = pageState;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, which is what
    // bind needs; the root is added by hand afterwards, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_article_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleDraftBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out at the first null leaves it holding the
    // missing view's id for the message below.
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ActivityArticleDraftBinding((ConstraintLayout) rootView, back, pageState,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
