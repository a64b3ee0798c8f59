/*
 * Binds the module-page layout: a ConstraintLayout root with a header image, a "more" text and
 * icon, and a RecyclerView. Both inflate overloads end in bind. bind resolves the four children in
 * a fixed order: module image, more button, more icon, recycler view. It returns a binding only
 * when all four are found; otherwise it throws a NullPointerException naming the first one
 * missing. Callers that fill the list reach it through recyclerView; this class only holds the
 * views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class LayoutSearchModulePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moduleImage;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutSearchModulePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moduleImage, @NonNull TextView moreButton, @NonNull ImageView moreIcon,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.moduleImage = moduleImage;
    this.moreButton = moreButton;
    this.moreIcon = moreIcon;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchModulePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchModulePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the page root itself. Attaching afterwards by hand requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_search_module_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchModulePageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups stop at the first gap. Example: with module_image and more_button present but
    // more_icon absent, id ends as ViewIds.more_icon, and recycler_view is never looked up.
    missingId: {
      id = ViewIds.module_image;
      ImageView moduleImage = ViewBindings.findChildViewById(rootView, id);
      if (moduleImage == null) {
        break missingId;
      }

      id = ViewIds.more_button;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = ViewIds.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all four children resolve, so a wrong root
      // type surfaces as ClassCastException, not as the missing-view message.
      return new LayoutSearchModulePageBinding((ConstraintLayout) rootView, moduleImage, moreButton,
          moreIcon, recyclerView);
    }
    // The reported name comes from the resources of rootView's own context, converting the failed
    // numeric ID to its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
