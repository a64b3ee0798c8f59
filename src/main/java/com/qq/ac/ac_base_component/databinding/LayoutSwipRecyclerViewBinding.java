/*
 * Binds a RelativeLayout that holds a RefreshRecyclerview and a footer made of a
 * ThemeRelativeLayout frame and a ThemeImageView. Callers get the root through getRoot and the
 * three children through public final fields. inflate loads the layout and forwards the tree to
 * bind. bind looks up footer_frame, footer_image and recycler in that order and throws
 * NullPointerException naming the first ID not found, so a constructed binding never holds a null
 * child.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class LayoutSwipRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout footerFrame;

  @NonNull
  public final ThemeImageView footerImage;

  @NonNull
  public final RefreshRecyclerview recycler;

  private LayoutSwipRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeRelativeLayout footerFrame, @NonNull ThemeImageView footerImage,
      @NonNull RefreshRecyclerview recycler) {
    this.rootView = rootView;
    this.footerFrame = footerFrame;
    this.footerImage = footerImage;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwipRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwipRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams suited to it. With attachToRoot
    // false the inflater does not add the view, leaving that to the addView below.
    View root = inflater.inflate(LayoutRes2.layout_swip_recycler_view, parent, false);
    if (attachToParent) {
      // addView runs after inflation completes and throws NullPointerException if parent is null
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwipRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id left at that lookup's ID. A missing recycler, for
    // instance, is reported even though both footer views were found.
    missingId: {
      id = IdResources.footer_frame;
      ThemeRelativeLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = IdResources.footer_image;
      ThemeImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = IdResources.recycler;
      RefreshRecyclerview recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type throws ClassCastException
      // here.
      return new LayoutSwipRecyclerViewBinding((RelativeLayout) rootView, footerFrame, footerImage,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
