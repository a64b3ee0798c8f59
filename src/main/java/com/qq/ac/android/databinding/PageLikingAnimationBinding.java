/*
 * Binds a liking animation layout whose RelativeLayout root holds a single ImageView. Callers
 * either get the root from inflate or pass their own view to bind. bind finds the image by id and
 * throws, naming loading_liking_img, if it is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * A view binding class for the layout LayoutRes2.page_liking_animation
 *
 * @see ViewBinding
 */
public final class PageLikingAnimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loadingLikingImg;

  private PageLikingAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView loadingLikingImg) {
    this.rootView = rootView;
    this.loadingLikingImg = loadingLikingImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLikingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without any layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLikingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.page_liking_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLikingAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.loading_liking_img;
      ImageView loadingLikingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingLikingImg == null) {
        break missingId;
      }

      // The root is cast only once the image is found, so a root that is not a RelativeLayout but
      // contains the image fails here with a ClassCastException.
      return new PageLikingAnimationBinding((RelativeLayout) rootView, loadingLikingImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
