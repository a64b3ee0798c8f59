/*
 * Binds a tab item layout that is inflated straight into a parent the caller supplies, so that
 * parent becomes the binding's root. inflate requires the parent, adds the layout's views into it,
 * then runs bind on the parent. bind finds the animation view, the picture and the red point
 * beneath the parent and throws if any is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.message.widget.RedPointView;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;

/**
 * Binding for the tab_item layout, which is inflated directly into its parent.
 *
 * @see ViewBinding
 */
public final class TabItemBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller passed, not a view this
   * layout declares.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeLottieAnimationView lottie;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final RedPointView redPoint;

  private TabItemBinding(@NonNull View rootView, @NonNull ThemeLottieAnimationView lottie,
      @NonNull ImageView pic, @NonNull RedPointView redPoint) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.pic = pic;
    this.redPoint = redPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout can only be inflated into an existing parent, and the annotation alone does not
    // stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null root, this inflate call attaches the inflated views to parent and returns
    // parent. bind is therefore given parent directly.
    inflater.inflate(LayoutRes.tab_item, parent);
    return bind(parent);
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup searches only beneath rootView, so a view under these IDs elsewhere in the
      // window is not found.
      id = ViewIds.lottie;
      ThemeLottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.red_point;
      RedPointView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      return new TabItemBinding(rootView, lottie, pic, redPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
